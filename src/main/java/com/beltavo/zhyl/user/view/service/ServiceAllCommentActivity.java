/*
 * Shows the full, paged list of comments for one provider, with a grid of tag filters above it.
 * onCreate starts the tag request and builds the list. PageLoader then fetches pages of 20 through
 * getCommentList, using the current commentTag, so picking a tag only has to change commentTag and
 * ask the loader to refresh. The tag grid is built when the tag response arrives, with an "all"
 * entry placed first whose count comes from the "commentTotal" extra. Liking a comment sends a
 * request, and on success the code marks that row liked and raises its count locally instead of
 * reloading.
 */
package com.beltavo.zhyl.user.view.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.RxBus;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.CommentData;
import com.beltavo.zhyl.user.data.model.service.CommentTagData;
import com.beltavo.zhyl.user.event.AccountEstateChangeEvent;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.utils.PageLoader;
import com.beltavo.zhyl.user.view.adapter.AllCommentTagAdapter;
import com.beltavo.zhyl.user.view.adapter.CommentAdapter;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.widget.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部评论界面
 * 
 */
public class ServiceAllCommentActivity extends BaseTitleActivity {

    private final String TAG = ServiceAllCommentActivity.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.gv_comment_tag)
    GridView gvCommentTag;
    private CommentAdapter commentAdapter;
    private String provideId;
    /**
     * Total passed in by the caller, shown only as the count on the "all" tag; it is 0 when the
     * extra is missing.
     */
    private int commentTotal;
    private AllCommentTagAdapter tagAdapter;
    /**
     * Tag filter sent with every page request; an empty string means the "all" entry at grid
     * position 0 is selected.
     */
    private String commentTag = "";
    private PageLoader<CommentData> mPageLoader;
    /**
     * Grid index of the selected tag; it starts at 0 to match the "all" entry that
     * setCommentTagData marks selected.
     */
    private int oldPosition = 0;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("全部评价");
        provideId = getIntent().getStringExtra("provideId");
        commentTotal = getIntent().getIntExtra("commentTotal", 0);
        // The tag request runs while the list is set up, so the grid stays empty until its onNext
        // calls setCommentTagData.
        getCommentTag(provideId);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        commentAdapter = new CommentAdapter(mActivity, false);
        commentAdapter.bindToRecyclerView(mRecyclerView);
        // Starts with no rows so the first page from the loader fills the list.
        commentAdapter.setNewData(null);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_like:
                        CommentData data = commentAdapter.getItem(position);
                        // Only an unliked comment sends a request; tapping a row already marked
                        // liked does nothing.
                        if (!data.like) {
                            // The request body carries the comment's id as commentId and its
                            // target as likedUserId.
                            Map<String, Object> map = new HashMap();
                            map.put("commentId", data.id);
                            map.put("likedUserId", data.target);
                            like(map, position);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        UiUtil.setEmptyImg(mActivity, commentAdapter);
        mPageLoader = new PageLoader<CommentData>(mActivity, commentAdapter, 20);
        // Pull-to-refresh also posts an AccountEstateChangeEvent on RxBus. The provider lambda
        // reads commentTag and provideId each time it runs, so a new commentTag takes effect on
        // the next refreshData. bindLife(LifeCycle.DESTROY) ties each page request to the
        // activity's destroy.
        mPageLoader
                .bindRefresh(mRefreshLayout, () -> RxBus.postEvent(new AccountEstateChangeEvent()))
                .bindRecyclerView(mRecyclerView)
                .setDataProvider((page, pageSize) -> DataManager.get()
                        .getCommentList(commentTag, page, pageSize, provideId)
                        .compose(bindLife(LifeCycle.DESTROY)));
        // The first load runs with commentTag still empty, so it lists all comments.
        mPageLoader.refreshData();
    }


    /**
     * Backing list for the tag grid. After setCommentTagData, index 0 is the added "all" entry and
     * the server tags follow in response order.
     */
    private List<CommentTagData> commentTagData = new ArrayList<>();

    /**
     * Builds the grid from a selected "all" entry plus the server tags. For example, if the server
     * returns two tags, the grid has three cells, and tapping cell 2 filters by the second server
     * tag.
     */
    private void setCommentTagData(List<CommentTagData> data) {
        CommentTagData allData = new CommentTagData();
        allData.isSelect = true;
        // tagCount is a string, so the int total is joined onto "" to convert it.
        allData.tagCount = "" + commentTotal;
        allData.tag = "全部";
        commentTagData.add(allData);
        commentTagData.addAll(data);
        tagAdapter = new AllCommentTagAdapter(commentTagData, mActivity);
        gvCommentTag.setAdapter(tagAdapter);

        gvCommentTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the cell that is already selected does nothing, so no reload is
                // triggered.
                if (position != oldPosition) {
                    // Flags the new cell and clears the old one, then records the index;
                    // notifyDataSetChanged redraws both cells.
                    commentTagData.get(position).isSelect = true;
                    commentTagData.get(oldPosition).isSelect = false;
                    oldPosition = position;
                    tagAdapter.notifyDataSetChanged();
                    // Position 0 is the added "all" entry, so the filter is cleared to empty
                    // instead of sending its label as a tag.
                    if (position == 0) {
                        commentTag = "";
                    } else {
                        commentTag = commentTagData.get(position).tag;
                    }
                    // Reloads through the data provider, which now reads the new commentTag.
                    mPageLoader.refreshData();
                }
            }
        });

    }

    /**
     * Fetches the tags for targetId while a request dialog is shown, then passes the list to
     * setCommentTagData; errors go through MyObserver's default handling.
     */
    private void getCommentTag(String targetId) {
        DataManager.get().getCommentTag(targetId)
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<List<CommentTagData>>(mActivity) {
                    @Override
                    public void onNext(List<CommentTagData> data) {
                        super.onNext(data);
                        setCommentTagData(data);
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * On success, shows a toast, sets like on the item at position, adds 1 to likeCount and
     * redraws only that row. On failure the row is left unchanged.
     */
    private void like(Map<String, Object> map, int position) {
        DataManager.get().like(map)
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, R.string.successful_operation);
                        CommentData commentData = commentAdapter.getItem(position);
                        commentData.like = true;
                        commentData.likeCount++;
                        commentAdapter.refreshNotifyItemChanged(position);
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }

}
