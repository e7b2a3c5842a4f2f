/*
 * Contract of the today-page category presenter: separate steps to set up the list, wire its
 * events and load goods by type.
 */
package com.fenmevo.shoppingguide.presenter.fpresenter.contract;

public interface IIndexTodayCategoryPresenter {
    void setCurrentPosition(int position);
    void initList();
    void initListEvents();
    /** 70001 下拉刷新，70002 首次加载（显示加载中） */
    void loadGoodsList(int loadType);
}
