/*
 * Shows one text cell for each string in a fixed array.
 */
package com.beltavo.zhyl.user.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;

/**
 * 标签适配器: one text chip per string, for the skill and comment tag grids.
 */
public class ServiceTagAdapter extends BaseAdapter {
    private String[] tags;
    private LayoutInflater layoutInflater;

    public ServiceTagAdapter(String[] tags, Context context) {
        this.tags = tags;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array gives an empty grid.
        return tags == null ? 0 : tags.length;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions throw, as the adapter never checks the index.
        return tags[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast below needs item_service_tag's root view to be a TextView.
            convertView = layoutInflater.inflate(R.layout.item_service_tag, parent, false);
        }
        ((TextView) convertView).setText(tags[position]);
        return convertView;
    }
}
