/*
 * Shows update details from an UpdateData object: vName as the version text and vDesc, with every
 * "&&" turned into a line break, as the notes. The forceUpdate flag decides which buttons are
 * visible. Every OK-type button runs the optional OnBtnClick callback and then dismisses, while
 * cancel only dismisses.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.account.UpdateData;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.view.base.BaseDialog;

public class UpdateAPKDialog extends BaseDialog {
    private final String TAG = UpdateAPKDialog.class.getSimpleName();
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.btn_ok_1)
    Button btnOk1;
    private OnBtnClick onBtnClick;

    /**
     * This constructor only passes the theme to BaseDialog. It sets no layout and fills none of
     * the version or description text.
     */
    public UpdateAPKDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnItemClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    public UpdateAPKDialog(@NonNull Context context, UpdateData upgradeInfo) {
        super(context);
        setContentView(R.layout.dialog_update_apk);
        setWidthRatio(0.8f);
        tvVersion.setText(upgradeInfo.vName);
        // For example, "Fix bugs&&Faster start" becomes two lines. vDesc must not be null, or this
        // replace call throws.
        final String versionInfo = upgradeInfo.vDesc.replace("&&", "\n");
        MyLog.i(TAG, "versionInfo:" + versionInfo);
        tvInfo.setText(versionInfo);
        // A forced update hides the ll_btn row and shows btn_ok on its own; otherwise the row is
        // shown and btn_ok is hidden. Which buttons sit inside ll_btn is decided by the layout.
        if (upgradeInfo.forceUpdate) {
            llBtn.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
        } else {
            llBtn.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.GONE);
        }

    }

    /**
     * Both btn_ok and btn_ok_1 land here, so both button arrangements behave the same. The
     * callback, if set, runs before dismiss.
     */
    @OnClick({R.id.btn_ok, R.id.btn_ok_1})
    void onClickOk(View view) {
        if (onBtnClick != null) {
            onBtnClick.onClick();
        }
        dismiss();
    }

    @OnClick({R.id.btn_cancel})
    void onClickCancel() {
        dismiss();
    }

    public interface OnBtnClick {
        void onClick();
    }
}
