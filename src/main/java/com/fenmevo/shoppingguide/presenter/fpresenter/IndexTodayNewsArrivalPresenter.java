/*
 * Feeds the shared goods-list presenter with the views and request of the today page's
 * new-arrivals list, which sends goods/new with no category id. Views are fetched from the
 * IIndexTodayNewsArrivalView on each call. Unlike the category presenter, it supplies no order
 * view and no loading view, and its reload hook also reloads the data shown above the list.
 */
package com.fenmevo.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenmevo.shoppingguide.network.ApiParams;
import com.fenmevo.shoppingguide.presenter.fpresenter.contract.IIndexTodayNewsArrivalPresenter;
import com.fenmevo.shoppingguide.ui.fragment.view.IIndexTodayNewsArrivalView;

import java.util.HashMap;
import java.util.Map;

/**
 * 今日上新：列表事件在第一页到达后设置，重新加载时同时刷新今日页的类别
 */
public class IndexTodayNewsArrivalPresenter extends GoodsListPresenter implements IIndexTodayNewsArrivalPresenter {
    private final IIndexTodayNewsArrivalView view;

    public IndexTodayNewsArrivalPresenter(IIndexTodayNewsArrivalView view) {
        this.view = view;
    }

    @Override
    public void loadGoodsList() {
        // The contract's no-argument entry point always loads with LOAD_REFRESH, never with a
        // first-load type.
        loadGoodsList(LOAD_REFRESH);
    }

    @Override
    protected void onReload() {
        // Base-class hook on reload; here it asks the view to refresh the top part of the today
        // page next to the list.
        view.reloadTopData();
    }

    @Override
    protected Activity activity() {
        return view.getHostActivity();
    }

    @Override
    protected RecyclerView list() {
        return view.getRecyclerNewsArrival();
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
    protected View[] floatViews() {
        return new View[]{view.getFloatRootLayout(), view.getFloatBtnToTopLayout(), view.getFloatBtnNumLayout(), view.getCurrentNumText(), view.getTotalNumText()};
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.encodeValue("goods/new"));
        return params;
    }
}
