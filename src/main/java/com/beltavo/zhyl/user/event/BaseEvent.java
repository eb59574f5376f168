package com.beltavo.zhyl.user.event;

/**
 * 所有 Event 的父类
 */
public abstract class BaseEvent {

}
