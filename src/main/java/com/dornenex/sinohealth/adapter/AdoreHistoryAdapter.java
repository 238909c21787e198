/*
 * Binds a list of HistoryItem records to rows that each show a weight, a unit label, a formatted
 * timestamp and a checkbox that mirrors the item's checked flag. The weight comes from
 * ScaleDataHelper for the record's kilograms and scale name. Taps on the date and toggles of the
 * box go to the single ItemClickListener set through setOnShowItemClickListener. A toggle writes
 * the new state into the item before the listener hears of it, so the list keeps the selection
 * when rows are rebound. While no listener is set, both kinds of event are dropped.
 */
package com.dornenex.sinohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.sinohealth.R;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.DateFormatter;
import unnamed.HistoryItem;
import unnamed.ScaleDataHelper;

public class AdoreHistoryAdapter extends
        RecyclerView.Adapter<AdoreHistoryAdapter.RcvViewHolder> {
    /**
     * The list passed to the constructor is stored as is, and both the row count and every bind
     * read it directly, so changes to it only reach the screen through the adapter's notify calls.
     */
    public ArrayList<HistoryItem> itemBeans;
    public Context context;
    public ItemClickListener onShowItemClickListener;

    public AdoreHistoryAdapter(Context context, ArrayList<HistoryItem> itemBeans) {
        this.context = context;
        this.itemBeans = itemBeans;
    }

    @Override
    public int getItemCount() {
        // Both branches yield the list size, so an empty list gives 0 rows.
        return itemBeans.size() == 0 ? 0 : itemBeans.size();
    }

    public void setOnShowItemClickListener(ItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    @Override
    @NonNull
    public AdoreHistoryAdapter.RcvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RcvViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adore_rcv2, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RcvViewHolder holder, final int position) {
        final HistoryItem item = itemBeans.get(position);
        // The converted weight is joined with "" to turn it into text; the scale name is passed so
        // the value matches the scale that took the record.
        holder.checkBox.setText(ScaleDataHelper.getWeightValueForScale(AppSettings.getInstance(), item.getRecord().getWeightKg(), item.getRecord().getScaleName()) + "");
        holder.tvUnit.setText(ScaleDataHelper.getWeightUnit(AppSettings.getInstance(context)));
        String timeDate = DateFormatter.formatDateTime(item.getRecord().getTimeStamp(), context);
        holder.tvDate.setText(timeDate);
        // The click reports the position captured when this row was bound, not the holder's
        // current adapter position.
        holder.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShowItemClickListener != null) {
                    onShowItemClickListener.onDateClick(v, position);
                }
            }
        });
        // The box takes the item's state with no listener attached, so binding reports no toggle,
        // neither to this row's listener nor to one left over from the holder's previous row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new box state is stored in the item first, so onShowItemClick always
                // receives an item whose isChecked already matches the box.
                if (isChecked) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
                if (onShowItemClickListener != null) {
                    onShowItemClickListener.onShowItemClick(item);
                }
            }
        });

    }

    public class RcvViewHolder extends RecyclerView.ViewHolder {
        public TextView tvWeight, tvDate, tvUnit;
        public CheckBox checkBox;

        public RcvViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cb_adore);
            tvDate = view.findViewById(R.id.tv_date);
            tvWeight = view.findViewById(R.id.tv_weight);
            tvUnit = view.findViewById(R.id.tvUnit);

        }
    }

    /**
     * onShowItemClick reports a checkbox toggle with the item already updated. onDateClick
     * reports a tap on the date.
     */
    public interface ItemClickListener {
        void onShowItemClick(HistoryItem item);

        void onDateClick(View view, int position);
    }

}
