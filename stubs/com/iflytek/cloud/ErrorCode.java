// Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.ErrorCode (not served here).
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Recording failed: there is no microphone here. */
    public static final int ERROR_AUDIO_RECORD = 20006;
}
