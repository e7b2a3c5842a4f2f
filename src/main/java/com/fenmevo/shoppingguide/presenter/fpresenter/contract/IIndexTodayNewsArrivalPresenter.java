/*
 * Contract of the today-page new-arrivals presenter: set up the list and load it without a type.
 */
package com.fenmevo.shoppingguide.presenter.fpresenter.contract;

public interface IIndexTodayNewsArrivalPresenter {
    void setCurrentPosition(int position);
    void initList();
    void loadGoodsList();
}
