// Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.InitListener (not served here): told the
// outcome of setting up a recognizer (ErrorCode.SUCCESS or an error code).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
