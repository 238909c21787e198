/*
 * Shows UserInfo entries as rows with an avatar and a name. The avatar is loaded through
 * GlideManager with a fallback drawable chosen by sex. A touch listener on each row's lyItem
 * reports the finger lift to the OnItemClickListener and then stores that row in selectedPosition.
 * When the item or holder is null, the row is left exactly as it was last bound.
 */
package com.dornenex.sinohealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.entity.UserInfo;

import java.util.List;

import unnamed.AdapterViewHolder;
import unnamed.GlideManager;
import unnamed.ImageRequest;
import unnamed.Logger;

public class FloatingConfirmDlgAdapter extends AutoRVAdapter {
    public OnItemClickListener onItemClickListener;
    /**
     * Starts at 0 before any tap and changes only on a finger lift inside a row. It is public so
     * that other code can read the last tapped row.
     */
    public int selectedPosition = 0;
    public Context context;


    public FloatingConfirmDlgAdapter(Context mContext, List<?> mList) {
        super(mContext, mList);
        this.context = mContext;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final AdapterViewHolder holder, final int position) {
        final UserInfo userInfo = (UserInfo) list.get(position);
        // Returning early skips every view update, so the row keeps whatever it showed for its
        // previous item.
        if (userInfo == null) {

            return ;
        }
        if (holder == null) {

            return ;
        }
        LinearLayout ll_item = holder.getView(R.id.lyItem);

        if (ll_item != null) {
            // The listener has no null check, so setOnItemClickListener must be called before any
            // row is touched. Returning false leaves the touch unconsumed, so the row's normal
            // click and pressed-state handling still run.
            ll_item.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onItemClickListener.onItemClick(v, holder, position);
                        selectedPosition = position;
                        Logger.debug("onBindViewHolder(): selectedPosition=" + selectedPosition);
                    }
                    return false;
                }
            });

        }

        final String user_image = userInfo.getUserHeadImage();
        ImageView ivUserImg = holder.getView(R.id.ivUserImg);
        if (user_image != null && ivUserImg != null) {
            // Sex 0 falls back to the female avatar when loading fails; any other value falls back
            // to the male one.
            if (userInfo.getSex() == 0) {
                ImageRequest imageRequest = GlideManager.with(context).load(user_image);
                imageRequest.error(R.mipmap.family_img_avatar_female);
                // DiskCacheStrategy.SOURCE keeps the downloaded source image in the disk cache.
                imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest.into(ivUserImg);

            } else {
                ImageRequest imageRequest = GlideManager.with(context).load(user_image);
                imageRequest.error(R.mipmap.family_img_avatar_male);
                imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest.into(ivUserImg);

            }
        } else if (ivUserImg != null) {
            // A reused row shows no picture of the user it showed before.
            ivUserImg.setImageDrawable(null);
        }

        final String userName = userInfo.getUserName();
        TextView tvUserName = holder.getTextView(R.id.tvUser);
        // A missing name clears the text, so a reused row never shows the previous user's name.
        if (userName != null && tvUserName != null) {
            tvUserName.setText(userInfo.getUserName());
        } else if (tvUserName != null) {
            tvUserName.setText("");
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_floating_confirm;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, AdapterViewHolder holder, int position);
    }
}
