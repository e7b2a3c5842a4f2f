/*
 * Wraps the category list reply: a status code plus the list of categories, each parsed into a
 * CategoryBean.
 */
package com.fenmevo.shoppingguide.model.response;

import com.fenmevo.shoppingguide.model.CategoryBean;

import java.util.List;

/**
 * 类别列表响应
 */
public class ResponseCategory {
    private int status;
    private List<CategoryBean> data;

    public int getStatus() { return status; }
    public List<CategoryBean> getData() { return data; }
}
