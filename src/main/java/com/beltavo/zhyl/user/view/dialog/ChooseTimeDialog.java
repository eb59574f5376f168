/*
 * Bottom-anchored date-and-time picker with five wheels of zero-padded text for year, month, day,
 * hour and minute, seeded from the time passed to the constructor. Wheel listeners copy each
 * selection into string fields. A year or month change posts a delayed handler message that
 * rebuilds the day wheel for that month's length. The sure button joins the strings into a time
 * and rejects one earlier than now with a toast. Otherwise it hands the five strings to OnSure and
 * closes.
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
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseDialog;
import com.beltavo.zhyl.user.widget.wheelView.AbstractWheelTextAdapter1;
import com.beltavo.zhyl.user.widget.wheelView.OnWheelChangedListener;
import com.beltavo.zhyl.user.widget.wheelView.OnWheelScrollListener;
import com.beltavo.zhyl.user.widget.wheelView.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChooseTimeDialog extends BaseDialog {
    private final String TAG = ChooseTimeDialog.class.getSimpleName();

    private Context context;
    private long time;//设置的当前时间
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_year)
    WheelView wvYear;
    @BindView(R.id.wv_month)
    WheelView wvMonth;
    @BindView(R.id.wv_day)
    WheelView wvDay;
    @BindView(R.id.wv_hour)
    WheelView wvHour;
    @BindView(R.id.wv_min)
    WheelView wvMin;

    private TextAdapter monthAdapter;
    private TextAdapter dayAdapter;
    private TextAdapter hourAdapter;
    private TextAdapter minAdapter;
    private TextAdapter yearAdapter;
    private SimpleDateFormat dateChina = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");

    /**
     * These hold the selection as the zero-padded strings shown on the wheels. setData overwrites
     * these defaults and OnClick joins them.
     */
    private String timeYear = "01";
    private String timeMonth = "01";
    private String timeDay = "01";
    private String timeHour = "00";
    private String timeMinute = "00";
    private int month;//当前所选的月份
    private int year;//当前所选的年份
    /**
     * Message code that asks the handler to rebuild the day wheel.
     */
    private final int TIME_DAY = 1;
    private List<Integer> yearDataInteger = new ArrayList<>();
    private List<Integer> monthDataInteger = new ArrayList<>();
    /**
     * The handler uses the Looper of the thread that built the dialog. The year and month
     * listeners post TIME_DAY to it with a 100 ms delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_DAY:
                    List<String> dayData = new ArrayList<String>();
                    //获取当前所选的月份中最大天数
                    int currentMaxDay = TimeTools.getDaysByYearMonth(year, month);
                    // Builds labels 01 to N, so for a 30-day month the last label is "30".
                    for (int i = 0; i < currentMaxDay; i++) {
                        if ((i + 1) < 10) {
                            dayData.add("0" + (i + 1));
                        } else {
                            dayData.add("" + (i + 1));
                        }
                    }
                    // The day wheel gets a fresh adapter and jumps to its first item, so a shorter
                    // month cannot leave it past the end. The year and month come from the fields,
                    // not from the message object.
                    dayAdapter = new TextAdapter(context, dayData, 0, maxsize, minsize);
                    wvDay.setViewAdapter(dayAdapter);
                    wvDay.setCurrentItem(0);
                    break;

                default:
                    break;
            }

        }
    };
    private OnSure onSure;
    /**
     * Text sizes for the wheels: maxsize for the label matching the selection, minsize for all
     * others.
     */
    private static final int maxsize = 14;
    private static final int minsize = 12;

    public void setOnSure(OnSure onSure) {
        this.onSure = onSure;
    }

    /**
     * The dialog is full width, half height and pinned to the bottom. setData runs last because it
     * fills the wheels of the layout set above.
     */
    public ChooseTimeDialog(@NonNull Context context, long time) {
        super(context);
        setContentView(R.layout.dialog_choose_time);
        this.context = context;
        this.time = time;
        setWidthRatio(1.0f);
        setHeightRatio(0.5f);
        setGravity(Gravity.BOTTOM);
        setData();
    }

    @OnClick(R.id.tv_sure)
    void OnClick() {
        // Without an OnSure listener the dialog just closes.
        if (onSure != null) {
            try {
                // The pieces join into the yyyy-MM-dd HH:mm form parsed next. For example, day
                // "05", hour "09" and minute "07" end as "-05 09:07".
                String time = timeYear + "-" + timeMonth + "-" + timeDay + " " + timeHour + ":" + timeMinute;
                MyLog.i(TAG, "选择的时间：" + time);
                long newTime = TimeTools.getTimeMillis("yyyy-MM-dd HH:mm", time);
                MyLog.i(TAG, "转换的时间：" + newTime);
                long currentTime = System.currentTimeMillis();
                MyLog.i(TAG, "当前的时间：" + currentTime);
                // A past time shows a toast and returns before cancel(), so the dialog stays open
                // for another choice.
                if (newTime < currentTime){
                    ToastTool.showToast(context,"不能小时当前时间");
                    return;
                }
                onSure.chooseTime(timeYear, timeMonth, timeDay, timeHour, timeMinute);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        cancel();
    }

    private void setData() {
        Calendar calendar = Calendar.getInstance();
        // The time is formatted to text and parsed back into a Date for the Calendar.
        String strTime = TimeTools.toyyyyMMddHHmmss(time);
        Date date = TimeTools.stringToDate(strTime, "yyyy-MM-dd HH:mm:ss");
        calendar.setTime(date);
        List<String> yearData = new ArrayList<String>();
        // Covers ten years from the given time's year: start year Y gives Y to Y+9.
        // yearDataInteger holds the same values as ints at the same indexes.
        for (int i = calendar.get(Calendar.YEAR); i < calendar.get(Calendar.YEAR) + 10; i++) {
            yearData.add("" + i);
            yearDataInteger.add(i);
        }

        List<String> monthData = new ArrayList<String>();
        // Labels run 01 to 12, and monthDataInteger holds 1 to 12 at the same indexes, so a wheel
        // index maps straight to a month number.
        for (int i = 0; i < 12; i++) {
            if ((i + 1) < 10) {
                monthData.add("0" + (i + 1));
            } else {
                monthData.add("" + (i + 1));
            }
            monthDataInteger.add(i + 1);

        }
        List<String> dayData = new ArrayList<String>();
        //获取当前所选的月份中最大天数
        int currentMaxDay = TimeTools.getDaysByYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        for (int i = 0; i < currentMaxDay; i++) {
            if ((i + 1) < 10) {
                dayData.add("0" + (i + 1));
            } else {
                dayData.add("" + (i + 1));
            }
        }
        // Hours run 00 to 23 and minutes 00 to 59. Because index equals value, a wheel index is
        // the hour or minute itself.
        List<String> hourData = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourData.add("0" + i);
            } else {
                hourData.add("" + i);
            }
        }
        List<String> minData = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minData.add("0" + i);
            } else {
                minData.add("" + i);
            }
        }

        monthAdapter = new TextAdapter(context, monthData, 0, maxsize, minsize);
        dayAdapter = new TextAdapter(context, dayData, 0, maxsize, minsize);
        hourAdapter = new TextAdapter(context, hourData, 0, maxsize, minsize);
        minAdapter = new TextAdapter(context, minData, 0, maxsize, minsize);
        yearAdapter = new TextAdapter(context, yearData, 0, maxsize, minsize);
        wvYear.setViewAdapter(yearAdapter);
        wvMonth.setViewAdapter(monthAdapter);
        wvDay.setViewAdapter(dayAdapter);
        wvHour.setViewAdapter(hourAdapter);
        wvMin.setViewAdapter(minAdapter);
        // timeYear and year take the first entry, the start year. No setCurrentItem call is made
        // for the year wheel.
        this.timeYear = yearData.get(0);
        this.year = yearDataInteger.get(0);
        // The zero-based Calendar.MONTH indexes the month lists directly: in March it is 2, giving
        // "03" and 3.
        this.timeMonth = monthData.get(calendar.get(Calendar.MONTH));
        this.month = monthDataInteger.get(calendar.get(Calendar.MONTH));
        // DATE is one-based, so day 5 sits at index 4.
        this.timeDay = dayData.get(calendar.get(Calendar.DATE) - 1);
        this.timeHour = hourData.get(calendar.get(Calendar.HOUR_OF_DAY));
        //当前时分上一分钟
        if (calendar.get(Calendar.MINUTE) - 1 < 0) {
            this.timeMinute = minData.get(calendar.get(Calendar.MINUTE));
        } else {
            this.timeMinute = minData.get(calendar.get(Calendar.MINUTE) - 1);
        }
        wvYear.setVisibleItems(3);
        wvMonth.setVisibleItems(3);
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        wvDay.setVisibleItems(3);
        wvDay.setCurrentItem(calendar.get(Calendar.DATE) - 1);
        wvHour.setVisibleItems(3);
        wvHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wvMin.setVisibleItems(3);
        // Uses the same minute rule as above, so the wheel position matches timeMinute.
        wvMin.setCurrentItem(calendar.get(Calendar.MINUTE) - 1 < 0 ? calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE) - 1);

        // Year and month changes are handled twice: while the wheel changes and when scrolling
        // ends. Both update the fields and replace any pending TIME_DAY message, so only the last
        // change within 100 ms rebuilds the day wheel.
        wvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                MyLog.i("", "Province Changing-------------");
                timeYear = (String) yearAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(timeYear, yearAdapter);
                year = yearDataInteger.get(wheel.getCurrentItem());
                mHandler.removeMessages(TIME_DAY);
                mHandler.sendMessageDelayed(
                        mHandler.obtainMessage(TIME_DAY, year), 100);

            }
        });
        wvYear.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                MyLog.i("", "Province Scrolling-------------");
                timeYear = (String) yearAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(timeYear, yearAdapter);
                year = yearDataInteger.get(wheel.getCurrentItem());
                mHandler.removeMessages(TIME_DAY);
                mHandler.sendMessageDelayed(
                        mHandler.obtainMessage(TIME_DAY, year), 100);
            }

        });
        wvMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                MyLog.i("", "Province Changing-------------" + wheel.getCurrentItem());
                timeMonth = (String) monthAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(timeMonth, monthAdapter);
                month = monthDataInteger.get(wheel.getCurrentItem());
                mHandler.removeMessages(TIME_DAY);
                mHandler.sendMessageDelayed(
                        mHandler.obtainMessage(TIME_DAY, month), 100);
            }
        });
        wvMonth.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                MyLog.i("", "Province Scrolling-------------" + wheel.getCurrentItem());
                timeMonth = (String) monthAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(timeMonth, monthAdapter);
                month = monthDataInteger.get(wheel.getCurrentItem());
                mHandler.removeMessages(TIME_DAY);
                mHandler.sendMessageDelayed(
                        mHandler.obtainMessage(TIME_DAY, month), 100);
            }
        });
        // The day, hour and minute wheels only copy their text into the matching field and resize
        // labels. They leave the other wheels alone.
        wvDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                MyLog.i("", "Province Changing-------------");
                timeDay = (String) dayAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(timeDay, dayAdapter);
            }
        });
        wvDay.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                MyLog.i("", "Province Scrolling-------------");
                timeDay = (String) dayAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(timeDay, dayAdapter);
            }
        });
        wvHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                MyLog.i("", "Province Changing-------------");
                timeHour = (String) hourAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(timeHour, hourAdapter);
            }
        });
        wvHour.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                MyLog.i("", "Province Scrolling-------------");
                timeHour = (String) hourAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(timeHour, hourAdapter);
            }
        });
        wvMin.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                MyLog.i("", "Province Changing-------------");
                timeMinute = (String) minAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(timeMinute, minAdapter);
            }
        });
        wvMin.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                MyLog.i("", "Province Scrolling-------------");
                timeMinute = (String) minAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(timeMinute, minAdapter);
            }
        });

    }

    /**
     * Sets every cached label whose text equals the selected text to maxsize and the rest to
     * minsize. Matching is by text, so equal labels all grow.
     */
    public void setTextviewSize(String currentItemText, TextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            currentText = textView.getText().toString();
            if (currentItemText.equals(currentText)) {
                textView.setTextSize(maxsize);
            } else {
                textView.setTextSize(minsize);
            }
        }
    }

    /**
     * Wheel adapter over a fixed string list; the item count and item text both come from that
     * list. Each item uses the item_time layout with its text in the tempValue view.
     */
    private class TextAdapter extends AbstractWheelTextAdapter1 {
        List<String> list;

        protected TextAdapter(Context context, List<String> list, int currentItem,
                              int maxsize, int minsize) {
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

    //回调
    public interface OnSure {
        /**
         * Receives the five zero-padded strings as shown on the wheels, only for a time not
         * earlier than now.
         */
        void chooseTime(String year, String month, String day,
                        String hour, String min) throws ParseException;

    }

}
