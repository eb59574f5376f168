/*
 * Picks a year and a month on two wheels in a bottom-aligned dialog and reports them as strings to
 * an optional OnSure callback when the sure view is tapped. setData fills the year wheel from 2010
 * to the given year and the month wheel with months up to the given month, and puts both wheels on
 * their last item. A year change updates the year field and posts a delayed message. The handler
 * then swaps the month wheel to the limited list for the given year, or to all twelve months for
 * any other year.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseDialog;
import com.beltavo.zhyl.user.widget.wheelView.AbstractWheelTextAdapter1;
import com.beltavo.zhyl.user.widget.wheelView.OnWheelChangedListener;
import com.beltavo.zhyl.user.widget.wheelView.OnWheelScrollListener;
import com.beltavo.zhyl.user.widget.wheelView.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionTimeDialog extends BaseDialog {
    private final String TAG = SelectServiceTypeDialog.class.getSimpleName();
    @BindView(R.id.wv_1)
    WheelView wv_year;
    @BindView(R.id.wv_2)
    WheelView wv_month;
    private Context context;
    private TextAdapter yearAdapter;
    private TextAdapter monthAdapter;
    private OnSure onSure;
    private String year;
    private String month;
    private List<String> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    /**
     * Months "01" up to the given month; shown only while the given year is selected, so later
     * months are not offered for it.
     */
    private List<String> currentMonthList = new ArrayList<>();
    /**
     * Text of the given year, compared in the handler with the year carried by each message to
     * choose which month list to show.
     */
    private String currentYear = "";

    public void setOnSure(OnSure onSure) {
        this.onSure = onSure;
    }

    /**
     * Message code for the delayed month refresh. Pending messages with this code are removed
     * before each post, so only the latest year change is acted on.
     */
    private final int TIME_DAY = 0X001;
    private static final int maxsize = 16;
    private static final int minsize = 14;

    private  Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_DAY:
                    // msg.obj holds the year text that was chosen when the message was posted, so
                    // a quick scroll through several years rebuilds the months for the last year
                    // only.
                    if(currentYear.equals((String)msg.obj)){
                        monthAdapter = new TextAdapter(context,currentMonthList,currentMonthList.size() - 1, maxsize, minsize);
                        wv_month.setViewAdapter(monthAdapter);
                        // The last item, as in setData.
                        wv_month.setCurrentItem(currentMonthList.size() - 1);
                    }else{
                        //所有月份
                        monthAdapter = new TextAdapter(context,monthList,monthList.size() - 1, maxsize, minsize);
                        wv_month.setViewAdapter(monthAdapter);
                        wv_month.setCurrentItem(monthList.size() - 1);

                    }
                    break;
            }

        }
    };

    public ConsumptionTimeDialog(@NonNull Context context,int year,int month) {
        super(context);
        setContentView(R.layout.dialog_service_select_type);
        this.context = context;
        setWidthRatio(1);
        setHeightRatio(0.5f);
        setGravity(Gravity.BOTTOM);
        setData(year, month);
    }

    private void setData(int currentYear, int currentMonth) {
        // currentYear and year both start as the given year's text, so tapping sure without
        // scrolling reports the given year and month.
        this.currentYear = year=currentYear+"";
        // Pads the month to two digits to match the list text: 3 becomes "03", and 11 stays "11".
        month = currentMonth < 10 ? "0" + currentMonth : currentMonth + "";
        // For a year Y this adds 2010 through Y, which is Y - 2009 entries; a year below 2010 adds
        // none.
        for (int i = 2010; i < currentYear + 1; i++) {
            yearList.add(i + "");
        }
        for (int j = 0; j < 12; j++) {
            if (j + 1 < 10) {
                monthList.add("0" + (j + 1));
            }else {
                monthList.add((j + 1)+"");
            }
        }
        // A month of 3 gives "01", "02", "03"; a month of 0 or less leaves the list empty.
        for (int k = 0; k < currentMonth; k++) {
            if (k + 1 < 10) {
                currentMonthList.add("0" + (k + 1));
            }else {
                currentMonthList.add((k + 1)+"");
            }
        }
        // The third argument is the starting index and matches setCurrentItem below. For year Y it
        // is Y - 2010, the newest year.
        yearAdapter = new TextAdapter(context, yearList, yearList.size()-1, maxsize, minsize);
        wv_year.setViewAdapter(yearAdapter);
        wv_year.setCurrentItem(yearList.size()-1);

        monthAdapter = new TextAdapter(context, currentMonthList, currentMonthList.size() - 1, maxsize, minsize);
        wv_month.setViewAdapter(monthAdapter);
        wv_month.setCurrentItem(currentMonthList.size() - 1);
        // The changed listener and the scroll-finished listener do the same work, so a refresh is
        // scheduled whether the selection moves during a scroll or settles when it ends.
        wv_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                year = (String) yearAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(year, yearAdapter);
                mHandler.removeMessages(TIME_DAY);
                // With the removal above, the 500 ms delay rebuilds the month wheel only after no
                // further year change has arrived for that long, not on every step.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(TIME_DAY, yearList.get(wheel.getCurrentItem())), 500);
            }
        });
        wv_year.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                year = (String) yearAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(year, yearAdapter);
                mHandler.removeMessages(TIME_DAY);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(TIME_DAY, yearList.get(wheel.getCurrentItem())), 500);
            }
        });
        wv_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                month = (String) monthAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(month, monthAdapter);
            }
        });
        wv_month.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                month = (String) monthAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(month, monthAdapter);
            }
        });
    }

    /**
     * Serves a list of strings to a wheel, using item_time rows with the text in R.id.tempValue.
     * The list is held by reference, not copied.
     */
    private class TextAdapter extends AbstractWheelTextAdapter1 {
        List<String> list;

        protected TextAdapter(Context context, List<String> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_time, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }

    /**
     * Walks the text views the adapter has collected and gives size 14 to each one whose text
     * equals the selected item and 12 to all others. If a list held duplicates, all of them would
     * be enlarged.
     */
    public void setTextviewSize(String currentItemText, TextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            currentText = textView.getText().toString();
            if (currentItemText.equals(currentText)) {
                textView.setTextSize(14);
            } else {
                textView.setTextSize(12);
            }
        }
    }

    /**
     * Reports the year and month fields as last set by the wheel listeners, then closes, whether
     * or not a callback is set.
     */
    @OnClick(R.id.tv_sure)
    void OnClick() {
        if (onSure != null) {
            onSure.chooseTime(year, month);
        }
        cancel();
    }
    @OnClick(R.id.cancel)
    void OnCancel() {
        cancel();
    }
    public interface OnSure {
        void chooseTime(String year, String month);
    }
}
