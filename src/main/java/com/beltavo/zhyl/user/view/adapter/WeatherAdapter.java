/*
 * Binds one RecyclerView row per FutureItemData forecast day: date, weather text, the wendu field,
 * a sunrise or sunset line and a weather icon. The item's type chooses whether the sun line shows
 * sunrise (0) or sunset (any other value), and the icon is looked up by name from the day's
 * typeCode at bind time. The adapter reads the list passed to the constructor directly, so the
 * caller has to notify it after changing that list.
 */
package com.beltavo.zhyl.user.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.home.FutureItemData;

import java.util.List;

/**
 * 未来天气适配器类
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<FutureItemData> futureItemData;

    public WeatherAdapter(Context context, List<FutureItemData> futureItemData) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.futureItemData = futureItemData;
    }

    @Override
    public WeatherAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_weather, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.img_weather = view.findViewById(R.id.img_weather);
        viewHolder.tv_date = view.findViewById(R.id.tv_date);
        viewHolder.tv_weather = view.findViewById(R.id.tv_weather);
        viewHolder.tv_wendu = view.findViewById(R.id.tv_wendu);
        viewHolder.tv_sun = view.findViewById(R.id.tv_sun);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        FutureItemData data = futureItemData.get(position);
        viewHolder.tv_date.setText(data.date);
        viewHolder.tv_weather.setText(data.dayType);
        viewHolder.tv_wendu.setText(data.wendu);
        // Reset on each bind so a recycled row does not keep a previous day's sun line; INVISIBLE
        // rather than GONE keeps the row's layout the same when no time is given.
        viewHolder.tv_sun.setVisibility(View.INVISIBLE);
        // Type 0 shows sunrise and every other value shows sunset; either line stays hidden when
        // its time string is null or empty.
        if (data.type == 0) {     //显示日出
            if (!TextUtils.isEmpty(data.sunrise)) {
                viewHolder.tv_sun.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sunrise);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size before it is attached.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tv_sun.setCompoundDrawables(drawable, null, null, null);
                viewHolder.tv_sun.setText("日出：" + data.sunrise);
            }
        } else {   //显示日落
            if (!TextUtils.isEmpty(data.sunset)) {
                viewHolder.tv_sun.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sunset);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tv_sun.setCompoundDrawables(drawable, null, null, null);
                viewHolder.tv_sun.setText("日落：" + data.sunset);
            }
        }

        //按天气代码查找对应的图标资源
        int id = context.getResources().getIdentifier("weather_red_" + data.typeCode, "drawable", context.getPackageName());
        viewHolder.img_weather.setImageResource(id);
    }


    @Override
    public int getItemCount() {
        return futureItemData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_weather;
        /**
         * All four are looked up once in onCreateViewHolder and reused for every bind of this
         * holder.
         */
        TextView tv_date, tv_weather, tv_wendu, tv_sun;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
