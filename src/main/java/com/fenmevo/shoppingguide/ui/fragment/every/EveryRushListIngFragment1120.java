/*
 * Shows a vertical list of goods fetched from the API, each with a live countdown. setupViews and
 * initData both end in fetchRushGoods, which stops running timers and requests the list on an IO
 * thread. On the main thread, bindGoods computes each item's seconds to go, hands the list to the
 * adapter and starts one CountDownTask per item, whose ticks write the remaining seconds back and
 * redraw. An empty result moves the parent pager to page 1 instead. The fragment also drives the
 * parent's static SwipeToLoadLayout: responses stop its spinner, and the scroll listener allows
 * pull-to-refresh only while the list sits at the top.
 */
package com.fenmevo.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.fenmevo.shoppingguide.model.EveryRushGoodsBean;
import com.fenmevo.shoppingguide.model.response.ResponseEveryRush;
import com.fenmevo.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.fenmevo.shoppingguide.network.ApiClient;
import com.fenmevo.shoppingguide.network.ApiParams;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.fenmevo.shoppingguide.util.SpaceItemDecoration;
import com.fenmevo.shoppingguide.util.common.DisplayUtil;
import com.fenmevo.shoppingguide.util.common.LogUtil;
import com.fenmevo.shoppingguide.util.date.DateUtil;
import com.fenmevo.shoppingguide.util.intent.IntentUtil;
import com.fenmevo.shoppingguide.util.timer.CountDownTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EveryRushListIngFragment1120 extends BaseChildFragment {

    /**
     * Static copy of this fragment's root view, cleared in onDestroyView.
     */
    protected static View contentView;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;

    private RecHalfFareIngListAdapter1120 adapter;


    private LinearLayoutManager layoutManager;
    /**
     * Raw data of the last successful response; goods is the list given to the adapter and indexed
     * by the timers.
     */
    private List<EveryRushGoodsBean> fetchedGoods = new ArrayList<>();
    private List<EveryRushGoodsBean> goods = new ArrayList<>();

    private void fetchRushGoods() {
        // Old timers stop first so they no longer write into the list the new response replaces,
        // and the list object is swapped for a fresh one.
        if (countTimers.size() > 0) {
            for (CountDownTask entity : countTimers) {
                entity.cancel();
            }
            countTimers = new ArrayList<>();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.encodeValue("ddq/every"));
        params.put("rob", ApiParams.encodeValue("1"));
        params.put("type", ApiParams.encodeValue("1"));
        // The request runs on an IO thread and both callbacks on the main thread, so bindGoods and
        // the swipe layout calls touch views from the UI thread.
        ApiClient.create(ApiClient.BASE_URL)
                .getEveryRushGoods(ApiParams.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush response) {
                        // Only status 0 counts as success; any other status or a null response
                        // leaves the list and the spinner as they were.
                        if (response != null && response.getStatus() == 0) {
                            EveryRushFragment.swipeLayout.setRefreshing(false);
                            fetchedGoods = response.getData();
                            bindGoods(fetchedGoods);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request still stops the spinner, so the pull-to-refresh ends on
                        // failure too.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The countdown is countTime seconds in milliseconds, e.g. 30 becomes 30000. Each tick stores
     * the remaining whole seconds back at the fixed position, e.g. 29999 ms becomes 29, then
     * redraws; goods must therefore keep the order and length it had when the timer was made. The
     * finish callback only redraws.
     */
    private CountDownTask createCountDown(EveryRushGoodsBean rushGoods, final int position) {
        long millisInFuture = rushGoods.getCountTime() * 1000L;
        CountDownTask entity = new CountDownTask(millisInFuture, 10) {
            @Override
            public void onFinish() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                goods.get(position).setCountTime(millisUntilFinished / 1000);
                refreshLayout(true);
                adapter.notifyDataSetChanged();
            }
        };
        entity.start();
        return entity;
    }

    private void onPositionChanged(int position) {

    }

    /**
     * 绑定商品列表
     */
    private void bindGoods(List<EveryRushGoodsBean> goodsList) {
        //把后台传递过来的时间格式化为Long类型
        List<EveryRushGoodsBean> shortList = new ArrayList<>();
        for (EveryRushGoodsBean bean : goodsList) {
            // The round tag is the five characters ending three before the end of start_time, e.g.
            // a value ending in 10:00:00 gives 10:00; start_time needs at least 8 characters or
            // substring throws.
            bean.setRushRoundTag(bean.getStart_time().substring(bean.getStart_time().length() - 8, bean.getStart_time().length() - 3));
            long startTime = DateUtil.toTimestamp(bean.getStart_time());
            LogUtil.log("EveryRushListIngFragment1120_formatToShortData---Start_time->" + bean.getStart_time());
            LogUtil.log("EveryRushListIngFragment1120_formatToShortData---qiang_sort->" + bean.getQiang_sort());
            // countTime is the start time plus the parsed qiang_sort minus server_time, later read
            // as seconds: 1000, 60 and 1030 give 30. Every item also gets the same count tag.
            long qiang_sort = DateUtil.parseSeconds(bean.getQiang_sort());
            //状态
            bean.setCountTag(10000002);
            //倒计时时间
            long countTime = startTime + qiang_sort - bean.getServer_time();
            LogUtil.log("EveryRushListIngFragment1120_formatToShortData--countTime-->" + countTime);

            bean.setCountTime(countTime);
            shortList.add(bean);
        }
        goods = shortList;

        // With no items the adapter keeps the list it already holds and the parent pager moves to
        // page 1.
        if (goods.size() > 0) {
            adapter.setGoodsList(goods);
        } else {
            //正在抢没了，就显示准备抢
            EveryRushFragment.selectPage(1);
        }

        // Timer i is bound to index i, matching the order the adapter received. Timers of an
        // earlier bind (a refresh answered after an older request) stop first.
        EveryRushListReadyFragment1120.cancelCountdowns(countTimers);
        for (int i = 0; i < goods.size(); i++) {
            countTimers.add(createCountDown(goods.get(i), i));
        }

        // Set again on every bind; it takes the item from the adapter by the tapped position and
        // opens it through openGoodsUrl.
        adapter.setOnItemClickListener(new RecHalfFareIngListAdapter1120.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openGoodsUrl(getActivity(), adapter.getGoods(position).getId());
            }
        });
    }


    /**
     * true requests a layout of the fragment view when it exists; false invalidates it without a
     * null check. Every call in this class passes true.
     */
    private void refreshLayout(boolean layoutValue) {
        if (layoutValue) {
            if (getView() != null) {
                LogUtil.log("EveryRushListIngFragment1120_getRequest--isLayoutRequested-->" + getView().isLayoutRequested());
                getView().requestLayout();
            }
        } else {
            getView().invalidate();
        }
    }

    /**
     * typeString is read back in inflateView.
     */
    public static EveryRushListIngFragment1120 newInstance(String param1) {
        EveryRushListIngFragment1120 fragment = new EveryRushListIngFragment1120();
        Bundle args = new Bundle();
        args.putString("typeString", param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        if (isFirstLoad) {

        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && !isViewCreated) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        contentView = getView();
        return view;
    }

    /**
     * Timer i drives goods index i. The list is replaced in fetchRushGoods and passed to
     * cancelCountdowns before each bind and in onDestroyView.
     */
    List<CountDownTask> countTimers = new ArrayList<>();

    /**
     * 跳转到商品详情界面
     */
    public static void openGoodsUrl(final Context context, String itemId) {
        // A second request with the item id returns the page to open; itemId + "" turns a null id
        // into the text "null". A non-zero status, a null response or an error opens nothing.
        Map<String, Object> targetMap = new HashMap<>();
        targetMap.put("r", ApiParams.encodeValue("ddq/miu"));
        targetMap.put("id", ApiParams.encodeValue(itemId + ""));
        ApiClient.create(ApiClient.BASE_URL)
                .getEveryRushGoodsUrl(ApiParams.buildParams(targetMap, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData response) {
                        if (response != null && response.getStatus() == 0) {
                            String targetUrl = response.getData().getUrl();
                            IntentUtil.openUrl(context, targetUrl, 30000);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void setupViews() {

        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10006, 5));
        adapter = new RecHalfFareIngListAdapter1120(this, getActivity(), goods);
        recyclerGoodsList.setAdapter(adapter);

        recyclerGoodsList.addOnScrollListener(new ScrollListener());
        // Set before lazyLoad, which checks it.
        isViewCreated = true;

        lazyLoad();

        // Comes last because bindGoods calls into the adapter created above.
        fetchRushGoods();
    }

    @Override
    public void initData() {

        // Called by the parent's onRefresh for page 0: it swaps in an empty list and a new adapter
        // over it, so no rows show until the refetch binds.
        refreshLayout(true);

        goods = new ArrayList<>();
        adapter = new RecHalfFareIngListAdapter1120(this, getActivity(), goods);
        recyclerGoodsList.setAdapter(adapter);

        fetchRushGoods();
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view only after onCreateView has returned, so this is where
        // contentView receives it.
        contentView = getView();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        if (!TextUtils.isEmpty(getArguments().getString("typeString"))) {
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The timers redraw through the adapter, so they go to cancelCountdowns when the view goes
        // away.
        EveryRushListReadyFragment1120.cancelCountdowns(countTimers);
        contentView = null;
    }


    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Each scroll step passes the last visible position to onPositionChanged and requests
            // a layout of the fragment view.
            int visibleArea = layoutManager.findLastVisibleItemPosition();

            onPositionChanged(visibleArea);
            refreshLayout(true);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            refreshLayout(true);

            // cutLineViewTop becomes the divider's on-screen y in dp, or stays -100 without a
            // divider, which disables refresh. With the first item at position 0, 250 enables
            // refresh, 150 disables it and 205 matches neither test, leaving it unchanged. A first
            // visible position other than 0 always disables it, and both branches stop any running
            // spinner.
            int cutLineViewTop = -100;
            if (EveryRushFragment.cutLineView != null) {
                int[] location = new int[2];
                EveryRushFragment.cutLineView.getLocationOnScreen(location);
                cutLineViewTop = location[1];
                cutLineViewTop = DisplayUtil.px2dp(context.getApplicationContext(), cutLineViewTop);
            }

            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            LogUtil.log("RecyclerViewListener_onScrollStateChanged--top-->" + cutLineViewTop);
            LogUtil.log("RecyclerViewListener_onScrollStateChanged--first-->" + firstVisibleItem);

            if (cutLineViewTop <= 200 || firstVisibleItem != 0) {
                EveryRushFragment.swipeLayout.setRefreshEnabled(false);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }

            if (cutLineViewTop >= 210 && firstVisibleItem == 0) {
                EveryRushFragment.swipeLayout.setRefreshEnabled(true);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
        }
    }
}
