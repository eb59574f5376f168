/*
 * Sign-in flag, integral total and monthly sign count; it is Serializable.
 */
package com.beltavo.zhyl.user.data.model.my;

import java.io.Serializable;

public class IntegralData implements Serializable {

    public boolean signFlag;
    public int integral;
    public int monthSignNumber; ///累计的签到次数
}
