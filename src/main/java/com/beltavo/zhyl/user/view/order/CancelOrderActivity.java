/*
 * Shows a fixed list of cancellation reasons in a grid, lets the user tick at most one, and sends
 * the chosen reason with the work-order id to the backend. onCreate reads the id and type from the
 * launching Intent, fills the shared reason list and attaches ReasonAdapter. The adapter's
 * checkbox listeners write selection flags back into that same list, and onClick reads them to
 * pick the reason. After a successful request a non-cancelable dialog appears, and only its finish
 * callback closes the screen.
 */
package com.beltavo.zhyl.user.view.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.service.ServiceCataData;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.CancelOrderDialog;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderActivity extends BaseTitleActivity {
    private final String TAG = CancelOrderActivity.class.getSimpleName();
    @BindView(R.id.gd_reason)
    GridView gdReason;
    /**
     * Shared by the adapter and onClick; the checkbox listener keeps at most one entry with
     * isSelect true.
     */
    private List<ServiceCataData> reason = new ArrayList<>();
    private ReasonAdapter reasonAdapter;
    /**
     * Read from the "workId" extra; null if the extra is absent, and passed unchanged into the
     * cancel request.
     */
    private String workId;
    /**
     * Defaults to 0 when the extra is missing; only the value 1 has any effect, in the success
     * callback.
     */
    private int type = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("取消工单");
        workId = getIntent().getStringExtra("workId");
        type = getIntent().getIntExtra("type", 0);
        MyLog.i(TAG,"工单id："+ workId);
        // Every reason starts unselected, so pressing confirm before any tap always hits the
        // empty-reason toast.
        ServiceCataData data1 = new ServiceCataData();
        data1.name = "没什么理由";
        data1.isSelect = false;
        ServiceCataData data2 = new ServiceCataData();
        data2.name = "服务项目有变化";
        data2.isSelect = false;
        ServiceCataData data3 = new ServiceCataData();
        data3.name = "服务时间有变化";
        data3.isSelect = false;
        ServiceCataData data4 = new ServiceCataData();
        data4.name = "服务地址有变化";
        data4.isSelect = false;
        ServiceCataData data5 = new ServiceCataData();
        data5.name = "接单太慢了";
        data5.isSelect = false;
        ServiceCataData data6 = new ServiceCataData();
        data6.name = "重新发布需求";
        data6.isSelect = false;
        ServiceCataData data7 = new ServiceCataData();
        data7.name = "别的平台服务更好";
        data7.isSelect = false;
        reason.add(data1);
        reason.add(data2);
        reason.add(data3);
        reason.add(data4);
        reason.add(data5);
        reason.add(data6);
        reason.add(data7);
        // The adapter reads the reason list directly instead of copying it, so flag changes appear
        // after notifyDataSetChanged.
        reasonAdapter = new ReasonAdapter(mActivity);
        gdReason.setAdapter(reasonAdapter);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel://取消
                finish();
                break;
            case R.id.btn_sure://确定
                // The empty string means nothing is chosen; the loop takes the first selected
                // entry, e.g. ticking "接单太慢了" makes that text the reason, and no request is sent
                // while it stays empty.
                String reasonStr = "";
                for (ServiceCataData data : reason) {
                    if (data.isSelect) {
                        reasonStr = data.name;
                        break;
                    }
                }
                if (TextUtils.isEmpty(reasonStr)) {
                    ToastTool.showToast(mActivity, "请选择取消理由");
                    return;
                }
                cancelOrder(reasonStr);
                break;
            default:
                break;
        }
    }

    private void cancelOrder(String reason) {
        // The call is bound to the activity lifecycle up to DESTROY and wrapped by
        // UIFunctions.requestWithDlg before MyObserver subscribes.
        DataManager.get().cancelOrder(reason, workId)
                .compose(bindLife(LifeCycle.DESTROY))
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        CancelOrderDialog dialog = new CancelOrderDialog(CancelOrderActivity.this.mActivity);
                        dialog.show();
                        // Without this the dialog could be dismissed without calling onFinish,
                        // leaving the activity open after the order is cancelled.
                        dialog.setCancelable(false);
                        dialog.setOnFinish(new CancelOrderDialog.OnFinish() {
                            @Override
                            public void onFinish() {
                                // A type of 1 sets the static OrderDetailActivity.ISRESUME flag
                                // before this screen closes; other values just finish.
                                if (type == 1) {
                                    OrderDetailActivity.ISRESUME = true;
                                }
                                CancelOrderActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        // Delegates unchanged to MyObserver's default error handling and returns
                        // its result.
                        return super.handleApiError(e);
                    }
                });
    }

    /**
     * Caches a row's views in the convertView tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvReason;
        CheckBox cb;
    }

    private class ReasonAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public ReasonAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return reason.size();
        }

        @Override
        public Object getItem(int position) {
            return reason.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the item layout's own layout params are not
                // applied against the grid.
                convertView = layoutInflater.inflate(R.layout.item_cancel_reason, null);
                viewHolder.tvReason = convertView.findViewById(R.id.tv_reason);
                viewHolder.cb = convertView.findViewById(R.id.cb);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvReason.setText(reason.get(position).name);
            // 先移除旧监听，避免复用视图时 setChecked 触发上一个位置的回调
            viewHolder.cb.setOnCheckedChangeListener(null);
            viewHolder.cb.setChecked(reason.get(position).isSelect);
            // The listener captures this bind's position; because it is replaced on every bind, a
            // recycled checkbox always updates the row it currently shows.
            viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 单选：先清空所有选中状态
                    for (ServiceCataData data : reason) {
                        data.isSelect = false;
                    }
                    // Ticking row 3 while row 1 is selected clears both, sets row 3 true and
                    // redraws, so row 1 unticks; unticking the selected row leaves none selected,
                    // and confirm then shows the toast.
                    reason.get(position).isSelect = isChecked;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
