// Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.ui.RecognizerDialog (not served here): the
// listening dialog. There is no microphone here, so on show it says that recognition failed and
// reports a SpeechError (ErrorCode.ERROR_AUDIO_RECORD) to its listener; no text is ever recognised.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog extends Dialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        setTitle("语音识别");
        TextView text = new TextView(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText("录音失败：没有可用的麦克风");
        setContentView(text);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (listener != null) {
            listener.onError(new SpeechError(ErrorCode.ERROR_AUDIO_RECORD, "录音失败"));
        }
    }
}
