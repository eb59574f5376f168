package com.beltavo.zhyl.user.data.model.my;

/**
 * Upload credentials for the image store, along with the resulting avatar URL.
 */
public class AliInfoData {
    public String accessid; //访问ID
    public String key; //图片名称访问地址
    public String policy; //策略
    public String host; //访问域名
    public String signature; //签名
    public String expire; //过期时间

    public String avatar_url;
}
