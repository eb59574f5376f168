/*
 * One tab of the service-organization list, showing the services for a single category id.
 * initView builds the adapter and a PageLoader that fetches pages of 20 through getServiceList,
 * using the current cataId. Tapping an item opens ServiceStaffDetailActivity, and the order button
 * opens RequirementActivity; both receive the tapped ServiceUserData as a serializable
 * "serviceUserData" extra. refresh reloads at once when the fragment is active; otherwise it marks
 * the data invalid and leaves the reload to LazyPagerFragment.
 */
package com.beltavo.zhyl.user.view.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.RxBus;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.event.AccountEstateChangeEvent;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.utils.PageLoader;
import com.beltavo.zhyl.user.view.adapter.ServiceAdapter;
import com.beltavo.zhyl.user.view.base.LazyPagerFragment;
import com.beltavo.zhyl.user.view.dialog.OrganizationPhoneDialog;
import com.beltavo.zhyl.user.widget.UiUtil;

/********
 * des: 服务机构嵌套一级列表栏目child界面
 *
 ********/
public class ServiceChildFragment extends LazyPagerFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private PageLoader<ServiceUserData> mPageLoader;
    private ServiceAdapter serviceAdapter;

    private final String TAG = ServiceChildFragment.class.getSimpleName();

    public static ServiceChildFragment newInstance() {
        return new ServiceChildFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh;
    }

    /**
     * Category sent to getServiceList. It stays null until setCataId is called, and an empty
     * string stands for the "-1" id.
     */
    private String cataId = null;

    /**
     * Maps "-1" to an empty string and keeps any other id, so "-1" becomes "" and "12" stays "12".
     * A null argument throws NullPointerException because equals is called on it. Setting the id
     * does not reload; the new value is used by the next page request.
     */
    public void setCataId(String cataId) {
        MyLog.i(TAG,"欄目id："+cataId);
        this.cataId = cataId.equals("-1")?"":cataId;

    }

    /**
     * Opens the organization phone dialog. setCancelable(false) keeps the back key from dismissing
     * it.
     */
    @OnClick(R.id.btn_phone)
    void onClickPhone() {
        OrganizationPhoneDialog phoneDialog = new OrganizationPhoneDialog(getActivity());
        phoneDialog.show();
        phoneDialog.setCancelable(false);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        serviceAdapter = new ServiceAdapter(getActivity());
        serviceAdapter.bindToRecyclerView(mRecyclerView);
        // Starts with no rows so the first page from the loader fills the list.
        serviceAdapter.setNewData(null);
        serviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_place_order:
                        MyLog.i(TAG,"in serviceAdapter btn_place_order click");
                        // The whole row object is serialized into the intent, so the target
                        // activity gets the same fields the list showed.
                        ServiceUserData serviceUserData = serviceAdapter.getItem(position);
                        Intent intent = new Intent(getActivity(), RequirementActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("serviceUserData", serviceUserData);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyLog.i(TAG,"in serviceAdapter item click");
                ServiceUserData serviceUserData = serviceAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ServiceStaffDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serviceUserData", serviceUserData);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        UiUtil.setEmptyImg(getActivity(), serviceAdapter);
        mPageLoader = new PageLoader<ServiceUserData>(getActivity(), serviceAdapter, 20);
        mPageLoader
                .bindRefresh(mRefreshLayout, () -> RxBus.postEvent(new AccountEstateChangeEvent()))
                .bindRecyclerView(mRecyclerView)
                .setDataProvider((page, pageSize) -> DataManager.get()
                        .getServiceList(cataId,"","", page, pageSize)
                        .compose(addDisposable()));
        // Loads the first page as soon as the views exist.
        mPageLoader.refreshData();
    }

    /**
     * Reloads now if the fragment is active; otherwise it calls invalidData so the list can be
     * reloaded later.
     */
    public void refresh() {
        if (isActive()){
            mPageLoader.refreshData();
        }else {
            invalidData();
        }
    }

    /**
     * Reloads the list through the same loader that initView created, so it must run after
     * initView.
     */
    @Override
    public void initData() {
        mPageLoader.refreshData();
    }
}
