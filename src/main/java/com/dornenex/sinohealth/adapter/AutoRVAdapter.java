/*
 * Base RecyclerView adapter over a list of any element type. Subclasses give the row layout for
 * each view type and bind the rows; this class inflates the rows, counts the items and turns a row
 * tap into an AdapterView.OnItemClickListener call with the row's current position.
 */
package com.dornenex.sinohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.AdapterViewHolder;

/**
 * RecyclerView adapter over a plain list: subclasses name the row layout and bind a row; a tap on
 * a row goes to the item click listener with its position.
 */
public abstract class AutoRVAdapter extends RecyclerView.Adapter<AdapterViewHolder> {

    public List<?> list;
    public Context mContext;
    public AdapterView.OnItemClickListener onItemClickListener;

    public AutoRVAdapter(Context context, List<?> list) {
        this.mContext = context;
        this.list = list;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, but the parent still
        // supplies the row's layout params.
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        final AdapterViewHolder holder = new AdapterViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at creation, because the holder is reused
                // for other rows. NO_POSITION means the row is being removed or is not laid out
                // yet.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(null, v, position, holder.getItemId());
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
