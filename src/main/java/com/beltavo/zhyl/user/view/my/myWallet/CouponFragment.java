/*
 * Shows the wallet's coupon list as a paged, pull-to-refresh list and lets the user act on each
 * coupon from its status button. initView builds the adapter and a PageLoader that fetches 20
 * items per page through pageCouponList, filtered by the type set beforehand with setType. A tap
 * on a coupon's status label either claims it, which reloads the list afterwards, or returns to
 * MainActivity at index 1. CouponAdapter turns each CouponListData into amount, balance, expiry
 * time and a status label chosen by the numeric status.
 */
package com.beltavo.zhyl.user.view.my.myWallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.RxBus;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.account.CouponListData;
import com.beltavo.zhyl.user.event.AccountEstateChangeEvent;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.utils.PageLoader;
import com.beltavo.zhyl.user.view.MainActivity;
import com.beltavo.zhyl.user.view.base.LazyPagerFragment;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.widget.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包-红包列表
 */
public class CouponFragment extends LazyPagerFragment {

    private final String TAG = CouponFragment.class.getSimpleName();

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private CouponAdapter couponAdapter;
    private PageLoader<CouponListData> mPageLoader;
    @BindView(R.id.btn_phone)
    Button btnPhone;

    /**
     * Sent as the first argument of pageCouponList. The data provider lambda reads this field each
     * time a page is loaded, so a value set with setType only takes effect on the next load, and
     * until then the empty string is sent as it stands.
     */
    private String type = "";

    public void setType(String type){
        this.type = type;
    }

    /**
     * Reloads through the page loader only when isActive() holds; otherwise it calls invalidData()
     * and starts no request, so this method can be called while the fragment is off screen.
     */
    public void refresh() {
        if (isActive()) {
            mPageLoader.refreshData();
        } else {
            invalidData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // The shared fragment_refresh layout carries a phone button that this list does not use,
        // so it is hidden here.
        btnPhone.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponAdapter = new CouponAdapter(getActivity());
        couponAdapter.bindToRecyclerView(mRecyclerView);
        // The overridden setNewData turns null into an empty list, so the adapter starts with an
        // empty list rather than null and the empty image set below can apply.
        couponAdapter.setNewData(null);
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, so the item is the one bound to the tapped
                // row; only clicks on tv_status reach this code, because convert registers that
                // view alone as a child click target.
                CouponListData couponListData = couponAdapter.getItem(position);
                switch (view.getId()){
                    case R.id.tv_status:
                        // Status 1 claims the coupon and status 2 opens the main screen; statuses
                        // 3 to 5 are labels only and a tap does nothing.
                        switch (couponListData.status){
                            case 1:
                                claimCoupon(couponListData.id);
                                break;
                            case 2:
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                // CLEAR_TOP removes activities above an existing MainActivity and
                                // SINGLE_TOP hands the intent to that instance instead of creating
                                // a new one, so the wallet screens are closed and MainActivity
                                // receives index 1.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("index", 1);
                                startActivity(intent);
                                break;
                        }
                        break;
                }
            }
        });
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        UiUtil.setEmptyImg(getActivity(), couponAdapter);

        // Pages hold 20 items; page and pageSize reach the provider lambda below as request
        // arguments.
        mPageLoader = new PageLoader<>(getActivity(), couponAdapter, 20);
        // Pull-to-refresh also posts AccountEstateChangeEvent on RxBus, and each page request
        // passes through addDisposable() before the loader subscribes to it.
        mPageLoader.bindRefresh(mRefreshLayout, () -> RxBus.postEvent(new AccountEstateChangeEvent()))
                .bindRecyclerView(mRecyclerView)
                .setDataProvider((page, pageSize) -> DataManager.get().pageCouponList(type, page, pageSize).compose(addDisposable()));
    }

    /**
     * The claim request runs with the dialog transformer from UIFunctions; failures go to
     * MyObserver, so only a successful claim reaches onNext.
     */
    private void claimCoupon(String cid) {
        DataManager.get().claimCoupon(cid)
                .compose(UIFunctions.requestWithDlg(getActivity()))
                .subscribe(new MyObserver<ResultMsg>(getActivity()) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(getActivity(), R.string.successful_operation);
                        // The list is reloaded after a claim so the item comes back from the
                        // server with its new status and the label and tap action change with it.
                        mPageLoader.refreshData();
                    }
                });
    }

    @Override
    public void initData() {
        mPageLoader.refreshData();
    }

    class CouponAdapter extends BaseQuickAdapter<CouponListData,BaseViewHolder>{
        private Context context;
        public CouponAdapter(Context context) {
            super(R.layout.item_coupon, null);
            this.context = context;
        }

        @Override
        public void setNewData(@Nullable List<CouponListData> data) {
            // Copies into a fresh list, so null becomes an empty list and the adapter never holds
            // the caller's list object.
            List<CouponListData> newData = new ArrayList<>();
            if (data != null) {
                newData.addAll(data);
            }
            super.setNewData(newData);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponListData item) {
                // Amount is shown as "￥" plus the raw value and balance as "可用 " plus the raw
                // value, for example amount 10 and balance 6 give "￥10" and "可用 6"; registering
                // tv_status here is what sends its taps to the child click listener.
                helper.setText(R.id.tv_amount, "￥" + item.amount).setText(R.id.tv_balance, "可用 " + item.balance)
                        .setText(R.id.tv_time, TimeTools.toyyyyMMddHHmm(item.validEndTime))
                        .addOnClickListener(R.id.tv_status);
                TextView tvStatus = helper.getView(R.id.tv_status);
                // Statuses 1 and 2 get a label 2 ems wide and every other status 3 ems.
                if (item.status == 1 || item.status == 2){
                    tvStatus.setEms(2);
                }else{
                    tvStatus.setEms(3);
                }
                /*红包状态
                1、待领取
                2、未使用
                3、4、已使用
                5、已过期*/
                tvStatus.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                switch (item.status){
                    case 1:
                        tvStatus.setText("立即领取");
                        break;
                    case 2:
                        tvStatus.setText("立即使用");
                        // Only status 2 is grey; the others keep the colour set above, and values
                        // outside 1 to 5 set no text.
                        tvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_gray));
                        break;
                    case 4:
                    case 3:
                        tvStatus.setText("已使用");
                        break;
                    case 5:
                        tvStatus.setText("已过期");
                        break;
                }
        }
    }
}
