/*
 * Shows a fixed confirmation layout at a width ratio of 0.8. The close view only cancels it, while
 * the sure view cancels it and then opens RequirementActivity.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseDialog;
import com.beltavo.zhyl.user.view.service.RequirementActivity;

public class ConfirmationOrderDialog extends BaseDialog {

    private Context context;

    public ConfirmationOrderDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_confirmation_order);
        setWidthRatio(0.8f);
    }

  @OnClick(R.id.btn_close)
  void onClickCancel() {
        cancel();
  }

    @OnClick(R.id.tv_sure)
    void onClickSure() {
        cancel();
        // Starts the activity from the context stored in the constructor, which stays usable after
        // the dialog is cancelled.
        Intent intent=new Intent(context,RequirementActivity.class);
        context.startActivity(intent);
    }
}
