/*
 * Wallet home screen that shows the balance line, opens the pay code, details, coupon and
 * pay-password screens, and shows only the password rows that apply. On create it reads the
 * available amount from the intent and asks for one coupon of type "1" to decide whether the
 * balance line reads "to be claimed", shows the amount or is hidden. Each time the screen resumes
 * it asks the server whether a pay password exists and switches between the set row and the modify
 * and reset rows. The title bar's right text and the code rows both open PayCodeActivity.
 */
package com.beltavo.zhyl.user.view.my.myWallet;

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
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.account.CouponListData;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;

/**
 * 我的钱包
 */

public class MyWalletActivity extends BaseTitleActivity {
    private final String TAG = MyWalletActivity.class.getSimpleName();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rl_setting_psw)
    RelativeLayout rlSettingPsw;
    @BindView(R.id.rl_modify_psw)
    RelativeLayout rlModifyPsw;
    @BindView(R.id.rl_reset_psw)
    RelativeLayout rlResetPsw;
    /**
     * Read once from the "availableAmount" intent extra in onCreate and defaults to 0 when the
     * extra is absent; only a positive value is ever shown.
     */
    private double availableAmount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的钱包");
        getRightText().setText("付款码");
        availableAmount = getIntent().getDoubleExtra("availableAmount", 0);
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PayCodeActivity.class);
                startActivity(intent);
            }
        });
        // Runs once per creation, so a claim made on the coupon screen shows here only after the
        // activity is created again.
        getCouponList();
    }

    private void getCouponList() {
        // Type "1", page 1 and page size 1 return at most one coupon, and only its status is
        // checked.
        DataManager.get().pageCouponList("1", 1, 1).compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ListData<CouponListData>>(mActivity) {
                    @Override
                    public void onNext(ListData<CouponListData> data) {
                        super.onNext(data);
                        // The result is "待领取" when that coupon has status 1; in every other case,
                        // including an empty list, it falls back to the available amount.
                        if (data.list.size() > 0){
                            if(data.list.get(0).status == 1){
                                tvBalance.setText("待领取");
                            }else{
                                // For example availableAmount 12.5 shows "可用：12.5", while 0 or a
                                // negative value hides the balance view.
                                if (availableAmount > 0){
                                    tvBalance.setText("可用：" + availableAmount);
                                }else{
                                    tvBalance.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            if (availableAmount > 0){
                                tvBalance.setText("可用：" + availableAmount);
                            }else{
                                tvBalance.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume rather than once, so returning from SettingPayPswActivity after
        // setting a password switches the rows straight away.
        checkExistsPassword();
    }

    @OnClick({R.id.rl_code_img,R.id.rl_detail,R.id.rl_setting_psw,R.id.rl_modify_psw,R.id.rl_reset_psw, R.id.rl_code_tv,R.id.rl_coupon})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_detail:
                Intent detailintent = new Intent(mActivity, ConsumptionDetailActivity.class);
                startActivity(detailintent);
                break;
            case R.id.rl_setting_psw:
                Intent settingintent = new Intent(mActivity, SettingPayPswActivity.class);
                // SettingPayPswActivity gets type 1 from the setting row, 2 from the modify row
                // and 3 from the reset row.
                settingintent.putExtra("type",1);
                startActivity(settingintent);
                break;
            case R.id.rl_modify_psw:
                Intent modifyintent = new Intent(mActivity, SettingPayPswActivity.class);
                modifyintent.putExtra("type",2);
                startActivity(modifyintent);
                break;
            case R.id.rl_reset_psw:
                Intent resetintent = new Intent(mActivity, SettingPayPswActivity.class);
                resetintent.putExtra("type",3);
                startActivity(resetintent);
                break;
            case R.id.rl_code_img:
            case R.id.rl_code_tv:
                Intent intent = new Intent(mActivity, PayCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_coupon:
                Intent couponintent = new Intent(mActivity, CouponActivity.class);
                startActivity(couponintent);
                break;
        }
    }

    private void checkExistsPassword() {
        DataManager.get().checkExistsPassword().compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        String respBody = (String) data.respBody;
                        // Boolean.valueOf is true only for "true" in any letter case; null or any
                        // other text counts as no password, which shows only the setting row.
                        boolean isExists = Boolean.valueOf(respBody);
                        if(isExists){
                            rlSettingPsw.setVisibility(View.GONE);
                            rlModifyPsw.setVisibility(View.VISIBLE);
                            rlResetPsw.setVisibility(View.VISIBLE);
                        }else{
                            rlSettingPsw.setVisibility(View.VISIBLE);
                            rlModifyPsw.setVisibility(View.GONE);
                            rlResetPsw.setVisibility(View.GONE);
                        }
                    }
                });
    }

}
