/*
 * Screen for adding a family member: the user enters a name, phone number, appellation and SMS
 * code, then submits them as an AddRelationRequest. Sending a code stores the server's reqId and
 * starts a countdown in timeCount, driven by a Timer, which blocks further sends until it reaches
 * zero. The name and phone can also be filled by speech input or by picking a contact, whose
 * result arrives in onActivityResult. Both network calls go through DataManager and are composed
 * with bindLife(LifeCycle.DESTROY) and UIFunctions.requestWithDlg. onDestroy stops the timer and
 * releases the speech tools.
 */
package com.beltavo.zhyl.user.view.home;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.MyApplication;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.requestData.AddRelationRequest;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.SpeechTools;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.utils.MD5Utils;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.AppellationDialog;

import java.util.Timer;
import java.util.TimerTask;

public class AddRelativeActivity extends BaseTitleActivity {
    @BindView(R.id.tv_code_text)
    TextView tv_code_text;
    @BindView(R.id.tv_name_text)
    TextView tv_name_text;
    @BindView(R.id.tv_phone_text)
    TextView tv_phone_text;
    @BindView(R.id.tv_relative_text)
    TextView tv_relative_text;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    private final String TAG = AddRelativeActivity.class.getSimpleName();
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_relative)
    TextView tvRelative;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    private SpeechTools speechTools;
    /**
     * reqId starts as "0" and is replaced by the respBody of a successful send. addRelation always
     * sends the current value, so a submit without any send goes out with "0".
     */
    private String reqId = "0";
    /**
     * Counts the seconds left before another code may be sent; 0 or less means sending is allowed.
     * The timer thread decrements it and the UI thread reads it.
     */
    private volatile int timeCount = 0;//验证码发送时间间隔
    private Timer codeTimer;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_relative;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("新建成员");
        // The right title text opens the system contact picker with request code 0.
        // onActivityResult checks only the result code, not the request code.
        getRightText().setText("导入电话");
        setText(tv_name_text, " 姓名");
        setText(tv_relative_text, " 称谓");
        setText(tv_phone_text, " 手机号");
        setText(tv_code_text, " 验证码");

        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
            }
        });
        speechTools = new SpeechTools(mActivity);
    }

    /**
     * Prefixes the label with a red asterisk via HTML. For example, " 姓名" is shown as a red *
     * followed by the label.
     */
    private void setText(TextView textView, String txt) {
        String str = "<font color='#FF0000'>*</font>" + txt;
        textView.setText(Html.fromHtml(str));
    }

    /**
     * 发送短信
     *
     * @param phone
     */
    private void sendCode(String phone) {
        // The same timestamp goes both into the MD5 signature, together with the phone, app key
        // and device MAC address, and into the request itself, so the two always carry the same
        // value.
        final String time = String.valueOf(TimeTools.getUTCTimeMillis());
        MyLog.i(TAG, "时间戳：" + time);
        String signStr = MD5Utils.createSign(phone, "YOUR_APP_KEY", MyApplication.get().macAddress, time);
        DataManager.get().sendCode(phone, signStr, time,"addkinsfolk")
                .compose(bindLife(LifeCycle.DESTROY))
                .compose(UIFunctions.<ResultMsg<String>>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg<String>>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg<String> data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "发送成功，请查看手机");
                        // Keeps the id that addRelation later sends alongside the entered code.
                        reqId = data.respBody;
                        // The first tick runs immediately and drops 60 to 59, so the button shows
                        // "重新获取(59)" at once and returns to "获取验证码" after 59 more ticks.
                        timeCount = 60;
                        startTimer();
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }

    /**
     * 添加联系人
     *
     * @param appellation 称谓
     * @param phone       电话
     * @param realName    姓名
     * @param yzm         验证码
     */
    private void addRelation(String appellation, String phone, String realName, String yzm) {
        AddRelationRequest data = new AddRelationRequest();
        data.appellation = appellation;
        data.phone = phone;
        data.realName = realName;
        // The reqId from the most recent successful send ties the typed code to that send.
        data.reqId = reqId;
        data.yzm = yzm;
        DataManager.get().addRelation(data)
                .compose(bindLife(LifeCycle.DESTROY))
                .compose(UIFunctions.<ResultMsg<String>>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg<String>>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg<String> stringResultMsg) {
                        super.onNext(stringResultMsg);
                        ToastTool.showToast(mActivity, R.string.successful_operation);
                        finish();
                    }

                    @Override
                    protected void handleError(int errorCode, Throwable e) {
                        super.handleError(errorCode, e);
                        ToastTool.showToast(mActivity, R.string.fail_operation);
                    }
                });
    }

    /**
     * Checks the fields in the order name, phone, appellation, code and reports only the first
     * empty one. Every value is trimmed first, so text made only of spaces counts as empty.
     */
    @OnClick(R.id.rl_add)
    void addOnClick() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String relation = tvRelative.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastTool.showToast(mActivity, "请输入姓名");
        } else if (TextUtils.isEmpty(phone)) {
            ToastTool.showToast(mActivity, "请输入手机号");
        } else if (TextUtils.isEmpty(relation)) {
            ToastTool.showToast(mActivity, "请选择称谓");
        } else if (TextUtils.isEmpty(code)) {
            ToastTool.showToast(mActivity, "请输入验证码");
        } else {
            addRelation(relation, phone, name, code);
        }
    }

    @OnClick(R.id.btn_send_code)
    void sendCode() {
        if (timeCount <= 0) {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastTool.showToast(mActivity, "请输入手机号");
            } else {
                sendCode(phone);
            }
        }
    }

    @OnClick(R.id.tv_relative)
    void chooseRelation() {
        // The dialog reports a position in this same array, which is read back to fill tvRelative.
        final String[] array = getResources().getStringArray(R.array.appellation);
        AppellationDialog appellationDialog = new AppellationDialog(mActivity, array, true);
        appellationDialog.setListItem(new AppellationDialog.ListItem() {
            @Override
            public void onItem(int position) {
                tvRelative.setText(array[position]);
            }
        });
        appellationDialog.show();
    }

    /**
     * 姓名语音识别
     */
    @OnClick(R.id.btn_name_play)
    void OnBtnName() {
        speechTools.setNoEdit(false);
        speechTools.startSpeech(etName);
    }

    /**
     * 电话语音识别
     */
    @OnClick(R.id.btn_phone_play)
    void OnBtnPhone() {
        // Differs from the name version only in passing true to setNoEdit and in the target field.
        speechTools.setNoEdit(true);
        speechTools.startSpeech(etPhone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as a contact pick. The contact's display name and id are read
        // from the first row, and its phone numbers are then queried by that id.
        if (resultCode == RESULT_OK) {
            ContentResolver cr = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Each phone row overwrites both fields, so the contact's last number wins; spaces are
            // stripped, turning "138 0000 0000" into "13800000000". A contact with no phone rows
            // leaves both fields unchanged, including the name.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                etName.setText(username);
                etPhone.setText(usernumber.replaceAll(" ", ""));
                MyLog.e(TAG, usernumber + " (" + username + ")");
            }
            phone.close();
        }
    }

    /**
     * Any running timer is cancelled first, so a resend never leaves two timers decrementing
     * timeCount. Ticks come every 1000 ms starting at once; the decrement runs on the timer thread
     * and the button text is updated on the UI thread.
     */
    private void startTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        codeTimer = new Timer();
        codeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeCount--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timeCount <= 0) {
                            btnSendCode.setText("获取验证码");
                            // Stopping at 0, or below when ticks ran ahead of this check, lets
                            // sendCode() send again.
                            stopTimer();
                        } else {
                            btnSendCode.setText("重新获取(" + timeCount + ")");
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops further ticks from posting button updates after the
        // activity is destroyed.
        stopTimer();
        speechTools.onDestroy();
    }
}
