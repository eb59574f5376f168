/*
 * Pairs a tag string with a checked flag for selection.
 */
package com.beltavo.zhyl.user.data.model.order;

public class OrderTagData {
    public boolean isCheck ;
    public String tag ;
}
