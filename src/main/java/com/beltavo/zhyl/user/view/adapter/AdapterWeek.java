/*
 * Supplies the seven fixed weekday headings to a grid, one text cell per heading, in the same
 * column order as the sign-in calendar's day grid.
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
 * Weekday headings of the sign-in calendar, Sunday first like AdapterDate's rows.
 */
public class AdapterWeek extends BaseAdapter {
    /**
     * Index 0 is Sunday, matching AdapterDate, which counts its blank cells from Calendar.SUNDAY;
     * reordering these would shift every heading off its column of days.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private LayoutInflater layoutInflater;

    public AdapterWeek(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Always 7, so the heading grid has exactly one row.
        return WEEK.length;
    }

    @Override
    public Object getItem(int position) {
        return WEEK[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast below needs item_week's root view to be a TextView.
            convertView = layoutInflater.inflate(R.layout.item_week, parent, false);
        }
        ((TextView) convertView).setText(WEEK[position]);
        return convertView;
    }
}
