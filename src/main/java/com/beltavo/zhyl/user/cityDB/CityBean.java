/*
 * Holds one row of the city table, with its five fields in the same order as the table's columns;
 * only the code and the name can be read back.
 */
package com.beltavo.zhyl.user.cityDB;

/**
 * A row of the city table.
 */
public class CityBean {
    private int id;
    private int province_id;
    private String code;
    private String name;
    private String province_code;

    public CityBean(int id, int province_id, String code, String name, String province_code) {
        this.id = id;
        this.province_id = province_id;
        this.code = code;
        this.name = name;
        this.province_code = province_code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
