package com.beltavo.zhyl.user.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.my.MonthSignData;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Day grid of the current month for the sign-in calendar, in rows of seven starting on Sunday,
 * with blank cells before the 1st. Days with a sign-in record get a red round mark; today's number
 * is red when it has none.
 */
public class AdapterDate extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /** Blank cells before the 1st */
    private final int firstBlank;
    private final int daysInMonth;
    private final int today;
    private final int year;
    private final int month;
    /** Days of this month that have a sign-in record */
    private final Set<Integer> signedDays = new HashSet<>();

    public AdapterDate(Context context) {
        layoutInflater = LayoutInflater.from(context);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        today = calendar.get(Calendar.DAY_OF_MONTH);
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        firstBlank = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /**
     * Marks the days of this month on which a record was made (createTime in milliseconds);
     * records of other months are ignored.
     */
    public void setSignData(List<MonthSignData> data) {
        signedDays.clear();
        if (data != null) {
            Calendar calendar = Calendar.getInstance();
            for (MonthSignData sign : data) {
                calendar.setTimeInMillis(sign.createTime);
                if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month) {
                    signedDays.add(calendar.get(Calendar.DAY_OF_MONTH));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return firstBlank + daysInMonth;
    }

    /**
     * The day of the month of a cell, 0 for a blank one.
     */
    @Override
    public Object getItem(int position) {
        return position < firstBlank ? 0 : position - firstBlank + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_date, parent, false);
        }
        TextView tvDay = convertView.findViewById(R.id.tv_day);
        int day = (Integer) getItem(position);
        if (day == 0) {
            tvDay.setText("");
            tvDay.setBackground(null);
            return convertView;
        }
        tvDay.setText(String.valueOf(day));
        if (signedDays.contains(day)) {
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(0xFFFB6A5A);
            tvDay.setBackground(mark);
            tvDay.setTextColor(0xFFFFFFFF);
        } else {
            tvDay.setBackground(null);
            tvDay.setTextColor(day == today ? 0xFFFB6A5A : 0xFF333333);
        }
        return convertView;
    }
}
