/*
 * Lists the daily point tasks and shows whether each one is done. Each time the screen comes to
 * the front, onResume requests today's task status. Every task button then becomes either a gray,
 * disabled done button or a red, enabled to-do button. Clicking an enabled button sends the user
 * to where that task is done: login, sign-in, MainActivity with an index extra, or recharge.
 * Coming back here runs the status request again, so finished tasks flip to done.
 */
package com.beltavo.zhyl.user.view.my.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.my.TodayTaskData;
import com.beltavo.zhyl.user.view.LoginActivity;
import com.beltavo.zhyl.user.view.MainActivity;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.my.member.RechargeActivity;

public class WelfareTaskActivity extends BaseTitleActivity {


    /**
     * These are the six task buttons; each one's look and enabled state come only from the
     * matching flag in TodayTaskData.
     */
    @BindView(R.id.btn_finish_login)
    TextView btnFinishLogin;
    @BindView(R.id.btn_finish_sign)
    TextView btnFinishSign;
    @BindView(R.id.btn_finish_comment)
    TextView btnFinishComment;
    @BindView(R.id.btn_finish_order)
    TextView btnFinishOrder;
    @BindView(R.id.btn_finish_invite)
    TextView btnFinishInvite;
    @BindView(R.id.btn_finish_recharge)
    TextView btnFinishRecharge;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_welfare_task;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("福利任务");
    }

    @OnClick({R.id.btn_finish_login, R.id.btn_finish_sign, R.id.btn_finish_comment, R.id.btn_finish_order,
            R.id.btn_finish_recharge})
    void OnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_finish_login:
                // Login starts LoginActivity and finishes this screen so it is not left under the
                // login page; the other tasks keep this screen in the back stack to be resumed.
                intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.btn_finish_sign:
                intent = new Intent(mActivity, SignActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_finish_comment:
                // Comment and order both reopen an existing MainActivity with CLEAR_TOP and
                // SINGLE_TOP and differ only in the index extra, which is 2 here and 1 for order.
                intent = new Intent(mActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("index", 2);
                startActivity(intent);
                break;
            case R.id.btn_finish_order:
                intent = new Intent(mActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("index", 1);
                startActivity(intent);
                break;
            case R.id.btn_finish_recharge:
                intent = new Intent(mActivity, RechargeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only the first, so tasks finished on other screens show as
        // done when the user comes back.
        super.onResume();
        task();
    }

    private void task() {
        // Button states change only in onNext, so until a response arrives they keep the layout's
        // defaults or the result of the previous request.
        DataManager.get().todayTask().compose(UIFunctions.<TodayTaskData>requestWithDlg(
                mActivity, false)).subscribe(new MyObserver<TodayTaskData>(mActivity) {
            @Override
            public void onNext(TodayTaskData data) {
                super.onNext(data);
                // Each block follows one rule. A true flag gives bg_gray_15, the done text and a
                // disabled button that can't be clicked again. A false flag gives bg_red_15, the
                // to-do text and an enabled button. Both branches set all three, so each button
                // reflects the latest response whatever state it was in before.
                if (data.login) {
                    btnFinishLogin.setBackground(getResources().getDrawable(R.drawable.bg_gray_15));
                    btnFinishLogin.setText("已完成");
                    btnFinishLogin.setEnabled(false);
                } else {
                    btnFinishLogin.setBackground(getResources().getDrawable(R.drawable.bg_red_15));
                    btnFinishLogin.setText("去完成");
                    btnFinishLogin.setEnabled(true);
                }
                if (data.sign) {
                    btnFinishSign.setBackground(getResources().getDrawable(R.drawable.bg_gray_15));
                    btnFinishSign.setText("已完成");
                    btnFinishSign.setEnabled(false);
                } else {
                    btnFinishSign.setBackground(getResources().getDrawable(R.drawable.bg_red_15));
                    btnFinishSign.setText("去完成");
                    btnFinishSign.setEnabled(true);
                }
                if (data.comment) {
                    btnFinishComment.setBackground(getResources().getDrawable(R.drawable.bg_gray_15));
                    btnFinishComment.setText("已完成");
                    btnFinishComment.setEnabled(false);
                } else {
                    btnFinishComment.setBackground(getResources().getDrawable(R.drawable.bg_red_15));
                    btnFinishComment.setText("去完成");
                    btnFinishComment.setEnabled(true);
                }
                if (data.order) {
                    btnFinishOrder.setBackground(getResources().getDrawable(R.drawable.bg_gray_15));
                    btnFinishOrder.setText("已完成");
                    btnFinishOrder.setEnabled(false);
                } else {
                    btnFinishOrder.setBackground(getResources().getDrawable(R.drawable.bg_red_15));
                    btnFinishOrder.setText("去完成");
                    btnFinishOrder.setEnabled(true);
                }
                if (data.invite) {
                    btnFinishInvite.setBackground(getResources().getDrawable(R.drawable.bg_gray_15));
                    btnFinishInvite.setText("已完成");
                    btnFinishInvite.setEnabled(false);
                } else {
                    btnFinishInvite.setBackground(getResources().getDrawable(R.drawable.bg_red_15));
                    btnFinishInvite.setText("去完成");
                    btnFinishInvite.setEnabled(true);
                }
                // memberRecharge drives the recharge button, and its enabled state decides whether
                // the RechargeActivity shortcut can be used.
                if (data.memberRecharge) {
                    btnFinishRecharge.setBackground(getResources().getDrawable(R.drawable.bg_gray_15));
                    btnFinishRecharge.setText("已完成");
                    btnFinishRecharge.setEnabled(false);
                } else {
                    btnFinishRecharge.setBackground(getResources().getDrawable(R.drawable.bg_red_15));
                    btnFinishRecharge.setText("去完成");
                    btnFinishRecharge.setEnabled(true);
                }

            }
        });
    }
}
