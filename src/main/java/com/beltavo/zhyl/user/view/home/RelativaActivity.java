/*
 * Lists the user's relations in a swipe-menu RecyclerView that PageLoader loads page by page, with
 * a right-side delete action, a call dialog, and links to RelationDetailActivity and
 * AddRelativeActivity. initView wires all of this after super.onCreate has bound the views, and it
 * ends by calling refreshData for the first load. Each page fetched by the data provider is also
 * copied into allData; the delete action takes the adapter's row at its position. A successful
 * delete asks the server to remove the row and then reloads the whole list through refreshData.
 */
package com.beltavo.zhyl.user.view.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.DialogPhoneData;
import com.beltavo.zhyl.user.data.model.ListData;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.home.RelationListData;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.utils.PageLoader;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.ConfirmDialog;
import com.beltavo.zhyl.user.view.dialog.RelationPhoneDialog;
import com.beltavo.zhyl.user.widget.CircleImageView;
import com.beltavo.zhyl.user.widget.UiUtil;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RelativaActivity extends BaseTitleActivity {
    private final String TAG = RelativaActivity.class.getSimpleName();

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    private RelationAdapter relationAdapter;
    /**
     * Built with a page size of 20 in initView; refreshData is called for the first load and again
     * after each successful delete.
     */
    private PageLoader<RelationListData> mPageLoader;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_relative;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("亲友圈");
        initView();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        relationAdapter = new RelationAdapter(mActivity);
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                //告诉recycleView swipeMenu的宽高
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                //菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(RelativaActivity.this)
                        .setBackground(R.drawable.selector_red)//背景
                        .setText("删除")//文字
                        .setTextColor(Color.WHITE)//字的颜色
                        .setWidth(width)//宽度
                        .setHeight(height);//高度
                //添加右侧的，如果不添加，则右侧不会出现侧滑菜单
                rightMenu.addMenuItem(deleteItem);
            }
        };
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Taken before the menu closes and held as final so the confirm callback can use
                // it later.
                final int position = menuBridge.getAdapterPosition();
                ConfirmDialog dialog = new ConfirmDialog(mActivity, "确定要删除吗？");
                dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                    @Override
                    public void confirm() {
                        // The id comes from the row the adapter shows at that position.
                        RelationListData item = relationAdapter.getItem(position);
                        delRelation(item.id);
                    }
                });
                //关闭菜单
                menuBridge.closeMenu();
                dialog.show();
            }
        });
        // Binding attaches the adapter to the recycler view first; setNewData(null) then starts it
        // with an empty list, which the override turns into a new ArrayList.
        relationAdapter.bindToRecyclerView(mRecyclerView);
        relationAdapter.setNewData(null);
        //拨打电话
        relationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_phone: {
                        RelationListData item = relationAdapter.getItem(position);
                        // Only the name and phone are copied into the dialog's data.
                        DialogPhoneData dialogPhoneData=new DialogPhoneData();
                        dialogPhoneData.name=item.realName;
                        dialogPhoneData.phone=item.phone;
                        RelationPhoneDialog relationPhoneDialog = new RelationPhoneDialog(mActivity,dialogPhoneData);
                        relationPhoneDialog.show();
                        break;
                    }
                    case R.id.img_head:
                    case R.id.tv_name:
                    case R.id.tv_relative:{
                        RelationListData item = relationAdapter.getItem(position);
                        Intent intent = new Intent(mActivity, RelationDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The key must match the one RelationDetailActivity reads with
                        // getSerializableExtra; the whole item is passed, so the detail screen
                        // fills its views with no further request.
                        bundle.putSerializable("relationListData", item);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
        UiUtil.setEmptyImg(mActivity, relationAdapter);
        // 20 is the page size that PageLoader passes to getData as pageSize.
        mPageLoader = new PageLoader<>(mActivity, relationAdapter, 20);
        mPageLoader.bindRefresh(mRefreshLayout).bindRecyclerView(mRecyclerView).setDataProvider(new PageLoader.DataProvider<RelationListData>() {
            @Override
            public Observable<ListData<RelationListData>> getData(int curPage, int pageSize) {
                Observable<ListData<RelationListData>> observable = DataManager.get().getRelationList(curPage, pageSize);
                // Besides returning the observable to PageLoader, this subscribes to it to mirror
                // each page into allData. A first page clears allData and later pages are
                // appended, so if pages 1 and 2 each return 20 rows, allData holds 40.
                observable.subscribe(new MyObserver<ListData<RelationListData>>(mActivity) {
                    @Override
                    public void onNext(ListData<RelationListData> data) {
                        super.onNext(data);
                        if (data.isFirstPage) {
                            allData.clear();
                        }
                        allData.addAll(data.list);
                        MyLog.i(TAG, "列表处理中的数据总数：" + data.list.size());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
                return observable;
            }
        });
        mPageLoader.refreshData();
    }

    private void delRelation(String id) {
        DataManager.get().delRelation(id)
                .compose(this.<ResultMsg>bindLife(LifeCycle.DESTROY))
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, R.string.successful_operation);
                        // Reloads from the provider instead of removing the row locally, so the
                        // list and allData are fetched again.
                        mPageLoader.refreshData();
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }

    /**
     * A mirror of the loaded rows, written only by the page subscription in getData; it is never
     * given to the adapter, and the delete confirm reads the adapter's rows instead.
     */
    private List<RelationListData> allData = new ArrayList<>();

    @OnClick(R.id.btn_right)
    void OnClick() {
        // Nothing in this class reloads the list when the add screen returns.
        Intent intent = new Intent(this, AddRelativeActivity.class);
        startActivity(intent);
    }

    /**
     * An inner class, so convert can pass the activity's mActivity to Picasso.
     */
    class RelationAdapter extends BaseQuickAdapter<RelationListData, BaseViewHolder> {
        private Context      context;

        public RelationAdapter(Context context) {
            super(R.layout.item_relative, null);
            this.context = context;
        }

        @Override
        public void setNewData(@Nullable List<RelationListData> data) {
            List<RelationListData> newData = new ArrayList<>();
            if (data != null) {
                newData.addAll(data);
            }
            super.setNewData(newData);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RelationListData item) {
            CircleImageView imgHead = helper.getView(R.id.img_head);
            // The same rule as the detail screen: a sex of 1 gets the grandpa placeholder and
            // anything else the grandma one, shown while the avatar loads.
            if (item.sex == 1) {
                Picasso.with(mActivity).load(item.avatarUrl).placeholder(R.drawable.icon_grandpa).config(Bitmap.Config.RGB_565).into(imgHead);
            } else {
                Picasso.with(mActivity).load(item.avatarUrl).placeholder(R.drawable.icon_grandma).config(Bitmap.Config.RGB_565).into(imgHead);
            }
            // Registering these four child ids is what routes their taps to the activity's
            // OnItemChildClickListener; an id not listed here never reaches that switch.
            helper.setText(R.id.tv_name, item.realName)
                    .setText(R.id.tv_relative, item.appellation)
                    .addOnClickListener(R.id.btn_phone)
                    .addOnClickListener(R.id.img_head)
                    .addOnClickListener(R.id.tv_name)
                    .addOnClickListener(R.id.tv_relative);
        }
    }
}
