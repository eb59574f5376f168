/*
 * Builds a loading dialog with no title, styled by LoadingDialog and using the dlg_progress
 * layout. It does not show the dialog.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.beltavo.zhyl.user.R;

public class Dialogs {
    /**
     * 获取加载dialog
     */
    public static Dialog progress(Context context) {
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_progress);
        // Only outside touches are blocked; the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
