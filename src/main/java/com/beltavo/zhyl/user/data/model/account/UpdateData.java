/*
 * App update info: download URL, version code and name, checksum, app id, description and a
 * force-update flag.
 */
package com.beltavo.zhyl.user.data.model.account;

public class UpdateData {
    public String downloadUrl;
    public String vCode;
    public String vName;
    public String checksum;
    public String appId;
    public boolean forceUpdate;
    public String vDesc;
}
