// Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.ui.RecognizerDialogListener (not served
// here): the text recognised by a RecognizerDialog, or its error.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
