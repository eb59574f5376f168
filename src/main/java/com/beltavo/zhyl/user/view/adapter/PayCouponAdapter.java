/*
 * Lists the coupons that can be used at payment as rows with check boxes. The coupon objects
 * themselves hold the selection, and each change is reported through a callback. Rows are recycled
 * through a ViewHolder, so every bind resets the check box state and both listeners for the coupon
 * now shown.
 */
package com.beltavo.zhyl.user.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.account.CouponListData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 支付时可用的消费券列表: each row shows a coupon with a check box. Ticking or unticking one (on the
 * box or anywhere on the row) sets the coupon's isSelect and then tells CbNotify, whose owner
 * works out the discount from the isSelect flags.
 */
public class PayCouponAdapter extends BaseAdapter {
    private List<CouponListData> list;
    private LayoutInflater layoutInflater;
    private CbNotify cbNotify;
    /**
     * Money is always shown with two decimals, so a balance of 5 shows as "¥5.00".
     */
    private final DecimalFormat money = new DecimalFormat("0.00");
    /**
     * validEndTime is in milliseconds and is shown as a date only, in the device's time zone.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public PayCouponAdapter(List<CouponListData> list, Context context) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Optional; while it is null, ticks still update isSelect but nobody is told.
     */
    public void setCbNotify(CbNotify cbNotify) {
        this.cbNotify = cbNotify;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row's views are looked up only once, when it is inflated, and kept in its tag for
        // reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_pay_coupon, parent, false);
            holder = new ViewHolder();
            holder.cbCoupon = convertView.findViewById(R.id.cb_coupon);
            holder.tvCouponNo = convertView.findViewById(R.id.tv_coupon_no);
            holder.tvValidTime = convertView.findViewById(R.id.tv_valid_time);
            holder.tvBalance = convertView.findViewById(R.id.tv_balance);
            holder.tvAmount = convertView.findViewById(R.id.tv_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // final so the listeners below write to this row's coupon and not to whatever the recycled
        // view showed before.
        final CouponListData item = list.get(position);
        holder.tvCouponNo.setText("券号：" + item.couponNo);
        holder.tvValidTime.setText("有效期至：" + day.format(new Date(item.validEndTime)));
        holder.tvBalance.setText("¥" + money.format(item.balance));
        holder.tvAmount.setText("面值" + money.format(item.amount) + "元");
        // The listener is cleared first so that showing a recycled row does not count as a tick
        holder.cbCoupon.setOnCheckedChangeListener(null);
        holder.cbCoupon.setChecked(item.isSelect);
        // A fresh listener is set on every bind because the recycled check box may now stand for a
        // different coupon.
        holder.cbCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isSelect = isChecked;
                if (cbNotify != null) {
                    // Only the new checked state is passed, not which coupon changed.
                    cbNotify.isNotify(isChecked);
                }
            }
        });
        // Clicking anywhere on the row toggles the box, which fires the same listener as a direct
        // tap, so both paths update isSelect and notify in the same way.
        final CheckBox cb = holder.cbCoupon;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.toggle();
            }
        });
        return convertView;
    }

    /**
     * Views of one row, stored in the row's tag.
     */
    private static class ViewHolder {
        CheckBox cbCoupon;
        TextView tvCouponNo;
        TextView tvValidTime;
        TextView tvBalance;
        TextView tvAmount;
    }

    public interface CbNotify {
        void isNotify(boolean isCheck);
    }
}
