package com.beltavo.zhyl.user.data.model.my;

import java.io.Serializable;

/**
 * One media item: an int type and a URL; it is Serializable.
 */
public class MediaContentData implements Serializable {


    public int type;  //媒体类型
    public String url;  //地址
}
