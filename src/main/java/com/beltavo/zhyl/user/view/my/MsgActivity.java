/*
 * Shows a summary screen with one row each for health, order and charge messages, each filled with
 * the newest message of that kind. On creation it fetches the types one after another, 0 then 1
 * then 3, and each request is started from the previous one's result. Each row and its paired view
 * are shown or hidden depending on whether a message came back. Tapping a row opens
 * MyMessageActivity with the same type number in the "type" extra, so the list screen queries the
 * same category.
 */
package com.beltavo.zhyl.user.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.ListData;
import com.beltavo.zhyl.user.data.model.my.MessageData;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;

public class MsgActivity extends BaseTitleActivity {
    @BindView(R.id.rl_health)
    RelativeLayout rlHealth;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.rl_charge)
    RelativeLayout rlCharge;
    @BindView(R.id.tv_health_time)
    TextView tvHealthTime;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_charge_time)
    TextView tvChargeTime;
    @BindView(R.id.tv_health_content)
    TextView tvHealthContent;
    @BindView(R.id.tv_order_content)
    TextView tvOrderContent;
    @BindView(R.id.tv_charge_content)
    TextView tvChargeContent;

    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的消息");
        // Starts the chain at type 0; types 1 and 3 are requested from inside the callback, so
        // this single call is all that is needed here.
        getMsg(0);
    }

    /**
     * The type codes passed on are 0, 1 and 3 and must match those used in getMsg, because
     * MyMessageActivity hands the extra straight to getAllMsg.
     */
    @OnClick({R.id.rl_order, R.id.rl_health, R.id.rl_charge})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_health:
                click(0);
                break;
            case R.id.rl_order:
                click(1);
                break;
            case R.id.rl_charge:
                click(3);
                break;
        }

    }

    private void click(int type) {
        Intent intent = new Intent(mActivity, MyMessageActivity.class);
        // MyMessageActivity reads this back with getIntExtra("type", 0), so a missing extra falls
        // back to the health type.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    // Loads the latest message of each type in turn: health (0), order (1), charge (3).
    private void getMsg(int type) {
        // Asks for page 1 with a page size of 1, which returns just the newest message of this
        // type; the observer captures type to decide which row to fill.
        DataManager.get().getAllMsg(type, 1, 1).compose(UIFunctions.requestWithDlg(mActivity)).subscribe(new MyObserver<ListData<MessageData>>(mActivity) {
            @Override
            public void onNext(ListData<MessageData> data) {
                super.onNext(data);
                if (type == 0) {
                    // A null or empty list hides the row and its paired view instead of leaving
                    // the row with no message in it.
                    if (data.list != null && data.list.size() > 0) {
                        rlHealth.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        // Only element 0 is read, matching the page size of 1 requested above.
                        tvHealthTime.setText(TimeTools.toyyyyMMddHHmm(data.list.get(0).createTime));
                        tvHealthContent.setText(data.list.get(0).content);
                    } else {
                        rlHealth.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                    }
                    // The next request is chained here so it starts only after this one delivers;
                    // if a request errors, onNext is not called and the later rows are never
                    // updated.
                    getMsg(1);
                } else if (type == 1) {

                    if (data.list != null && data.list.size() > 0) {
                        rlOrder.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                        tvOrderTime.setText(TimeTools.toyyyyMMddHHmm(data.list.get(0).createTime));
                        tvOrderContent.setText(data.list.get(0).content);
                    } else {
                        rlOrder.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                    }
                    getMsg(3);
                } else if (type == 3) {

                    if (data.list != null && data.list.size() > 0) {
                        rlCharge.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        tvChargeTime.setText(TimeTools.toyyyyMMddHHmm(data.list.get(0).createTime));
                        tvChargeContent.setText(data.list.get(0).content);
                    } else {
                        rlCharge.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
