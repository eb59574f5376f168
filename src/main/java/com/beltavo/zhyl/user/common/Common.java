package com.beltavo.zhyl.user.common;

/**
 * Values shared across screens for the life of the process.
 */
public final class Common {
    /**
     * All Set-Cookie values of the last response, concatenated.
     */
    public static String SESSION = "";
    /**
     * Last located city without the "市" suffix; empty until the first fix.
     */
    public static String LOCATION = "";
    /**
     * Unread message count from the last unreadCount request.
     */
    public static int MESSAGE_COUNT = 0;

    private Common() {
    }
}
