/*
 * Login reply holding a role id, a role description, a token and a group id, all as strings.
 */
package com.beltavo.zhyl.user.data.model.account;

public class ResponseLoginInfo {
    public String roleId;
    public String token;
    public String roleDesc;
    public String groupId;
}
