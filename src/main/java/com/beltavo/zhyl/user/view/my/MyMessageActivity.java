/*
 * Shows a paged, pull-to-refresh list of messages of one type, taken from the "type" extra, and
 * lets the user select and delete them. A title-bar icon switches to an edit mode, which shows a
 * check box on every row and a bottom bar with a delete action. The "取消" text switches back, and a
 * successful delete does the same after reloading. Each row's check state lives in its MessageData
 * item, so the delete handler can collect the selected messageIds from the adapter's data. Opening
 * the screen also calls readAll, which on success resets Common.MESSAGE_COUNT to 0.
 */
package com.beltavo.zhyl.user.view.my;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.Common;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.RxBus;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.MessageData;
import com.beltavo.zhyl.user.event.AccountEstateChangeEvent;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.utils.DisplayUtils;
import com.beltavo.zhyl.user.utils.PageLoader;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.widget.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseTitleActivity {
    private final String TAG = MyMessageActivity.class.getSimpleName();
    /**
     * Message category from the caller's intent, used for every page request; it is 0 when the
     * extra is absent.
     */
    private int type;

    /**
     * Binds MessageData rows and holds the edit-mode flag, which the activity sets directly before
     * calling notifyDataSetChanged.
     */
    class MessageAdapter extends BaseQuickAdapter<MessageData, BaseViewHolder> {

        /**
         * When false, convert hides the check box and clears the item's isCheck, so leaving edit
         * mode drops selections on rows as they are rebound.
         */
        private boolean isShowCheck = false;
        private Context context;

        public MessageAdapter(Context context) {
            super(R.layout.item_message, null);
            this.context = context;
        }

        /**
         * Copies into a fresh ArrayList, so the adapter always holds a non-null list of its own,
         * even when it is given null.
         */
        @Override
        public void setNewData(@Nullable List<MessageData> data) {
            List<MessageData> newData = new ArrayList<>();
            if (data != null) {
                newData.addAll(data);
            }
            super.setNewData(newData);

        }

        @Override
        protected void convert(BaseViewHolder helper, MessageData item) {

            CheckBox checkBox = helper.getView(R.id.cb);
            if (isShowCheck) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
                // Clearing the flag here stops a hidden check box from carrying a selection the
                // user can no longer see.
                item.isCheck = false;
            }
            // Drop the recycled holder's listener so setChecked does not change the previous item
            helper
                    .setOnCheckedChangeListener(R.id.cb, null)
                    .setText(R.id.tv_time, TimeTools.toyyyyMMddHHmmss(item.createTime))
                    .setText(R.id.tv_info_title, item.title)
                    .setText(R.id.tv_info, item.content)
                    .setChecked(R.id.cb, item.isCheck)
                    .setOnCheckedChangeListener(R.id.cb, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Writes straight back to the model item, which is where the delete
                            // handler later reads the selection.
                            item.isCheck = isChecked;
                        }
                    });
        }
    }

    private MessageAdapter messageAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private PageLoader<MessageData> mPageLoader;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @Override
    public int getContentLayoutId() {
        return R.layout.refresh_with_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        setTitleText("我的消息");
        // The edit icon starts visible and the cancel text starts hidden; the two listeners below
        // swap them when edit mode is entered or left.
        getRightIcon().setVisibility(View.VISIBLE);
        getRightIcon().setImageDrawable(getResources().getDrawable(R.drawable.btn_message_edit));
        getRightText().setText("取消");
        getRightText().setVisibility(View.GONE);
        getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRightText().setVisibility(View.VISIBLE);
                getRightIcon().setVisibility(View.GONE);
                messageAdapter.isShowCheck = true;
                messageAdapter.notifyDataSetChanged();
                rlBottom.setVisibility(View.VISIBLE);
                // The 55dp bottom margin leaves space for the bottom bar that was just shown.
                setViewBottom(55);
            }
        });
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRightText().setVisibility(View.GONE);
                getRightIcon().setVisibility(View.VISIBLE);
                messageAdapter.isShowCheck = false;
                // Rows off screen are not rebound, so their selections are dropped here.
                for (MessageData item : messageAdapter.getData()) {
                    item.isCheck = false;
                }
                messageAdapter.notifyDataSetChanged();
                rlBottom.setVisibility(View.GONE);
                // Returns to the normal 10dp margin now that the bottom bar is hidden.
                setViewBottom(10);

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        messageAdapter = new MessageAdapter(mActivity);
        messageAdapter.bindToRecyclerView(mRecyclerView);
        // Passing null goes through the override above, so the adapter starts with an empty list.
        messageAdapter.setNewData(null);
        messageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                default:
                    break;
            }
        });
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        UiUtil.setEmptyImg(mActivity, messageAdapter);

        mPageLoader = new PageLoader<>(mActivity, messageAdapter, 20);
        mPageLoader.bindRefresh(mRefreshLayout, () -> RxBus.postEvent(new AccountEstateChangeEvent()))
                .bindRecyclerView(mRecyclerView)
                .setDataProvider((page, pageSize) -> {


                            // Each page is fetched for the current type, with page and pageSize
                            // supplied by PageLoader at 20 per page.
                            return DataManager.get().getAllMsg(type, page, pageSize)
                                    .compose(bindLife(LifeCycle.DESTROY));

                        }

                );
        mPageLoader.refreshData();

       // Started right after the first page load without waiting for it, so the two requests run
       // independently.
       readAll();
    }

    /**
     * Replaces the refresh layout's params with match-parent width and height and a bottom margin
     * given in dp, converted to pixels by DisplayUtils.dip2px; the other margins are zero.
     */
    private void setViewBottom(int bottom) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, DisplayUtils.dip2px(mActivity, bottom));
        mRefreshLayout.setLayoutParams(layoutParams);
    }

    /**
     * Delete action in the bottom bar: gathers the messageId of every checked item across all
     * loaded data, not only the rows on screen.
     */
    @OnClick(R.id.tv_del)
    void OnClick() {
        List<MessageData> messageDataList = messageAdapter.getData();
        List<String> messageIds = new ArrayList<>();
        for (int i = 0; i < messageDataList.size(); i++) {
            MessageData itemData = messageDataList.get(i);
            if (itemData.isCheck) {
                messageIds.add(itemData.messageId);
            }
        }
        // With nothing selected, only a toast is shown and no request is made.
        if (messageIds.size() <= 0) {
            ToastTool.showToast(mActivity, "请勾选你要删除的消息");
        } else {
            DataManager.get().delMessage(messageIds).compose(UIFunctions.requestWithDlg(mActivity)).subscribe(new MyObserver<ResultMsg>(mActivity) {
                @Override
                public void onNext(@NonNull ResultMsg data) {
                    super.onNext(data);
                    ToastTool.showToast(mActivity, R.string.successful_operation);
                    // Reloads so the deleted messages disappear, then leaves edit mode the same
                    // way the cancel text does.
                    mPageLoader.refreshData();
                    getRightText().setVisibility(View.GONE);
                    getRightIcon().setVisibility(View.VISIBLE);
                    messageAdapter.isShowCheck = false;
                    messageAdapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                    setViewBottom(10);
                }

                @Override
                protected boolean handleApiError(ApiException e) {

                    return super.handleApiError(e);
                }


            });

        }
    }

    private void readAll() {
        DataManager.get().readAll().compose(UIFunctions.requestWithDlg(mActivity)).subscribe(new MyObserver<ResultMsg>(mActivity) {
            @Override
            public void onNext(@NonNull ResultMsg data) {
                super.onNext(data);
                // Clears the shared unread count held in Common only once the request succeeds; on
                // failure the count is left unchanged.
                Common.MESSAGE_COUNT = 0;
            }

            @Override
            protected void handleError(int type, Throwable e) {
                super.handleError(type, e);
            }

        });
    }
}
