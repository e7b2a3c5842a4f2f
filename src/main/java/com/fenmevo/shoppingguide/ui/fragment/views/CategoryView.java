/*
 * Sets out what a category goods page under NineNieActivity exposes: the goods list with its grid
 * layout manager and swipe layout, the category tag, the error layout with its reload button, and
 * the float-button views.
 */
package com.fenmevo.shoppingguide.ui.fragment.views;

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
 * NineNieActivity 的类别商品页面：悬浮按钮取自 NineNieActivity，依次为根布局、回到顶部、当前数、总数、数字气泡
 */
public interface CategoryView {
    Activity getHostActivity();
    BetterRecyclerView getRecyclerView();
    /**
     * Pages here are keyed by a tag string, whereas the today category pages use a cid.
     */
    String getCategoryTag();
    SwipeToLoadLayout getSwipeLayout();
    GridLayoutManager getLayoutManager();
    RelativeLayout getFloatRootLayout();
    LinearLayout getFloatBtnToTopLayout();
    TextView getCurrentNumText();
    TextView getTotalNumText();
    LinearLayout getFloatBtnNumLayout();
    LinearLayout getErrorLayout();
    Button getErrorReloadButton();
}
