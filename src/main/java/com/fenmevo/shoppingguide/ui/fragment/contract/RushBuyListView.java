/*
 * Lists what RushBuyListPresenter reads from a rush-buy tab page: host activity, list, tab
 * indicator, refresh layout, linear layout manager, empty views, and the error, loading and reload
 * views. It has no floating views, which matches the presenter's array of null floating views.
 */
package com.fenmevo.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.fenmevo.shoppingguide.ui.widget.GoodsListOrderByView;
import android.support.v7.widget.LinearLayoutManager;

import com.fenmevo.shoppingguide.ui.widget.tablayout.TabEntity;

/**
 * 抢购列表页面：getEmptyBaseLayout 为空列表提示，其余 getEmpty* 可为 null
 */
public interface RushBuyListView {
    Activity getHostActivity();
    BetterRecyclerView getRecyclerView();
    /**
     * The indicator's name is sent as the tab parameter of the ddq/rush request.
     */
    TabEntity getIndicator();
    SwipeToLoadLayout getSwipeToLoadLayout();
    LinearLayoutManager getLayoutManager();
    RelativeLayout getEmptyBaseLayout();
    LinearLayout getEmptyExtraLayout();
    RelativeLayout getEmptyContainer();
    LinearLayout getEmptyTitleLayout();
    TextView getEmptyTitleView();
    TextView getEmptySubtitleView();
    LinearLayout getErrorReloadLayout();
    LinearLayout getLoadingLayout();
    Button getReloadButton();
}
