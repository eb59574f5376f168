package com.beltavo.zhyl.user.common;

/**
 * Lifecycle events a request can be tied to with BaseActivity.bindLife. Only DESTROY is emitted,
 * from BaseActivity.onDestroy; a request bound to it completes when the screen is destroyed.
 */
public enum LifeCycle {
    DESTROY
}
