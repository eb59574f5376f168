/*
 * Loads one work order by the "workId" intent extra and renders it: the contact and address block,
 * a time-sorted process timeline, the assigned provider card, and the action bar that matches the
 * order's numeric status. onCreate checks the id, sizes the image frame and the finish button from
 * the screen height, then calls getWorkById, whose result is stored in orderData and drawn by
 * setData. Every click handler except copy reads orderData, so they depend on that fetch having
 * succeeded. Deleting closes the screen, confirming service fetches the order again, and onResume
 * fetches again once when ISRESUME is true.
 */
package com.beltavo.zhyl.user.view.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.DialogPhoneData;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.order.LstProcessInfo;
import com.beltavo.zhyl.user.data.model.order.OrderData;
import com.beltavo.zhyl.user.data.model.order.TimeFlowData;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.tools.ViewTools;
import com.beltavo.zhyl.user.utils.DisplayUtils;
import com.beltavo.zhyl.user.view.adapter.ServiceTagAdapter;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.ConfirmDialog;
import com.beltavo.zhyl.user.view.dialog.RelationPhoneDialog;
import com.beltavo.zhyl.user.view.service.RequirementActivity;
import com.beltavo.zhyl.user.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseTitleActivity {
    private final String TAG = OrderDetailActivity.class.getSimpleName();

    /**
     * Butter Knife fills these views from the layout given by getContentLayoutId; onCreate only
     * touches them after super.onCreate has returned.
     */
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.img_service_head)
    ImageView imgServiceHead;
    @BindView(R.id.img_unprocess)
    ImageView imgUnprocess;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.gv_tag)
    GridView gvTag;
    @BindView(R.id.tv_service_count)
    TextView tvServiceCount;

    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_service_price)
    TextView tvServicePrice;
    @BindView(R.id.rl_process)
    RelativeLayout rlProcess;

    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_order_user)
    TextView tvOrderUser;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_req_time)
    TextView tvReqTime;
    @BindView(R.id.data_list_layout)
    LinearLayout dataListLayout;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    /**
     * Container for the order image; onCreate resizes it to flWidth by flHeight.
     */
    @BindView(R.id.fl_img)
    FrameLayout frameLayout;

    /**
     * The four action bars; the second curTaskStatus switch in setData sets all four for each
     * status it lists and leaves them untouched for any other status.
     */
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;
    @BindView(R.id.ll_processing)
    LinearLayout llProcessing;
    @BindView(R.id.ll_processing_cancel)
    LinearLayout llProcessingCancel;

    /**
     * Lives inside llProcessing and is shown or hidden separately: visible for status 3, 14 and
     * 15, gone for 6 and 16.
     */
    @BindView(R.id.btn_finish_service)
    Button btnFinishService;

    /**
     * Its label shows commentFlag in status 4 and 17; the click handler also checks commentFlag,
     * so the "已评价" state opens nothing.
     */
    @BindView(R.id.btn_comment)
    Button btnComment;

    /**
     * Null until the first getWorkById succeeds and replaced on every re-fetch; the click handlers
     * dereference it without a null check.
     */
    private OrderData orderData;

    /**
     * Public and static, so it is shared by every instance and can be set from outside; onResume
     * clears it before re-fetching, so setting it once causes exactly one reload.
     */
    public static boolean ISRESUME = false;
    /**
     * Taken from the intent extra of the same name; it keys the fetch, the delete and the cancel
     * screen, but confirmService is given orderData.workorderId instead.
     */
    private String workId;


    /**
     * Pixel size of frameLayout, computed once in onCreate.
     */
    private int flWidth;
    private int flHeight;

    /**
     * Pixel size of btnFinishService, computed once in onCreate.
     */
    private int btnWidth;
    private int btnHeight;

    /**
     * Kept only to read the display metrics used for the sizes above.
     */
    private Resources mResources;
    private DisplayMetrics dm;


    /**
     * Layout resource inflated for this screen by the base title activity.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_order_detail;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty extra ends the activity before any view sizing or network request, so
        // later code can assume workId is non-empty.
        workId = getIntent().getStringExtra("workId");
        if (TextUtils.isEmpty(workId)) {
            finish();
            return;
        }

        setTitleText("工单详情");

        mResources = mActivity.getResources();
        dm = mResources.getDisplayMetrics();
        // 15% of the screen height, raised to at least 120dp; on a 1920px-tall screen this gives
        // 288px, and if 120dp converts to 360px the frame height becomes 360.
        flHeight = Math.round((float) (dm.heightPixels * 0.15));
        if (flHeight < DisplayUtils.dip2px(mActivity, 120)) {
            flHeight = DisplayUtils.dip2px(mActivity, 120);
        }

        // Width does not scale with the screen; it is always 100dp.
        flWidth = DisplayUtils.dip2px(mActivity, 100);

        ViewTools.changeViewFrameSize(frameLayout, flWidth, flHeight);


        // Width is also derived from screen height, at 18% with a 120dp floor; a 1920px height
        // gives 345.6, rounded to 346px.
        btnWidth = Math.round((float) (dm.heightPixels * 0.18));
        if (btnWidth < DisplayUtils.dip2px(mActivity, 120)) {
            btnWidth = DisplayUtils.dip2px(mActivity, 120);
        }
        btnHeight = DisplayUtils.dip2px(mActivity, 40);

        ViewTools.changeViewFrameSize(btnFinishService, btnWidth, btnHeight);

        // Started only after both views are sized, so setData never runs against views that have
        // not been resized yet.
        getWorkById();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the request so that a second resume does not reload again
        // unless something sets it anew.
        if (ISRESUME) {
            ISRESUME = false;
            getWorkById();
        }
    }

    @OnClick({R.id.btn_del_order, R.id.btn_finish_del, R.id.btn_reorder, R.id.btn_order_again, R.id.btn_track_service, R.id.btn_comment, R.id.tv_call_group, R.id.tv_call_service,
            R.id.btn_processing_cancel, R.id.btn_finish_service, R.id.btn_copy})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_del_order://删除
            case R.id.btn_finish_del:
                // Both delete buttons share one confirmation; delOrder runs only when the user
                // confirms.
                final ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, "确定要删除吗？");
                confirmDialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                    @Override
                    public void confirm() {
                        delOrder();
                    }
                });
                confirmDialog.show();
                break;
            case R.id.btn_reorder://重新预约
            case R.id.btn_order_again://再来一单

                // The provider data is passed as a Serializable extra so the requirement screen
                // can start a new booking from it; when no provider is assigned, null is put in
                // the bundle.
                ServiceUserData userData = orderData.treadeItemDetailBo;
                Intent intent = new Intent(mActivity, RequirementActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serviceUserData", userData);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_track_service://跟踪服务
                Intent intent2 = new Intent(mActivity, ServiceTrackActivity.class);
                // serviceId is turned into a String by concatenation, so the extra is always a
                // String whatever type serviceId has.
                intent2.putExtra("userId", orderData.serviceId + "");
                startActivity(intent2);
                break;
            case R.id.btn_comment://评价
                // Already-commented orders do nothing; otherwise the comment screen gets the
                // provider data, the order number and the provider id as a String, with type 1.
                if (!orderData.commentFlag) {
                    ServiceUserData serviceUserData = orderData.treadeItemDetailBo;
                    Intent intent1 = new Intent(mActivity, SendCommentActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("serviceUserData", serviceUserData);
                    bundle1.putString("workorderId", orderData.workorderId);
                    bundle1.putString("yg_id", orderData.yg_id + "");
                    intent1.putExtra("type", 1);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_call_group://机构
                DialogPhoneData data1 = new DialogPhoneData();
                data1.name = "机构";
                // The organisation's number comes from the logged-in user's stored phone data, not
                // from the order.
                data1.phone = UserManager.get().getPhoneData().phone;
                RelationPhoneDialog relationPhoneDialog1 = new RelationPhoneDialog(mActivity, data1);
                relationPhoneDialog1.show();
                break;
            case R.id.tv_call_service://员工
                ServiceUserData userData1 = orderData.treadeItemDetailBo;
                // With no provider assigned, tapping call staff does nothing.
                if (userData1 != null) {
                    DialogPhoneData data = new DialogPhoneData();
                    data.name = userData1.provideName;
                    data.phone = userData1.providePhone;
                    RelationPhoneDialog relationPhoneDialog = new RelationPhoneDialog(mActivity, data);
                    relationPhoneDialog.show();
                }
                break;
            case R.id.btn_processing_cancel:
                // Opens the cancel screen with this screen's workId and type 1; the screen is not
                // refreshed here, only through onResume when ISRESUME is set.
                Intent intent1 = new Intent(mActivity, CancelOrderActivity.class);
                intent1.putExtra("workId", workId);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.btn_finish_service://确认服务完成
                // Sends the provider id and the order's workorderId, not the workId extra; see
                // confirmService for how success and the payment error are handled.
                confirmService(orderData.yg_id, orderData.workorderId);
                break;
            case R.id.btn_copy://复制订单号
                // Copies whatever tvOrderId shows, which setData sets to workorderId.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(tvOrderId.getText());
                ToastTool.showToast(mActivity, "复制成功");
                break;
            default:
                break;
        }

    }

    /**
     * Draws orderData on the screen and can run many times, once per fetch. Each part is refreshed
     * separately: a part whose input is missing or not recognised keeps its previous content
     * instead of being cleared.
     */
    private void setData() {
        // A sex value of 1 picks the grandpa placeholder and anything else the grandma one;
        // RGB_565 decodes the avatar at two bytes per pixel instead of four.
        if (UserManager.get().getSex() == 1) {
            Picasso.with(mActivity).load(UserManager.get().getAvatarUrl()).placeholder(R.drawable.icon_grandpa).config(Bitmap.Config.RGB_565).into(imgHead);
        } else {
            Picasso.with(mActivity).load(UserManager.get().getAvatarUrl()).placeholder(R.drawable.icon_grandma).config(Bitmap.Config.RGB_565).into(imgHead);
        }
        tvOrderUser.setText("下单人：" + orderData.contactPerson);
        tvOrderId.setText(orderData.workorderId);
        tvPhone.setText(orderData.contactPhone);

        // Address, group name, creation time and booking window all sit inside this try, so
        // malformed JSON leaves all four unchanged, including the creation time, which is not
        // taken from the JSON.
        String paramsJsonStr = orderData.paramsJsonStr;

        try {
            JSONObject jsonObject = new JSONObject(paramsJsonStr);
            String province = jsonObject.optString("province");
            String city = jsonObject.optString("city");
            String district = jsonObject.optString("district");
            // optString returns an empty string for a missing key, so missing address parts simply
            // drop out of the joined address.
            String address = jsonObject.optString("address");
            String groupName = jsonObject.optString("groupName");
            tvAddress.setText("服务地址：" + province + city + district + address);

            tvGroupName.setText(groupName);
            tvCreateTime.setText("下单时间：" + TimeTools.toyyyyMMddHHmmss(orderData.createtime));
            // optLong returns 0 for a missing key, so an absent begin or end time is formatted
            // from 0 rather than skipped.
            long begintime = jsonObject.optLong("begintime");
            long endtime = jsonObject.optLong("endtime");
            tvReqTime.setText("预约时间：" + TimeTools.toMMddHHmm(begintime) + " 至 " + TimeTools.toMMddHHmm(endtime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Groups the status codes into three labels: pending, accepted and completed; any other
        // code keeps the previous label.
        switch (orderData.curTaskStatus) {
            case 0:
            case 11:
            case 1:
            case 2:
                tvOrderStatus.setText("待受理");
                break;
            case 3:
            case 14:
            case 15:
            case 6:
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
        }


        // Builds the timeline from whichever timeFlow timestamps are non-empty; without timeFlow
        // the previously drawn rows stay.
        TimeFlowData data = orderData.timeFlow;

        if (data != null) {
            List<LstProcessInfo> lstProcessInfo = new ArrayList<>();


            // The "ylfwProcess" flow includes the dispatched step and leaves out the cancelled and
            // staff-confirmed steps; the other flow does the reverse. The order in which steps are
            // added does not matter because the list is sorted next.
            if (orderData.procName.equals("ylfwProcess")) {
                if (!TextUtils.isEmpty(data.create)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.create;
                    lstProcessInfo1.taskName = "工单已创建";
                    lstProcessInfo.add(lstProcessInfo1);
                }
                if (!TextUtils.isEmpty(data.end)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.end;
                    lstProcessInfo1.taskName = "已结束";
                    lstProcessInfo.add(lstProcessInfo1);
                }
                if (!TextUtils.isEmpty(data.paidan)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.paidan;
                    lstProcessInfo1.taskName = "已派单";
                    lstProcessInfo.add(lstProcessInfo1);
                }
                if (!TextUtils.isEmpty(data.jujue)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.jujue;
                    lstProcessInfo1.taskName = "已拒绝";
                    lstProcessInfo.add(lstProcessInfo1);
                }
                if (!TextUtils.isEmpty(data.jiedan)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.jiedan;
                    lstProcessInfo1.taskName = "接单";
                    lstProcessInfo.add(lstProcessInfo1);
                }
                if (!TextUtils.isEmpty(data.userqr)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.userqr;
                    lstProcessInfo1.taskName = "用户已确认";
                    lstProcessInfo.add(lstProcessInfo1);
                }

            } else {
                if (!TextUtils.isEmpty(data.create)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.create;
                    lstProcessInfo1.taskName = "工单已创建";
                    lstProcessInfo.add(lstProcessInfo1);
                }
                if (!TextUtils.isEmpty(data.quxiao)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.quxiao;
                    lstProcessInfo1.taskName = "已取消";
                    lstProcessInfo.add(lstProcessInfo1);
                }
                if (!TextUtils.isEmpty(data.jujue)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.jujue;
                    lstProcessInfo1.taskName = "已拒绝";
                    lstProcessInfo.add(lstProcessInfo1);
                }
                if (!TextUtils.isEmpty(data.jiedan)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.jiedan;
                    lstProcessInfo1.taskName = "已接单";
                    lstProcessInfo.add(lstProcessInfo1);
                }
                if (!TextUtils.isEmpty(data.ygqr)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.ygqr;
                    lstProcessInfo1.taskName = "员工已确认";
                    lstProcessInfo.add(lstProcessInfo1);
                }
                if (!TextUtils.isEmpty(data.userqr)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.userqr;
                    lstProcessInfo1.taskName = "用户已确认";
                    lstProcessInfo.add(lstProcessInfo1);
                }

                if (!TextUtils.isEmpty(data.end)) {
                    LstProcessInfo lstProcessInfo1 = new LstProcessInfo();
                    lstProcessInfo1.createTime = data.end;
                    lstProcessInfo1.taskName = "已结束";
                    lstProcessInfo.add(lstProcessInfo1);
                }
            }

            // Compares the timestamps as strings, which matches chronological order only when all
            // values have the same number of digits; the latest step ends up last.
            Collections.sort(lstProcessInfo, new Comparator<LstProcessInfo>() {
                @Override
                public int compare(LstProcessInfo t1, LstProcessInfo m1) {
                    return t1.createTime.compareTo(m1.createTime);
                }
            });

            // Cleared first so that a re-fetch replaces the rows instead of adding to them.
            dataListLayout.removeAllViews();

            for (int i = 0; i < lstProcessInfo.size(); i++) {
                LstProcessInfo info = lstProcessInfo.get(i);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.dataView = View.inflate(mActivity, R.layout.item_order_process, null);
                viewHolder.tv_time = viewHolder.dataView.findViewById(R.id.tv_time);
                viewHolder.tv_status = viewHolder.dataView.findViewById(R.id.tv_status);
                viewHolder.tv_status_2 = viewHolder.dataView.findViewById(R.id.tv_status_2);
                viewHolder.tv_time_2 = viewHolder.dataView.findViewById(R.id.tv_time_2);
                viewHolder.rl_1 = viewHolder.dataView.findViewById(R.id.rl_1);
                viewHolder.rl_2 = viewHolder.dataView.findViewById(R.id.rl_2);

                // Only the final, latest step uses the rl_1 style; with three steps, indices 0 and
                // 1 use rl_2 and index 2 uses rl_1.
                if (i == lstProcessInfo.size() - 1) {
                    viewHolder.rl_1.setVisibility(View.VISIBLE);
                    viewHolder.rl_2.setVisibility(View.GONE);
                    viewHolder.tv_status.setText(info.taskName);
                    // createTime has to be a decimal long string here, because Long.valueOf throws
                    // on anything else.
                    viewHolder.tv_time.setText(TimeTools.toyyyyMMddHHmmss(Long.valueOf(info.createTime)));
                } else {
                    viewHolder.rl_1.setVisibility(View.GONE);
                    viewHolder.rl_2.setVisibility(View.VISIBLE);
                    viewHolder.tv_status_2.setText(info.taskName);
                    viewHolder.tv_time_2.setText(TimeTools.toyyyyMMddHHmmss(Long.valueOf(info.createTime)));
                }

                dataListLayout.addView(viewHolder.dataView);
            }

        }

        // Picks the action bar: 0 and 11 show only the cancel-while-processing bar; 1 shows none;
        // 2, 13, 5 and 12 show the cancel bar; 3, 14 and 15 show the processing bar with the
        // finish button; 6 and 16 show it without; 4 and 17 show the finished bar.
        switch (orderData.curTaskStatus) {
            case 0:
            case 11:
                llCancel.setVisibility(View.GONE);
                llFinish.setVisibility(View.GONE);
                llProcessing.setVisibility(View.GONE);
                llProcessingCancel.setVisibility(View.VISIBLE);
                break;
            case 1:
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
            case 3:
            case 14:
            case 15:
                llCancel.setVisibility(View.GONE);
                llFinish.setVisibility(View.GONE);
                llProcessing.setVisibility(View.VISIBLE);
                llProcessingCancel.setVisibility(View.GONE);
                // Set explicitly on both paths because the same button stays in llProcessing
                // across re-fetches and could otherwise keep an old visibility.
                btnFinishService.setVisibility(View.VISIBLE);
                break;
            case 4:
            case 17:
                llCancel.setVisibility(View.GONE);
                llFinish.setVisibility(View.VISIBLE);
                llProcessing.setVisibility(View.GONE);
                llProcessingCancel.setVisibility(View.GONE);
                if (orderData.commentFlag) {
                    btnComment.setText("已评价");
                } else {
                    btnComment.setText("评价");
                }
                break;
            case 6:
            case 16:
                llCancel.setVisibility(View.GONE);
                llFinish.setVisibility(View.GONE);
                llProcessing.setVisibility(View.VISIBLE);
                llProcessingCancel.setVisibility(View.GONE);
                btnFinishService.setVisibility(View.GONE);
                break;
            case 5:
            case 12:
                llCancel.setVisibility(View.VISIBLE);
                llFinish.setVisibility(View.GONE);
                llProcessing.setVisibility(View.GONE);
                llProcessingCancel.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The provider card appears only when a provider is attached; otherwise the unprocessed
        // image takes its place.
        ServiceUserData serviceUserData = orderData.treadeItemDetailBo;
        if (serviceUserData != null) {
            imgUnprocess.setVisibility(View.GONE);
            rlProcess.setVisibility(View.VISIBLE);
            if (serviceUserData.sex == 1) {
                Picasso.with(mActivity).load(serviceUserData.provideAvatarUrl).placeholder(R.drawable.icon_boy).config(Bitmap.Config.RGB_565).into(imgServiceHead);
            } else {
                Picasso.with(mActivity).load(serviceUserData.provideAvatarUrl).placeholder(R.drawable.icon_girl).config(Bitmap.Config.RGB_565).into(imgServiceHead);
            }


            // Codes 0 to 3 pick the status icon and label; any other code keeps the previous ones.
            switch (serviceUserData.onlineStatus) {
                case 0://在线
                    Drawable drawable1 = getResources().getDrawable(R.drawable.icon_on_line);
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // are set to its intrinsic minimum size first.
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable1, null, null, null);
                    tvStatus.setText("在线");
                    break;
                case 1://忙碌
                    Drawable drawable2 = getResources().getDrawable(R.drawable.icon_busy);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable2, null, null, null);
                    tvStatus.setText("忙碌");
                    break;
                case 2://离开
                    Drawable drawable3 = getResources().getDrawable(R.drawable.icon_leave);
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable3, null, null, null);
                    tvStatus.setText("离开");
                    break;
                case 3://离线
                    Drawable drawable4 = getResources().getDrawable(R.drawable.icon_off_line);
                    drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable4, null, null, null);
                    tvStatus.setText("离线");
                    break;
            }
            if (!TextUtils.isEmpty(serviceUserData.provideSkill)) {
                try {
                    // provideSkill is a JSON array whose items are read as strings and shown as
                    // tags; invalid JSON leaves the old adapter in place.
                    JSONArray jsonArray = new JSONArray(serviceUserData.provideSkill);
                    String[] tagList = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        tagList[i] = jsonArray.getString(i);

                    }

                    ServiceTagAdapter tagAdapter = new ServiceTagAdapter(tagList, mActivity);
                    gvTag.setAdapter(tagAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            tvServiceType.setText(serviceUserData.itemName);
            // The provider name comes from the order's yg_name while the type and service count
            // come from the provider data.
            tvName.setText(orderData.yg_name);
            tvServiceCount.setText("服务" + serviceUserData.serviceConfirmStat + "次");
            tvServicePrice.setText("￥" + orderData.price);
        } else {
            imgUnprocess.setVisibility(View.VISIBLE);
            rlProcess.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the views of one timeline row while it is filled in; a new one is made for every row
     * and none is reused.
     */
    private class ViewHolder {
        View dataView;
        TextView tv_time;
        TextView tv_status;
        TextView tv_status_2;
        TextView tv_time_2;
        RelativeLayout rl_1;
        RelativeLayout rl_2;
    }

    /**
     * Fetches the order for workId through the request-with-dialog transformer and, on success,
     * replaces orderData and redraws everything. API errors go to the base observer unchanged.
     */
    private void getWorkById() {
        DataManager.get().getWorkById(workId)
                .compose(UIFunctions.<OrderData>requestWithDlg(mActivity))
                .subscribe(new MyObserver<OrderData>(mActivity) {
                    @Override
                    public void onNext(OrderData data) {
                        super.onNext(data);
                        orderData = data;
                        setData();
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }

    /**
     * Deletes the order keyed by the workId field; on success it shows a toast and closes the
     * screen, and on failure the base error handling runs first, followed by a failure toast.
     */
    private void delOrder() {
        DataManager.get().delOrder(workId)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, R.string.successful_operation);
                        finish();
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                        ToastTool.showToast(mActivity, R.string.fail_operation);
                    }

                });
    }

    /**
     * The workId parameter hides the field of the same name and is final because the anonymous
     * observer reads it. On success the order is fetched again so the new status redraws the
     * action bars.
     */
    private void confirmService(String ygId, final String workId) {
        DataManager.get().confirmService(ygId, workId)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, R.string.successful_operation);
                        getWorkById();
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        // error code 8017 opens the payment page for this order
                        if (e.getCode() == 8017) {
                            Intent intent = new Intent(mActivity, SurePayActivity.class);
                            intent.putExtra("workId", workId);
                            startActivity(intent);
                        }
                        // The base handler still runs after the payment screen is opened, and its
                        // return value is what this method returns.
                        return super.handleApiError(e);
                    }
                });
    }
}
