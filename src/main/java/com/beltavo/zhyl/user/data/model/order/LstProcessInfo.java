/*
 * Serializable record of one processing step in an order's history; OrderData keeps a list of
 * these as lstProcessInfo.
 */
package com.beltavo.zhyl.user.data.model.order;

import java.io.Serializable;

public class LstProcessInfo implements Serializable {
    //结果码
    public String resultCode;
    public String taskName;
    //备注（提交申请的描述，处理意见描述等）
    public String remark;
    //处理结果描述（处理保存、完成、拒绝、撤销、失败、查看失败、查看拒绝等）
    public String resultDesc;
    //处理人ID
    public String userId;
    //处理人名称
    public String userName;
    //处理时间
    public String createTime;
}
