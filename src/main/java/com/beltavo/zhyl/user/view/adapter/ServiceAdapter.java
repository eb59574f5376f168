/*
 * Binds the list of service providers: each row shows an avatar in a frame of fixed size, an
 * online-status label with an icon, a grid of skill tags parsed from a JSON string, and the name,
 * category, completed-service count and price. The frame size depends only on the screen, so it is
 * worked out once in the constructor and reused for every row. setNewData copies the given list
 * before handing it to BaseQuickAdapter, and taps on the order button are routed to that library's
 * item-child click listener.
 */
package com.beltavo.zhyl.user.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ViewTools;
import com.beltavo.zhyl.user.utils.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 服务人员列表的适配器
 */
public class ServiceAdapter extends BaseQuickAdapter<ServiceUserData, BaseViewHolder> {
    private final String TAG = ServiceAdapter.class.getSimpleName();

    private Context context;
    private Resources mResources;
    private DisplayMetrics dm;//屏幕信息
    /**
     * Set in the constructor and shared by every row.
     */
    private int flHeight = 0;   //帧布局的高度
    private int flWidth = 0;   //帧布局的宽度

    public ServiceAdapter(Context context) {
        super(R.layout.item_service, null);
        this.context = context;
        mResources = context.getResources();
        dm = mResources.getDisplayMetrics();
        // 15% of the screen height, but never below 120 dp: on a 1920-pixel-tall screen this gives
        // 288 pixels, which is kept only if it is at least what DisplayUtils.dip2px returns for
        // 120.
        flHeight = Math.round((float) (dm.heightPixels * 0.15));
        if (flHeight < DisplayUtils.dip2px(context, 120)) {
            flHeight = DisplayUtils.dip2px(context, 120);
        }
        // The width is a fixed 100 dp regardless of screen size.
        flWidth = DisplayUtils.dip2px(context, 100);

        MyLog.i(TAG, "高：" + flHeight + "----宽：" + DisplayUtils.dip2px(context, 100));
    }

    @Override
    public void setNewData(@Nullable List<ServiceUserData> data) {
        // Copying means a null list becomes an empty one and the adapter keeps its own list,
        // separate from the caller's.
        List<ServiceUserData> newData = new ArrayList<>();
        if (data != null) {
            newData.addAll(data);
        }

        super.setNewData(newData);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceUserData item) { //item服务人员Data
        //图片大小
        FrameLayout frameLayout = helper.getView(R.id.fl_img);
        // Applied on every bind because the row view may be recycled; flWidth and flHeight come
        // from the constructor.
        ViewTools.changeViewFrameSize(frameLayout, flWidth, flHeight);

        ImageView imageView = helper.getView(R.id.img_head);
        // Only sex 1 gets the boy placeholder; any other value falls to the girl placeholder,
        // which shows until the avatar URL has loaded.
        if (item.sex == 1) {    //男
            Picasso.with(context).load(item.provideAvatarUrl).placeholder(R.drawable.icon_boy)
                    .config(Bitmap.Config.RGB_565).into(imageView);
        } else {  //女
            Picasso.with(context).load(item.provideAvatarUrl).placeholder(R.drawable.icon_girl)
                    .config(Bitmap.Config.RGB_565).into(imageView);
        }
        //状态图标
        Drawable drawable;
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Values outside 0–3 match no case and leave the status text and icon as they were.
        switch (item.onlineStatus) {  //（0：在线、1：忙碌、2：离开、3：离线）
            case 0:     //在线
                drawable = context.getResources().getDrawable(R.drawable.icon_on_line);
                // setCompoundDrawables draws the icon at its bounds, so the bounds are set to the
                // minimum size first or the icon would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable, null, null, null);
                tvStatus.setText("在线");
                break;
            case 1:     //忙碌
                drawable = context.getResources().getDrawable(R.drawable.icon_busy);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable, null, null, null);
                tvStatus.setText("忙碌");
                break;
            case 2:     //离开
                drawable = context.getResources().getDrawable(R.drawable.icon_leave);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable, null, null, null);
                tvStatus.setText("离开");
                break;
            case 3:     //离线
                drawable = context.getResources().getDrawable(R.drawable.icon_off_line);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable, null, null, null);
                tvStatus.setText("离线");
                break;
        }
        //标签（grid）
        GridView gridView = helper.getView(R.id.gv_tag);
        // The tag grid is made inert so its cells take no presses themselves.
        gridView.setClickable(false);
        gridView.setPressed(false);
        gridView.setEnabled(false);
        // provideSkill is expected to be a JSON array of strings; if it is empty or does not
        // parse, the grid is left without an adapter, so a recycled row drops the previous tags.
        gridView.setAdapter(null);
        if (!TextUtils.isEmpty(item.provideSkill)) {
            try {
                JSONArray array = new JSONArray(item.provideSkill);
                // Each array element is read as a string, so ["cook","clean"] gives a two-entry
                // tagList for ServiceTagAdapter.
                String[] tagList = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    tagList[i] = array.getString(i);
                }
                ServiceTagAdapter tagAdapter = new ServiceTagAdapter(tagList, context);
                gridView.setAdapter(tagAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The completed-service count fills "服务N次" and the price follows a yuan sign, both
        // concatenated as their raw values.
        helper.setText(R.id.tv_name, item.provideName)
                .setText(R.id.tv_service_type, item.cataName)
                .setText(R.id.tv_service_count, "服务" + item.serviceConfirmStat + "次")
                .setText(R.id.tv_pirce, "￥" + item.price)
                .addOnClickListener(R.id.btn_place_order);   //下单
    }
}
