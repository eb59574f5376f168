/*
 * Four boolean feature switches: invite_friends, feedback, blacklist and collection_record.
 */
package com.beltavo.zhyl.user.data.model.my;

public class AppSwitchData {
    public boolean invite_friends;
    public boolean feedback;
    public boolean blacklist;
    public boolean collection_record;
}
