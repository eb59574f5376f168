/*
 * Lists the user's own comments in a pull-to-refresh, paged list. CommentAdapter renders the rows.
 * PageLoader drives loading: it is given the adapter, a page size of 20, the refresh layout and
 * the recycler view, and calls the data provider with a page number and size to fetch each page
 * from getMyCommentList. The first page is requested as soon as the screen is created.
 */
package com.beltavo.zhyl.user.view.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.RxBus;
import com.beltavo.zhyl.user.data.model.my.CommentData;
import com.beltavo.zhyl.user.event.AccountEstateChangeEvent;
import com.beltavo.zhyl.user.utils.PageLoader;
import com.beltavo.zhyl.user.view.adapter.CommentAdapter;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.widget.UiUtil;

public class MyCommentActivity extends BaseTitleActivity {
    private final String TAG = MyCommentActivity.class.getSimpleName();

    private CommentAdapter commentAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private PageLoader<CommentData> mPageLoader;

    @Override
    public int getContentLayoutId() {
        return R.layout.refresh_with_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的评价");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        commentAdapter = new CommentAdapter(mActivity, true);
        commentAdapter.bindToRecyclerView(mRecyclerView);
        // Clears the adapter before the first page arrives.
        commentAdapter.setNewData(null);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                default:
                    break;
            }
        });
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        UiUtil.setEmptyImg(mActivity, commentAdapter);

        mPageLoader = new PageLoader<>(mActivity, commentAdapter, 20);
        // Pulling to refresh also posts an AccountEstateChangeEvent on RxBus, so other subscribers
        // can react to the refresh.
        mPageLoader.bindRefresh(mRefreshLayout, () -> RxBus.postEvent(new AccountEstateChangeEvent()))
                .bindRecyclerView(mRecyclerView)
                .setDataProvider((page, pageSize) ->
                        DataManager.get().getMyCommentList(page, pageSize)
                                .compose(bindLife(LifeCycle.DESTROY))
                );
        // Requests the first page right away instead of waiting for a pull to refresh.
        mPageLoader.refreshData();
    }
}
