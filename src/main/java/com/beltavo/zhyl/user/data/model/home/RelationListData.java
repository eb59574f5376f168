/*
 * A related person's record with name, id, avatar, sex, id number, birthday, phone, times and
 * appellation.
 */
package com.beltavo.zhyl.user.data.model.home;

import java.io.Serializable;

/**
 * Serializable, so an instance can go through Java serialization as one object.
 */
public class RelationListData  implements Serializable {
    public String realName;
    public String id;
   public String avatarUrl;
    public String createTime;
    /**
     * sex is the only int field; the others, including the times and birthday, are strings.
     */
    public int sex;
    public String ownerUserId;
    public String idNumber;
    public String relationUserId;
    public String birthday;
    public String phone;
    public String updateTime;
    public String appellation;
}
