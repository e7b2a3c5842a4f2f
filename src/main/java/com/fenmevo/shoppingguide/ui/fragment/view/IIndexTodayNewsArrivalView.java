/*
 * Sets out what the new-arrivals page of the today tab exposes: its list and grid layout manager,
 * the swipe layout, the top and error views, and the float-button views shared across the today
 * pages, plus one reloadTopData action.
 */
package com.fenmevo.shoppingguide.ui.fragment.view;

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
import android.support.v7.widget.RecyclerView;

/**
 * 今日上新页面：悬浮按钮取自 IndexTodayNewsFragment
 */
public interface IIndexTodayNewsArrivalView {
    /**
     * The only action in the contract; every other member just returns a view or a value.
     */
    void reloadTopData();
    Activity getHostActivity();
    /**
     * Typed as a plain RecyclerView, while the category page's contract uses BetterRecyclerView.
     */
    RecyclerView getRecyclerNewsArrival();
    SwipeToLoadLayout getSwipeLayout();
    RelativeLayout getFloatRootLayout();
    LinearLayout getFloatBtnNumLayout();
    TextView getCurrentNumText();
    TextView getTotalNumText();
    LinearLayout getFloatBtnToTopLayout();
    View getTopView();
    LinearLayout getErrorLayout();
    GridLayoutManager getLayoutManager();
}
