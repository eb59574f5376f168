/*
 * A group's phone, telephone and group id, all as strings.
 */
package com.beltavo.zhyl.user.data.model.my;

public class GroupPhoneData {

    public String phone;
    public String telephone;
    public String groupId;
}
