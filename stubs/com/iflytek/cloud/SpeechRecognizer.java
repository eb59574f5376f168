// Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SpeechRecognizer (not served here). It
// sets up fine (the InitListener hears SUCCESS, on the main thread) and keeps its parameters;
// recognition itself, which needs a microphone and iFlytek's service, is done by RecognizerDialog,
// which reports an error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return new SpeechRecognizer();
    }

    /** PARAMS with null clears all parameters. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Nothing is ever running to cancel. */
    public void cancel() {
    }

    public boolean destroy() {
        params.clear();
        return true;
    }
}
