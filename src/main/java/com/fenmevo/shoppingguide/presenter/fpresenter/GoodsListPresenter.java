/*
 * Runs a paged goods list for any page whose subclass supplies views and query parameters. init
 * sets up the adapter, the error reload button, the scroll listener and the sort listener.
 * loadGoodsList requests a page on the IO scheduler and handles the reply on the main thread: it
 * replaces or appends goods, stores the total and refreshes the adapter, footer, empty and error
 * views. The page, total and loading flag are shared by all requests, and a load-more is skipped
 * while any request is in flight. Scrolling drives both paging and the floating count bubble and
 * back-to-top button.
 */
package com.fenmevo.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.adapter.RecGoodsListAdapter;
import com.fenmevo.shoppingguide.model.EveryRushGoodsBean;
import com.fenmevo.shoppingguide.model.response.ResponseEveryRush;
import com.fenmevo.shoppingguide.network.ApiClient;
import com.fenmevo.shoppingguide.network.ApiParams;
import com.fenmevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.fenmevo.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商品列表页面共用的列表逻辑：首次加载第一页，滚到底部加载下一页，下拉刷新，排序，加载中、出错与重新加载，
 * 悬浮的当前数/总数气泡与回到顶部。各页面的 presenter 只提供视图与请求参数。
 */
public abstract class GoodsListPresenter {
    /**
     * Only LOAD_MORE asks for the next page; the other types ask for page 1, and LOAD_FIRST and
     * LOAD_FIRST_LIST also show the loading view.
     */
    public static final int LOAD_REFRESH = 70001;
    public static final int LOAD_FIRST = 70002;
    public static final int LOAD_MORE = 70003;
    public static final int LOAD_FIRST_LIST = 70004;

    /**
     * The default adapter shares this list, so adding to it and calling notifyDataSetChanged is
     * how rows appear.
     */
    protected final List<EveryRushGoodsBean> goods = new ArrayList<>();
    protected RecyclerView.Adapter adapter;
    /**
     * The last page loaded with success, 0 before the first reply; load-more asks for page + 1.
     */
    private int page;
    /**
     * The number of matching goods from the last reply; paging stops once goods.size() reaches it.
     */
    private int total;
    /**
     * Set when a request starts and cleared in finish after a reply or failure; it blocks
     * load-more in between.
     */
    private boolean loading;
    /**
     * Lets a successful reply call initListEvents when init was not used, so that path adds the
     * listeners at most once.
     */
    private boolean eventsReady;
    private boolean scrolling;
    private final View.OnClickListener toTopClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            list().scrollToPosition(0);
            showPosition(1);
        }
    };

    protected abstract Activity activity();

    protected abstract RecyclerView list();

    protected abstract SwipeToLoadLayout swipe();

    protected abstract View errorView();

    /** 悬浮按钮：根布局、回到顶部、数字气泡、当前数、总数，均可为 null */
    protected abstract View[] floatViews();

    /** 路由及其条件，页码与排序另加 */
    protected abstract Map<String, Object> params();

    protected View loadingView() {
        return null;
    }

    protected GoodsListOrderByView orderView() {
        return null;
    }

    protected View emptyView() {
        return null;
    }

    /**
     * showFooter casts to RecGoodsListAdapter, so a subclass that overrides one of these must
     * override the other.
     */
    protected RecyclerView.Adapter createAdapter() {
        return new RecGoodsListAdapter(activity(), goods);
    }

    protected void showFooter(boolean hasMore) {
        ((RecGoodsListAdapter) adapter).setHasMore(hasMore);
    }

    /** 每个商品到达时的处理 */
    protected void prepare(EveryRushGoodsBean bean) {
    }

    /** 出错后点击重新加载时，在重新加载列表之前调用 */
    protected void onReload() {
    }

    /**
     * Needs the views to exist, and errorView must contain btn_error_reload. A reload hides the
     * error view, lets the subclass reset, then loads page 1 with the loading view.
     */
    public void initList() {
        adapter = createAdapter();
        list().setAdapter(adapter);
        errorView().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(errorView(), false);
                onReload();
                loadGoodsList(LOAD_FIRST);
            }
        });
    }

    public void initListEvents() {
        eventsReady = true;
        list().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                showFloat();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
                // manager throws here.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                showPosition(last + 1);
                // Loads the next page when the last adapter item (the footer) is visible, no
                // request is running and fewer goods than total are loaded. With 20 goods, total
                // 45 and an adapter count of 21, page 2 is requested once index 20 shows.
                if (!loading && goods.size() < total && last >= adapter.getItemCount() - 1) {
                    loadGoodsList(LOAD_MORE);
                }
            }
        });
        if (orderView() != null) {
            orderView().setOnOrderChangedListener(new GoodsListOrderByView.OnOrderChangedListener() {
                @Override
                public void onOrderChanged(String sort) {
                    // A new sort restarts from page 1 with the loading view.
                    list().scrollToPosition(0);
                    loadGoodsList(LOAD_FIRST);
                }
            });
        }
    }

    /**
     * Builds the list before the scroll listener, so the adapter exists when onScrolled reads its
     * count.
     */
    public void init() {
        initList();
        initListEvents();
    }

    /** 页面显示时调用：同一宿主的页面共用悬浮按钮，回到顶部交给显示中的这一页 */
    public void setCurrentPosition(int position) {
        // Index 1 is the shared back-to-top button; its listener is set again on every call, so
        // the button scrolls the page now shown.
        View toTop = floatViews()[1];
        if (toTop != null) {
            toTop.setOnClickListener(toTopClick);
        }
        showPosition(position);
    }

    /** 当前位置（从 1 起）写入数字气泡；列表不在顶部时显示悬浮按钮 */
    private void showPosition(int position) {
        View[] views = floatViews();
        // Index 4 is written whenever index 3 is, so a subclass must supply both or neither. The
        // count is capped at the goods loaded: position 25 with 20 loaded writes 20.
        if (views[3] != null) {
            ((TextView) views[3]).setText(String.valueOf(Math.min(position, goods.size())));
            ((TextView) views[4]).setText(String.valueOf(total));
        }
        showFloat();
    }

    public void updatePosition(int position) {
        setCurrentPosition(position);
    }

    public void loadData(int loadType) {
        loadGoodsList(loadType);
    }

    /** 滚动中显示数字气泡，停下后显示回到顶部；列表在顶部时都不显示 */
    private void showFloat() {
        View[] views = floatViews();
        RecyclerView list = list();
        if (views[0] == null || list == null) {
            return;
        }
        // The root shows only when the first visible item is past index 0; the back-to-top button
        // and the bubble then alternate with the scroll state.
        show(views[0], ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        show(views[1], !scrolling);
        show(views[2], scrolling);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void loadGoodsList(final int loadType) {
        // A load-more that arrives while a request is in flight is dropped; first loads and
        // refreshes always go ahead.
        if (loadType == LOAD_MORE && loading) {
            return;
        }
        loading = true;
        // After page 2 has loaded, load-more asks for page 3; every other type asks for page 1.
        final int requestPage = loadType == LOAD_MORE ? page + 1 : 1;
        if (loadType == LOAD_FIRST || loadType == LOAD_FIRST_LIST) {
            show(loadingView(), true);
        }
        // params() must return a new mutable map on each call, since page and sort are added to
        // it.
        Map<String, Object> params = params();
        params.put("page", requestPage);
        if (orderView() != null) {
            params.put("sort", orderView().getSort());
        }
        ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(ApiParams.buildParams(params, activity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush response) {
                        // A null reply or a nonzero status goes to onFailed, just like a network
                        // error.
                        if (response == null || response.getStatus() != 0) {
                            onFailed(requestPage, "status " + (response == null ? null : response.getStatus()));
                            return;
                        }
                        // finish returns false once the list view is gone, and the reply is
                        // dropped without touching goods.
                        if (!finish()) {
                            return;
                        }
                        show(errorView(), false);
                        // Page 1 replaces the list; later pages append to it.
                        if (requestPage == 1) {
                            goods.clear();
                        }
                        page = requestPage;
                        total = response.getTotal();
                        for (EveryRushGoodsBean bean : response.getData()) {
                            // Lets a subclass fill the client-side fields before the bean joins
                            // the list.
                            prepare(bean);
                            goods.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                        // With 20 of 45 goods loaded the footer shows loading; with 45 of 45 it
                        // shows the end text.
                        showFooter(goods.size() < total);
                        show(emptyView(), goods.isEmpty());
                        // Pages that call only initList get their scroll and sort listeners after
                        // the first successful reply.
                        if (!eventsReady) {
                            initListEvents();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailed(requestPage, String.valueOf(throwable));
                    }
                });
    }

    /** 请求结束：收起刷新与加载中；页面视图已销毁时返回 false */
    private boolean finish() {
        // Clears loading first, so a later load-more can start even when the view is gone.
        loading = false;
        if (list() == null) {
            return false;
        }
        swipe().setRefreshing(false);
        show(loadingView(), false);
        return true;
    }

    private void onFailed(int requestPage, String reason) {
        LogUtil.log("GoodsListPresenter_onFailed--page-->" + requestPage + " " + reason);
        // Only a failed page 1 shows the error view. A failed later page leaves the list and the
        // page number as they were, so the next scroll asks for the same page again.
        if (finish() && requestPage == 1) {
            show(errorView(), true);
            show(emptyView(), false);
        }
    }
}
