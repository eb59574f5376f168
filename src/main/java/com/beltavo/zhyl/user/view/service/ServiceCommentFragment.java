/*
 * Comment section inside a service detail screen. It reads the ServiceUserData extra from the host
 * activity's intent and finishes that activity when the extra is absent. It shows the provider's
 * tags as labels with counts, and a non-scrolling list of the first 10 comments; the response
 * total fills the header and is kept in commentTotal. Tapping "look all" opens
 * ServiceAllCommentActivity with provideId and that total, which that screen shows on its "all"
 * tag. Liking a comment updates the row locally in the same way as the full list.
 */
package com.beltavo.zhyl.user.view.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.ListData;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.CommentData;
import com.beltavo.zhyl.user.data.model.service.CommentTagData;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.adapter.CommentAdapter;
import com.beltavo.zhyl.user.view.adapter.ServiceTagAdapter;
import com.beltavo.zhyl.user.view.base.BaseFragment;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.widget.UiUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构详情的评论界面
 *
 */
public class ServiceCommentFragment extends BaseFragment {

    private final String TAG = ServiceCommentFragment.class.getSimpleName();
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.gv_comment_tag)
    GridView gvCommentTag;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ServiceUserData serviceUserData;
    /**
     * Total from the comment list response; it stays 0 until that response arrives and is passed
     * on to the full list screen.
     */
    private int commentTotal = 0;
    private CommentAdapter commentAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_comment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Reads from the host activity's intent, not from fragment arguments, so the activity must
        // be started with a "serviceUserData" extra.
        serviceUserData = (ServiceUserData) getActivity().getIntent().getSerializableExtra("serviceUserData");
        if (serviceUserData == null) {
            // Finishing skips all setup below, so the adapter and listeners are never created in
            // this case.
            getActivity().finish();
        } else {

            // The tag request and the comment request below run independently; each fills its own
            // view when its response arrives.
            getCommentTag(serviceUserData.provideId);
            commentAdapter = new CommentAdapter(getActivity(), false);
            commentAdapter.bindToRecyclerView(recyclerView);
            // Vertical scrolling is refused, so dragging never scrolls the list itself.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // 列表自身不滚动，由外层容器统一滚动
            recyclerView.setNestedScrollingEnabled(false);
            // setHasFixedSize lets RecyclerView skip a layout pass when only the adapter contents
            // change. setFocusable(false) keeps the list from taking focus.
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_like:
                            CommentData data = commentAdapter.getItem(position);
                            // Only an unliked comment sends a request; a row already marked liked
                            // ignores the tap.
                            if (!data.like) {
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

            UiUtil.setEmptyImg(getActivity(), commentAdapter);

            // Fetches only page 1 with 10 rows and no tag filter; this fragment never loads more
            // pages.
            getCommentList(1, 10, serviceUserData.provideId);

        }

    }

    @OnClick(R.id.tv_look_all)
    void OnClick() {
        // Passes commentTotal, which is still 0 if the list response has not arrived yet.
        Intent intent = new Intent(getActivity(), ServiceAllCommentActivity.class);
        intent.putExtra("provideId", serviceUserData.provideId);
        intent.putExtra("commentTotal", commentTotal);
        startActivity(intent);
    }

    /**
     * Fetches the tags for targetId while a request dialog is shown, then fills the grid with one
     * label per tag. No click listener is set here, so the tags cannot be used to filter.
     */
    private void getCommentTag(String targetId) {
        DataManager.get().getCommentTag(targetId)
                .compose(UIFunctions.requestWithDlg(getActivity()))
                .subscribe(new MyObserver<List<CommentTagData>>(getActivity()) {
                    @Override
                    public void onNext(List<CommentTagData> data) {
                        super.onNext(data);
                        String[] commentTag = new String[data.size()];
                        for (int i = 0; i < data.size(); i++) {
                            CommentTagData commentTagData = data.get(i);
                            // Each label is the tag followed by its count in full-width
                            // parentheses; for example, tag "A" with count "5" becomes "A（5）".
                            commentTag[i] = commentTagData.tag + "（" + commentTagData.tagCount + "）";
                        }
                        ServiceTagAdapter tagAdapter = new ServiceTagAdapter(commentTag, getActivity());
                        gvCommentTag.setAdapter(tagAdapter);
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
     * Fetches one page of comments for targetId while a request dialog is shown. On success it
     * replaces the adapter rows with data.list and shows data.total in the header.
     */
    private void getCommentList(int page, int pageSize, String targetId) {
        DataManager.get().getCommentList("", page, pageSize, targetId)
                .compose(UIFunctions.requestWithDlg(getActivity()))
                .subscribe(new MyObserver<ListData<CommentData>>(getActivity()) {
                    @Override
                    public void onNext(ListData<CommentData> data) {
                        super.onNext(data);
                        commentAdapter.setNewData(data.list);
                        // The total counts every comment on the server, not just the 10 rows
                        // shown.
                        commentTotal = data.total;
                        tvCommentCount.setText("服务评价（" + commentTotal + "）");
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
     * redraws only that row. On failure the row is left as it was.
     */
    private void like(Map<String, Object> map, int position) {
        DataManager.get().like(map)
                .compose(UIFunctions.requestWithDlg(getActivity()))
                .subscribe(new MyObserver<ResultMsg>(getActivity()) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(getActivity(), R.string.successful_operation);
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
