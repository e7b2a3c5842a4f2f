/*
 * Tests page 0 of IndexActivity, whose IndexTodayNewsFragment holds a pager with the new-arrival
 * grid and four category pages that share floating views exposed through static getters. The first
 * test loads the grid page by page, checks the floating counters, visits a category, scrolls back
 * with the to-top button and refreshes. The second opens the 女装 category, checks that it survives
 * leaving the home page, sorts it and recovers from a stopped server by restarting it.
 */
package com.fenmevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import apiserver.ApiServer;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.network.ApiClient;
import com.fenmevo.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.fenmevo.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;
import com.fenmevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TodayPageTest extends AppTestSupport {

    /**
     * Takes the first non-empty text of the row at that child index; a row without text makes
     * get(0) throw.
     */
    private static String name(RecyclerView list, int row) {
        return texts(list.getChildAt(row)).get(0);
    }

    @Test
    public void newArrivalsFillTheGridPageByPageWithFloatingNumbersAndRefresh() {
        IndexTodayNewsFragment today = fragment(startIndex(0).getSupportFragmentManager(), IndexTodayNewsFragment.class);
        View arrival = fragment(today.getChildFragmentManager(), IndexTodayNewsArrivalFragment.class).getView();
        RecyclerView list = arrival.findViewById(R.id.swipe_target);
        // Waits on the tab count before comparing names, since the tabs come from a request.
        idleUntil("the category tabs", () -> texts(today.getView().findViewById(R.id.tab_bar)).size() == 5);
        assertEquals(Arrays.asList("今日上新", "女装", "美食", "居家", "数码"), texts(today.getView().findViewById(R.id.tab_bar)));
        // Rows are goods plus one: 10 goods on page 1 give 11 rows, and the 16 after page 2 give
        // 17, matching the 16 the floating numbers show.
        idleUntil("page 1", () -> list.getAdapter().getItemCount() == 11);
        assertEquals("纯棉短袖T恤", name(list, 0));

        // Scrolling to the last row makes the list load page 2.
        list.scrollToPosition(10);
        idleUntil("page 2", () -> list.getAdapter().getItemCount() == 17);
        list.scrollToPosition(16);
        shadowOf(Looper.getMainLooper()).idle();
        // After page 2 the list is complete, and its last child shows the 没有更多了 text.
        assertTrue(texts(list.getChildAt(list.getChildCount() - 1)).contains("没有更多了"));
        assertEquals(View.VISIBLE, IndexTodayNewsFragment.getFloatRootLayout().getVisibility());
        assertEquals("16", IndexTodayNewsFragment.getCurrentNumText().getText().toString());
        assertEquals("16", IndexTodayNewsFragment.getTotalNumText().getText().toString());

        // A category page loads and shares the floating views; back on 今日上新, 顶部 moves its grid.
        ViewPager pager = today.getView().findViewById(R.id.vp_tab_pager);
        pager.setCurrentItem(1, false);
        // The category fragment is looked up only after switching, and its list is waited for
        // before going back.
        RecyclerView women = fragment(today.getChildFragmentManager(), IndexTodayCategoryFragment.class)
                .getView().findViewById(R.id.swipe_target);
        idleUntil("the 女装 goods", () -> women.getAdapter() != null && women.getAdapter().getItemCount() == 9);
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The button is a static view shared by both pages; after returning to page 0 its click
        // must scroll the new-arrival list, not the category one.
        IndexTodayNewsFragment.getFloatBtnToTopLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // Back at the top, the floating root is hidden again.
        assertEquals(View.GONE, IndexTodayNewsFragment.getFloatRootLayout().getVisibility());

        SwipeToLoadLayout swipe = arrival.findViewById(R.id.swipeToLoadLayout);
        // A refresh reloads from page 1, so the 17 rows fall back to 11.
        swipe.setRefreshing(true);
        idleUntil("the refresh", () -> !swipe.isRefreshing());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryTabShowsItsGoodsInTheChosenOrderAndRecoversFromErrors() throws Exception {
        IndexTodayNewsFragment today = fragment(startIndex(0).getSupportFragmentManager(), IndexTodayNewsFragment.class);
        ViewPager pager = today.getView().findViewById(R.id.vp_tab_pager);
        // Here the wait is on the pager's page count rather than on the tab texts.
        idleUntil("the category tabs", () -> pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = fragment(today.getChildFragmentManager(), IndexTodayCategoryFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        idleUntil("the 女装 goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        assertEquals("纯棉短袖T恤", name(list, 0));

        // Away to 限时抢购 and back: 女装 is still shown, with the same page and goods.
        ViewPager home = today.getActivity().findViewById(R.id.vp_index);
        home.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        home.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The same inner page index and the same View instance show that the category page was
        // kept while another home page was shown.
        assertEquals(1, ((ViewPager) today.getView().findViewById(R.id.vp_tab_pager)).getCurrentItem());
        assertEquals(page, fragment(today.getChildFragmentManager(), IndexTodayCategoryFragment.class).getView());

        ViewGroup order = page.findViewById(R.id.order_view_today_category);
        // Child 3 of the order view is the one expected to reorder the list by price, so 碎花连衣裙
        // moves to the top.
        order.getChildAt(3).performClick();
        idleUntil("the goods by price", () -> list.getChildCount() > 0 && name(list, 0).equals("碎花连衣裙"));

        server.stop();
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        View error = page.findViewById(R.id.linear_error_reload);
        idleUntil("the error view", () -> error.getVisibility() == View.VISIBLE);
        // Unlike the rush list, refreshing must already be false as soon as the error view shows.
        assertFalse(swipe.isRefreshing());

        server = ApiServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
        page.findViewById(R.id.btn_error_reload).performClick();
        View loading = page.findViewById(R.id.linear_loading);
        // Clicking reload shows the loading view at once, before any idling.
        assertEquals(View.VISIBLE, loading.getVisibility());
        idleUntil("the reload", () -> error.getVisibility() == View.GONE && loading.getVisibility() == View.GONE);
        // The price order chosen earlier still holds after the reload.
        assertEquals("碎花连衣裙", name(list, 0));
    }
}
