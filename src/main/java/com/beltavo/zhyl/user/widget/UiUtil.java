/*
 * Puts an empty-state view on a BaseQuickAdapter, either a centred grey text or an inflated
 * no-data layout. Both paths call setHeaderAndEmpty(true), which in that library lets header views
 * stay visible alongside the empty view.
 */
package com.beltavo.zhyl.user.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.tools.ViewTools;
import com.beltavo.zhyl.user.utils.DisplayUtils;

public class UiUtil {
    /**
     * 设置无数据软背景
     *
     * @param context
     */
    public static void setEmptyText(Context context, BaseQuickAdapter adapter, String noDataText) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        // Converts 20dp to pixels for the current screen density and uses it as top and bottom
        // padding only.
        tv.setPadding(0, DisplayUtils.dip2px(context, 20), 0, DisplayUtils.dip2px(context, 20));
        tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setText(noDataText);
        adapter.setEmptyView(tv);
        adapter.setHeaderAndEmpty(true);
    }

    /**
     * Uses the no_data string resource as the text, then builds the same text view as the
     * three-argument version.
     */
    public static void setEmptyText(Context context, BaseQuickAdapter adapter) {
        String noDataText = ViewTools.getTextByResId(context, R.string.no_data);
        setEmptyText(context, adapter, noDataText);
    }

    public static void setEmptyImg(Context context, BaseQuickAdapter adapter) {
        adapter.setEmptyView(View.inflate(context, R.layout.no_data_view, null));
        adapter.setHeaderAndEmpty(true);
    }
}
