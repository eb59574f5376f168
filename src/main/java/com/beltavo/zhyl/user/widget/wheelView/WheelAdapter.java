/*
 * Supplies a wheel's items as strings by index, with an item count and a maximum length.
 */
package com.beltavo.zhyl.user.widget.wheelView;

// Adapter interface
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int i);

    int getMaximumLength();
}
