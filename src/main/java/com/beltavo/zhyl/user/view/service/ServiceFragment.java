/*
 * Shows a paged list of services that the user can narrow by category, group and sort order, and
 * opens a detail or ordering screen from each row. loadData fills the shared catalogData and
 * groupData lists, whose first entry is always a local "全部" item, and the three selection dialogs
 * read those lists. A confirmed choice writes cataId, groupId or sortStr and calls refreshData on
 * the PageLoader, whose data provider reads those three fields on every request, so the reload
 * uses the new filters. Changing the group also calls getCatalog, which refills catalogData in
 * place so the category dialog picks up that group's categories.
 */
package com.beltavo.zhyl.user.view.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.RxBus;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.GroupData;
import com.beltavo.zhyl.user.data.model.service.CatalogData;
import com.beltavo.zhyl.user.data.model.service.ServiceCataData;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.event.AccountEstateChangeEvent;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.utils.GsonUtil;
import com.beltavo.zhyl.user.utils.PageLoader;
import com.beltavo.zhyl.user.view.adapter.ChooseServiceTypeAdapter;
import com.beltavo.zhyl.user.view.adapter.ServiceAdapter;
import com.beltavo.zhyl.user.view.base.BaseFragment;
import com.beltavo.zhyl.user.view.dialog.OrganizationPhoneDialog;
import com.beltavo.zhyl.user.view.dialog.SelectServiceTypeDialog;
import com.beltavo.zhyl.user.widget.UiUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds the current filter values as plain strings, where an empty string means no filter, along
 * with the dialogs that are built lazily on first tap and then reused.
 */
public class ServiceFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_cata)
    TextView tvCata;
    @BindView(R.id.tv_time)
    TextView tvSort;
    private ChooseServiceTypeAdapter serviceTypeAdapter;
    private final String TAG = ServiceFragment.class.getSimpleName();
    private MyAdapter mMyAdapter;
    private ServiceAdapter serviceAdapter;
    /**
     * Stays empty in this class and is only of the type the nested MyAdapter takes.
     */
    private List<ServiceCataData> cataChildData = new ArrayList<>();
    private List<GroupData> groupData = new ArrayList<>();
    private Disposable mIntervalDisposable;
    private Disposable mRequestDisposable;
    private SelectServiceTypeDialog sortDialog;
    private SelectServiceTypeDialog groupDialog;
    private SelectServiceTypeDialog cataDialog;
    /**
     * Holds the sort code "1", "2" or "3" derived from the sort dialog position, or empty before
     * any sort is chosen.
     */
    private String sortStr = "";
    private String groupId = "";
    private String cataId = "";
    /**
     * The category list that the category dialog shows; index 0 is always the "全部" entry once a
     * catalog response has been handled, and its contents are replaced in place, never reassigned.
     */
    private List<CatalogData> catalogData = new ArrayList<>();
    /**
     * Set when the combined catalog and group request is subscribed.
     */
    private long mLastLoadTime = 0L;

    private PageLoader<ServiceUserData> mPageLoader;
    private Disposable chartDataRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    /**
     * The initial catalog and group load starts before the list is wired up; both requests
     * complete asynchronously, so the order does not affect what the list shows.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView,savedInstanceState);
        loadData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        serviceAdapter = new ServiceAdapter(getActivity());
        serviceAdapter.bindToRecyclerView(mRecyclerView);
        serviceAdapter.setNewData(null);
        // A tap on the order button inside a row opens RequirementActivity, while a tap elsewhere
        // on the row is handled by the item listener below; both pass the row item under the key
        // "serviceUserData", so the item must be Serializable.
        serviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_place_order:
                        MyLog.i(TAG, "in serviceAdapter btn_place_order click");
                        ServiceUserData serviceUserData = serviceAdapter.getItem(position);
                        Intent intent = new Intent(getActivity(), RequirementActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("serviceUserData", serviceUserData);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;

                }
            }
        });
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyLog.i(TAG, "in serviceAdapter item click");
                ServiceUserData serviceUserData = serviceAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ServiceStaffDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serviceUserData",serviceUserData);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        UiUtil.setEmptyImg(getActivity(),serviceAdapter);
        // Loads 20 items per page.
        mPageLoader = new PageLoader<>(getActivity(), serviceAdapter, 20);
        // Pulling to refresh posts an AccountEstateChangeEvent on RxBus instead of reloading
        // directly. The provider lambda reads cataId, groupId and sortStr each time a page is
        // requested, so changing a field and then calling refreshData is all a filter change
        // needs. Each request is tied to the fragment through addDisposable.
        mPageLoader.bindRefresh(mRefreshLayout, () -> RxBus.postEvent(new AccountEstateChangeEvent())).bindRecyclerView(mRecyclerView)
                .setDataProvider((page, pageSize) -> DataManager.get().getServiceList(cataId, groupId, sortStr, page, pageSize).compose(addDisposable()));
        mPageLoader.refreshData();
    }

    @OnClick(R.id.tv_phone)
    void onClickPhone() {
        OrganizationPhoneDialog phoneDialog = new OrganizationPhoneDialog(getActivity());
        phoneDialog.show();
        // Being non-cancelable, the dialog ignores the back key and outside touches, so it must
        // close from its own controls.
        phoneDialog.setCancelable(false);
    }

    @OnClick({R.id.tv_cata, R.id.tv_group, R.id.tv_time})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cata:
                setDrawRight(R.drawable.ic_up, tvCata);
                if (cataDialog == null) {
                    // The dialog is given the catalogData list itself. Because getCatalog and
                    // loadData clear and refill that same list, later taps only need to pass it
                    // again through setCatalogData.
                    cataDialog = new SelectServiceTypeDialog(getActivity(), 3, null, null,catalogData);
                    cataDialog.setOnSure(new SelectServiceTypeDialog.OnSure() {
                        @Override
                        public void chooseTime(int position, int childPosition) {
                            setDrawRight(R.drawable.ic_down, tvCata);
                            // Position 0 is the local "全部" entry, so it clears the category
                            // filter, and the list reloads only if a category was actually set.
                            if(position == 0){
                                tvCata.setText("全部");
                                if(!TextUtils.isEmpty(cataId)){
                                    cataId = "";
                                    mPageLoader.refreshData();
                                }
                            }else {
                                // A childPosition of -1 is handled as picking the top-level
                                // category itself rather than one of its children.
                                if(childPosition == -1){
                                    // The receiver cataId is read before the assignment in the
                                    // argument runs, so this compares the old id with the new one
                                    // while already storing the new one. For example, an old value
                                    // of "" and a pick with id "5" leaves cataId as "5" and
                                    // reloads; picking "5" again stores the same value and skips
                                    // the reload.
                                    if(!cataId.equals(cataId = catalogData.get(position).id)){
                                        cataId = catalogData.get(position).id;
                                        tvCata.setText(catalogData.get(position).name);
                                        mPageLoader.refreshData();
                                    }
                                }else{
                                    // The same compare-and-store pattern as above, applied to a
                                    // child category.
                                    if(!cataId.equals(cataId = catalogData.get(position).children.get(childPosition).id)) {
                                        cataId = catalogData.get(position).children.get(childPosition).id;
                                        tvCata.setText(catalogData.get(position).children.get(childPosition).name);
                                        mPageLoader.refreshData();
                                    }
                                }
                            }
                        }
                    });
                    cataDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            setDrawRight(R.drawable.ic_down, tvCata);
                        }
                    });
                    cataDialog.show();
                } else {
                    // On later taps the dialog is refreshed from catalogData, which getCatalog may
                    // have refilled after a group change.
                    cataDialog.setCatalogData(catalogData);
                    cataDialog.show();
                }

                break;
            case R.id.tv_group:
                setDrawRight(R.drawable.ic_up, tvGroup);
                // The group names are copied when the dialog is built; loadData drops the dialog
                // once the groups are in, so the next tap builds it with them.
                if (groupDialog == null) {
                    // Copies only the names, so at least one index lines up between this list and
                    // groupData: position n in the dialog maps to groupData.get(n), with 0 being
                    // "全部".
                    List<String> groupList = new ArrayList<>();
                    for (int i = 0; i < groupData.size(); i++) {
                        groupList.add(groupData.get(i).groupName);
                    }
                    groupDialog = new SelectServiceTypeDialog(getActivity(), 2, null, groupList,null);
                    groupDialog.setOnSure(new SelectServiceTypeDialog.OnSure() {
                        @Override
                        public void chooseTime(int position, int position2) {
                            setDrawRight(R.drawable.ic_down, tvGroup);
                            if(position == 0){
                                tvGroup.setText(groupData.get(position).groupName);
                                // The category filter is reset even when the group does not
                                // change, so choosing "全部" always drops any narrower category; a
                                // reload happens when groupId was not already empty or a category
                                // was dropped.
                                boolean cataSet = !TextUtils.isEmpty(cataId);
                                cataId = "";
                                tvCata.setText("全部");
                                if(!TextUtils.isEmpty(groupId)){
                                    groupId = "";
                                    getCatalog(groupId);
                                    mPageLoader.refreshData();
                                } else if (cataSet) {
                                    mPageLoader.refreshData();
                                }
                            }else{
                                // Picking a different group resets the category to "全部" and starts
                                // getCatalog for that group. It then reloads the list right away
                                // with the new groupId and no category, while the new categories
                                // arrive asynchronously. Picking the group that is already
                                // selected does nothing.
                                if(!groupId.equals(groupData.get(position).id)){
                                    groupId = groupData.get(position).id;
                                    tvGroup.setText(groupData.get(position).groupName);
                                    getCatalog(groupId);
                                    cataId = "";
                                    tvCata.setText("全部");
                                    mPageLoader.refreshData();
                                }
                            }

                        }
                    });
                    groupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            setDrawRight(R.drawable.ic_down, tvGroup);
                        }
                    });
                    groupDialog.show();
                } else {
                    groupDialog.show();
                }
                break;
            case R.id.tv_time:
                setDrawRight(R.drawable.ic_up, tvSort);
                if (sortDialog == null) {
                    List<String> timeData = new ArrayList<>();
                    timeData.add("时间优先");
                    timeData.add("价格由高到低");
                    timeData.add("价格由低到高");
                    // Dialog type 1 takes the string list; the group dialog above uses type 2 with
                    // a name list and the category dialog uses type 3 with catalog data.
                    sortDialog = new SelectServiceTypeDialog(getActivity(), 1, timeData, null, null);
                    sortDialog.setOnSure(new SelectServiceTypeDialog.OnSure() {
                        @Override
                        public void chooseTime(int position, int position2) {
                            setDrawRight(R.drawable.ic_down, tvSort);
                            // The sort code is the 1-based dialog position. For example, "价格由低到高"
                            // at position 2 gives sortStr "3", and choosing the current order
                            // again skips the reload.
                            if(!sortStr.equals(""+(position+1))){
                                sortStr = ""+(position+1);
                                tvSort.setText(timeData.get(position));
                                mPageLoader.refreshData();
                            }
                        }
                    });
                    sortDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            setDrawRight(R.drawable.ic_down, tvSort);
                        }
                    });
                    sortDialog.show();
                } else {
                    sortDialog.show();
                }
                break;
        }
    }

    /**
     * setCompoundDrawables draws a drawable at its existing bounds, so the bounds are set to the
     * drawable's minimum size first; without them the arrow would not appear.
     */
    private void setDrawRight(int res, TextView textView) {
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }


    private void setCataData(List<ServiceCataData> list) {


    }

    /**
     * Used after a group change to replace catalogData with the categories for groupId, where an
     * empty groupId means all groups. The "全部" entry with id "-999" is added before parsing, so if
     * the body is not a JSON array the list holds that entry plus any items parsed before the
     * failure. Only catalogData changes, and no list reload happens here.
     */
    private void getCatalog(String groupId){
        DataManager.get().getCatalog(groupId).compose(addDisposable()).subscribe(new MyObserver<ResultMsg>(getActivity()){
            @Override
            public void onNext(ResultMsg data) {
                super.onNext(data);
                String body = (String) data.respBody;
                try {
                    catalogData.clear();
                    CatalogData allCatalogData = new CatalogData();
                    allCatalogData.name = "全部";
                    allCatalogData.id = "-999";
                    List<CatalogData> childrenData = new ArrayList<>();
                    allCatalogData.children = childrenData;
                    catalogData.add(allCatalogData);

                    // The response body is taken to be a JSON array in string form; each element
                    // is parsed on its own with Gson into a CatalogData.
                    JSONArray jsonArray = new JSONArray(body);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CatalogData data1 = GsonUtil.fromJson(jsonArray.getString(i), CatalogData.class);
                        catalogData.add(data1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyLog.i(TAG, "栏目：" + e.toString());
                }
            }
        });
    }

    private void loadData() {
        // Zips the unfiltered catalog request with the group request, so onNext runs once when
        // both have emitted. A failing group request turns into an empty list through
        // onErrorReturnItem, so the catalog still loads and only the local "全部" group is shown; a
        // failing catalog request fails the whole zip.
        Observable.zip(DataManager.get().getCatalog(""),
                DataManager.get().getGroup().onErrorReturnItem(new ArrayList<>()), Pair::new)
                .observeOn(AndroidSchedulers.mainThread()).compose(addDisposable())
                .doOnSubscribe(disposable -> {
                    // Disposes any earlier load and chart request before this one takes over, so a
                    // slower older response cannot overwrite the lists.
                    if (mRequestDisposable != null) {
                        mRequestDisposable.dispose();
                    }
                    if (chartDataRequest != null) {
                        chartDataRequest.dispose();
                    }
                    mLastLoadTime = SystemClock.currentThreadTimeMillis();
                    mRequestDisposable = disposable;
                })
                .subscribe(new MyObserver<Pair<ResultMsg, List<GroupData>>>(getActivity()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Pair<ResultMsg, List<GroupData>> data) {
                        super.onNext(data);
                        ResultMsg resultMsg = data.first;
                        String body = (String) resultMsg.respBody;
                        try {
                            catalogData.clear();
                            CatalogData allCatalogData = new CatalogData();
                            allCatalogData.name = "全部";
                            allCatalogData.id = "-999";
                            List<CatalogData> childrenData = new ArrayList<>();
                            allCatalogData.children = childrenData;
                            catalogData.add(allCatalogData);
                            JSONArray jsonArray = new JSONArray(body);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CatalogData data1 = GsonUtil.fromJson(jsonArray.getString(i), CatalogData.class);
                                catalogData.add(data1);
                            }

                            // The group list is rebuilt only when the catalog body parses, because
                            // a JSONException skips these lines and leaves the previous groups in
                            // place.
                            groupData.clear();
                            GroupData allGroupData = new GroupData();
                            allGroupData.groupName = "全部";
                            allGroupData.id = "-999";
                            groupData.add(allGroupData);
                            groupData.addAll(data.second);
                            // Dropping the group dialog makes the next group tap rebuild it with
                            // the new names, since the group dialog copies names only when it is
                            // built.
                            groupDialog = null;


                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyLog.i(TAG, "栏目：" + e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * A pager adapter with one ServiceChildFragment per ServiceCataData entry, each filtered by
     * that entry's id.
     */
    private static class MyAdapter extends FragmentPagerAdapter {
        private ServiceChildFragment[] mFragments;
        private Context context;
        /**
         * Declared static, so every instance shares this field and reads the list passed to the
         * most recent constructor.
         */
        private static List<ServiceCataData> cataChildData;

        public MyAdapter(FragmentManager fragmentManager, Context context, List<ServiceCataData> cataChildData) {
            super(fragmentManager);
            this.context = context;
            // The slot array is sized once from the list given at construction, so the page count
            // and the list length must agree.
            this.mFragments = new ServiceChildFragment[cataChildData.size()];
            this.cataChildData = cataChildData;
        }

        @Override
        public Fragment getItem(int position) {
            // A new child fragment is created per call and remembered in its slot, so
            // notifyRefresh can reach the pages that have been created.
            ServiceChildFragment childFragment = ServiceChildFragment.newInstance();
            childFragment.setCataId("" + cataChildData.get(position).id);
            mFragments[position] = childFragment;
            return childFragment;
        }

        /**
         * Refreshes the page at pos only if getItem has already filled its slot; slots for pages
         * not yet created are skipped.
         */
        public void notifyRefresh(int pos) {
            if (mFragments[pos] != null) mFragments[pos].refresh();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cataChildData.get(position).name;
        }

        @Override
        public int getCount() {
            return cataChildData.size();
        }
    }
}
