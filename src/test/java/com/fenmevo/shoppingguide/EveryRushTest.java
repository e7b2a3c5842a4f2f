/*
 * Robolectric tests of the every-rush tab, opened as home page index 3, run against a local HTTP
 * server. The main test walks one flow in order: goods load, the first row's countdown falls with
 * simulated time, a row tap opens the goods link, the two inner tabs switch and recolour, and
 * pull-to-refresh replaces the adapter and still ends after the server stops. The other tests use
 * small servers built by serve. They cover an empty rushing list, a refresh sent before the first
 * answer arrives, a page that is detached and reattached, and upcoming rows built straight from
 * beans.
 */
package com.fenmevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.fenmevo.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.fenmevo.shoppingguide.model.EveryRushGoodsBean;
import com.fenmevo.shoppingguide.network.ApiClient;
import com.fenmevo.shoppingguide.ui.activity.IndexActivity;
import com.fenmevo.shoppingguide.ui.fragment.every.EveryRushFragment;
import com.fenmevo.shoppingguide.ui.fragment.every.EveryRushListIngFragment1120;
import com.fenmevo.shoppingguide.util.date.DateUtil;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToIntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AppTestSupport starts a fresh server before each test and clears the base URL property
 * afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryRushTest extends AppTestSupport {

    /**
     * Reads a TextView's current text colour by id, so tab selection can be compared.
     */
    private static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void showsRushingGoodsWithTickingCountdownsTabsClicksAndRefresh() {
        // Index 3 of the home pager holds EveryRushFragment.
        IndexActivity activity = startIndex(3);
        EveryRushFragment every = fragment(activity.getSupportFragmentManager(), EveryRushFragment.class);
        // The ongoing list fragment's root view is the RecyclerView itself, so the fragment's view
        // is cast directly.
        RecyclerView list = (RecyclerView) fragment(every.getChildFragmentManager(), EveryRushListIngFragment1120.class).getView();
        // Answers arrive on other threads, so the looper is pumped until the adapter holds more
        // than one item.
        idleUntil("the rushing goods", () -> list.getAdapter().getItemCount() > 1);

        // Rounds 2 hours old with qiang_sort 10800 s end one hour after the current hour starts.
        long now = System.currentTimeMillis() / 1000;
        View row = list.getChildAt(0);
        assertTrue(texts(row).containsAll(Arrays.asList("纯棉短袖T恤", "现在抢", "9.9", "满99减10")));
        long shown = countdownSeconds("距福利结束还剩", row);
        // The expected time left is the rest of the current hour. At 40 min 10 s past the hour
        // that is 3600 - 2410 = 1190, and 2 s of slack covers the load time.
        assertTrue(shown + " left", Math.abs(3600 - now % 3600 - shown) <= 2);
        // idleFor advances the simulated clock, so the countdown should drop by 3 s, within a 1 s
        // margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Math.abs(shown - 3 - countdownSeconds("距福利结束还剩", list.getChildAt(0))) <= 1);

        // Tapping the first row should start a VIEW intent for item/1001 on the test server.
        list.getChildAt(0).performClick();
        // The start may be posted, so the looper is pumped until an activity start is recorded.
        idleUntil("the goods page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.url() + "item/1001", opened.getDataString());

        ViewPager pages = activity.findViewById(R.id.vp_every_rushing);
        int selected = activity.getResources().getColor(R.color.color_tab_every_top_selected);
        // Tapping the upcoming header must move the inner pager to page 1 and give its title the
        // selected colour; moving back to page 0 must swap the colours.
        activity.findViewById(R.id.linear_to_rush_base).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(selected, color(activity, R.id.tv_to_rush_title));
        pages.setCurrentItem(0, false);
        assertEquals(selected, color(activity, R.id.tv_rushing_title));
        assertFalse(selected == color(activity, R.id.tv_to_rush_title));

        SwipeToLoadLayout swipe = every.getView().findViewById(R.id.swipeToLoadLayout);
        RecyclerView.Adapter before = list.getAdapter();
        // The test relies on setRefreshing(true) starting the reload the way a pull would; the
        // indicator turning off marks the reload's end.
        swipe.setRefreshing(true);
        idleUntil("the reload", () -> !swipe.isRefreshing());
        // A new adapter instance holding ten items shows that the list was rebuilt from the second
        // answer.
        assertNotSame(before, list.getAdapter());
        assertEquals(10, list.getAdapter().getItemCount());

        // With the server gone the reload fails, and the indicator must still turn off or
        // idleUntil times out.
        server.stop();
        swipe.setRefreshing(true);
        idleUntil("the failed reload to stop the indicator", () -> !swipe.isRefreshing());
    }

    /** Points the app at a server whose every answer holds as many goods as goodsFor gives for the query. */
    private static HttpServer serve(ToIntFunction<String> goodsFor) throws IOException {
        // Port 0 picks a free port, and the cached pool lets one request block inside a handler
        // while another is answered, which the refresh test depends on.
        HttpServer answers = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answers.setExecutor(Executors.newCachedThreadPool());
        answers.createContext("/", exchange -> {
            StringBuilder goods = new StringBuilder();
            // Goods are numbered down from the handler's count, so ids run n to 1. Each round has
            // the same fixed start time, qiang_sort 3600, and a server_time equal to that start.
            for (int i = goodsFor.applyAsInt(exchange.getRequestURI().getQuery()); i > 0; i--) {
                goods.append(goods.length() == 0 ? "" : ",").append(String.format("{'id':'%d','name':'g%d','activity_type':'1',"
                        + "'start_time':'2026-01-01 10:00:00','qiang_sort':'3600','server_time':%d}", i, i, DateUtil.toTimestamp("2026-01-01 10:00:00")));
            }
            // The JSON is written with single quotes for readability, then swapped to double
            // quotes so the body is valid JSON.
            byte[] body = ("{'status':0,'data':[" + goods + "]}").replace('\'', '"').getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        answers.start();
        // Overrides the URL set by the base class's startServer, so the app uses this server until
        // stopServer clears the property.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + answers.getAddress().getPort() + "/");
        return answers;
    }

    @Test
    public void emptyRushingListMovesToTheUpcomingTab() throws Exception {
        HttpServer empty = serve(query -> 0);
        try {
            IndexActivity activity = startIndex(3);
            ViewPager pages = activity.findViewById(R.id.vp_every_rushing);
            // With no goods at all, the rushing tab should hand over to the upcoming tab at index
            // 1.
            idleUntil("the move to the upcoming tab", () -> pages.getCurrentItem() == 1);
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            empty.stop(0);
        }
    }

    @Test
    public void refreshAnsweredAfterTheFirstLoadKeepsOnlyItsOwnCountdowns() throws Exception {
        CountDownLatch refreshAsked = new CountDownLatch(1);
        AtomicInteger rushRequests = new AtomicInteger();
        HttpServer answers = serve(query -> {
            // Only requests whose query contains rob=1 are counted and get goods; all others get
            // an empty list.
            if (!query.contains("rob=1")) {
                return 0;
            }
            try {
                // The first counted request waits until the refresh's request arrives, then
                // answers three goods. The refresh answers one good 300 ms later, so it is sent
                // before the first answer and answered after it.
                if (rushRequests.incrementAndGet() == 1) {
                    refreshAsked.await(10, TimeUnit.SECONDS);
                    return 3;
                }
                refreshAsked.countDown();
                Thread.sleep(300);
                return 1;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        try {
            IndexActivity activity = startIndex(3);
            EveryRushFragment every = fragment(activity.getSupportFragmentManager(), EveryRushFragment.class);
            RecyclerView list = (RecyclerView) fragment(every.getChildFragmentManager(), EveryRushListIngFragment1120.class).getView();
            ((SwipeToLoadLayout) every.getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
            // Waits for the second counted request and an item count of 2, the state shown once
            // the refresh's single good is in.
            idleUntil("the three goods, then the refresh's one", () -> list.getAdapter().getItemCount() == 2 && rushRequests.get() == 2);
            long shown = countdownSeconds("距福利结束还剩", list.getChildAt(0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The shown time must fall by 2 s, within 1 s, over 2 simulated seconds; a faster drop
            // would mean countdowns from the first answer still act on the row.
            assertEquals(shown - 2, countdownSeconds("距福利结束还剩", list.getChildAt(0)), 1);
        } finally {
            answers.stop(0);
        }
    }

    @Test
    public void recreatedPageStopsItsCountdownsAndKeepsTwoTabs() {
        IndexActivity activity = startIndex(3);
        EveryRushFragment every = fragment(activity.getSupportFragmentManager(), EveryRushFragment.class);
        RecyclerView list = (RecyclerView) fragment(every.getChildFragmentManager(), EveryRushListIngFragment1120.class).getView();
        idleUntil("the rushing goods", () -> list.getAdapter().getItemCount() > 1);
        // Keeps the first bean, to check that its count stops changing and that a reload replaces
        // it.
        EveryRushGoodsBean first = ((RecHalfFareIngListAdapter1120) list.getAdapter()).getGoods(0);

        // Detaching removes the fragment's view, and its countdowns must stop, so the bean's
        // countTime must stay the same over 3 simulated seconds.
        activity.getSupportFragmentManager().beginTransaction().detach(every).commitNow();
        long left = first.getCountTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, first.getCountTime());

        activity.getSupportFragmentManager().beginTransaction().attach(every).commitNow();
        // Reattaching must rebuild the inner pager with exactly two pages, not add more.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_every_rushing)).getAdapter().getCount());
        RecyclerView again = (RecyclerView) fragment(every.getChildFragmentManager(), EveryRushListIngFragment1120.class).getView();
        // Waits until the adapter holds a different first bean, which means the goods were loaded
        // again.
        idleUntil("the reloaded goods", () -> ((RecHalfFareIngListAdapter1120) again.getAdapter()).getGoods(0) != first);
        long reloaded = countdownSeconds("距福利结束还剩", again.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Rows of the reloaded page must tick at the normal rate of one second per second.
        assertEquals(reloaded - 3, countdownSeconds("距福利结束还剩", again.getChildAt(0)), 1);
    }

    @Test
    public void upcomingRowStateFollowsCountTime() {
        // Builds the upcoming-list adapter on a bare activity, with no network involved.
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<EveryRushGoodsBean> goods = Arrays.asList(new Gson().fromJson(
                "[{'id':'1','name':'a','activity_type':'1','start_time':'2026-01-01 10:00:00'},"
                        + "{'id':'2','name':'b','activity_type':'2','start_time':'2026-01-01 11:00:00'}]", EveryRushGoodsBean[].class));
        // 3725 s is 1 h 2 min 5 s, which gives the 01, 02 and 05 expected below.
        goods.get(0).setCountTime(3725);
        goods.get(1).setCountTime(1);
        goods.get(0).setRushRoundTag("10:00");
        goods.get(1).setRushRoundTag("11:00");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecEveryRushReadyListAdapterTest(activity, goods));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> counting = texts(list.getChildAt(0));
        assertTrue(counting.toString(), counting.containsAll(Arrays.asList("距开始还有", "01", "02", "05", "即将开始")));
        // The second row, with countTime 1 and activity_type 2, must show 现在抢 and no 距开始还有 label.
        List<String> started = texts(list.getChildAt(1));
        assertTrue(started.toString(), started.contains("现在抢") && !started.contains("距开始还有"));
    }
}
