/*
 * Shows one card's deposit records for a single month as a list. onCreate reads the card number
 * from the launching intent, sets the range to the current month and loads it. Picking another
 * month in the time dialog rewrites beginTime and endTime and calls getData again. Each result
 * replaces the adapter's whole list, so records of different months never mix.
 */
package com.beltavo.zhyl.user.view.my.member;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.account.DepositRecordData;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.ConsumptionTimeDialog;
import com.beltavo.zhyl.user.widget.UiUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseTitleActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RecordAdapter recordAdapter;

    /**
     * Months are kept 1-based, because Calendar.MONTH counts from 0 and 1 is added when reading
     * it.
     */
    private int mCurrentYear,mCurrentMonth;
    private ConsumptionTimeDialog consumptionTimeDialog;

    /**
     * Range bounds are sent as strings of the form year-month-day+0800, with the month not
     * zero-padded. For month 3 the bounds are "Y-3-01+0800" and "Y-3-31+0800".
     */
    private String beginTime;
    private String endTime;
    private String cardNo;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("充值记录");

        // cardNo is passed unchanged to depositList, including when the intent carries no "cardNo"
        // extra.
        cardNo = getIntent().getStringExtra("cardNo");

        Calendar c = Calendar.getInstance();
        mCurrentYear = c.get(Calendar.YEAR);
        mCurrentMonth = c.get(Calendar.MONTH) + 1;

        beginTime = mCurrentYear +"-"+mCurrentMonth+"-01+0800";
        endTime = mCurrentYear +"-"+mCurrentMonth+"-31+0800";
        tvTime.setText(mCurrentYear+"年"+mCurrentMonth+"月");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recordAdapter = new RecordAdapter(mActivity);
        recordAdapter.bindToRecyclerView(mRecyclerView);
        // Through the overridden setNewData, null becomes an empty list, so the adapter starts
        // with an empty list before the request runs.
        recordAdapter.setNewData(null);
        UiUtil.setEmptyImg(mActivity,recordAdapter);

        getData();
    }

    private void getData(){
        // Each call queries the range currently held in beginTime and endTime. onNext replaces the
        // list rather than appending to it.
        DataManager.get().depositList(beginTime,endTime,cardNo,"1")
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<List<DepositRecordData>>(mActivity){
                    @Override
                    public void onNext(List<DepositRecordData> data) {
                        super.onNext(data);
                        recordAdapter.setNewData(data);
                    }
                });
    }

    @OnClick(R.id.tv_time)
    void timeClick(){
        // The dialog is built once, with the year and month current at that moment. Later clicks
        // show the same instance, so its listener is registered only once.
        if (consumptionTimeDialog == null) {
            consumptionTimeDialog = new ConsumptionTimeDialog(mActivity,mCurrentYear,mCurrentMonth);
            consumptionTimeDialog.setOnSure(new ConsumptionTimeDialog.OnSure() {
                @Override
                public void chooseTime(String year, String month) {
                    // Only the range fields and the label change here. getData then reads the new
                    // fields.
                    beginTime = year +"-"+month+"-01+0800";
                    endTime = year +"-"+month+"-31+0800";
                    tvTime.setText(year+"年"+month+"月");
                    getData();

                }
            });
            consumptionTimeDialog.show();
        } else {
            consumptionTimeDialog.show();
        }
    }


    /**
     * Binds each DepositRecordData to item_recharge_record.
     */
    class RecordAdapter extends BaseQuickAdapter<DepositRecordData,BaseViewHolder> {
        private Context context;

        public RecordAdapter(Context context) {
            super(R.layout.item_recharge_record, null);
            this.context = context;
        }

        @Override
        public void setNewData(@Nullable List<DepositRecordData> data) {
            // The incoming list is copied into a fresh ArrayList, so a null result becomes an
            // empty list.
            List<DepositRecordData> newData = new ArrayList<>();
            if (data != null)
                newData.addAll(data);
            super.setNewData(newData);
        }

        @Override
        protected void convert(BaseViewHolder helper, DepositRecordData item) {

            // The amount always gets a leading "+", because every row is a deposit. The time is
            // formatted by TimeTools.toyyyyMMddHHmm.
            helper.setText(R.id.tv_title, item.type)
                    .setText(R.id.tv_amount, "+"+String.valueOf(item.amount))
                    .setText(R.id.tv_time, TimeTools.toyyyyMMddHHmm(item.time))
                    .setText(R.id.tv_balance, "可用金额："+String.valueOf(item.balance));

        }
    }
}
