/*
 * Shows the explain layout at a width ratio of 0.8 and closes it when the close image is tapped.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseDialog;

public class ExplainDialog extends BaseDialog {
    private Context context;

    public ExplainDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_explain);
        setWidthRatio(0.8f);
    }


    @OnClick(R.id.img_close)
    void OnClick() {

        // Uses dismiss rather than cancel, so no cancel listener runs.
        dismiss();
    }
}
