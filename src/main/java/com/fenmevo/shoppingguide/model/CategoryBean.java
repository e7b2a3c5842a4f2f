/*
 * Holds one category's numeric id, text tag and display name; with only getters, Gson sets the
 * fields while parsing a ResponseCategory.
 */
package com.fenmevo.shoppingguide.model;

/**
 * 商品类别：今日页以 cid 区分，九块九以 tag 区分
 */
public class CategoryBean {
    private int cid;
    private String tag;
    private String name;

    public int getCid() { return cid; }
    public String getTag() { return tag; }
    public String getName() { return name; }
}
