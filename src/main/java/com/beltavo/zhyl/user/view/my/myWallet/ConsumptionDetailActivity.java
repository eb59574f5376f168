/*
 * Lists paged payment or income records for one month, along with that month's total. Two fields
 * drive everything: type ("1" payment, "2" income) and time (the first day of the chosen month).
 * Both the PageLoader's data provider and payOrIncomeCount read them. A radio switch or a month
 * choice first updates the fields, then refreshes the pager and requests the total again. Tapping
 * a payment row whose tradeType is 1 chains two requests (trade id to work id, then work id to
 * order) and opens OrderDetailActivity. Otherwise it shows a toast or SurePayDialog.
 */
package com.beltavo.zhyl.user.view.my.myWallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.RxBus;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.account.PayDetailData;
import com.beltavo.zhyl.user.data.model.order.OrderData;
import com.beltavo.zhyl.user.event.AccountEstateChangeEvent;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.utils.PageLoader;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.ConsumptionTimeDialog;
import com.beltavo.zhyl.user.view.dialog.SurePayDialog;
import com.beltavo.zhyl.user.view.order.OrderDetailActivity;
import com.beltavo.zhyl.user.widget.UiUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 消费明细
 */
public class ConsumptionDetailActivity extends BaseTitleActivity {
    private final String TAG = ConsumptionDetailActivity.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rg_consumption)
    RadioGroup rgConsumption;
    @BindView(R.id.rb_pay)
    RadioButton rbPay;
    @BindView(R.id.rb_income)
    RadioButton rbIncome;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    private ConsumptionAdapter consumptionAdapter;
    private int mCurrentYear,mCurrentMonth;
    /**
     * Read with equals in the click listener and in the adapter's convert, so row titles and
     * clickability follow the selected tab.
     */
    private String type = "1"; //1：支出；2：收入
    /**
     * Holds only the first day of the chosen month, for example "Y-3-01+0800". The server call
     * receives no end date.
     */
    private String time; //时间
    private ConsumptionTimeDialog consumptionTimeDialog;
    private PageLoader<PayDetailData> mPageLoader;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_consumption_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("消费明细");
        initView();
    }


    private void initView(){
        // This listener uses mPageLoader, which is assigned later in initView. It must be assigned
        // before the user can change the selected radio button.
        rgConsumption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_pay:
                        rbPay.setTextSize(16);
                        rbIncome.setTextSize(14);
                        type = "1";
                        // type is assigned before refreshData because the provider lambda reads
                        // the field at load time. Refreshing first would load the previous tab.
                        mPageLoader.refreshData();
                        tvInfo.setText("共支出合计：");
                        // The total is a separate request and does not come from the paged list.
                        payOrIncomeCount(time,type);
                        break;
                    case R.id.rb_income:
                        rbPay.setTextSize(14);
                        rbIncome.setTextSize(16);
                        type = "2";
                        mPageLoader.refreshData();
                        tvInfo.setText("共收入合计：");
                        payOrIncomeCount(time,type);
                        break;
                    default:
                        break;
                }
            }
        });

        Calendar c = Calendar.getInstance();
        mCurrentYear = c.get(Calendar.YEAR);
        mCurrentMonth = c.get(Calendar.MONTH) + 1;

        time = mCurrentYear +"-"+mCurrentMonth+"-01+0800";
        tvTime.setText(mCurrentYear+"年"+mCurrentMonth+"月");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        consumptionAdapter = new ConsumptionAdapter(mActivity);
        consumptionAdapter.bindToRecyclerView(mRecyclerView);
        consumptionAdapter.setNewData(null);
        consumptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PayDetailData detailData = consumptionAdapter.getItem(position);
                // Only rows on the payment tab lead to order details. Income rows ignore taps.
                if (type.equals("1")){
                    // tradeType 1 marks the rows that have a work order. Any other value only
                    // shows a toast.
                    if (detailData.tradeType==1){
                        getWorkIdByTradeId(detailData.tradeId);
                    }else {
                        ToastTool.showToast(mActivity,"非工单交易，不可查询工单详情");
                    }
                }

            }
        });
        UiUtil.setEmptyImg(mActivity,consumptionAdapter);

        // Pages hold 20 items each.
        mPageLoader = new PageLoader<>(mActivity, consumptionAdapter, 20);
        // The callback given to bindRefresh posts an AccountEstateChangeEvent on RxBus.
        mPageLoader.bindRefresh(mRefreshLayout, () -> RxBus.postEvent(new AccountEstateChangeEvent()))
                .bindRecyclerView(mRecyclerView)
                .setDataProvider((page, pageSize) -> DataManager.get().pagePayDetailList(type,time,page, pageSize));

        // Initial load of the first page plus the total for the current month and payment tab.
        mPageLoader.refreshData();
        payOrIncomeCount(time,type);
    }

    /**
     * Looks up the work id for a trade. A non-empty id goes on to getWorkById, while null or an
     * empty string shows SurePayDialog.
     */
    private void getWorkIdByTradeId(String tradeId){
        DataManager.get().getWorkIdByTradeId(tradeId)
                .compose(UIFunctions.requestWithDlg(mActivity,false))
                .subscribe(new MyObserver<ResultMsg>(mActivity){
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        // respBody is expected to carry the work id as a String.
                        String workId = (String) data.respBody;
                        if(!TextUtils.isEmpty(workId)){
                            getWorkById(workId);
                        }else {
                            showDialog();
                        }
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }

    /**
     * Shown whenever no order can be reached from the tapped row: no work id, a null order or an
     * API error.
     */
    private void showDialog(){
        SurePayDialog dialog = new SurePayDialog(mActivity);
        dialog.show();
    }

    /**
     * The fetched order is used only to confirm it exists. OrderDetailActivity receives just the
     * workId, under the "workId" extra.
     */
    private void getWorkById(final String workId){
        DataManager.get().getWorkById(workId)
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<OrderData>(mActivity){
                    @Override
                    public void onNext(OrderData data) {
                        super.onNext(data);
                        if(data != null){
                            Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("workId", workId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else {
                            showDialog();
                        }
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        // The dialog is shown before the default API error handling runs, so
                        // errors both show the dialog and go through MyObserver's handling.
                        showDialog();
                        return super.handleApiError(e);
                    }
                });
    }
    @OnClick(R.id.tv_time)
    void timeClick(){
        // Built once with the current year and month, then reused on every later click.
        if (consumptionTimeDialog == null) {
            consumptionTimeDialog = new ConsumptionTimeDialog(mActivity,mCurrentYear,mCurrentMonth);
            consumptionTimeDialog.setOnSure(new ConsumptionTimeDialog.OnSure() {
                @Override
                public void chooseTime(String year, String month) {
                    MyLog.i(TAG,"选择的时间："+year+"年"+month);
                    // Only the month changes; the selected tab is kept. The pager refresh and the
                    // total request then both pick up the new time.
                    time = year +"-"+month+"-01+0800";
                    tvTime.setText(year+"年"+month+"月");
                    mPageLoader.refreshData();
                    payOrIncomeCount(time,type);

                }
            });
            consumptionTimeDialog.show();
        } else {
            consumptionTimeDialog.show();
        }
    }

    /**
     * Fetches the tab's total for the month. No UIFunctions transformer is composed here, unlike
     * the other requests.
     */
    private void payOrIncomeCount(String time,String type){
        DataManager.get().payOrIncomeCount(time,type)
                .subscribe(new MyObserver<ResultMsg>(mActivity){
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        // Every "-" is stripped, so negative payment totals show as positive. For
                        // example "-12.5" is shown as "￥12.5".
                        tvAmount.setText("￥"+String.valueOf(data.respBody).replace("-",""));

                    }
                });
    }

    /**
     * Binds PayDetailData rows into item_integral_detail. The title depends on both item.type and
     * the activity's current tab.
     */
    class ConsumptionAdapter extends BaseQuickAdapter<PayDetailData,BaseViewHolder> {
        private Context context;

        public ConsumptionAdapter(Context context) {
            super(R.layout.item_integral_detail, null);
            this.context = context;
        }

        @Override
        public void setNewData(@Nullable List<PayDetailData> data) {
            // Copies into a fresh list, so null from the initial call or from a page becomes
            // empty.
            List<PayDetailData> newData = new ArrayList<>();
            if (data != null)
                newData.addAll(data);
            super.setNewData(newData);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayDetailData item) {
            String title = "";
            // item.type picks the payment channel (1 to 5). A value outside that range leaves the
            // title empty.
            switch (item.type){
                case 1:
                    if(type.equals("1")){
                        title = "现金支付";
                    }else {
                        title = "现金充值";
                    }
                    break;
                case 2:
                    if(type.equals("1")){
                        // On the payment tab, a coupon row with tradeType 3 is labelled as expired
                        // rather than paid.
                        if (item.tradeType==3){
                            title = "消费券过期";
                        }else {
                            title = "消费券支付";
                        }

                    }else {
                        title = "消费券充值";
                    }
                    break;
                case 3:
                    if(type.equals("1")){
                        title = "微信支付";
                    }else {
                        title = "微信充值";
                    }
                    break;
                case 4:
                    if(type.equals("1")){
                        title = "支付宝支付";
                    }else {
                        title = "支付宝充值";
                    }
                    break;
                case 5:
                    if(type.equals("1")){
                        title = "会员卡支付";
                    }else {
                        title = "会员卡充值";
                    }
                    break;
            }


            // The amount is shown unchanged, with no sign added.
            helper.setText(R.id.tv_title, title)
                    .setText(R.id.tv_integral, String.valueOf(item.amount))
                    .setText(R.id.tv_time, TimeTools.toyyyyMMddHHmm(item.createTime));
        }
    }

}
