/*
 * Serializable holder of eight string fields, one per named flow step; OrderData carries it as
 * timeFlow.
 */
package com.beltavo.zhyl.user.data.model.order;

import java.io.Serializable;

public class TimeFlowData implements Serializable{

    public String ygqr;
    public String userqr;
    public String end;
    public String jujue;
    public String jiedan;
    public String quxiao;
    public String paidan;
    public String create;

}
