/*
 * Checks the nine-nine goods pages in their two hosts, page 1 of IndexActivity and
 * NineNieActivity. Both tests go through showFirstCategory, which waits in the given host and page
 * views for the same three tabs and the first category's list, then scrolls to the last row and
 * idles. Each test then reads its host's floating views through static getters, so the assertions
 * check static state that the host sets.
 */
package com.fenmevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.ui.activity.IndexActivity;
import com.fenmevo.shoppingguide.ui.activity.NineNieActivity;
import com.fenmevo.shoppingguide.ui.fragment.CommonCategoryListFragment;
import com.fenmevo.shoppingguide.ui.fragment.NineNineListFragment;
import com.fenmevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NineNineTest extends AppTestSupport {
    /**
     * List equality compares order, so the tabs must appear in exactly this order.
     */
    private static final List<String> TABS = Arrays.asList("九块九美食", "九块九居家", "九块九美妆");

    /** Waits for the tabs and the first category's 8 goods, then scrolls to the end. */
    private static RecyclerView showFirstCategory(View host, View page) {
        idleUntil("the nine-nine tabs", () -> texts(host.findViewById(R.id.tab_bar)).equals(TABS));
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // The adapter holds 9 rows, one more than the 8 that the floating numbers later show.
        idleUntil("the goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        assertEquals("纯棉短袖T恤", texts(list.getChildAt(0)).get(0));
        // Position 8 is the last of the 9 rows; the idle runs the scroll and whatever it posts
        // before the caller reads the numbers.
        list.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void homeTabShowsNineNineCategoriesWithFloatingNumbersInItsHost() {
        IndexActivity activity = startIndex(1);
        IndexNineNineFragment nine = fragment(activity.getSupportFragmentManager(), IndexNineNineFragment.class);
        // isShowing is static; it must turn false once page 0 is selected below.
        assertTrue(IndexNineNineFragment.isShowing);
        // The child fragments appear only after the activity starts, so the list fragment's view
        // is looked up once it exists.
        idleUntil("the pages", () -> !nine.getChildFragmentManager().getFragments().isEmpty()
                && fragment(nine.getChildFragmentManager(), NineNineListFragment.class).getView() != null);
        showFirstCategory(nine.getView(), fragment(nine.getChildFragmentManager(), NineNineListFragment.class).getView());
        assertEquals("8", IndexNineNineFragment.getTvFloatBtnNumTotal().getText().toString());
        assertEquals("8", IndexNineNineFragment.getTvFloatBtnNumCurrent().getText().toString());

        ((ViewPager) activity.findViewById(R.id.vp_index)).setCurrentItem(0, false);
        assertFalse(IndexNineNineFragment.isShowing);
    }

    @Test
    public void nineNieActivityShowsTheSameTabsWithItsOwnFloatingNumbers() {
        NineNieActivity activity = Robolectric.buildActivity(NineNieActivity.class, new Intent()).setup().get();
        idleUntil("the pages", () -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        View page = fragment(activity.getSupportFragmentManager(), CommonCategoryListFragment.class).getView();
        // The content root is passed as host because the tab bar is in the activity's layout, not
        // in the page.
        showFirstCategory(activity.findViewById(android.R.id.content), page);
        assertEquals("8", NineNieActivity.getTotalNumText().getText().toString());
        assertEquals(View.VISIBLE, NineNieActivity.getFloatRootLayout().getVisibility());
    }
}
