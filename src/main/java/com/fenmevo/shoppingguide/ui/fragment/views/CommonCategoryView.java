/*
 * Extends CategoryView with a sort bar and a loading layout, for category pages that offer
 * sorting.
 */
package com.fenmevo.shoppingguide.ui.fragment.views;

import android.widget.LinearLayout;

import com.fenmevo.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * 带排序栏与加载中视图的类别商品页面
 */
public interface CommonCategoryView extends CategoryView {
    GoodsListOrderByView getOrderView();
    LinearLayout getLoadingLayout();
}
