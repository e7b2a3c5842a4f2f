/*
 * Shows the rounds that have not started yet, with each item counting down to its start, and
 * offers the static countdown helpers that RushBuyListPresenter reuses. setupViews builds the list
 * and fetches ddq/every with rob 2 and type 1. On status 0, bindGoods prepares each bean, hands
 * the list to the adapter and starts one timer per position. All timers go into countTimers, which
 * each new fetch and onDestroyView empty. The latest inflated instance is kept statically so
 * refresh can reload it.
 */
package com.fenmevo.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.fenmevo.shoppingguide.model.EveryRushGoodsBean;
import com.fenmevo.shoppingguide.model.response.ResponseEveryRush;
import com.fenmevo.shoppingguide.network.ApiClient;
import com.fenmevo.shoppingguide.network.ApiParams;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.fenmevo.shoppingguide.util.SpaceItemDecoration;
import com.fenmevo.shoppingguide.util.date.DateUtil;
import com.fenmevo.shoppingguide.util.timer.CountDownTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lists the goods of the rounds still to come, with one countdown per item to its start. Mirrors
 * EveryRushListIngFragment1120; EveryRushFragment's pull to refresh reaches it through refresh().
 */
public final class EveryRushListReadyFragment1120 extends BaseChildFragment {
    /**
     * Set in inflateView, so it points at the most recently inflated instance; it is not cleared
     * when the view is destroyed, which is why refresh also checks getView().
     */
    private static EveryRushListReadyFragment1120 current;

    private RecyclerView recyclerGoodsList;
    private RecEveryRushReadyListAdapterTest adapter;
    /**
     * Replaced rather than changed in place by initData and bindGoods; adapter and timer positions
     * refer to the list last passed to setGoodsList.
     */
    private List<EveryRushGoodsBean> goods = new ArrayList<>();
    /**
     * Timers started for the current list; the helpers cancel and clear it in place.
     */
    private final List<CountDownTask> countTimers = new ArrayList<>();

    public static EveryRushListReadyFragment1120 newInstance(String param1) {
        EveryRushListReadyFragment1120 fragment = new EveryRushListReadyFragment1120();
        Bundle args = new Bundle();
        args.putString("typeString", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /** 重新加载最近创建的即将开抢列表 */
    public static void refresh() {
        // The view check skips an instance whose view is gone, because initData uses the adapter
        // and the fetch binds rows.
        if (current != null && current.getView() != null) {
            current.initData();
        }
    }

    /** 场次标签取开始时间的时:分，倒计时为开始时间减服务器时间 */
    public static void prepareCountdown(EveryRushGoodsBean bean) {
        String start = bean.getStart_time();
        // Assumes start_time ends in hours, minutes and seconds: for a string ending in 10:00:00,
        // cutting from length-8 to length-3 keeps 10:00. A string shorter than 8 characters would
        // throw.
        bean.setRushRoundTag(start.substring(start.length() - 8, start.length() - 3));
        // startCountdown uses the difference as seconds: a start 90 seconds after the server time
        // gives countTime 90, and a round that has already begun gives zero or less.
        bean.setCountTime(DateUtil.toTimestamp(start) - bean.getServer_time());
    }

    /** 每秒更新商品距开始的秒数并刷新它的行，到点后行按 countTime 变为正在抢购；计时器记入 timers */
    public static void startCountdown(final EveryRushGoodsBean bean, final int position,
                                      final RecyclerView.Adapter adapter, List<CountDownTask> timers) {
        // Ticks every 1000 ms for countTime times 1000 ms; the long literal makes the
        // multiplication use long arithmetic.
        CountDownTask timer = new CountDownTask(bean.getCountTime() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down: 89 500 ms left shows as 89 seconds.
                bean.setCountTime(millisUntilFinished / 1000);
                // Redraws only this row. Position must stay the bean's index; inserting or
                // removing rows before it would make the timer refresh the wrong row.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFinish() {
                // Forces zero at the end so the row changes state even if the last tick left one
                // second.
                bean.setCountTime(0);
                adapter.notifyItemChanged(position);
            }
        };
        timer.start();
        // Recorded so cancelCountdowns can stop it; an unrecorded timer would keep ticking after
        // the list is replaced.
        timers.add(timer);
    }

    /** 列表重新加载或视图销毁时取消全部倒计时 */
    public static void cancelCountdowns(List<CountDownTask> timers) {
        for (CountDownTask timer : timers) {
            timer.cancel();
        }
        // Emptied so the list can take the next set of timers without cancelling the old ones
        // twice.
        timers.clear();
    }

    private void fetchReadyGoods() {
        // Cancelled before the request, so the rows still shown stop counting until the response
        // arrives.
        cancelCountdowns(countTimers);
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.encodeValue("ddq/every"));
        params.put("rob", ApiParams.encodeValue("2"));
        params.put("type", ApiParams.encodeValue("1"));
        ApiClient.create(ApiClient.BASE_URL)
                .getEveryRushGoods(ApiParams.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush response) {
                        // Ends the parent's pull-to-refresh spinner on success and on error;
                        // swipeLayout is a static field of EveryRushFragment.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        // Binds only on status 0 and while the view still exists; otherwise the
                        // adapter keeps the list it had, with no timers running.
                        if (response != null && response.getStatus() == 0 && getView() != null) {
                            bindGoods(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        // The error is only printed; the list is left as it was.
                        throwable.printStackTrace();
                    }
                });
    }

    private void bindGoods(List<EveryRushGoodsBean> goodsList) {
        // Every bean is prepared before the adapter gets the list, so the first draw already has
        // tags and counts.
        for (EveryRushGoodsBean bean : goodsList) {
            prepareCountdown(bean);
        }
        goods = goodsList;
        adapter.setGoodsList(goods);
        // Index i is the row position each timer refreshes.
        for (int i = 0; i < goods.size(); i++) {
            startCountdown(goods.get(i), i, adapter, countTimers);
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        recyclerGoodsList = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        // Makes this the instance refresh targets; a later inflated instance takes its place.
        current = this;
    }

    @Override
    protected void setupViews() {
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(context, 10006, 5));
        adapter = new RecEveryRushReadyListAdapterTest(context, goods);
        adapter.setOnItemClickListener(new RecEveryRushReadyListAdapterTest.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                EveryRushListIngFragment1120.openGoodsUrl(context, adapter.getGoods(position).getId());
            }
        });
        recyclerGoodsList.setAdapter(adapter);
        // Set before the fetch; BaseFragment clears it in onDestroyView.
        isViewCreated = true;
        // Data is fetched each time the view is created, not through lazyLoad, which is left
        // empty.
        fetchReadyGoods();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void initData() {
        // A fresh empty list is shown at once, so old rows disappear while the new request runs.
        goods = new ArrayList<>();
        adapter.setGoodsList(goods);
        fetchReadyGoods();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops every timer so none keeps notifying an adapter whose view is gone.
        cancelCountdowns(countTimers);
    }
}
