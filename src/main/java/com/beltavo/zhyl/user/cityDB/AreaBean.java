/*
 * Holds one row of the area table, with its five fields in the same order as the table's columns;
 * only the code and the name can be read back.
 */
package com.beltavo.zhyl.user.cityDB;

/**
 * A row of the area (district) table.
 */
public class AreaBean {
    private int id;
    private int city_id;
    private String code;
    private String name;
    private String city_code;

    public AreaBean(int id, int city_id, String code, String name, String city_code) {
        this.id = id;
        this.city_id = city_id;
        this.code = code;
        this.name = name;
        this.city_code = city_code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
