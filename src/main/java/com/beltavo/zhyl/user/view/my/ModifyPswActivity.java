/*
 * Changes the login password using the old one: the confirm action checks three fields and sends
 * the old and new password, and on success clears the stored user, opens the login screen and
 * finishes. The forget link opens ForgetPswActivity with "modify" = true. When that screen resets
 * the password it sets the static ISFINISH, and onResume here consumes the flag, opens login and
 * finishes, so both paths end at login. Three eye toggles switch each field between masked and
 * plain text.
 */
package com.beltavo.zhyl.user.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.tools.VerificationTools;
import com.beltavo.zhyl.user.view.LoginActivity;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;

public class ModifyPswActivity extends BaseTitleActivity {
    private final String TAG = ModifyPswActivity.class.getSimpleName();
    /**
     * Static flag shared with ForgetPswActivity. It is reset to false before it is acted on, so
     * one successful reset triggers the redirect only once.
     */
    public static boolean ISFINISH = false;
    @BindView(R.id.et_old_psw)
    EditText etOldPsw;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_sure_psw)
    EditText etSurePsw;
    @BindView(R.id.img_old_psw)
    ImageView imgOldPsw;
    @BindView(R.id.img_show_psw)
    ImageView imgShowPsw;
    @BindView(R.id.img_show_sure_psw)
    ImageView imgShowSurePsw;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_modify_psw;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改密码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs when the user comes back from ForgetPswActivity, which is where a set flag
        // is seen.
        if (ISFINISH) {
            ISFINISH = false;
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @OnClick({R.id.tv_forget_psw, R.id.btn_sure, R.id.rl_old_psw, R.id.rl_show_psw, R.id.rl_show_sure_psw})
    void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_psw://忘记密码
                Intent intent = new Intent(this, ForgetPswActivity.class);
                // ForgetPswActivity.onCreate reads this extra; it is what makes a successful reset
                // set ISFINISH.
                intent.putExtra("modify", true);
                startActivity(intent);
                break;
            case R.id.btn_sure://确定
                String oldPsw = etOldPsw.getText().toString().trim();
                String newPsw = etPsw.getText().toString().trim();
                String againPsw = etSurePsw.getText().toString().trim();
                // Checks run in order and stop at the first failure with one toast. The old
                // password is only checked for being non-empty; the VerificationTools.isPsw rule
                // applies only to the new one.
                if (TextUtils.isEmpty(oldPsw)) {
                    ToastTool.showToast(mActivity, "请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(newPsw)) {
                    ToastTool.showToast(mActivity, "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(againPsw)) {
                    ToastTool.showToast(mActivity, "请输入确认新密码");
                    return;
                }
                // Both new entries are compared after trim(), so leading or trailing spaces don't
                // cause a mismatch.
                if (!newPsw.equals(againPsw)) {
                    ToastTool.showToast(mActivity, "输入的两次密码不一致");
                    return;
                }
                if (!VerificationTools.isPsw(newPsw)) {
                    ToastTool.showToast(mActivity, R.string.psw_length);
                    return;
                }
                modifyPsw(oldPsw, newPsw);
                break;
            case R.id.rl_old_psw://旧密码显示隐藏
                // oldShowPsw holds the current state: an open eye shows plain text and a closed
                // eye masks it. The cursor is then put back at the end, because changing the
                // transformation method can move it.
                if (oldShowPsw) {
                    oldShowPsw = false;
                    imgOldPsw.setImageResource(R.drawable.icon_close_eye);
                    etOldPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    oldShowPsw = true;
                    imgOldPsw.setImageResource(R.drawable.icon_open_eye);
                    etOldPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                etOldPsw.setSelection(etOldPsw.getText().toString().length());
                break;
            case R.id.rl_show_psw:
                if (pswShow) {
                    pswShow = false;
                    imgShowPsw.setImageResource(R.drawable.icon_close_eye);
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pswShow = true;
                    imgShowPsw.setImageResource(R.drawable.icon_open_eye);
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                etPsw.setSelection(etPsw.getText().toString().length());
                break;

            case R.id.rl_show_sure_psw:
                if (surePswShow) {
                    surePswShow = false;
                    imgShowSurePsw.setImageResource(R.drawable.icon_close_eye);
                    etSurePsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    surePswShow = true;
                    imgShowSurePsw.setImageResource(R.drawable.icon_open_eye);
                    etSurePsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                etSurePsw.setSelection(etSurePsw.getText().toString().length());
                break;
        }
    }

    /**
     * Each flag records whether its field currently shows plain text; all start false, to match
     * the masked fields.
     */
    private boolean pswShow = false;
    private boolean surePswShow = false;
    private boolean oldShowPsw = false;

    //修改密码
    private void modifyPsw(String oldPsw, String newPsw) {
        // On success the stored user is cleared and login is opened. Errors fall through to
        // MyObserver's own handling, because handleApiError only delegates to it.
        DataManager.get().modifyPsw(oldPsw, newPsw)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "修改成功");
                        UserManager.get().setUser(null);
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivity(intent);
                        finish();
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
}
