package com.beltavo.zhyl.user.data;

/**
 * An error answer of the server (respStatus outside 1..999) or a client-side code such as
 * -999999 (no data) and -999998 (no network).
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
