package com.beltavo.zhyl.user.tools;

/**
 * Input rules checked before a request is sent.
 */
public class VerificationTools {

    /**
     * A password is 6 to 16 characters (the psw_length message).
     */
    public static boolean isPsw(String psw) {
        return psw != null && psw.length() >= 6 && psw.length() <= 16;
    }
}
