/*
 * Holds source and destination locations as raw double arrays.
 */
package com.beltavo.zhyl.user.data.model.order;

public class UserLocationData {

    public double[] destLocation;
    public double[] srcLocation;

}
