/*
 * Holds one page of a paged reply: that page's items and the total page count, exposed through
 * getters only.
 */
package com.dorvolio.newtrip.main.http;

import java.util.ArrayList;

/**
 * 分页数据：当页列表与总页数
 *
 * @param <T>
 */
public class DataList<T> {

    ArrayList<T> list;
    int totalPage;

    public ArrayList<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
