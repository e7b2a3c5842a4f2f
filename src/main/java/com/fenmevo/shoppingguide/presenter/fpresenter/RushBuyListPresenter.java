/*
 * Runs one rush-buy tab's goods list through the shared goods-list presenter, requesting ddq/rush
 * for the tab named by the view's indicator. Each bean that arrives is prepared and given its own
 * countdown by the static helpers of EveryRushListReadyFragment1120. Every timer is kept in
 * countTimers so that cancelCountdowns can stop them all together. Any load other than LOAD_MORE
 * cancels the old timers before the base class starts loading.
 */
package com.fenmevo.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenmevo.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.fenmevo.shoppingguide.model.EveryRushGoodsBean;
import com.fenmevo.shoppingguide.network.ApiParams;
import com.fenmevo.shoppingguide.presenter.fpresenter.contract.CommonListPresenter;
import com.fenmevo.shoppingguide.ui.fragment.contract.RushBuyListView;
import com.fenmevo.shoppingguide.ui.fragment.every.EveryRushListIngFragment1120;
import com.fenmevo.shoppingguide.ui.fragment.every.EveryRushListReadyFragment1120;
import com.fenmevo.shoppingguide.util.timer.CountDownTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抢购标签页的商品：行的状态由距开始的秒数决定，空列表显示空视图，点击打开商品链接
 */
public class RushBuyListPresenter extends GoodsListPresenter implements CommonListPresenter {
    private final RushBuyListView view;
    /**
     * Timers for the rows currently shown; prepare fills it through startCountdown and
     * cancelCountdowns empties it.
     */
    private final List<CountDownTask> countTimers = new ArrayList<>();

    public RushBuyListPresenter(RushBuyListView view) {
        this.view = view;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter is built over the base class's shared goods list, so row positions and
        // countdown positions index the same list.
        final RecEveryRushReadyListAdapterTest rushAdapter = new RecEveryRushReadyListAdapterTest(activity(), goods);
        rushAdapter.setOnItemClickListener(new RecEveryRushReadyListAdapterTest.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A click opens the goods page of the bean at the clicked position, reusing the
                // helper of EveryRushListIngFragment1120.
                EveryRushListIngFragment1120.openGoodsUrl(activity(), rushAdapter.getGoods(position).getId());
            }
        });
        return rushAdapter;
    }

    /**
     * Left empty, so this list never shows a load-more footer, whatever hasMore is.
     */
    @Override
    protected void showFooter(boolean hasMore) {
    }

    /** 商品在列表中的位置即当前已有的商品数 */
    @Override
    protected void prepare(EveryRushGoodsBean bean) {
        // prepareCountdown fills in the round tag and the seconds to start before the timer reads
        // countTime.
        EveryRushListReadyFragment1120.prepareCountdown(bean);
        // Example: the third bean arrives while two are stored, so goods.size() is 2 and its timer
        // refreshes row 2, which is that bean's index once appended.
        EveryRushListReadyFragment1120.startCountdown(bean, goods.size(), adapter, countTimers);
    }

    /** 重新加载第一页（首次、下拉刷新、出错后重新加载）前取消旧列表的倒计时 */
    @Override
    public void loadGoodsList(int loadType) {
        // Only load-more keeps the timers, because appending leaves earlier positions as they
        // were. A first load, a pull refresh or a reload replaces the list, and old timers would
        // otherwise keep updating rows of beans no longer shown.
        if (loadType != LOAD_MORE) {
            cancelCountdowns();
        }
        super.loadGoodsList(loadType);
    }

    @Override
    public void cancelCountdowns() {
        EveryRushListReadyFragment1120.cancelCountdowns(countTimers);
    }

    @Override
    protected Activity activity() {
        return view.getHostActivity();
    }

    @Override
    protected RecyclerView list() {
        return view.getRecyclerView();
    }

    @Override
    protected SwipeToLoadLayout swipe() {
        return view.getSwipeToLoadLayout();
    }

    @Override
    protected View errorView() {
        return view.getErrorReloadLayout();
    }

    @Override
    protected View loadingView() {
        return view.getLoadingLayout();
    }

    @Override
    protected View emptyView() {
        return view.getEmptyBaseLayout();
    }

    @Override
    protected View[] floatViews() {
        // An array of five null entries: this page supplies none of the floating views, while the
        // length matches the five-view arrays of the other presenters.
        return new View[5];
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.encodeValue("ddq/rush"));
        // The indicator's name picks which tab's rush list the server returns.
        params.put("tab", ApiParams.encodeValue(view.getIndicator().getName()));
        return params;
    }
}
