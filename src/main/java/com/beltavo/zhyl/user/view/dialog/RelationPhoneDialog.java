/*
 * Asks whether to call a contact held in DialogPhoneData, showing the number and the name. On
 * confirmation it opens the phone dialer with that number, or shows a toast on large-screen
 * devices. Data of type 1 also gets a non-cancelable ConfirmationOrderDialog.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.DialogPhoneData;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseDialog;

/**
 * 拨打电话dialog
 */
public class RelationPhoneDialog extends BaseDialog {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_text)
    TextView tvText;

    private Context context;
    private DialogPhoneData data;

    public RelationPhoneDialog(@NonNull Context context, DialogPhoneData data) {
        super(context);
        this.context = context;
        this.data = data;
        setContentView(R.layout.dialog_relation_phone);
        // The text views are used right after setContentView, so they must be bound by then, and
        // data must be non-null.
        tvPhone.setText(data.phone);
        tvText.setText("是否拨打" + data.name + "电话？");
        setWidthRatio(0.8f);
    }

    @OnClick(2131296320)
    void onClickCancel() {
        cancel();
    }

    @OnClick(R.id.tv_sure)
    void onClickSure() {
        // Closes this dialog first. With type 1 a non-cancelable ConfirmationOrderDialog is shown
        // next, and the dial step below runs for every type.
        cancel();
        if (data.type == 1) {
            ConfirmationOrderDialog dialog = new ConfirmationOrderDialog(context);
            dialog.show();
            dialog.setCancelable(false);
        }
        if (isTablet(context)) {
            ToastTool.showToast(context, "该设备不支持通话功能");
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.phone));
            context.startActivity(intent);
        }


    }

    private boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout. A normal screen gives 2, which is below LARGE
        // (3), so the result is false; large (3) and xlarge (4) both count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
