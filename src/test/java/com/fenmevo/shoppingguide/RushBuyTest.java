/*
 * Tests the rush-buy list on page 2 of IndexActivity against the server in the base class's server
 * field. The first test goes through loading, a live countdown, opening a goods page, a failed
 * refresh after the server stops and a reload once a new server is up; the second hosts the
 * fragment alone in a plain FragmentActivity for a tab with no goods.
 */
package com.fenmevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apiserver.ApiServer;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.network.ApiClient;
import com.fenmevo.shoppingguide.ui.activity.IndexActivity;
import com.fenmevo.shoppingguide.ui.fragment.RushBuyGoodsListFragment;
import com.fenmevo.shoppingguide.ui.widget.tablayout.TabEntity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RushBuyTest extends AppTestSupport {

    @Test
    public void listsTheTabsRushGoodsRefreshesAndReloadsAfterAnError() throws Exception {
        IndexActivity activity = startIndex(2);
        View page = fragment(activity.getSupportFragmentManager(), RushBuyGoodsListFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        idleUntil("the rush goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        assertTrue(texts(list.getChildAt(0)).contains("羊毛围巾"));
        assertTrue(texts(list.getChildAt(0)).contains("现在抢"));
        // 保温杯's round starts at the next hour; its countdown ticks with the clock.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        long shown = countdownSeconds("距开始还有", list.getLayoutManager().findViewByPosition(2));
        // idleFor moves Robolectric's clock 3 seconds and runs the ticks due, so the countdown
        // should drop by 3; one second either way is allowed, so 1800 before must read 1796 to
        // 1798 after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Math.abs(shown - 3 - countdownSeconds("距开始还有", list.getLayoutManager().findViewByPosition(2))) <= 1);
        // Scrolling back makes child 0 the first row again before it is clicked.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        idleUntil("the goods page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The opened URL is the one the server returns for the clicked goods: its own address plus
        // item/ and the goods id.
        assertEquals(server.url() + "item/1017", shadowOf(activity).getNextStartedActivity().getDataString());

        // With the server down, the refresh started below fails.
        server.stop();
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        View error = page.findViewById(R.id.linear_error_reload);
        // The error view alone isn't enough; refreshing must also have stopped.
        idleUntil("the error view", () -> error.getVisibility() == View.VISIBLE && !swipe.isRefreshing());

        // Port 0 picks a free port, which may differ from the stopped one, so the base URL
        // property is set again before the reload.
        server = ApiServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
        page.findViewById(R.id.btn_error_reload).performClick();
        View loading = page.findViewById(R.id.linear_loading);
        idleUntil("the reload", () -> error.getVisibility() == View.GONE && loading.getVisibility() == View.GONE);
        assertTrue(texts(list.getChildAt(0)).contains("羊毛围巾"));
        // The empty view stays hidden because the tab has goods.
        assertEquals(View.GONE, ((View) page.findViewById(R.id.relative_empty_base)).getVisibility());
    }

    @Test
    public void tabWithoutGoodsShowsTheEmptyView() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow adds the fragment synchronously, so its views can be found right after.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RushBuyGoodsListFragment.newInstance(new TabEntity("无此专场"))).commitNow();
        View empty = activity.findViewById(R.id.relative_empty_base);
        idleUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        // Once the empty view shows, the loading view must already be hidden.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.linear_loading)).getVisibility());
    }
}
