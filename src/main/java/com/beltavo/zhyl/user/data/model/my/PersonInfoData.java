/*
 * A user's profile: status, ids, phone, integrals, group, sex, birthday, growth, avatar and token.
 */
package com.beltavo.zhyl.user.data.model.my;

import java.io.Serializable;

public class PersonInfoData implements Serializable {

    public int onlineStatus;

    public String userId;
    public String phone;
    public int sumIntegral;
    public String groupId;
    public String groupName;
    public int sex;
    public String birthday;
    /**
     * growth is a string here, although CardInfoData keeps growth as an int.
     */
    public String growth;
    public int integral;
    public String avatarUrl;
    public String token;

    /**
     * Snake-case fields sit beside the camel-case avatarUrl and groupName as separate fields, so
     * each JSON key fills only the field that matches its spelling.
     */
    public String avatar_url;
    public String group_name;
    public String real_name;
    public String id_number;
    public String role_name;

}
