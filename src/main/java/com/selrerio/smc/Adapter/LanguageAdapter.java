/*
 * Supplies spinner views for an array of itemLanguage entries, showing each entry's title and
 * subtitle text. The closed view colours both texts with the colour passed in; the drop-down rows
 * use a separate layout, padding and a fixed white title.
 */
package com.selrerio.smc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.smc.Models.itemLanguage;
import com.selrerio.smc.R;

public class LanguageAdapter extends BaseAdapter {

    private Context context;
    private itemLanguage[] itemLanguages;
    /**
     * Read once from the dp_4 dimension and applied to all four sides of drop-down rows only.
     */
    private int itemPadding;
    /**
     * Applied to both texts in the closed view, but only to the icon text in drop-down rows.
     */
    private int txtColor;

    public LanguageAdapter(Context context, itemLanguage[] itemLanguages , int txtColor) {
        this.context = context;
        this.itemLanguages = itemLanguages;
        this.itemPadding = (int) context.getResources().getDimension(R.dimen.dp_4);
        this.txtColor =txtColor;
    }

    @Override
    public int getCount() {
        return itemLanguages.length;
    }

    @Override
    public Object getItem(int position) {
        return itemLanguages[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids change if the array order changes.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each call inflates a fresh row.
        View view = getCustomDropView(position, parent);
        view.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    /**
     * For COUNTRY entries the title is the country code and the icon text is the flag emoji.
     */
    private View getCustomView(int position, ViewGroup parent) {
        final itemLanguage entry = itemLanguages[position];
        final View inflated = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        TextView tvName = inflated.findViewById(R.id.tv_spinner_title);
        tvName.setText(entry.getTitle());
        tvName.setTextColor(this.txtColor);
        TextView tvIcon = inflated.findViewById(R.id.icon_spinner);
        tvIcon.setText(entry.getSubtitle());
        tvIcon.setTextColor(this.txtColor);
        return inflated;
    }

    private View getCustomDropView(int position, ViewGroup parent) {
        final itemLanguage entry = itemLanguages[position];
        final View inflated = LayoutInflater.from(context).inflate(R.layout.item_language_drop, parent, false);
        TextView tvName = inflated.findViewById(R.id.tv_spinner_title);
        tvName.setText(entry.getTitle());
        tvName.setTextColor(context.getResources().getColor(R.color.colorWhite));
        TextView tvIcon = inflated.findViewById(R.id.icon_spinner);
        tvIcon.setText(entry.getSubtitle());
        tvIcon.setTextColor(this.txtColor);
        return inflated;
    }
}
