/*
 * The category-list contract plus cancelCountdowns, for lists whose rows run countdown timers.
 */
package com.fenmevo.shoppingguide.presenter.fpresenter.contract;

public interface CommonListPresenter {
    void init();
    /** 70001 下拉刷新，70004 首次加载（显示加载中） */
    void loadData(int loadType);
    void updatePosition(int position);
    /** 页面视图销毁时停止各行的倒计时 */
    void cancelCountdowns();
}
