/*
 * Checks how IndexActivity starts, with four pages of which the first loads its list, and how
 * ActivityCollector.finishAll treats open activities: a NineNieActivity is finished while
 * IndexActivity stays. The StatSdk lines for page start and end are checked along the way.
 */
package com.fenmevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.ui.activity.IndexActivity;
import com.fenmevo.shoppingguide.ui.activity.NineNieActivity;
import com.fenmevo.shoppingguide.ui.activity.base.ActivityCollector;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void indexActivityStartsWithFourPagesAndLoadsTheFirst() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        ViewPager pager = activity.findViewById(R.id.vp_index);
        assertEquals(4, pager.getAdapter().getCount());
        // Tab titles are compared in order, one per pager page.
        assertEquals(Arrays.asList("今日", "九块九", "限时抢购", "每日半价"), texts(activity.findViewById(R.id.tab_index)));
        RecyclerView arrival = activity.findViewById(R.id.swipe_target);
        idleUntil("the new arrivals", () -> arrival.getAdapter() != null && arrival.getAdapter().getItemCount() > 0);
        // Setting up the activity puts it in the static ActivityCollector.activities list.
        assertTrue(ActivityCollector.activities.contains(activity));
    }

    @Test
    public void finishAllKeepsIndexActivityAndReportsPageNames() {
        IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
        // The intent_tag extra becomes the suffix of the page name logged to StatSdk.
        ActivityController<NineNieActivity> nine = Robolectric.buildActivity(NineNieActivity.class,
                new Intent().putExtra("intent_tag", "sale")).setup();
        assertTrue(ShadowLog.getLogsForTag("StatSdk").stream().anyMatch(log -> log.msg.equals("onPageStart NineNieActivity-sale")));

        ActivityCollector.finishAll();

        assertTrue(nine.get().isFinishing());
        assertFalse(index.isFinishing());
        // Pausing the finished activity must make onPageEnd the latest StatSdk line.
        nine.pause();
        assertEquals("onPageEnd", last(ShadowLog.getLogsForTag("StatSdk")).msg);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    private static ShadowLog.LogItem last(java.util.List<ShadowLog.LogItem> logs) {
        return logs.get(logs.size() - 1);
    }
}
