/*
 * Holds one province row, with fields that follow the table's id, code, name and short_name
 * columns; only the code and the name can be read back.
 */
package com.beltavo.zhyl.user.cityDB;

/**
 * A row of the province table.
 */
public class ProvinceBean {
    private int id;
    private String pro_code;
    private String pro_name;
    private String pro_short_name;

    public ProvinceBean(int id, String pro_code, String pro_name, String pro_short_name) {
        this.id = id;
        this.pro_code = pro_code;
        this.pro_name = pro_name;
        this.pro_short_name = pro_short_name;
    }

    public String getPro_code() {
        return pro_code;
    }

    public String getPro_name() {
        return pro_name;
    }
}
