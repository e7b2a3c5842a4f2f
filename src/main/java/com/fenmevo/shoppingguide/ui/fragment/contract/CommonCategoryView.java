/*
 * Lists what a category list presenter reads from its page: host activity, list and grid layout
 * manager, category tag, order bar, pull-to-refresh layout, the five floating views, and the
 * error, loading and reload views.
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

/**
 * 首页九块九的类别商品页面：悬浮按钮取自 IndexNineNineFragment
 */
public interface CommonCategoryView {
    Activity getHostActivity();
    BetterRecyclerView getRecyclerView();
    String getCategoryTag();
    GoodsListOrderByView getOrderView();
    SwipeToLoadLayout getSwipeToLoadLayout();
    /**
     * A grid layout manager, unlike the linear one of the rush-buy view.
     */
    GridLayoutManager getLayoutManager();
    RelativeLayout getFloatRootLayout();
    LinearLayout getFloatBtnToTopLayout();
    LinearLayout getFloatBtnNumLayout();
    TextView getCurrentNumText();
    TextView getTotalNumText();
    LinearLayout getErrorReloadLayout();
    LinearLayout getLoadingLayout();
    Button getReloadButton();
}
