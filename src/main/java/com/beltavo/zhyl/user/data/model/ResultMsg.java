/*
 * Generic response envelope that binds the JSON keys respStatus, respDesc and respBody to a status
 * code, a description and a body of type T.
 */
package com.beltavo.zhyl.user.data.model;

import com.beltavo.zhyl.user.tools.MyLog;
import com.google.gson.annotations.SerializedName;

public class ResultMsg<T> {
    private final  String TAG = ResultMsg.class.getSimpleName();
    /**
     * Status codes defined here are 1 for success and 401 for a token error.
     */
    public static final int SUCCESS = 1;
    public static final int TOKEN_ERR = 401;

    @SerializedName("respStatus")
    public int respStatus;
    @SerializedName("respDesc")
    public String respDesc;
    @SerializedName("respBody")
    public T respBody;

    /**
     * Leaves every field at its default and logs nothing.
     */
    public ResultMsg() {

    }

    public ResultMsg(int respStatus, String respDesc, T respBody) {
        this.respStatus = respStatus;
        this.respDesc = respDesc;
        this.respBody = respBody;

        // Only this constructor logs, at error level, with the code and description.
        MyLog.e(TAG , "请求结果 code:" + respStatus + " ---->"+ "respDesc:" + respDesc);

    }
}
