/*
 * Shows coin transaction history rows in a RecyclerView and supports filtering them by date text.
 * setData stores the full list and shows it; the filter searches that full list and swaps only the
 * displayed list, so clearing the query brings every row back. Each bound row formats the
 * timestamp, strips a numeric prefix from the category, formats the amount to two decimals and
 * picks a send or receive label and colour from the type code.
 */
package com.selrerio.smc.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrerio.smc.Common.Defined;
import com.selrerio.smc.Models.CoinHistory;
import com.selrerio.smc.R;
import com.selrerio.smc.Utils.MathUtils;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> implements Filterable {
    /**
     * The rows currently shown, replaced by filter results.
     */
    private ArrayList<CoinHistory> data;
    /**
     * The full list the filter always searches, changed only by setData.
     */
    private ArrayList<CoinHistory> filterData;
    private LayoutInflater inflater;
    private Resources resources;
    public HistoryAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        resources = mContext.getResources();
    }
    public void setData(ArrayList<CoinHistory> mData) {
        this.data = mData;
        // Both fields point to the same list until a filter runs and data is replaced by a new
        // list.
        filterData = mData;
        notifyDataSetChanged();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_history, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, final int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter object on each call.
        return new historyFilter();
    }

    /**
     * Not static, so bindData can use the outer adapter's resources.
     */
    class HistoryHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvTime;
        private TextView tvAmount;
        private TextView tvNameAmount;
        private TextView tvType;
        private ImageView imStatus;

        HistoryHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvNameAmount = itemView.findViewById(R.id.tv_name_amount);
            tvType = itemView.findViewById(R.id.tv_type);
            imStatus = itemView.findViewById(R.id.im_status);
        }

        private void bindData(CoinHistory data) {

            String c_time = MathUtils.converteLongToDate(data.getC_time());
            // Assumes the formatted time holds a space; the first piece is the date and the second
            // is the time.
            String[] strings = c_time.split(" ");
            tvDate.setText(strings[0]);
            tvTime.setText(strings[1]);
            // Removes any leading run of whitespace, dots, digits and hyphens, e.g. "1. ETH"
            // becomes "ETH".
            final String category = data.getC_category().replaceAll("^[\\s\\.\\d\\-]+", "");
            final boolean isFee = data.getC_result().equalsIgnoreCase("fee");
            final String amount_category = category.equalsIgnoreCase("SMC") ? Defined.SITE_DOMAIN : category;
            // Commas are stripped before parsing, e.g. "1,234.5" becomes 1234.5 and shows as
            // "1234.50". A non-numeric amount throws NumberFormatException.
            String value = String.format("%.02f",Double.parseDouble(data.getC_amount().replace(",", "")));
            tvAmount.setText(value);
            tvNameAmount.setText(amount_category);
            tvNameAmount.setTextColor(isFee ? Color.LTGRAY :
                    resources.getColor(R.color.colorWhite));
            tvType.setTextColor(isFee ? Color.LTGRAY :
                    resources.getColor(R.color.colorWhite));
            String type = "";
            // Types 3 and 4 both show as receive; move uses the send label and colour. Any other
            // type shows as receive with no status mark.
            switch (data.getC_type()){
                case "1":
                    type = "move";
                    break;
                case "2":
                    type = "send";
                    break;
                case "3":
                    type = "receive";
                    break;
                case "4":
                    type = "receive";
                    break;
            }
            // Only send and receive rows get the check image; move and other types set none here.
            if (type.matches("receive") || type.matches("send")){
                imStatus.setImageDrawable(resources.getDrawable(R.drawable.check));
            }else if (type.matches("send")){
                imStatus.setImageDrawable(resources.getDrawable(R.drawable.check));
            }

            // This colour replaces the fee grey set on tvType above, so fee rows keep grey only in
            // the name label.
            if (type.matches("send") || type.matches("move")){
                tvType.setText(resources.getString(R.string.send));
                tvType.setTextColor(resources.getColor(R.color.colorRed));
            }else {
                tvType.setText(resources.getString(R.string.receive));
                tvType.setTextColor(resources.getColor(R.color.colorGreen));
            }
        }

    }
    public class historyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            // Matching is a case-insensitive substring test on the formatted timestamp, so an
            // empty query matches every row.
            String queryString = query.toString().toLowerCase();
            final ArrayList<CoinHistory> list = new ArrayList<>();
            for (CoinHistory model : filterData){
                final String text = MathUtils.converteLongToDate(model.getC_time()).toLowerCase();
                if (text.contains(queryString)){
                    list.add(model);
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = list;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // getItemCount and binding now read the filtered list.
            data = (ArrayList<CoinHistory>) results.values;
            notifyDataSetChanged();
        }
    }
}
