/*
 * Comment tag with its count string; isSelect defaults to false.
 */
package com.beltavo.zhyl.user.data.model.service;

public class CommentTagData {
    public String tag ;
    public String tagCount;
    public boolean isSelect = false ;
}
