/*
 * Service category entry with integer ids; isSelect defaults to false.
 */
package com.beltavo.zhyl.user.data.model.service;

public class ServiceCataData {
    public int groupId;
    public String name;
    public int id;
    public int parentId;
    public boolean isSelect = false ;
}
