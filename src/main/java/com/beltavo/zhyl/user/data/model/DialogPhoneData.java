/*
 * Holds a phone number, a name and an int type for a dialog.
 */
package com.beltavo.zhyl.user.data.model;

public class DialogPhoneData {
    public String phone;
    public String name;
    /**
     * Starts at -1 instead of 0 until it is assigned.
     */
    public int type =  -1;
}
