/*
 * Shows one tab's paged list of the user's service orders and sends each row's buttons to
 * follow-up screens or to delete and confirm requests. Call setStatus before the list loads,
 * because the data provider reads the status field on every page request. initView wires
 * OrderAdapter to a PageLoader that fetches 20 orders per page through DataManager.getOrderList.
 * Successful delete or confirm calls, later onResume calls, and refresh() all reload through that
 * same loader. OrderAdapter turns each order's curTaskStatus into a label and one action bar, and
 * fills the worker panel from treadeItemDetailBo when it is present.
 */
package com.beltavo.zhyl.user.view.order;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.RxBus;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.order.OrderData;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.event.AccountEstateChangeEvent;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.tools.ViewTools;
import com.beltavo.zhyl.user.utils.DisplayUtils;
import com.beltavo.zhyl.user.utils.PageLoader;
import com.beltavo.zhyl.user.view.adapter.ServiceTagAdapter;
import com.beltavo.zhyl.user.view.base.LazyPagerFragment;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.ConfirmDialog;
import com.beltavo.zhyl.user.view.service.RequirementActivity;
import com.beltavo.zhyl.user.widget.UiUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务订单列表
 */

public class OrderChildFragment extends LazyPagerFragment {
    private final String TAG = OrderChildFragment.class.getSimpleName();

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_phone)
    Button btnPhone;
    /**
     * Created in initView; every reload below goes through it, so it is null until initView has
     * run.
     */
    private PageLoader<OrderData> mPageLoader;
    private OrderAdapter orderAdapter;
    /**
     * Null until setStatus is called; the "all" tab stores an empty string here, and the value is
     * passed unchanged to getOrderList.
     */
    private String status = null;
    /**
     * True until the first onResume, which skips reloading because initView has just issued the
     * first refreshData.
     */
    private boolean isFirst =true;

    public static OrderChildFragment newInstance() {
        return new OrderChildFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh;
    }

    public void setStatus(String status){
        MyLog.i(TAG ,"栏目id："+status);
        // "-1" becomes an empty string and any other id is kept as given; a null argument throws
        // NullPointerException at equals.
        this.status = status.equals("-1")? "":status;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.e(TAG ,"--------onResume 重新显示到最前端");
        // The first resume after creation does nothing; each later one, such as returning from a
        // detail or cancel screen, reloads the list.
        if(isFirst) {
            isFirst = false;
        } else {
            mPageLoader.refreshData();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            MyLog.e(TAG ,"--------setUserVisibleHint 重新显示到最前端");
        } else {
            MyLog.e(TAG ,"--------setUserVisibleHint 不在最前端显示");
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        btnPhone.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderAdapter = new OrderAdapter(getActivity());
        orderAdapter.bindToRecyclerView(mRecyclerView);
        // The overridden setNewData turns null into an empty list, so the adapter starts with a
        // non-null list and can show its empty view.
        orderAdapter.setNewData(null);
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Resolves the tapped row's order; the switch below dispatches on the id of the
                // child button that was tapped.
                final OrderData orderData = orderAdapter.getItem(position);
                switch (view.getId()){
                    // Both reorder buttons open the requirement screen, prefilled with the order's
                    // treadeItemDetailBo under the key "serviceUserData".
                    case R.id.btn_order_again://重新下单
                        case R.id.btn_reorder:
                        ServiceUserData serviceUserData = orderData.treadeItemDetailBo;
                        Intent intent = new Intent(getActivity(),RequirementActivity.class);//RequirementActivity 需求服务
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("serviceUserData",serviceUserData);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.btn_comment://评价
                        // When the order is already commented, convert labels this button "已评价"
                        // and a tap does nothing.
                        if (!orderData.commentFlag) {
                            ServiceUserData serviceUserData1 = orderData.treadeItemDetailBo;
                            Intent intent1 = new Intent(getActivity(), SendCommentActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("serviceUserData", serviceUserData1);
                            bundle1.putString("workorderId", orderData.workorderId);
                            bundle1.putString("yg_id", "" + orderData.yg_id);
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                        }
                        break;
                    case R.id.btn_track_service://跟踪服务
                        Intent intent2 = new Intent(getActivity(), ServiceTrackActivity.class);//跟踪服务
                        // The serviceId is turned into a string with "" + and passed under the key
                        // "userId".
                        intent2.putExtra("userId", "" + orderData.serviceId);
                        startActivity(intent2);
                        break;
                    case R.id.btn_finish_service://完成服务
                        confirmService(orderData.yg_id ,orderData.workorderId);
                        break;
                    case R.id.btn_del_order://删除订单
                        // Deletion runs only after the user confirms in the dialog; dismissing it
                        // leaves the order untouched.
                        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "确定要删除吗？");
                        confirmDialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                            @Override
                            public void confirm() {
                                delOrder(orderData.workorderId);
                            }
                        });
                        confirmDialog.show();
                        break;
                    case R.id.btn_finish_del://删除已完成的订单
                        final ConfirmDialog finishDelDialog = new ConfirmDialog(getActivity(), "确定要删除吗？");
                        finishDelDialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                            @Override
                            public void confirm() {
                                delOrder(orderData.workorderId);
                            }
                        });
                        finishDelDialog.show();
                        break;
                    case R.id.btn_processing_cancel://订单取消
                        // Cancelling goes through a separate screen keyed by "workId", and the
                        // list reloads on the onResume that follows the return.
                        Intent intent1 = new Intent(getActivity(), CancelOrderActivity.class);//退单
                        intent1.putExtra("workId", orderData.workorderId);
                        startActivity(intent1);
                        break;
                }
            }
        });
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyLog.i(TAG,"in serviceAdapter item click");
                final OrderData orderData = orderAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);//工单详细
                Bundle bundle = new Bundle();
                bundle.putSerializable("workId",orderData.workorderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        UiUtil.setEmptyImg(getActivity(), orderAdapter);
        // Fetches 20 orders per page.
        mPageLoader = new PageLoader<>(getActivity(), orderAdapter, 20);
        // The pull-down callback posts an AccountEstateChangeEvent on RxBus. The provider lambda
        // reads status each time it runs, and each request passes through addDisposable().
        mPageLoader.bindRefresh(mRefreshLayout, () -> {RxBus.postEvent(new AccountEstateChangeEvent());})//下拉刷新
                .bindRecyclerView(mRecyclerView)
                .setDataProvider((page, pageSize) ->
                        DataManager.get().getOrderList(true, page, pageSize,status)
                                .compose(addDisposable()));
        // First load, issued as soon as the views are bound.
        mPageLoader.refreshData();
    }

    //删除工单
    private void delOrder(String workId){
        DataManager.get().delOrder(workId)
                .compose(UIFunctions.requestWithDlg(getActivity()))
                .subscribe(new MyObserver<ResultMsg>(getActivity()) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(getActivity(), "删除成功");
                        mPageLoader.refreshData();
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }


    //服务完成
    private void confirmService(String ygId , final String workId){
        DataManager.get().confirmService(ygId ,workId)
                .compose(UIFunctions.requestWithDlg(getActivity()))
                .subscribe(new MyObserver<ResultMsg>(getActivity()) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(getActivity(), R.string.successful_operation);
                        mPageLoader.refreshData();

                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        // API error code 8017 also opens SurePayActivity for this work order; the
                        // default error handling still runs afterwards because super is called
                        // either way.
                        if(e.getCode() == 8017){
                            Intent intent = new Intent(getActivity(),SurePayActivity.class);
                            intent.putExtra("workId",workId);
                            startActivity(intent);
                        }
                        return super.handleApiError(e);
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                        ToastTool.showToast(getActivity(), R.string.fail_operation);
                    }

                });
    }

    /**
     * Called by the parent pager: it reloads at once when isActive() is true, otherwise it calls
     * invalidData().
     */
    public void refresh(){
        if (isActive()) {
            mPageLoader.refreshData();
        } else {
            invalidData();
        }
    }

    @Override
    public void initData() {
        mPageLoader.refreshData();
    }

    /**
     * Inner class, so convert can use the fragment's TAG. Image and button sizes are worked out
     * once here from the screen metrics rather than for each row.
     */
    class OrderAdapter extends BaseQuickAdapter<OrderData ,BaseViewHolder>{
        private Context context;
        private Resources mResources;
        private DisplayMetrics dm;
        private int flHeight;
        private int flWidth;
        private int btnWidth;
        private int btnHeight;
        public OrderAdapter(Context context) {
            super(R.layout.item_order, null);
            this.context = context;
            mResources = context.getResources();
            dm = mResources.getDisplayMetrics();
            // The image frame is 15% of the screen height, but never less than 120dp; e.g. 1920 px
            // gives 288 px, and if 120dp is 360 px on that device then 360 px is used.
            flHeight = Math.round((float) (dm.heightPixels * 0.15));
            if (flHeight < DisplayUtils.dip2px(context, 120)) {
                flHeight = DisplayUtils.dip2px(context, 120);
            }
            // The image width stays fixed at 100dp whatever the screen size.
            flWidth = DisplayUtils.dip2px(context, 100);

            // The finish button width comes from the screen height, not its width: 18% of it, at
            // least 120dp; e.g. 1280 px gives round(230.4) = 230 px before the minimum check.
            btnWidth = Math.round((float) (dm.heightPixels * 0.18));
            if (btnWidth < DisplayUtils.dip2px(context, 120)) {
                btnWidth = DisplayUtils.dip2px(context, 120);
            }
            btnHeight = DisplayUtils.dip2px(context, 40);
        }

        @Override
        public void setNewData(@Nullable List<OrderData> data) {
            List<OrderData> newData = new ArrayList<>();
            if (data != null) {
                newData.addAll(data);
            }
            super.setNewData(newData);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderData item) {
            FrameLayout frameLayout = helper.getView(R.id.fl_img);
            ViewTools.changeViewFrameSize(frameLayout ,flWidth ,flHeight);
            Gson gson = new Gson();
            // May be null; this decides below between the worker panel and the unprocessed image.
            final ServiceUserData userData = item.treadeItemDetailBo;//JSON数据中treadeItemDetailBo对象
            MyLog.i(TAG ,"-------工单状态："+item.curTaskStatus);
            TextView tvOrderStatus = helper.getView(R.id.tv_order_status);
            TextView tvCreateTime = helper.getView(R.id.tv_create_time);
            TextView tvReqTime = helper.getView(R.id.tv_req_time);
            LinearLayout llProcessing = helper.getView(R.id.ll_processing);
            LinearLayout llCancel = helper.getView(R.id.ll_cancel);
            LinearLayout llFinish = helper.getView(R.id.ll_finish);
            LinearLayout llProcessingCancel = helper.getView(R.id.ll_processing_cancel);
            Button btnFinishService = helper.getView(R.id.btn_finish_service);
            ViewTools.changeViewFrameSize(btnFinishService ,btnWidth ,btnHeight);
                // Maps server task status to one of three labels. Any status not listed shows
                // none, so a recycled row keeps no other order's label.
                switch (item.curTaskStatus){
                    case 0:
                    case 1:
                    case 2:
                    case 11:
                        tvOrderStatus.setText("待受理");
                        break;
                    case 3:
                    case 6:
                    case 14:
                    case  15:
                    case 16:
                        tvOrderStatus.setText("已接单");
                        break;
                    case 4:
                    case 5:
                    case 12:
                    case 13:
                    case 17:
                        tvOrderStatus.setText("已完成");
                        break;
                    default:
                        tvOrderStatus.setText("");
                        break;
                }
                // Picks which action bar a row shows. Every case sets all four bars; unlisted
                // statuses show none, as status 1 does.
                switch (item.curTaskStatus){
                    case 1:
                    default:
                        llCancel.setVisibility(View.GONE);
                        llFinish.setVisibility(View.GONE);
                        llProcessing.setVisibility(View.GONE);
                        llProcessingCancel.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 13:

                        llCancel.setVisibility(View.VISIBLE);
                        llFinish.setVisibility(View.GONE);
                        llProcessing.setVisibility(View.GONE);
                        llProcessingCancel.setVisibility(View.GONE);
                        break;

                    case 0:
                    case 11:
                        llCancel.setVisibility(View.GONE);
                        llFinish.setVisibility(View.GONE);
                        llProcessing.setVisibility(View.GONE);
                        llProcessingCancel.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                    case 6:
                    case 14:
                    case 15:
                    case 16:
                        llCancel.setVisibility(View.GONE);
                        llFinish.setVisibility(View.GONE);
                        llProcessing.setVisibility(View.VISIBLE);
                        llProcessingCancel.setVisibility(View.GONE);
                        // Of the in-progress statuses, only 3, 14 and 15 offer the finish button;
                        // 6 and 16 show the bar without it.
                        if(item.curTaskStatus == 3 || item.curTaskStatus == 14 || item.curTaskStatus == 15) {
                            btnFinishService.setVisibility(View.VISIBLE);
                        } else {
                            btnFinishService.setVisibility(View.GONE);
                        }
                        break;
                    case 4://操作：再来一单、评价
                    case 17:
                        llCancel.setVisibility(View.GONE);
                        llFinish.setVisibility(View.VISIBLE);
                        llProcessing.setVisibility(View.GONE);
                        llProcessingCancel.setVisibility(View.GONE);
                        // The label depends on commentFlag, which also decides whether the click
                        // handler opens the comment screen.
                        Button btn_comment = helper.getView(R.id.btn_comment);
                        if (item.commentFlag){
                            btn_comment.setText("已评价");
                        } else{
                            btn_comment.setText("评价");
                        }
                        break;
                    case 5:
                    case 12:
                        llCancel.setVisibility(View.VISIBLE);
                        llFinish.setVisibility(View.GONE);
                        llProcessing.setVisibility(View.GONE);
                        llProcessingCancel.setVisibility(View.GONE);
                        break;

                }
                String paramsJsonStr = item.paramsJsonStr;
                // Creation time is always shown; only the booking time depends on the params JSON.
                tvCreateTime.setText("下单时间："+ TimeTools.toyyyyMMddHHmmss(item.createtime));
                // Booking time comes from the order's params JSON; a missing key yields 0 through
                // optLong. If the JSON is empty or invalid the row shows no booking time.
                tvReqTime.setText("");
                if(!TextUtils.isEmpty(paramsJsonStr)) {
                    try {
                        JSONObject object = new JSONObject(paramsJsonStr);
                        long begintime = object.optLong("begintime");
                        long endtime = object.optLong("endtime");
                        tvReqTime.setText("预约时间："+ TimeTools.toMMddHHmm(begintime) + " 至 "+TimeTools.toMMddHHmm(endtime));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // With a worker attached, the avatar, online status, skills and price are filled
                // in; without one, only the placeholder is shown.
                if (userData != null) {
                    ImageView imageView = helper.getView(R.id.img_head);

                    // Sex 1 uses the boy placeholder and every other value the girl one; RGB_565
                    // stores two bytes per pixel instead of ARGB_8888's four, which halves the
                    // avatar's bitmap memory.
                    if(userData.sex == 1){
                        Picasso.with(context)
                                .load(userData.provideAvatarUrl)
                                .placeholder(R.drawable.icon_boy)
                                .config(Bitmap.Config.RGB_565)
                                .into(imageView);
                    } else {
                        Picasso.with(context)
                                .load(userData.provideAvatarUrl)
                                .placeholder(R.drawable.icon_girl)
                                .config(Bitmap.Config.RGB_565)
                                .into(imageView);
                    }


                    // 在线状态  0: 在线 1: 忙碌 2: 离开  3：离线
                    TextView tvStatus = helper.getView(R.id.tv_status);
                    // Only values 0 to 3 are handled; any other value leaves the text and icon
                    // unchanged.
                    switch (userData.onlineStatus){
                        case 0:
                            Drawable drawableOnline = context.getResources().getDrawable(R.drawable.icon_on_line);
                            // setCompoundDrawables draws a drawable at its own bounds, so the
                            // bounds are set to its minimum size first or the icon would not show.
                            drawableOnline.setBounds(0, 0, drawableOnline.getMinimumWidth(), drawableOnline.getMinimumHeight());
                            tvStatus.setCompoundDrawables(drawableOnline,null,null,null);
                            tvStatus.setText("在线");
                            break;
                        case 1:
                            Drawable drawableBusy = context.getResources().getDrawable(R.drawable.icon_busy);
                            drawableBusy.setBounds(0, 0, drawableBusy.getMinimumWidth(), drawableBusy.getMinimumHeight());
                            tvStatus.setCompoundDrawables(drawableBusy,null,null,null);
                            tvStatus.setText("忙碌");
                            break;
                        case 2:
                            Drawable drawableLeave = context.getResources().getDrawable(R.drawable.icon_leave);
                            drawableLeave.setBounds(0, 0, drawableLeave.getMinimumWidth(), drawableLeave.getMinimumHeight());
                            tvStatus.setCompoundDrawables(drawableLeave,null,null,null);
                            tvStatus.setText("离开");
                            break;
                        case 3:
                            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_off_line);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvStatus.setCompoundDrawables(drawable,null,null,null);
                            tvStatus.setText("离线");
                            break;
                    }
                    GridView gridView = helper.getView(R.id.gv_tag);
                    // The tag grid is made unclickable and disabled, so it does not respond to
                    // touches itself.
                    gridView.setClickable(false);
                    gridView.setPressed(false);
                    gridView.setEnabled(false);
                    // provideSkill holds a JSON array, and each element becomes one tag string;
                    // e.g. ["a","b"] gives two tags. If it is empty or invalid, no new adapter is
                    // set.
                    if(!TextUtils.isEmpty(userData.provideSkill)){
                        try {
                            JSONArray array = new JSONArray(userData.provideSkill);
                            String[] tagList = new String[array.length()];
                            for(int i=0 ;i< array.length() ;i++){
                                tagList[i] = array.getString(i);
                            }
                            ServiceTagAdapter tagAdapter = new ServiceTagAdapter(tagList ,context );
                            gridView.setAdapter(tagAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Parsed again from the same params JSON; optString gives "" when groupName is
                    // missing.
                    String groupName = "";
                    if (!TextUtils.isEmpty(paramsJsonStr)) {
                        try {
                            JSONObject object = new JSONObject(paramsJsonStr);
                            groupName = object.optString("groupName");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    MyLog.i(TAG ,"价格："+item.price);
                    // setGone(id, false) hides a view and true shows it, so here the unprocessed
                    // image is hidden and the worker panel shown; the price is prefixed with ￥.
                    helper.setText(R.id.tv_name, item.yg_name)//服务者名字
                          .setText(R.id.tv_service_type,userData.itemName)//服务类型
                            .setText(R.id.tv_service_count,"服务"+ userData.serviceConfirmStat +"次")//服务次数
                          .setText(R.id.tv_group_name,groupName)
                          .setText(R.id.tv_price,"￥"+ item.price)
                          .setGone(R.id.img_unprocess,false)
                          .setGone(R.id.rl_process,true);

                } else {
                    // The reverse of the branch above: the placeholder image shows and the worker
                    // panel is hidden.
                    helper.setGone(R.id.img_unprocess,true)
                            .setGone(R.id.rl_process,false);
                }
                // Only child views registered here reach onItemChildClick; every button handled
                // there is listed, whichever bar is visible.
                helper.addOnClickListener(R.id.btn_processing_cancel)//取消
                        .addOnClickListener(R.id.btn_del_order)//删除订单
                        .addOnClickListener(R.id.btn_reorder)//重新下单
                        .addOnClickListener(R.id.btn_finish_del)//删除已完成的订单
                        .addOnClickListener(R.id.btn_order_again)//再来一单
                        .addOnClickListener(R.id.btn_comment)//订单评论
                        .addOnClickListener(R.id.btn_track_service)//跟踪服务
                        .addOnClickListener(R.id.btn_finish_service);//完成服务


        }

    }
}
