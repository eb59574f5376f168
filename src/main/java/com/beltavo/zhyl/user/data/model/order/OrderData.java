package com.beltavo.zhyl.user.data.model.order;

import com.beltavo.zhyl.user.data.model.service.ServiceUserData;

import java.io.Serializable;
import java.util.List;

public class OrderData implements Serializable{
    //流程名称
    public String procName;
    //办件流程ID
    public String workorderId;
    //当前状态
    public int status;
    //当前状态 流程
    public String curTaskName;
    /**
     * Step history of the workorder; may be null when the server omits it.
     */
    public List<LstProcessInfo> lstProcessInfo;
    /**
     * Client-side status, not sent by the server; set locally to drive display.
     */
    public int curTaskStatus; //自定义状态
    //联系人
    public String contactPerson;
    //联系电话
    public String contactPhone;
    //服务人员id
    public String yg_id;
    //服务人员
    public String yg_name;
    //服务人员头像
    public String userAvatarUrl;
    //是否评价
    public boolean commentFlag;
    /**
     * Creation time as a long, unlike the String times in LstProcessInfo.
     */
    public long createtime;//创建时间 日期

    /**
     * Raw JSON string of request parameters, kept unparsed.
     */
    public String paramsJsonStr;
    //申请人姓名
    public String userName;
    //申请人电话
    public String ygPhone;
    //服务类型id
    public int serviceId;
    //申请人id
    public String userId;
    public TimeFlowData timeFlow;
    //商品信息
    public ServiceUserData treadeItemDetailBo;
    //价格
    public double price;
    //上一流程
    public String preTaskName;
}
