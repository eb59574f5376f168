/*
 * Catalog node that forms a tree through a children list of its own type; each node also carries
 * id, price and group.
 */
package com.beltavo.zhyl.user.data.model.service;

import java.util.List;

public class CatalogData {

    public String id;
    public String parentId;
    public String status;
    public String name;
    public String label;
    public String pid;
    /**
     * 二级目录自定义参数
     */
    public String cataDesc;
    public double price;
    public String groupId;
    public String groupName;
    public List<CatalogData> children;
}
