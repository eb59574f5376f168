/*
 * Runs the sign-in screen. On creation it requests this month's sign records for the date grid and
 * the points summary for the header. The sign button posts today's sign-in and then repeats both
 * requests, so the calendar and header show the new state. Every successful summary fetch raises
 * MyIntegralActivity.isResume, so the points screen reloads when the user returns to it.
 */
package com.beltavo.zhyl.user.view.my.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.crash.DateUtil;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.IntegralData;
import com.beltavo.zhyl.user.data.model.my.MonthSignData;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.adapter.AdapterDate;
import com.beltavo.zhyl.user.view.adapter.AdapterWeek;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.widget.InnerGridView;

import java.util.List;

public class SignActivity extends BaseTitleActivity {
    private final String TAG = SignActivity.class.getSimpleName();
    @BindView(R.id.tv_sign_title)
    TextView tvSignTitle;
    @BindView(R.id.tv_integral_count)
    TextView tvIntegralCount;
    @BindView(R.id.tv_sign_count)
    TextView tvSignCount;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_date)
    TextView tvDate;


    @BindView(R.id.gvWeek)
    InnerGridView gvWeek;
    @BindView(R.id.gvDate)
    InnerGridView gvDate;


    private AdapterDate adapterDate;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("签到");
        tvDate.setText("签到日期（" + DateUtil.getCurrentYearAndMonth() + "）");
        // Today's date from DateUtil is suffixed with +0800 before being sent, the same way sign()
        // builds it, so both monthSign calls send the same form of date.
        String today = DateUtil.getToday();
        today += "+0800";
        monthSign(today);
        myIntegral();

        // The week header grid gets an adapter nobody keeps; the date grid's adapter is kept in a
        // field so monthSign's callback can pass it the sign data.
        gvWeek.setAdapter(new AdapterWeek(mActivity));
        adapterDate = new AdapterDate(mActivity);
        gvDate.setAdapter(adapterDate);

    }


    @OnClick(R.id.tv_sign)
    void OnClick() {
        sign();
    }

    private void monthSign(String today) {
        DataManager.get().monthSign(today).compose(UIFunctions.<List<MonthSignData>>requestWithDlg(mActivity))
                .subscribe(new MyObserver<List<MonthSignData>>(mActivity) {
            @Override
            public void onNext(List<MonthSignData> data) {
                super.onNext(data);
                adapterDate.setSignData(data);
            }
        });
    }

    private void myIntegral() {
        DataManager.get().myIntegral().subscribe(new MyObserver<IntegralData>(mActivity) {
            @Override
            public void onNext(IntegralData data) {
                super.onNext(data);
                // A signed day hides the sign button and shows the points count view; nothing here
                // shows the button again when signFlag is false.
                if (data.signFlag) {
                    tvSign.setText("已签到");
                    tvSignTitle.setText("今天已签到，获得奖励");
                    tvIntegralCount.setVisibility(View.VISIBLE);
                    tvSign.setVisibility(View.GONE);
                }
                // Set on every successful fetch, signed or not, so MyIntegralActivity refreshes
                // its header and list on its next onResume.
                MyIntegralActivity.isResume = true;
                tvSignCount.setText("本月已签到" + data.monthSignNumber + "次，继续加油哦");
            }
        });
    }

    private void sign() {
        DataManager.get().todaySign().compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity)).subscribe(new MyObserver<ResultMsg>(mActivity) {
            @Override
            public void onNext(ResultMsg data) {
                // Success only toasts and refetches; it is the refetched summary that flips the
                // button and title to the signed state.
                super.onNext(data);
                ToastTool.showToast(mActivity, R.string.successful_operation);
                String today = DateUtil.getToday() + "+0800";
                monthSign(today);
                myIntegral();
            }
        });
    }
}
