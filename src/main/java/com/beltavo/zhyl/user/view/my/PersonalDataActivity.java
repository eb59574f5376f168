/*
 * The user's own profile: avatar, name, sex, birthday and ID number can be changed, the phone and
 * organisation are shown. It loads the profile with getInfo. Tapping the avatar offers camera or
 * album (TakePhotoDialog); the new picture is sent with upLoad. "保存" in the title bar sends the
 * fields with saveProfile. After either change the stored account is refreshed from the server
 * and a UserChangeEvent is posted.
 */
package com.beltavo.zhyl.user.view.my;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.RxBus;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.PersonInfoData;
import com.beltavo.zhyl.user.event.UserChangeEvent;
import com.beltavo.zhyl.user.tools.PhotoTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.TakePhotoDialog;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PersonalDataActivity extends BaseTitleActivity {
    /**
     * The view fields are looked up in onCreate and used by the loaders and by saveProfile, so
     * they are null before onCreate runs.
     */
    ImageView imgHead;
    EditText etName;
    TextView tvPhone;
    RadioGroup rgSex;
    TextView tvBirthday;
    EditText etIdNumber;
    TextView tvGroup;
    /**
     * Created along with the activity object, before onCreate. The avatar dialog starts it, and
     * onActivityResult hands results back to it.
     */
    private final PhotoTools photoTools = new PhotoTools(this, 1);

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("个人资料");
        imgHead = findViewById(R.id.img_head);
        etName = findViewById(R.id.et_name);
        tvPhone = findViewById(R.id.tv_phone);
        rgSex = findViewById(R.id.rg_sex);
        tvBirthday = findViewById(R.id.tv_birthday);
        etIdNumber = findViewById(R.id.et_id_number);
        tvGroup = findViewById(R.id.tv_group);
        // The title bar's right-hand text serves as the save button.
        getRightText().setText("保存");
        getRightText().setOnClickListener(v -> saveProfile());
        findViewById(R.id.rl_head).setOnClickListener(v -> {
            TakePhotoDialog dialog = new TakePhotoDialog(mActivity);
            // The dialog's choice is handed to photoTools.start, and the picture comes back
            // through onActivityResult.
            dialog.setOnClick(photoTools::start);
            dialog.show();
        });
        tvBirthday.setOnClickListener(v -> pickBirthday());
        // The first load fills the form from the server.
        loadInfo(false);
    }

    /**
     * Fills the form; after a change (changed = true) it only stores the new account and tells the
     * other screens, so what the user typed stays.
     */
    private void loadInfo(boolean changed) {
        DataManager.get().getInfo()
                .compose(bindLife(LifeCycle.DESTROY))
                .subscribe(new MyObserver<PersonInfoData>(mActivity) {
                    @Override
                    public void onNext(PersonInfoData data) {
                        super.onNext(data);
                        // The current session token is copied into the fetched data before it
                        // becomes the stored Account, so replacing the account keeps the token.
                        data.token = UserManager.get().getToken();
                        UserManager.get().setUser(new UserManager.Account(data));
                        if (changed) {
                            RxBus.postEvent(new UserChangeEvent());
                            return;
                        }
                        // The avatar and the group name can each come under either of two keys;
                        // the camel-case one wins when both are set.
                        showAvatar(data.avatarUrl != null ? data.avatarUrl : data.avatar_url);
                        etName.setText(data.real_name);
                        tvPhone.setText(data.phone);
                        // Sex 1 checks rb_man and 2 checks rb_woman. Any other value passes -1,
                        // which clears the group's selection.
                        rgSex.check(data.sex == 1 ? R.id.rb_man : data.sex == 2 ? R.id.rb_woman : -1);
                        tvBirthday.setText(data.birthday);
                        etIdNumber.setText(data.id_number);
                        tvGroup.setText(data.groupName != null ? data.groupName : data.group_name);
                    }
                });
    }

    private void showAvatar(String url) {
        // The placeholder follows the stored account's sex: 1 gives the grandpa icon, and anything
        // else gives the grandma icon.
        int placeholder = UserManager.get().getSex() == 1 ? R.drawable.icon_grandpa : R.drawable.icon_grandma;
        if (TextUtils.isEmpty(url)) {
            imgHead.setImageResource(placeholder);
        } else {
            // RGB_565 uses two bytes per pixel instead of four and has no alpha.
            Picasso.with(mActivity).load(url).placeholder(placeholder).config(Bitmap.Config.RGB_565).into(imgHead);
        }
    }

    private void pickBirthday() {
        Calendar c = Calendar.getInstance();
        // The picker opens sixty years before today.
        c.add(Calendar.YEAR, -60);
        // DatePickerDialog months start at 0, hence month + 1. Month index 2 and day 5 become "03"
        // and "05", and the year is padded to four digits.
        new DatePickerDialog(mActivity, (view, year, month, day) ->
                tvBirthday.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void saveProfile() {
        // A blank or spaces-only name stops the save with a toast, and no request is sent.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastTool.showToast(mActivity, "请输入姓名");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("real_name", name);
        // Sex is sent only when a button is checked. Any checked id other than rb_man is sent as
        // 2.
        if (rgSex.getCheckedRadioButtonId() != -1) {
            map.put("sex", rgSex.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 2);
        }
        // The birthday is sent as the shown text, which is empty if no date was ever picked or
        // loaded.
        map.put("birthday", tvBirthday.getText().toString());
        map.put("id_number", etIdNumber.getText().toString().trim());
        DataManager.get().saveProfile(map)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "保存成功");
                        // Refreshes the stored account and notifies the other screens, leaving the
                        // form as the user typed it.
                        loadInfo(true);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoTools turns the result into a picture url, or returns null, in which case nothing
        // is uploaded.
        String url = photoTools.onResult(requestCode, resultCode, data);
        if (url == null) {
            return;
        }
        DataManager.get().upLoad(url)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        // Shows the uploaded url right away instead of waiting for the refreshed
                        // profile, which is loaded with changed = true and so does not redraw the
                        // form.
                        showAvatar(url);
                        loadInfo(true);
                    }
                });
    }
}
