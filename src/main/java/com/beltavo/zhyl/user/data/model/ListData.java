package com.beltavo.zhyl.user.data.model;

import java.util.List;

/**
 * One page of a paged list as the server sends it (pageNum and pageSize in the request, pages
 * numbered from 1).
 */
public class ListData<T> {
    public List<T> list;
    /**
     * Number of items on the server across all pages.
     */
    public int total;
    public boolean isFirstPage;
    public boolean isLastPage;
}
