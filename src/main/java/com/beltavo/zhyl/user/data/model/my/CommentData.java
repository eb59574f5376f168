/*
 * A comment with publisher, time, text, target, tags, attached media, rating levels, like count
 * and whether the viewer liked it.
 */
package com.beltavo.zhyl.user.data.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; its mediaContent entries are Serializable MediaContentData too.
 */
public class CommentData implements Serializable {

    public String id;
    public long createTime;
    public String publishUserId;

    public List<MediaContentData> mediaContent;

    public String content;
    public   String target;
    public   List<String> tag;
    public int nonymous ;   //是否匿名


    /**
     * The three rating levels are floats, so fractional scores such as 4.5 are kept.
     */
    public float commentAbilityLevel;
    public float commentServiceLevel;
    public float commentUserLevel;

    public int likeCount;
    public boolean like;

    public String realName;
}
