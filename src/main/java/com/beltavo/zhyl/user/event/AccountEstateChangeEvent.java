package com.beltavo.zhyl.user.event;

/**
 * 地址被更改通知
 */
public class AccountEstateChangeEvent extends BaseEvent {
}
