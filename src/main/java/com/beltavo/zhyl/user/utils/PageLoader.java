package com.beltavo.zhyl.user.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.model.ListData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Loads a list page by page into a BaseQuickAdapter. refreshData (and a pull on the bound
 * SwipeRefreshLayout) asks the DataProvider for page 1 and replaces the adapter's data; with a
 * RecyclerView bound, scrolling to the end asks for the next page and appends it. A page shorter
 * than the page size, or one marked isLastPage, is the last: loading more stops until the next
 * refresh.
 */
public class PageLoader<T> {

    /**
     * Called on every load, so whatever filters the caller captures are read at request time.
     */
    public interface DataProvider<T> {
        Observable<ListData<T>> getData(int curPage, int pageSize);
    }

    private final BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;
    private final int pageSize;
    private final Context context;
    private SwipeRefreshLayout refreshLayout;
    private DataProvider<T> dataProvider;
    private int curPage;
    private Disposable loading;
    /** Page 1 is on its way: no next page is asked for meanwhile. */
    private boolean refreshing;

    /**
     * context is the list's screen. A failed request only ends the refresh indicator, or for a
     * next page lets a tap on the list's footer retry it; MyObserver shows the message (and
     * refreshes an expired token).
     */
    public PageLoader(Context context, BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, int pageSize) {
        this.context = context;
        this.adapter = adapter;
        this.pageSize = pageSize;
    }

    public PageLoader<T> bindRefresh(SwipeRefreshLayout layout) {
        return bindRefresh(layout, null);
    }

    /**
     * A pull reloads from page 1 and also runs onRefresh (may be null).
     */
    public PageLoader<T> bindRefresh(SwipeRefreshLayout layout, Runnable onRefresh) {
        refreshLayout = layout;
        layout.setOnRefreshListener(() -> {
            if (onRefresh != null) {
                onRefresh.run();
            }
            refreshData();
        });
        return this;
    }

    /**
     * Turns on loading the next page when the list is scrolled to its end.
     */
    public PageLoader<T> bindRecyclerView(RecyclerView recyclerView) {
        adapter.setOnLoadMoreListener(() -> {
            if (!refreshing) {
                load(curPage + 1);
            }
        }, recyclerView);
        return this;
    }

    public PageLoader<T> setDataProvider(DataProvider<T> provider) {
        dataProvider = provider;
        return this;
    }

    /**
     * Drops any page still on its way and loads page 1 again.
     */
    public void refreshData() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        refreshing = true;
        load(1);
    }

    private void load(int page) {
        if (loading != null) {
            loading.dispose();
        }
        dataProvider.getData(page, pageSize).doOnError(e -> {
            stopRefreshing();
            if (page > 1) {
                adapter.loadMoreFail();
            }
        }).subscribe(new MyObserver<ListData<T>>(context) {
            @Override
            public void onSubscribe(Disposable d) {
                loading = d;
            }

            @Override
            public void onNext(ListData<T> data) {
                List<T> list = data.list == null ? new ArrayList<T>() : data.list;
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                curPage = page;
                if (data.isLastPage || list.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onComplete() {
                stopRefreshing();
            }
        });
    }

    private void stopRefreshing() {
        refreshing = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
