package com.beltavo.zhyl.user.data.model.my;

/**
 * A message with sender, receiver, time, title, content, type and id.
 */
public  class MessageData {
    public String fromUserId;
    public String toUserId;
    public long createTime;
    public String title;

    /**
     * read is an int, while isCheck is a separate boolean.
     */
    public int read;
    public String content;
    public int type;
    public String messageId;
    public boolean isCheck;

}
