/*
 * Shows the user's points screen. DataManager.get().myIntegral() supplies a summary that fills the
 * balance, the sign-in label and the monthly sign count. A paged list of point records comes
 * through PageLoader into the inner adapter. A pull-to-refresh reloads the list and posts an
 * AccountEstateChangeEvent on RxBus. The static isResume flag ties this screen to SignActivity:
 * onResume reloads the summary and the list only when that flag is set, while header clicks open
 * the explanation page, tasks, recharge, signing or MainActivity.
 */
package com.beltavo.zhyl.user.view.my.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.RxBus;
import com.beltavo.zhyl.user.data.model.my.IntegralData;
import com.beltavo.zhyl.user.data.model.my.IntegralDetailData;
import com.beltavo.zhyl.user.event.AccountEstateChangeEvent;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.utils.PageLoader;
import com.beltavo.zhyl.user.view.MainActivity;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.home.WebViewActivity;
import com.beltavo.zhyl.user.view.my.member.RechargeActivity;
import com.beltavo.zhyl.user.widget.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseTitleActivity {
    private final String TAG = MyIntegralActivity.class.getSimpleName();

    /**
     * Owns paging for the detail list; it is created in onCreate with a page size of 20 and
     * started with refreshData.
     */
    private PageLoader<IntegralDetailData> mPageLoader;


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private DetaiAdapter detailAdapter;
    @BindView(R.id.tv_integral_count)
    TextView tvIntegralCount;

    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_sign_count)
    TextView tvSignCount;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_integral;
    }

    // Set by SignActivity so this screen reloads its data when it comes back to the front
    public static boolean isResume = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的积分");
        getRightText().setText("积分说明");
        // The right title text opens a WebViewActivity, which is given its page title and address
        // through the title and url extras.
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("title", "积分说明");
                intent.putExtra("url", "https://service.example/h5/grade.html");
                startActivity(intent);
            }
        });
        // Fires the summary request first; its callback only touches the header text views, so it
        // does not depend on the list setup that follows.
        myIntegral();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        detailAdapter = new DetaiAdapter(mActivity);
        detailAdapter.bindToRecyclerView(mRecyclerView);
        detailAdapter.setNewData(null);
        detailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        UiUtil.setEmptyImg(mActivity, detailAdapter);
        // The page size of 20 reaches the data provider as pageSize, so each call asks
        // integralDetailList for up to 20 records of the given page.
        mPageLoader = new PageLoader<IntegralDetailData>(mActivity, detailAdapter, 20);
        // Besides reloading the list, a pull-to-refresh posts AccountEstateChangeEvent on RxBus;
        // this screen's own header summary is not refetched in that callback.
        mPageLoader.bindRefresh(mRefreshLayout, () -> {
            RxBus.postEvent(new AccountEstateChangeEvent());
        })
                .bindRecyclerView(mRecyclerView)
                .setDataProvider((page, pageSize) -> DataManager.get().integralDetailList(
                        page,
                        pageSize));
        // Loads the first page as soon as the screen is built; later reloads come from
        // pull-to-refresh or from onResume.
        mPageLoader.refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one visit to SignActivity triggers one reload
        // here and not one on every later resume.
        if (isResume) {
            isResume = false;
            myIntegral();
            mPageLoader.refreshData();
        }

    }

    private void myIntegral() {
        DataManager.get().myIntegral().subscribe(new MyObserver<IntegralData>(mActivity) {
            @Override
            public void onNext(IntegralData data) {
                super.onNext(data);
                // The label is only switched to the signed text when signFlag is true; a false
                // flag leaves whatever text the view already shows.
                if (data.signFlag) {
                    tvSign.setText("已签到");
                }
                tvSignCount.setText("本月已签到" + data.monthSignNumber + "次，继续加油哦");
                // The balance is built as HTML so the unit after the number renders smaller; for
                // example, integral 120 shows as 120 followed by a small 积分.
                tvIntegralCount.setText(Html.fromHtml(data.integral + "<font><small> 积分</small></font>"));
            }
        });

    }

    @OnClick({R.id.tv_sign, R.id.ll_order, R.id.ll_recharge, R.id.ll_welfare_task})
    void OnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_welfare_task:
                intent = new Intent(mActivity, WelfareTaskActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_order:
                intent = new Intent(mActivity, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity by removing the
                // activities above it instead of stacking a new one, and hands it an index extra
                // of 1.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("index", 1);
                startActivity(intent);
                break;
            case R.id.ll_recharge:
                intent = new Intent(mActivity, RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_sign:
                intent = new Intent(mActivity, SignActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Renders one point record per row using the item_integral_detail layout.
     */
    class DetaiAdapter extends BaseQuickAdapter<IntegralDetailData, BaseViewHolder> {
        private Context context;

        public DetaiAdapter(Context context) {
            super(R.layout.item_integral_detail, null);
            this.context = context;
        }

        // Always hands the adapter a list of its own, never null
        @Override
        public void setNewData(@Nullable List<IntegralDetailData> data) {
            List<IntegralDetailData> newData = new ArrayList<>();
            if (data != null) {
                newData.addAll(data);
            }
            super.setNewData(newData);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralDetailData item) {
            String title = "";
            String integral = "";
            // businessType picks the title and the sign. Types 1 to 6 are credits shown with a
            // plus, and 7 is a cancelled-order deduction shown with a minus, so type 7 with
            // integral 10 shows - 10. Any other type leaves the title and amount empty while the
            // time is still filled in.
            switch (item.businessType) {
                case 1:
                    title = "登录送积分";
                    integral = "+ " + item.integral;
                    break;
                case 2:
                    title = "签到送积分";
                    integral = "+ " + item.integral;
                    break;
                case 3:
                    title = "评价送积分";
                    integral = "+ " + item.integral;
                    break;
                case 4:
                    title = "下单送积分";
                    integral = "+ " + item.integral;
                    break;
                case 5:
                    title = "会员卡充值送积分";
                    integral = "+ " + item.integral;
                    break;
                case 6:
                    title = "邀请好友送积分";
                    integral = "+ " + item.integral;
                    break;
                case 7:
                    title = "取消订单扣积分";
                    integral = "- " + item.integral;
                    break;
            }

            // createTime is formatted by TimeTools.toyyyyMMddHHmm for the time column.
            helper.setText(R.id.tv_title, title)
                    .setText(R.id.tv_integral, integral)
                    .setText(R.id.tv_time, TimeTools.toyyyyMMddHHmm(item.createTime));
        }
    }
}
