/*
 * Contract for a category page presenter: it tracks the shown position and loads data.
 */
package com.fenmevo.shoppingguide.presenter.fpresenter.contract;

public interface CategoryPresenter {
    void setCurrentPosition(int position);
    /** 首次调用时初始化列表并加载第一页，之后为下拉刷新 */
    void loadData();
}
