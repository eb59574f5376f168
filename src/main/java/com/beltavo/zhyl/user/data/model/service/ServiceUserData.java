/*
 * Serializable service item with its provider's details, price, category and group; OrderData
 * embeds one as treadeItemDetailBo, so this class must stay Serializable for OrderData to
 * serialize.
 */
package com.beltavo.zhyl.user.data.model.service;

import java.io.Serializable;

public class ServiceUserData implements Serializable{
    public int id;
    //服务类型id
    public int groupId;
    public String cataName;
    public String itemName;
    public String provideName;
    public int onlineStatus;
    public int serviceConfirmStat;
    public String provideAvatarUrl;
    public String itemDesc;
    public int sex;
    public double price;
    public int cataId;
    public String updateTime;
    public String providePhone;
    public String provideId;
    public String itemId;
    public String provideSkill;
    public String groupName;
    public String itemImage;

}
