/*
 * Supplies a wheel's item views by index, with convertView offered for reuse, plus a filler view
 * for empty slots, and lets observers register for data changes.
 */
package com.beltavo.zhyl.user.widget.wheelView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用于WheelView的适配器
 */
public interface WheelViewAdapter {

    View getItem(int index, View convertView, ViewGroup parent);

    int getItemsCount();

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
