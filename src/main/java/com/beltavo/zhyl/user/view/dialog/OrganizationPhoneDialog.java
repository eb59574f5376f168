/*
 * Offers two numbers from UserManager's phone data, its telephone and phone fields, plus a close
 * view. Tapping either number opens a RelationPhoneDialog with a DialogPhoneData holding a label,
 * that number and type 1, then cancels this dialog.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.DialogPhoneData;
import com.beltavo.zhyl.user.view.base.BaseDialog;

public class OrganizationPhoneDialog extends BaseDialog {

    private Context context;

    public OrganizationPhoneDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_organization_phone);
        setWidthRatio(0.8f);
    }

  @OnClick({R.id.btn_close, R.id.tv_mobil_phone, R.id.tv_tel_phone})
  void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btn_close:
                cancel();
                break;
            case R.id.tv_tel_phone:
                DialogPhoneData phoneData = new DialogPhoneData();
                phoneData.name = "机构";
                // The phone data is read at tap time, so it reflects whatever UserManager holds
                // then; this dialog keeps no copy of it.
                phoneData.phone = UserManager.get().getPhoneData().telephone;
                phoneData.type = 1;
                RelationPhoneDialog relationPhoneDialog = new RelationPhoneDialog(context, phoneData);
                relationPhoneDialog.show();
                // The new dialog is shown from the same stored context before this one is
                // cancelled.
                cancel();
                break;
            case R.id.tv_mobil_phone:
                DialogPhoneData data = new DialogPhoneData();
                data.name = "机构移动";
                // Same flow as the telephone case, but with the phone field and its own label.
                data.phone = UserManager.get().getPhoneData().phone;
                data.type = 1;
                RelationPhoneDialog relationPhoneDialog2 = new RelationPhoneDialog(context, data);
                relationPhoneDialog2.show();
                cancel();
                break;
        }
  }
}
