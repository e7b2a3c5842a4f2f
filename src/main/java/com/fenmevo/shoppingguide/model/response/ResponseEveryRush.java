/*
 * Wraps a goods-list reply. GoodsListPresenter treats any status other than 0 as a failure, and it
 * compares total with the goods loaded to decide whether more pages remain.
 */
package com.fenmevo.shoppingguide.model.response;

import com.fenmevo.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

/**
 * 商品列表响应：status 为 0 时成功，total 为符合条件的商品总数
 */
public class ResponseEveryRush {
    private int status;
    private int total;
    private List<EveryRushGoodsBean> data;

    public int getStatus() { return status; }
    public int getTotal() { return total; }
    public List<EveryRushGoodsBean> getData() { return data; }
}
