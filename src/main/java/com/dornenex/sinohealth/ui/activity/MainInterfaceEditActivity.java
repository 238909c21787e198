/*
 * Lets the user choose which rows appear on the home screen and in what order, then stores that
 * choice per main user. initData loads the saved list or builds a default one, an adapter renders
 * it, and rows move either by long-press drag through an ItemTouchHelper or by the add and reduce
 * buttons on each row. All of these share bodyItems and keep it ordered as shown rows (tag 0),
 * then the row with id 21 acting as a divider, then hidden rows (tag 1). initData must run before
 * initEvent and before any long press, since both use the adapter and touch helper it creates.
 * Only the save button writes the list back.
 */
package com.dornenex.sinohealth.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;
import com.dornenex.sinohealth.entity.MainInterfaceItem;
import com.dornenex.sinohealth.ui.listener.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ScaleDataHelper;

/**
 * 首页编辑
 */
public class MainInterfaceEditActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_tab_et)
    public TextView tv_tab_et;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Screen-level label, distinct from the per-row tv_Displayed that convert finds inside each
     * item layout.
     */
    @BindView(R.id.tv_Displayed)
    public TextView tv_Displayed;

    @BindView(R.id.rcv_binding)
    public RecyclerView rcv_binding;

    /**
     * Created in initData; the long-press listener in initView calls startDrag on it, because the
     * helper's own long-press drag is turned off.
     */
    public ItemTouchHelper mItemTouchHelper;

    /**
     * Shared list backing the adapter; every drag, button move, tag change and the save act on
     * this one list in place.
     */
    public List<MainInterfaceItem> bodyItems;

    public MainInterfaceItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_maininterfaceedit;
    }

    /**
     * Builds the default list when nothing is saved. ids maps each item id to its bodyId, and with
     * the list from initData ids.get(n) is n, so each bodyId equals its id. Rows are appended in
     * display order, some only when a ScaleDataHelper check passes, and the id 21 divider is
     * appended last with tag 1. The other rows get no tag here and keep MainInterfaceItem's
     * default.
     */
    private void initBodyIndex(List<Integer> ids) {
        if (bodyItems == null) {
            bodyItems = new ArrayList<>();
        }
        if (bodyItems.isEmpty() || bodyItems == null) {
            // 初始化列表
        } else {
            // Clearing keeps the same list object, so a list already holding rows is rebuilt
            // rather than appended to.
            bodyItems.clear();
        }

        MainInterfaceItem mainInterfaceItem5 = new MainInterfaceItem();

        mainInterfaceItem5.setId(0);
        mainInterfaceItem5.setName(getString(R.string.weight));
        mainInterfaceItem5.setImgId(R.mipmap.home_ic_weight);
        mainInterfaceItem5.setBodyId(ids.get(0));
        bodyItems.add(mainInterfaceItem5);

        // 心率显示
        if (ScaleDataHelper.hasListedScaleName()) {
            // The heart rate row (id 17) sits right after weight, and only when
            // ScaleDataHelper.hasListedScaleName() is true.
            MainInterfaceItem item17 = new MainInterfaceItem();
            item17.setId(17);
            item17.setName(getString(R.string.heart_name));
            item17.setImgId(R.mipmap.home_ic_heart);
            item17.setBodyId(ids.get(17));
            bodyItems.add(item17);
        }


        // BMI through basal metabolism (ids 1 to 7) are always added, in id order.
        MainInterfaceItem mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(1);
        mainInterfaceItem.setName(getString(R.string.bmi));
        mainInterfaceItem.setImgId(R.mipmap.home_ic_bmi_1);
        mainInterfaceItem.setBodyId(ids.get(1));
        bodyItems.add(mainInterfaceItem);
        MainInterfaceItem mainInterfaceItem1 = new MainInterfaceItem();
        mainInterfaceItem1.setId(2);
        mainInterfaceItem1.setName(getString(R.string.bodyFat));
        mainInterfaceItem1.setImgId(R.mipmap.home_ic_fat);
        mainInterfaceItem1.setBodyId(ids.get(2));
        bodyItems.add(mainInterfaceItem1);

        MainInterfaceItem mainInterfaceItem2 = new MainInterfaceItem();
        mainInterfaceItem2.setId(3);
        mainInterfaceItem2.setName(getString(R.string.muscleMass));
        mainInterfaceItem2.setImgId(R.mipmap.home_ic_muscle);
        mainInterfaceItem2.setBodyId(ids.get(3));

        bodyItems.add(mainInterfaceItem2);

        MainInterfaceItem mainInterfaceItem3 = new MainInterfaceItem();
        mainInterfaceItem3.setId(4);
        mainInterfaceItem3.setName(getString(R.string.BodyMoistureRate));
        mainInterfaceItem3.setImgId(R.mipmap.home_ic_moisturerate);
        mainInterfaceItem3.setBodyId(ids.get(4));
        bodyItems.add(mainInterfaceItem3);

        MainInterfaceItem mainInterfaceItemHy = new MainInterfaceItem();
        mainInterfaceItemHy.setId(5);
        mainInterfaceItemHy.setName(getString(R.string.visceralFat));
        mainInterfaceItemHy.setImgId(R.mipmap.home_ic_visceralfat);
        mainInterfaceItemHy.setBodyId(ids.get(5));
        bodyItems.add(mainInterfaceItemHy);

        MainInterfaceItem mainInterfaceItemGz = new MainInterfaceItem();
        mainInterfaceItemGz.setId(6);
        mainInterfaceItemGz.setName(getString(R.string.boneMass));
        mainInterfaceItemGz.setImgId(R.mipmap.home_ic_bonemass);
        mainInterfaceItemGz.setBodyId(ids.get(6));
        bodyItems.add(mainInterfaceItemGz);

        MainInterfaceItem mainInterfaceItem4 = new MainInterfaceItem();
        mainInterfaceItem4.setId(7);
        mainInterfaceItem4.setName(getString(R.string.basicMetabolism));
        mainInterfaceItem4.setImgId(R.mipmap.home_ic_basalmetabolism);
        mainInterfaceItem4.setBodyId(ids.get(7));
        bodyItems.add(mainInterfaceItem4);

        // Ids 8, 9, 10, 13, 14 and 15 are added only when hasOnlyKnownScaleTypes() returns false.
        if (!ScaleDataHelper.hasOnlyKnownScaleTypes()) {

            ScaleDataHelper.hasSpecialScaleName();
            MainInterfaceItem item1 = new MainInterfaceItem();
            item1.setId(8);
            item1.setName(getString(R.string.protein));
            item1.setImgId(R.mipmap.home_ic_protein_1);
            item1.setBodyId(ids.get(8));
            bodyItems.add(item1);


            MainInterfaceItem item2 = new MainInterfaceItem();
            item2.setId(9);
            item2.setName(getString(R.string.obesityLevels));
            item2.setImgId(R.mipmap.home_ic_obesityrating);
            item2.setBodyId(ids.get(9));
            bodyItems.add(item2);

            MainInterfaceItem item3 = new MainInterfaceItem();
            item3.setId(10);
            item3.setName(getString(R.string.subcutaneousFat));
            item3.setImgId(R.mipmap.home_ic_subcutaneousfatrate);
            item3.setBodyId(ids.get(10));
            bodyItems.add(item3);

            ScaleDataHelper.hasSpecialScaleName();
            MainInterfaceItem item4 = new MainInterfaceItem();
            item4.setId(13);
            item4.setName(getString(R.string.leanBodyMass));
            item4.setImgId(R.mipmap.home_ic_fatbodyweight);
            item4.setBodyId(ids.get(13));
            bodyItems.add(item4);

            MainInterfaceItem item5 = new MainInterfaceItem();
            item5.setId(14);
            item5.setName(getString(R.string.bodyType));
            item5.setImgId(R.mipmap.home_ic_bodytype);
            item5.setBodyId(ids.get(14));
            bodyItems.add(item5);
            MainInterfaceItem item6 = new MainInterfaceItem();
            item6.setId(15);
            item6.setName(getString(R.string.standardWeight));
            item6.setImgId(R.mipmap.home_ic_standardweight);
            item6.setBodyId(ids.get(15));
            bodyItems.add(item6);
        }

        MainInterfaceItem mainInterfaceItem6 = new MainInterfaceItem();
        mainInterfaceItem6.setId(18);
        mainInterfaceItem6.setName(getString(R.string.home_string_drink_water_daily));
        mainInterfaceItem6.setImgId(R.mipmap.home_ic_drink);
        mainInterfaceItem6.setBodyId(ids.get(18));
        bodyItems.add(mainInterfaceItem6);

        // The id 19 row needs both allWifiScales(true) and hasElectronicScale() to return false.
        if (!ScaleDataHelper.allWifiScales(true)) {
            if (!ScaleDataHelper.hasElectronicScale()) {
                MainInterfaceItem mainInterfaceItem7 = new MainInterfaceItem();
                mainInterfaceItem7.setId(19);
                mainInterfaceItem7.setName(getString(R.string.baby_hold_title));
                mainInterfaceItem7.setImgId(R.mipmap.home_ic_hole_baby);
                mainInterfaceItem7.setBodyId(ids.get(19));
                bodyItems.add(mainInterfaceItem7);
            }
        }


        // Rows 20 and 16 are always added, in that order, so id 16 comes after 20 in the default
        // list.
        MainInterfaceItem mainInterfaceItem8 = new MainInterfaceItem();
        mainInterfaceItem8.setId(20);
        mainInterfaceItem8.setName(getString(R.string.boundary_record_title));
        mainInterfaceItem8.setImgId(R.mipmap.home_ic_boundary);
        mainInterfaceItem8.setBodyId(ids.get(20));
        bodyItems.add(mainInterfaceItem8);

        MainInterfaceItem mainInterfaceItem9 = new MainInterfaceItem();
        mainInterfaceItem9.setId(16);
        mainInterfaceItem9.setName(getString(R.string.Data_comparison));
        mainInterfaceItem9.setImgId(R.mipmap.home_ic_pk);
        mainInterfaceItem9.setBodyId(ids.get(16));
        bodyItems.add(mainInterfaceItem9);


        //不显示的


        MainInterfaceItem mainInterfaceItem10 = new MainInterfaceItem();
        // Divider row: tag 1 puts it on the hidden side, convert hides its layout, and its
        // position is where the Not shown label appears.
        mainInterfaceItem10.setId(21);
        mainInterfaceItem10.setName(getString(R.string.Not_shown));
        mainInterfaceItem10.setImgId(R.mipmap.home_ic_pk);
        mainInterfaceItem10.setTag(1);
        mainInterfaceItem10.setBodyId(ids.get(21));
        bodyItems.add(mainInterfaceItem10);


    }

    /**
     * Used for a loaded list: order, tags and bodyIds stay as saved and only each name is reset
     * from string resources by id, so names follow the current language rather than the one in use
     * when saved. Ids with no case fall back to the weight name.
     */
    private void initBodyLanguage() {
        if (bodyItems != null && bodyItems.size() > 0) {
            for (int i = 0; i < bodyItems.size(); i++) {
                MainInterfaceItem mainInterfaceItem = bodyItems.get(i);

                switch (mainInterfaceItem.getId()) {
                    case 0:
                        mainInterfaceItem.setName(getString(R.string.weight));
                        break;
                    case 1:
                        mainInterfaceItem.setName(getString(R.string.bmi));
                        break;
                    case 2:
                        mainInterfaceItem.setName(getString(R.string.bodyFat));
                        break;
                    case 3:
                        mainInterfaceItem.setName(getString(R.string.muscleMass));
                        break;
                    case 4:
                        mainInterfaceItem.setName(getString(R.string.BodyMoistureRate));
                        break;
                    case 5:
                        mainInterfaceItem.setName(getString(R.string.visceralFat));
                        break;
                    case 6:
                        mainInterfaceItem.setName(getString(R.string.boneMass));
                        break;
                    case 7:
                        mainInterfaceItem.setName(getString(R.string.basicMetabolism));
                        break;
                    case 8:
                        mainInterfaceItem.setName(getString(R.string.protein));
                        break;
                    case 9:
                        mainInterfaceItem.setName(getString(R.string.obesityLevels));
                        break;
                    case 10:
                        mainInterfaceItem.setName(getString(R.string.subcutaneousFat));
                        break;
                    case 11:
                        mainInterfaceItem.setName(getString(R.string.bodyAge));
                        break;
                    case 12:
                        mainInterfaceItem.setName(getString(R.string.bodyScore));
                        break;
                    case 13:
                        mainInterfaceItem.setName(getString(R.string.leanBodyMass));
                        break;
                    case 14:
                        mainInterfaceItem.setName(getString(R.string.bodyType));
                        break;
                    case 15:
                        mainInterfaceItem.setName(getString(R.string.standardWeight));
                        break;
                    case 16:
                        mainInterfaceItem.setName(getString(R.string.Data_comparison));
                        break;
                    case 17:
                        mainInterfaceItem.setName(getString(R.string.heart_name));
                        break;
                    case 18:
                        mainInterfaceItem.setName(getString(R.string.home_string_drink_water_daily));
                        break;
                    case 19:
                        mainInterfaceItem.setName(getString(R.string.baby_hold_title));
                        break;
                    case 20:
                        mainInterfaceItem.setName(getString(R.string.boundary_record_title));
                        break;
                    case 21:
                        mainInterfaceItem.setName(getString(R.string.Not_shown));
                        break;
                    default:
                        mainInterfaceItem.setName(getString(R.string.weight));
                        break;
                }
            }
        }

    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.Main_interface_editing);
        iv_Left.setVisibility(View.VISIBLE);
        tv_tab_et.setText(getString(R.string.save));
        tv_tab_et.setVisibility(View.VISIBLE);

        // Dragging starts here by hand; the divider (id 21) is excluded, so it only shifts when
        // other rows pass it. The position from the view holder indexes bodyItems directly, which
        // holds because the adapter shows that list.
        rcv_binding.addOnItemTouchListener(new OnRecyclerItemClickListener(rcv_binding) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                if (bodyItems.get(vh.getLayoutPosition()).getId() != 21) {
                    mItemTouchHelper.startDrag(vh);
                    // A 70 ms buzz tells the user the drag has begun.
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }

            }
        });

    }

    @Override
    public void initData() {
        // Index n holds n, so initBodyIndex's ids.get(n) gives every row a bodyId equal to its id;
        // the 22 entries cover ids 0 through 21.
        List<Integer> ids = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21);
        // The key is per main user and matches the one the save button writes, so a saved layout
        // returns with its order and tags.
        bodyItems = settingManager.loadList("obj_" + settingManager.getMainUserId(), MainInterfaceItem[].class);
        if (bodyItems != null && bodyItems.size() > 0) {
            initBodyLanguage();
        } else {
            initBodyIndex(ids);
        }

        // Moves below change bodyItems and then only notify the adapter, so the adapter must
        // render this same list.
        adapter = new MainInterfaceItemAdapter();
        rcv_binding.setAdapter(adapter);
        // 跟新列表
        adapter.setNewData(bodyItems);

        // onSelectedChanged records where the drag began, onMove reorders bodyItems step by step
        // and tracks the latest target, and clearView, run after the drop, fixes the dropped row's
        // tag and redraws all rows.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Both are set when a drag begins, and endPosition again on every onMove step.
            // clearView reads both after the drop.
            int startPosition, endPosition;

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

                // After the drop, the tag of the dropped row is set by which side of the divider
                // it landed on. Example: [A,B,C,Div,D,E] gives dividerIndex=3. Drag A from 0 to 3,
                // giving [B,C,Div,A,D,E]: 3<3 fails, so A gets tag 1. Drag D from 4 to 3, giving
                // [A,B,C,D,Div,E]: 3<=3 holds, so D gets tag 0.
                int dividerIndex = 0;
                for (MainInterfaceItem item : bodyItems) {
                    if (item.getTag() == 0) {
                        dividerIndex++;
                    }
                }

                // When start equals end the row was dropped where it began, so its tag is left as
                // it was.
                if (startPosition < endPosition) {
                    if (endPosition < dividerIndex) {
                        bodyItems.get(endPosition).setTag(0);
                    } else {
                        bodyItems.get(endPosition).setTag(1);
                    }

                } else if (startPosition > endPosition) {
                    if (endPosition <= dividerIndex) {
                        bodyItems.get(endPosition).setTag(0);
                    } else {
                        bodyItems.get(endPosition).setTag(1);
                    }
                }

                // notifyDataSetChanged throws while RecyclerView is computing layout, so it is
                // posted 300 ms later in that case. A full refresh is needed because the buttons
                // and the "Not shown" label depend on dividerIndex across all rows.
                if (recyclerView.isComputingLayout()) {
                    mHandler.postDelayed(() -> {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }, 300);
                } else {
                    adapter.notifyDataSetChanged();
                }

            }

            // Off because dragging starts only through the long-press listener in initView, which
            // skips the divider.
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            // Swipe flags are 0 in both branches of getMovementFlags, so no swipe reaches this
            // method to handle.
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            // When a drag starts, the row is highlighted and both positions are set to its adapter
            // position; the idle call at the drop leaves them for clearView to read.
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                if (viewHolder != null) {
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        startPosition = endPosition = viewHolder.getAdapterPosition();
                    }
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // A grid lets rows move sideways as well; a linear list allows only up and down.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
                }

            }

            // Moves the row one slot at a time with adjacent swaps, which shifts the rows in
            // between rather than exchanging two. Example: [A,B,C,D] from 1 to 3 swaps 1-2 then
            // 2-3, giving [A,C,D,B]. endPosition follows each target so clearView knows the final
            // slot.
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                endPosition = toPosition;

                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(bodyItems, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(bodyItems, i, i - 1);
                    }

                }
                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // the row at its new position.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

        });

        mItemTouchHelper.attachToRecyclerView(rcv_binding);
    }

    @Override
    public void initEvent() {
        // Needs the adapter built in initData; taps on a row's add and reduce buttons go to
        // onItemChildClick.
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Inner class so convert can read bodyItems to find the divider position.
     */
    public class MainInterfaceItemAdapter extends BaseQuickAdapter<MainInterfaceItem, BaseViewHolder> {

        public MainInterfaceItemAdapter() {
            super(R.layout.item_maininterfaceedit);
        }

        @Override
        public void convert(BaseViewHolder helper, MainInterfaceItem item) {
            // Registering the two buttons routes their taps to onItemChildClick with this row's
            // position.
            helper.addOnClickListener(R.id.iv_reduce);
            helper.addOnClickListener(R.id.iv_add);
            ImageView iv_Icon = helper.getView(R.id.iv_Icon);
            ImageView iv_reduce = helper.getView(R.id.iv_reduce);
            ImageView iv_add = helper.getView(R.id.iv_add);
            TextView tv_Displayed = helper.getView(R.id.tv_Displayed);
            LinearLayout ll_layout = helper.getView(R.id.layout_item);
            iv_Icon.setImageResource(item.getImgId());
            TextView tv_Name = helper.getView(R.id.tv_Name);
            tv_Name.setText(item.getName());
            // Shown rows (tag 0) offer the reduce button, hidden rows the add button.
            if (item.getTag() == 0) {
                iv_reduce.setVisibility(View.VISIBLE);
                iv_add.setVisibility(View.GONE);
            } else {
                iv_reduce.setVisibility(View.GONE);
                iv_add.setVisibility(View.VISIBLE);
            }
            tv_Displayed.setText(getString(R.string.Not_shown));

            // The divider's layout is hidden, leaving only its tv_Displayed label able to show.
            if (item.getId() == 21) {
                ll_layout.setVisibility(View.GONE);
            } else {
                ll_layout.setVisibility(View.VISIBLE);
            }

            // Under the list's ordering rule, the count of shown rows is the divider's position. That
            // is the only row whose tv_Displayed label is shown. The count is redone for every bound row.
            int dividerIndex = 0;
            for (MainInterfaceItem listItem : bodyItems) {
                if (listItem.getTag() == 0) {
                    dividerIndex++;
                }
            }
            int adapterPosition = helper.getAdapterPosition();
            if (adapterPosition == dividerIndex) {
                tv_Displayed.setVisibility(View.VISIBLE);
            } else {
                tv_Displayed.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Back leaves without saving; the save button stores bodyItems, with order and tags, under the
     * key initData reads, then leaves.
     */
    @OnClick({R.id.iv_Left, R.id.tv_tab_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Left:
                finish();
                break;
            case R.id.tv_tab_et:
                settingManager.saveList("obj_" + settingManager.getMainUserId(), bodyItems);
                finish();
                break;
        }
    }


    /**
     * Each button moves a row across the divider and flips its tag, then notifies the move and
     * also refreshes everything, because the divider label and the button shown on other rows
     * depend on the new count.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_reduce:
                // Reduce hides the row and moves it to the end by adjacent swaps. Example:
                // [A,B,C,Div,D,E], reduce B at 1 with lastIndex 5 gives [A,C,Div,D,E,B], and the
                // divider moves up one. A row already last stays where it is.
                bodyItems.get(position).setTag(1);
                int lastIndex = bodyItems.size() - 1;
                if (position < lastIndex) {
                    for (int i = position; i < lastIndex; i++) {
                        Collections.swap(bodyItems, i, i + 1);
                    }
                } else {
                    for (int i = position; i > lastIndex; i--) {
                        Collections.swap(bodyItems, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(position, bodyItems.size() - 1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_add:
                // Counted before the tag changes, so it is the divider's index. Moving the row there
                // puts it just above the divider, and the divider shifts down one.
                // Example: [A,B,C,Div,D,E], adding D at 4 gives [A,B,C,D,Div,E].
                int dividerIndex = 0;
                for (MainInterfaceItem item : bodyItems) {
                    if (item.getTag() == 0) {
                        dividerIndex++;
                    }
                }
                bodyItems.get(position).setTag(0);
                // A hidden row sits after the divider, so the downward loop carries it up to
                // dividerIndex.
                if (position < dividerIndex) {
                    for (int i = position; i < dividerIndex; i++) {
                        Collections.swap(bodyItems, i, i + 1);
                    }
                } else {
                    for (int i = position; i > dividerIndex; i--) {
                        Collections.swap(bodyItems, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(position, dividerIndex);
                adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Sets the screen's own tv_Displayed, not the per-row label, to the Displayed text each time
     * the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tv_Displayed!=null){
            tv_Displayed.setText(R.string.Displayed);
        }
    }
}
