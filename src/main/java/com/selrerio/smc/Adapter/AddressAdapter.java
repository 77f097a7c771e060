/*
 * Lists saved address entries in a RecyclerView and reports row taps and long presses to one
 * caller-supplied listener as adapter positions. The list comes from setData and is read on every
 * bind. Each row shows name, address and the creation date split into separate date and time
 * labels.
 */
package com.selrerio.smc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrerio.smc.Models.AddressBook;
import com.selrerio.smc.R;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {

    /**
     * Null until setData is first called, and getItemCount reports 0 while it is null.
     */
    private List<AddressBook> data;
    private LayoutInflater inflater;
    private Listener listener;

    public interface Listener {
        void onItemClickListener(int position);
        void onItemLongClickListener(int position);
    }
    public AddressAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
    }
    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setData(List<AddressBook> mData) {
        this.data = mData;
        notifyDataSetChanged();
    }
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_address, parent, false);
        return new AddressHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressHolder holder, final int position) {
        holder.bindData(data.get(position));
        // setListener must be called before any row is tapped, since both handlers call the
        // listener with no null check; the position passed is the one bound here.
        holder.itemView.setOnClickListener(view -> listener.onItemClickListener(position));
        holder.itemView.setOnLongClickListener(view -> {
            listener.onItemLongClickListener(position);
            // Consumed, so the same touch doesn't also tap the row when the finger lifts.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    static class AddressHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvDate;
        private TextView tvTime;
        AddressHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        private void bindData(AddressBook data) {
            tvName.setText(data.getName());
            tvAddress.setText(data.getAddress());
            // The creation date must contain a space: the text before the first space goes to the
            // date label and the next piece to the time label, and a value with no space leaves
            // one element, so strings[1] throws.
            String[] strings = data.getCreateDate().split(" ");
            tvDate.setText(strings[0]);
            tvTime.setText(strings[1]);
        }
    }
}
