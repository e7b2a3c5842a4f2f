/*
 * Supplies GoodsListPresenter with the views and request parameters for one category page. The
 * constructor used decides which of tabView and pageView is set; the other stays null, and every
 * view getter reads from the one that is set. The loading view and sort bar come from the page
 * only when it is the views-package CommonCategoryView. params asks for the nine/goods route
 * filtered by the view's category tag, and the base class adds page and sort.
 */
package com.fenmevo.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenmevo.shoppingguide.network.ApiParams;
import com.fenmevo.shoppingguide.presenter.fpresenter.contract.CommonCategoryPresenter;
import com.fenmevo.shoppingguide.ui.fragment.contract.CommonCategoryView;
import com.fenmevo.shoppingguide.ui.fragment.views.CategoryView;
import com.fenmevo.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

/**
 * 九块九类别商品：服务首页九块九的页面（tabView）与 NineNieActivity 的页面（pageView）
 */
public class CommonCategoryPresenterImpl extends GoodsListPresenter implements CommonCategoryPresenter {
    private final CommonCategoryView tabView;
    private final CategoryView pageView;

    public CommonCategoryPresenterImpl(CommonCategoryView view) {
        tabView = view;
        pageView = null;
    }

    public CommonCategoryPresenterImpl(CategoryView view) {
        tabView = null;
        pageView = view;
    }

    /** 带排序栏与加载中视图的 NineNieActivity 页面 */
    private com.fenmevo.shoppingguide.ui.fragment.views.CommonCategoryView commonPage() {
        // Returns null for a plain CategoryView page, which then has no loading view and no sort
        // bar.
        return pageView instanceof com.fenmevo.shoppingguide.ui.fragment.views.CommonCategoryView
                ? (com.fenmevo.shoppingguide.ui.fragment.views.CommonCategoryView) pageView : null;
    }

    @Override
    protected Activity activity() {
        return tabView != null ? tabView.getHostActivity() : pageView.getHostActivity();
    }

    @Override
    protected RecyclerView list() {
        return tabView != null ? tabView.getRecyclerView() : pageView.getRecyclerView();
    }

    @Override
    protected SwipeToLoadLayout swipe() {
        return tabView != null ? tabView.getSwipeToLoadLayout() : pageView.getSwipeLayout();
    }

    @Override
    protected View errorView() {
        return tabView != null ? tabView.getErrorReloadLayout() : pageView.getErrorLayout();
    }

    @Override
    protected View loadingView() {
        // A null loading view is fine, because the base class's show skips null views.
        return tabView != null ? tabView.getLoadingLayout() : commonPage() != null ? commonPage().getLoadingLayout() : null;
    }

    @Override
    protected GoodsListOrderByView orderView() {
        // A null sort bar means no sort parameter is sent and no order listener is set.
        return tabView != null ? tabView.getOrderView() : commonPage() != null ? commonPage().getOrderView() : null;
    }

    @Override
    protected View[] floatViews() {
        if (tabView != null) {
            // The order matters: the base class reads index 0 as the root, 1 as back-to-top, 2 as
            // the number bubble, 3 as the current count and 4 as the total.
            return new View[]{tabView.getFloatRootLayout(), tabView.getFloatBtnToTopLayout(), tabView.getFloatBtnNumLayout(), tabView.getCurrentNumText(), tabView.getTotalNumText()};
        }
        return new View[]{pageView.getFloatRootLayout(), pageView.getFloatBtnToTopLayout(), pageView.getFloatBtnNumLayout(), pageView.getCurrentNumText(), pageView.getTotalNumText()};
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.encodeValue("nine/goods"));
        // The tag is URL-encoded here because the service sends the query map as already encoded.
        params.put("tag", ApiParams.encodeValue(tabView != null ? tabView.getCategoryTag() : pageView.getCategoryTag()));
        return params;
    }
}
