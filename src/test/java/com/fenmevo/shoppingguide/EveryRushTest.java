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
import com.fenmevo.shoppingguide.model.EveryRushGoodsBean;
import com.fenmevo.shoppingguide.network.ApiClient;
import com.fenmevo.shoppingguide.ui.activity.IndexActivity;
import com.fenmevo.shoppingguide.ui.fragment.every.EveryRushFragment;
import com.fenmevo.shoppingguide.ui.fragment.every.EveryRushListIngFragment1120;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EveryRushTest extends AppTestSupport {

    private static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void showsRushingGoodsWithTickingCountdownsTabsClicksAndRefresh() {
        IndexActivity activity = startIndex(3);
        EveryRushFragment every = fragment(activity.getSupportFragmentManager(), EveryRushFragment.class);
        RecyclerView list = (RecyclerView) fragment(every.getChildFragmentManager(), EveryRushListIngFragment1120.class).getView();
        idleUntil("the rushing goods", () -> list.getAdapter().getItemCount() > 1);

        // Rounds 2 hours old with qiang_sort 10800 s end one hour after the current hour starts.
        long now = System.currentTimeMillis() / 1000;
        View row = list.getChildAt(0);
        assertTrue(texts(row).containsAll(Arrays.asList("纯棉短袖T恤", "现在抢", "9.9", "满99减10")));
        long shown = countdownSeconds("距福利结束还剩", row);
        assertTrue(shown + " left", Math.abs(3600 - now % 3600 - shown) <= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Math.abs(shown - 3 - countdownSeconds("距福利结束还剩", list.getChildAt(0))) <= 1);

        list.getChildAt(0).performClick();
        idleUntil("the goods page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.url() + "item/1001", opened.getDataString());

        ViewPager pages = activity.findViewById(R.id.vp_every_rushing);
        int selected = activity.getResources().getColor(R.color.color_tab_every_top_selected);
        activity.findViewById(R.id.linear_to_rush_base).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(selected, color(activity, R.id.tv_to_rush_title));
        pages.setCurrentItem(0, false);
        assertEquals(selected, color(activity, R.id.tv_rushing_title));
        assertFalse(selected == color(activity, R.id.tv_to_rush_title));

        SwipeToLoadLayout swipe = every.getView().findViewById(R.id.swipeToLoadLayout);
        RecyclerView.Adapter before = list.getAdapter();
        swipe.setRefreshing(true);
        idleUntil("the reload", () -> !swipe.isRefreshing());
        assertNotSame(before, list.getAdapter());
        assertEquals(10, list.getAdapter().getItemCount());

        server.stop();
        swipe.setRefreshing(true);
        idleUntil("the failed reload to stop the indicator", () -> !swipe.isRefreshing());
    }

    @Test
    public void emptyRushingListMovesToTheUpcomingTab() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{\"status\":0,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        try {
            IndexActivity activity = startIndex(3);
            ViewPager pages = activity.findViewById(R.id.vp_every_rushing);
            idleUntil("the move to the upcoming tab", () -> pages.getCurrentItem() == 1);
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void upcomingRowStateFollowsCountTime() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<EveryRushGoodsBean> goods = Arrays.asList(new Gson().fromJson(
                "[{'id':'1','name':'a','activity_type':'1','start_time':'2026-01-01 10:00:00'},"
                        + "{'id':'2','name':'b','activity_type':'2','start_time':'2026-01-01 11:00:00'}]", EveryRushGoodsBean[].class));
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
        List<String> started = texts(list.getChildAt(1));
        assertTrue(started.toString(), started.contains("现在抢") && !started.contains("距开始还有"));
    }
}
