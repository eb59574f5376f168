/*
 * Shows the user's collected service staff as a paged, pull-to-refreshable list that can be
 * filtered by service category. At creation, getCatalog loads the category tree into catalogData.
 * The dialog opened from tv_choose_type reads that tree, and a choice there writes cataId and
 * triggers a reload. PageLoader fetches pages of 20 through getCollectList and reads cataId on
 * every request, so a change is picked up simply by calling refreshData. Swiping a row left
 * reveals a button that cancels the collection through cancelCollect, which then reloads from page
 * one. ServiceAdapter draws each row and sends button taps to the order or the staff detail
 * screens.
 */
package com.beltavo.zhyl.user.view.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.beltavo.zhyl.user.data.model.service.CatalogData;
import com.beltavo.zhyl.user.data.model.service.ServiceCataData;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.event.AccountEstateChangeEvent;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.utils.GsonUtil;
import com.beltavo.zhyl.user.utils.PageLoader;
import com.beltavo.zhyl.user.view.adapter.ChooseServiceTypeAdapter;
import com.beltavo.zhyl.user.view.adapter.ServiceTagAdapter;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.SelectServiceTypeDialog;
import com.beltavo.zhyl.user.view.service.RequirementActivity;
import com.beltavo.zhyl.user.view.service.ServiceStaffDetailActivity;
import com.beltavo.zhyl.user.widget.CanDoBlankGridView;
import com.beltavo.zhyl.user.widget.UiUtil;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <pre>
 *     desc   : 我的收藏
 * </pre>
 */

public class CollectActivity extends BaseTitleActivity {
    private final String TAG = CollectActivity.class.getSimpleName();

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.rv_service_type)
    RecyclerView rvServiceType;

    /**
     * Owned by mPageLoader after construction; pages from getCollectList reach it through the
     * loader.
     */
    private ServiceAdapter serviceAdapter;
    private PageLoader<ServiceUserData> mPageLoader;
    /**
     * Created only in setCataData, so it stays null until that method runs.
     */
    private ChooseServiceTypeAdapter serviceTypeAdapter;
    /**
     * Built on the first tv_choose_type tap and then reused, so its listener and category list are
     * set only once.
     */
    private SelectServiceTypeDialog cataDialog;

    /**
     * Current category filter, passed to getCollectList on every page request; changed by the
     * dialog and by setCataData.
     */
    private String cataId = "";
    /**
     * Filled in place by getCatalog rather than replaced, so the dialog created later reads the
     * same list object.
     */
    private List<CatalogData> catalogData = new ArrayList<>();
    // 服务分类 子分类数据
    private List<ServiceCataData> cataChildData = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的收藏夹");
        // Started before the adapter is set up; its result only fills catalogData, which is first
        // read when the type dialog opens.
        getCatalog();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        serviceAdapter = new ServiceAdapter(mActivity);
        serviceAdapter.setNewData(null);
        serviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.btn_place_order:
                        MyLog.i(TAG, "in serviceAdapter btn_place_order click");
                        ServiceUserData serviceUserData = serviceAdapter.getItem(position);
                        Intent intent = new Intent(mActivity, RequirementActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("serviceUserData", serviceUserData);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;

                    case R.id.rl_item:
                        // Both child buttons pass the row's ServiceUserData under the same
                        // "serviceUserData" key, but to different screens.
                        ServiceUserData userData = serviceAdapter.getItem(position);
                        Intent intent1 = new Intent(mActivity, ServiceStaffDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("serviceUserData", userData);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                }
            }
        });
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyLog.i(TAG, "in serviceAdapter item click");
            }
        });
        UiUtil.setEmptyImg(mActivity, serviceAdapter);

        // Page size is 20; each request asks getCollectList for the current cataId, the page
        // number and this size.
        mPageLoader = new PageLoader<ServiceUserData>(mActivity, serviceAdapter, 20);
        // A pull-to-refresh also posts an AccountEstateChangeEvent on RxBus for other subscribers.
        mPageLoader.bindRefresh(mRefreshLayout, () -> RxBus.postEvent(new AccountEstateChangeEvent()))
                .bindRecyclerView(mRecyclerView)
                .setDataProvider(((page, pageSize) -> DataManager.get().getCollectList(cataId, page, pageSize)));
        // First load; with cataId still at its initial value, the first page is fetched unfiltered
        // by any chosen category.
        mPageLoader.refreshData();

        /**
         * 侧滑菜单
         */
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Fixed width in pixels from dp_70; the height matches the row, so the button
                // fills the full row height.
                int itemWidth = getResources().getDimensionPixelSize(R.dimen.dp_70);
                int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;

                // 创建取消收藏侧滑按钮
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                        .setBackground(R.drawable.selector_red)
                        .setText("取消收藏")
                        .setTextColor(Color.WHITE)
                        .setWidth(itemWidth)
                        .setHeight(itemHeight);
                // Added only to the right menu, so the button appears when the row is swiped from
                // right to left.
                rightMenu.addMenuItem(deleteItem);
            }
        };
        // 设置侧滑菜单
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // 设置侧滑菜单的点击事件
        mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int adapterPosition = menuBridge.getAdapterPosition(); //RecyclerView的Item的position
                // 取消收藏
                ServiceUserData userData = serviceAdapter.getItem(adapterPosition);
                // The server call is keyed by itemId, not by position; the list reloads only after
                // the server confirms.
                cancelCollect(userData.itemId);
                // The menu is closed right away, before the cancel request finishes.
                menuBridge.closeMenu();
            }
        });
        serviceAdapter.bindToRecyclerView(mRecyclerView);
    }

    @OnClick(R.id.tv_choose_type)
    void OnChoose(){
        // Only the first tap builds the dialog; if catalogData is still being filled, the dialog
        // reads the same list object once it is ready.
        if (cataDialog == null) {
            cataDialog = new SelectServiceTypeDialog(mActivity, 3, null,
                    null, catalogData);
            cataDialog.setOnSure(new SelectServiceTypeDialog.OnSure() {
                @Override
                public void chooseTime(int position, int childPosition) {
                    // childPosition == -1 means a top-level category was chosen; otherwise it indexes
                    // into that category's children.
                    if (childPosition==-1){
                        // Re-choosing the current category neither reloads nor resets paging.
                        if (!cataId.equals(catalogData.get(position).id)){
                            cataId = catalogData.get(position).id;
                            tvChooseType.setText(catalogData.get(position).name);
                            mPageLoader.refreshData();
                        }
                    }else {
                        if (!cataId.equals(catalogData.get(position).children.get(childPosition).id)){
                            cataId = catalogData.get(position).children.get(childPosition).id;
                            tvChooseType.setText(catalogData.get(position).children.get(childPosition).name);
                            mPageLoader.refreshData();
                        }
                    }
                }
            });
            cataDialog.show();
        }else {
            cataDialog.show();
        }
    }

    /**
     * 设置服务分类标签
     * @param list
     */
    private void setCataData(List<ServiceCataData> list) {
        // Cleared first so repeated calls don't stack a second synthetic first entry.
        cataChildData.clear();

        // Synthetic first entry with id -1, selected at start, so every real category is shifted
        // up one position: with two input items, tapping position 2 picks input item 1.
        ServiceCataData cataData = new ServiceCataData();
        cataData.name = "全部";
        cataData.id = -1;
        cataData.isSelect = true;
        cataChildData.add(cataData);

        cataChildData.addAll(list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rvServiceType.setLayoutManager(linearLayoutManager);
        serviceTypeAdapter = new ChooseServiceTypeAdapter(mActivity, cataChildData);
        rvServiceType.setAdapter(serviceTypeAdapter);
        // 服务分类点击
        serviceTypeAdapter.setOnItemClickListener(new ChooseServiceTypeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, int oldPosition) {
                // Tapping the item that is already selected does nothing.
                if (oldPosition != position) {
                    if (position == 0) {
                        // Position 0 is the synthetic entry and maps to an empty cataId, not to
                        // its id of -1.
                        cataId = "";
                    } else {
                        // Category ids are numeric here, so they are turned into a string for
                        // cataId.
                        cataId = cataChildData.get(position).id + "";
                    }
                    // oldPosition of -1 means there was no previous selection to clear.
                    if (oldPosition != -1) {
                        cataChildData.get(oldPosition).isSelect = false;
                    }
                    cataChildData.get(position).isSelect = true;
                    // A full rebind updates both the old and the new highlight.
                    serviceTypeAdapter.notifyDataSetChanged();
                    mPageLoader.refreshData();
                }
            }
        });
    }

    private void getCatalog() {
        // The request runs with the dialog from requestWithDlg and only fills catalogData; the
        // type dialog reads it later.
        DataManager.get().getCatalog("")
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                               @Override
                               public void onNext(ResultMsg data) {
                                   super.onNext(data);
                                   // respBody is taken to be a JSON array text whose items are
                                   // themselves JSON objects.
                                   String body = (String) data.respBody;
                                   try {
                                       // Cleared before parsing, so a retry does not duplicate
                                       // entries; entries parsed before a JSONException stay in
                                       // the list.
                                       catalogData.clear();
                                       JSONArray jsonArray = new JSONArray(body);
                                       for (int i = 0; i < jsonArray.length(); i++) {
                                           String cata = jsonArray.getString(i);
                                           // Each array item is read back as a string and parsed
                                           // again by Gson into a CatalogData.
                                           CatalogData cataBean = GsonUtil.fromJson(cata, CatalogData.class);
                                           catalogData.add(cataBean);
                                       }
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                       MyLog.i(TAG, "栏目：" + e.toString());
                                   }
                               }

                               @Override
                               protected boolean handleApiError(ApiException e) {
                                    return super.handleApiError(e);
                               }

                               @Override
                               public void onComplete() {
                                    super.onComplete();
                                }

                           }
                );
    }

    private void cancelCollect(String id) {
        DataManager.get().cancelCollect(id)
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                               @Override
                               public void onNext(ResultMsg data) {
                                   super.onNext(data);
                                   ToastTool.showToast(mActivity, R.string.successful_operation);
                                   // Reloads from the first page, so the cancelled row disappears
                                   // and paging restarts.
                                   mPageLoader.refreshData();
                               }

                               @Override
                               protected boolean handleApiError(ApiException e) {
                                   return super.handleApiError(e);
                               }

                               @Override
                               public void onComplete() {
                                   super.onComplete();
                               }

                           }
                );
    }

    class ServiceAdapter extends BaseQuickAdapter<ServiceUserData,BaseViewHolder> {
        private Context context;
        public ServiceAdapter(Context context) {
            super(R.layout.item_collect, null);
            this.context = context;
        }

        /**
         * Copies into a fresh list, so null becomes empty and pages appended by the loader never
         * change the caller's list.
         */
        @Override
        public void setNewData(@Nullable List<ServiceUserData> data) {
            List<ServiceUserData> newData = new ArrayList<>();
            if (data != null) {
                newData.addAll(data);
            }
            super.setNewData(newData);
        }

        @Override
        protected void convert(BaseViewHolder helper,  final ServiceUserData item) {
            ImageView imageView = helper.getView(R.id.img_head);
            // sex 1 uses the boy placeholder and any other value uses the girl one. RGB_565
            // decodes at 2 bytes per pixel instead of 4.
            if (item.sex==1) {
                Picasso.with(context).load(item.itemImage)
                        .placeholder(R.drawable.icon_boy)
                        .config(Bitmap.Config.RGB_565)
                        .into(imageView);
            }else {
                Picasso.with(context).load(item.itemImage)
                        .placeholder(R.drawable.icon_girl)
                        .config(Bitmap.Config.RGB_565)
                        .into(imageView);
            }

            // Values other than 0 to 3 change nothing here, so the text and icon keep whatever the
            // view already had.
            TextView tvStatus =  helper.getView(R.id.tv_status);
            // 0.在线， 1.忙碌， 2.离开， 3.离线
            switch (item.onlineStatus){
                case 0:
                    Drawable drawable0 = context.getResources().getDrawable(R.drawable.icon_on_line);
                    // setCompoundDrawables draws the drawable inside its own bounds, so the bounds
                    // are set from its minimum size first; without them the icon is not drawn.
                    drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable0, null, null, null);
                    tvStatus.setText("在线");
                    break;
                case 1:
                    Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_busy);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable1, null, null, null);
                    tvStatus.setText("忙碌");
                    break;
                case 2:
                    Drawable drawable2 = context.getResources().getDrawable(R.drawable.icon_leave);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable2, null, null, null);
                    tvStatus.setText("离开");
                    break;
                case 3:
                    Drawable drawable3 = context.getResources().getDrawable(R.drawable.icon_off_line);
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable3, null, null, null);
                    tvStatus.setText("离线");
                    break;
            }
            // Tag cells take taps, so the grid gets its own item listener; it opens the same
            // detail screen as rl_item.
            CanDoBlankGridView gridView = helper.getView(R.id.gv_tag);
            gridView.setOnTouchInvalidPositionListener(new CanDoBlankGridView.OnTouchInvalidPositionListener() {
                // Returns false for every touch on an empty position.
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent2 = new Intent(mActivity, ServiceStaffDetailActivity.class);
                    Bundle bundle2 = new Bundle();
                    // item is the final parameter of this bind, so a tap opens the row that was
                    // bound last, not one from an earlier bind.
                    bundle2.putSerializable("serviceUserData", item);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                }
            });
            // provideSkill is parsed as a JSON array of strings: '["a","b"]' gives two tags. A
            // recycled row's tags are dropped first, so one that does not parse shows none.
            gridView.setAdapter(null);
            if (!TextUtils.isEmpty(item.provideSkill)) {
                gridView.setVisibility(View.VISIBLE);
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(item.provideSkill);
                    // Sized from the array length, so every slot is filled by the loop below.
                    String[] strings = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        strings[i] = jsonArray.getString(i);
                    }
                    ServiceTagAdapter tagAdapter = new ServiceTagAdapter(strings, context);
                    gridView.setAdapter(tagAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty or null skill string hides the whole tag grid.
                gridView.setVisibility(View.GONE);
            }

            // Service count reads as the text 服务 followed by serviceConfirmStat and 次. The two
            // child-click registrations feed the onItemChildClick listener set in onCreate.
            helper.setText(R.id.tv_name, item.provideName)
                    .setText(R.id.tv_service_type, item.itemName)
                    .setText(R.id.tv_service_count, "服务" + item.serviceConfirmStat+ "次")
                    .addOnClickListener(R.id.btn_place_order)
                    .addOnClickListener(R.id.rl_item);
        }
    }
}
