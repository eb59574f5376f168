package com.beltavo.zhyl.user.event;

/**
 * 用户信息被更改通知
 */
public class UserChangeEvent extends BaseEvent {
    
}
