/*
 * Contract for a category list presenter: one-time init, loading by type, and position updates.
 */
package com.fenmevo.shoppingguide.presenter.fpresenter.contract;

public interface CommonCategoryPresenter {
    void init();
    /** 70001 下拉刷新，70002 首次加载（显示加载中） */
    void loadData(int loadType);
    void updatePosition(int position);
}
