// Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SpeechError (not served here): why a
// recognition failed.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    @Override
    public String toString() {
        return getMessage() + " (错误码:" + code + ")";
    }
}
