/*
 * A group's id and name.
 */
package com.beltavo.zhyl.user.data.model.my;

public class GroupData {

    public String id;
    public String groupName;
}
