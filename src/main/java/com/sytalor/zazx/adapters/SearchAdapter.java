/*
 * Shows a fixed list of search strings, one text row each, and reuses row views through a holder
 * kept in the view tag.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalor.zazx.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    Context context;
    String[] items;
    public int selectedIndex;
    public int pendingIndex;

    public SearchAdapter(Context context, List<String> list) {
        this.context = context;
        // The list is copied into an array once, so later changes to the list do not show in the
        // adapter.
        items = list.toArray(new String[list.size()]);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder searchViewHolder;
        // Inflation and view lookup happen only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, null);
            searchViewHolder = new SearchViewHolder();
            searchViewHolder.textView = convertView.findViewById(R.id.tv_item);
            convertView.setTag(searchViewHolder);
        } else {
            searchViewHolder = (SearchViewHolder) convertView.getTag();
        }
        searchViewHolder.textView.setText(items[position]);
        return convertView;
    }

    class SearchViewHolder {
        TextView textView;

    }
}
