/*
 * A delivery address with contact person, province, city and district names and int codes, street
 * address, phone, coordinates, update time and default flag.
 */
package com.beltavo.zhyl.user.data.model.my;

import java.io.Serializable;

public class AddressData implements Serializable{

    public String id;
    public String contactPerson;
    public String province;
    public int provinceCode;
    public String city;
    public int cityCode;
    public String district;
    public int districtCode;
    public String address;
    public String phone;
    /**
     * Coordinates are doubles.
     */
    public double lat;
    public double lng;
    public String updatetime;
    /**
     * Only this boolean marks the default address.
     */
    public boolean isdefault;//是否默认地址
}
