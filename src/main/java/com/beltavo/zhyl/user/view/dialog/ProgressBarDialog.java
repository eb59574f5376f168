/*
 * Shows a small dialog with a circular progress bar and lets callers push a progress value into
 * it.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import butterknife.BindView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseDialog;
import com.beltavo.zhyl.user.widget.CircleProgressBar;

public class ProgressBarDialog extends BaseDialog {

    @BindView(R.id.line_progress)
    CircleProgressBar lineProgress;


    /**
     * Unlike the constructor below, this one sets no content view and no width ratio.
     */
    public ProgressBarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProgressBarDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_progressbar);
        setWidthRatio(0.5f);
    }

    /**
     * 设置进度
     */
    public void setLineProgress(int progress){
        // Guards against an unbound bar, for example after the themed constructor, so the call
        // then does nothing.
        if (lineProgress!=null){
            lineProgress.setProgress(progress);
        }
    }
}
