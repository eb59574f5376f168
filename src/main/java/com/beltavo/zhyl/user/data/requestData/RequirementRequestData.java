/*
 * Request body for submitting a requirement; groupId is an int while cataId is a String, and the
 * yg fields and endtime go beyond the six keys listed above.
 */
package com.beltavo.zhyl.user.data.requestData;

/*
{
 "groupId":"",
 "groupName":"",
 "cataId":"",
 "cataName":"",
 "begintime":"",
 "content":""
}
 */
public class RequirementRequestData {
    public int groupId;
    public String groupName;
    public String cataId;
    public String cataName;
    public String begintime;
    public String content;
    public String ygId;
    public String ygRealName;
    public String ygDesc;
    public String ygPhone;
    public String endtime;
}
