/*
 * Shows one relation passed in as a serialized RelationListData extra and lets the user change its
 * appellation. onCreate fills the views once from that extra. Tapping the relation row opens
 * AppellationDialog, which only rewrites tvRelation's text. The save button then sends that text,
 * the relation's id and its real name to DataManager.updateRelation, and closes the screen on
 * success.
 */
package com.beltavo.zhyl.user.view.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.home.RelationListData;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.AppellationDialog;
import com.beltavo.zhyl.user.widget.CircleImageView;
import com.beltavo.zhyl.user.widget.statusbar.StatusBarHelper;
import com.squareup.picasso.Picasso;

public class RelationDetailActivity extends BaseActivity {
    private final String TAG = RelationDetailActivity.class.getSimpleName();
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * Set once in onCreate from the intent extra and read again by OnSave for the id and real
     * name; it is null only when the extra is missing, and then the activity finishes.
     */
    private RelationListData relationListData;
    LinearLayout mLl1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up directly instead of through @BindView and handed to StatusBarHelper as the
        // view to pad once the layout is made full screen.
        mLl1 = ButterKnife.findById(this, R.id.ll_1);
        StatusBarHelper.with(this).setLayoutFullScreen(true).titleBarPadding(mLl1);
        relationListData = (RelationListData) getIntent().getSerializableExtra("relationListData");
        //判断用户空间是否有用户数据。没有就关闭这界面
        if (relationListData == null) {
            finish();
        } else {
            // A sex of 1 picks the grandpa placeholder here and "男" below; any other value,
            // including 0, falls to the grandma placeholder and "女". RGB_565 decodes the avatar at
            // two bytes per pixel instead of four.
            if (relationListData.sex == 1) {
                Picasso.with(mActivity).load(relationListData.avatarUrl).placeholder(R.drawable.icon_grandpa).config(Bitmap.Config.RGB_565).into(imgHead);
            } else {
                Picasso.with(mActivity).load(relationListData.avatarUrl).placeholder(R.drawable.icon_grandma).config(Bitmap.Config.RGB_565).into(imgHead);
            }
            tvRelation.setText(relationListData.appellation);
            tvPhone.setText(relationListData.phone);
            tvRelation.setText(relationListData.appellation);
            tvName.setText(relationListData.realName);
            // ID number and birthday are filled only when an ID number exists; with a null or
            // empty idNumber both views keep their layout text, even if a birthday is present.
            if (!TextUtils.isEmpty(relationListData.idNumber)) {
                tvId.setText(relationListData.idNumber);
                tvBirthday.setText(relationListData.birthday);
            }
            if (relationListData.sex == 1) {
                tvSex.setText("男");
            } else {
                tvSex.setText("女");
            }
        }
    }

    @OnClick(R.id.btn_save)
    void OnSave() {
        // Sends what tvRelation currently shows, trimmed: the original appellation unless the
        // dialog replaced it.
        String text = tvRelation.getText().toString().trim();
        updateRelation(text, relationListData.id, relationListData.realName);
    }

    @OnClick(R.id.tv_back)
    void OnClose() {
        finish();
    }

    @OnClick(R.id.ll_relation)
    void onClick() {
        // The dialog's position indexes this same array, so the chosen text always comes from the
        // resource list; the choice only changes the screen until OnSave sends it.
        String[] strings = getResources().getStringArray(R.array.appellation);
        AppellationDialog dialog = new AppellationDialog(mActivity, strings, true);
        dialog.setListItem(new AppellationDialog.ListItem() {
            @Override
            public void onItem(int position) {
                tvRelation.setText(strings[position]);
            }
        });
        dialog.show();
    }

    /**
     * On success shows a toast and closes the screen; errors get MyObserver's default handling,
     * because handleApiError only delegates to it.
     */
    private void updateRelation(String anAppellation, String aId, String aFamilyRealName) {
        DataManager.get().updateRelation(anAppellation, aId, aFamilyRealName)
                .compose(this.<ResultMsg>bindLife(LifeCycle.DESTROY))
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "修改成功");
                        finish();
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }
}
