/*
 * Sets out what a category page of the today tab hands to the code that drives it: the goods list
 * with its grid layout manager, the swipe layout, the cid, the sort bar, and the error, loading
 * and top views. It also hands over the float-button views. These come from
 * IndexTodayNewsFragment's single pager, so every category page works on the same float buttons.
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

/**
 * 今日页的类别商品页面：悬浮按钮取自 IndexTodayNewsFragment
 */
public interface IIndexTodayCategoryView {
    Activity getHostActivity();
    BetterRecyclerView getRecyclerGoodsList();
    String getCid();
    SwipeToLoadLayout getSwipeLayout();
    GridLayoutManager getLayoutManager();
    RelativeLayout getFloatRootLayout();
    LinearLayout getFloatBtnNumLayout();
    TextView getCurrentNumText();
    TextView getTotalNumText();
    LinearLayout getFloatBtnToTopLayout();
    LinearLayout getErrorLayout();
    LinearLayout getLoadingLayout();
    /**
     * The sort bar; its getSort value is always one of GoodsListOrderByView.SORTS.
     */
    GoodsListOrderByView getOrderView();
    Button getReloadButton();
    View getTopView();
}
