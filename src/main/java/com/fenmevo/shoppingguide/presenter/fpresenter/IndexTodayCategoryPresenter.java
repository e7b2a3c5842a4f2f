/*
 * Supplies the shared goods-list presenter with the views and request parameters of one category
 * list on the today page. Each view hook reads from the IIndexTodayCategoryView given to the
 * constructor every time it is called, so this class keeps no views of its own. The base class
 * does the loading, paging and floating-button work through these hooks.
 */
package com.fenmevo.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenmevo.shoppingguide.network.ApiParams;
import com.fenmevo.shoppingguide.presenter.fpresenter.contract.IIndexTodayCategoryPresenter;
import com.fenmevo.shoppingguide.ui.fragment.view.IIndexTodayCategoryView;
import com.fenmevo.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

/**
 * 今日页的类别商品
 */
public class IndexTodayCategoryPresenter extends GoodsListPresenter implements IIndexTodayCategoryPresenter {
    private final IIndexTodayCategoryView view;

    public IndexTodayCategoryPresenter(IIndexTodayCategoryView view) {
        this.view = view;
    }

    @Override
    protected Activity activity() {
        return view.getHostActivity();
    }

    @Override
    protected RecyclerView list() {
        return view.getRecyclerGoodsList();
    }

    @Override
    protected SwipeToLoadLayout swipe() {
        return view.getSwipeLayout();
    }

    @Override
    protected View errorView() {
        return view.getErrorLayout();
    }

    @Override
    protected View loadingView() {
        return view.getLoadingLayout();
    }

    @Override
    protected GoodsListOrderByView orderView() {
        return view.getOrderView();
    }

    @Override
    protected View[] floatViews() {
        // The five floating views are listed in the same order as in the new-arrivals presenter:
        // root, back-to-top, number bubble, current count, total count.
        return new View[]{view.getFloatRootLayout(), view.getFloatBtnToTopLayout(), view.getFloatBtnNumLayout(), view.getCurrentNumText(), view.getTotalNumText()};
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.encodeValue("goods/list"));
        // The category id is read from the view on each request, so a changed cid applies from the
        // next load on.
        params.put("cid", ApiParams.encodeValue(view.getCid()));
        return params;
    }
}
