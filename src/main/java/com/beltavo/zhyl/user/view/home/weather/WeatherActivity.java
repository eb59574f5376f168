/*
 * Weather of the located city (Common.LOCATION, as on the home screen): today's details on top and
 * a list of yesterday, today and the coming days below (WeatherAdapter). Today's row shows the
 * next sun event: the sunset during the day, the sunrise otherwise.
 */
package com.beltavo.zhyl.user.view.home.weather;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.Common;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.home.FutureItemData;
import com.beltavo.zhyl.user.data.model.home.FuturesData;
import com.beltavo.zhyl.user.data.model.home.TodayData;
import com.beltavo.zhyl.user.data.model.home.WeatherData;
import com.beltavo.zhyl.user.data.model.home.YesterdayData;
import com.beltavo.zhyl.user.view.adapter.WeatherAdapter;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherActivity extends BaseTitleActivity {
    /**
     * Rows for the weather list, shared with the adapter built in onCreate. showWeather refills
     * this same list and then notifies the adapter, so it must stay the one instance the adapter
     * holds.
     */
    private final List<FutureItemData> items = new ArrayList<>();
    private WeatherAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("天气");
        ((TextView) findViewById(R.id.tv_city)).setText(Common.LOCATION);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the items list itself, not a copy made here, which is why later
        // changes to items show up after notifyDataSetChanged.
        adapter = new WeatherAdapter(this, items);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is set, so showWeather always has an adapter to notify.
        loadWeather();
    }

    private void loadWeather() {
        // Asks for the weather of the same city shown in tv_city. The request is composed with
        // bindLife(LifeCycle.DESTROY), and its result goes to showWeather.
        DataManager.get().getAllWeather(Common.LOCATION)
                .compose(bindLife(LifeCycle.DESTROY))
                .subscribe(new MyObserver<WeatherData>(mActivity) {
                    @Override
                    public void onNext(WeatherData data) {
                        super.onNext(data);
                        showWeather(data);
                    }
                });
    }

    /**
     * Clears the rows first, so a repeated result replaces the list instead of appending to it. It
     * then adds yesterday, today and each future day in that order, skipping any part that is
     * null. The top panel is filled only when today is present.
     */
    private void showWeather(WeatherData data) {
        TodayData today = data.today;
        items.clear();
        YesterdayData yesterday = data.yesterday;
        if (yesterday != null) {
            items.add(item("昨天", yesterday.dayType, yesterday.dayTypeCode, yesterday.lowWendu, yesterday.highWendu));
        }
        if (today != null) {
            setText(R.id.tv_wendu, today.wendu + "℃");
            setText(R.id.tv_type, today.dayType);
            setText(R.id.tv_high_low, today.lowWendu + "~" + today.highWendu + "℃");
            setText(R.id.tv_detail, "湿度 " + today.shidu + "   风力 " + today.fengli
                    + "\n空气质量 " + today.quality + "（AQI " + today.aqi + "）"
                    + "\n日出 " + today.sunrise + "   日落 " + today.sunset);
            setText(R.id.tv_suggest, today.suggest);
            setText(R.id.tv_update_time, today.updateTime + " 更新");
            // The drawable name is built from today's type code: a code of 7 looks up
            // weather_withe_7 in this package.
            int id = getResources().getIdentifier("weather_withe_" + today.dayTypeCode, "drawable", getPackageName());
            ((ImageView) findViewById(R.id.img_weather)).setImageResource(id);

            FutureItemData item = item("今天", today.dayType, today.dayTypeCode, today.lowWendu, today.highWendu);
            item.sunrise = today.sunrise;
            item.sunset = today.sunset;
            // "HH:mm" texts compare in time order.
            String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
            // Type is 1 when the current time is at or after sunrise and before sunset, and 0
            // otherwise, including when either time is missing. With sunrise "05:30" and sunset
            // "19:10", "12:00" gives 1, while "19:10" or "22:00" gives 0.
            item.type = today.sunrise != null && today.sunset != null
                    && now.compareTo(today.sunrise) >= 0 && now.compareTo(today.sunset) < 0 ? 1 : 0;
            items.add(item);
        }
        if (data.futures != null) {
            for (FuturesData future : data.futures) {
                items.add(item(future.week + " " + future.date, future.dayType, future.dayTypeCode, future.lowWendu, future.highWendu));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one list row. The range joins low and high, so "12" and "20" give "12~20℃", and a
     * null part is printed as "null".
     */
    private FutureItemData item(String date, String type, String typeCode, String low, String high) {
        FutureItemData item = new FutureItemData();
        item.date = date;
        item.dayType = type;
        item.typeCode = typeCode;
        item.wendu = low + "~" + high + "℃";
        return item;
    }

    /**
     * Looks the view up on each call and casts it, so the id must belong to a TextView.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
