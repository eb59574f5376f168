package com.beltavo.zhyl.user.cityDB;

/**
 * A row of the area (district) table.
 */
public class AreaBean {
    private int id;
    private int city_id;
    private String name;
    private String city_code;

    public AreaBean(int id, int city_id, String name, String city_code) {
        this.id = id;
        this.city_id = city_id;
        this.name = name;
        this.city_code = city_code;
    }

    public String getName() {
        return name;
    }
}
