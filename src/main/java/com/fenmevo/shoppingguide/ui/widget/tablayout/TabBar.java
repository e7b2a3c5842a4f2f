/*
 * Shows a row of text tabs driven by a ViewPager. setViewPager builds one TextView per adapter
 * page from its title and colours the current one. A tap moves the pager to that tab's index, and
 * a page-change listener recolours the tabs as the pager moves. The bar keeps no page list of its
 * own, so setViewPager must be called again whenever the adapter's count or titles change.
 */
package com.fenmevo.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签栏：每个 ViewPager 页面一个标签，点击切换页面，选中的标签变色
 */
public class TabBar extends LinearLayout {
    private ViewPager viewPager;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 按 ViewPager 当前的页面重建标签 */
    public void setViewPager(ViewPager pager) {
        // The listener is added only when the pager is new, so calling setViewPager again for each
        // added page, as CategoryTabPager does, never stacks listeners.
        if (viewPager != pager) {
            viewPager = pager;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    restyle(position);
                }
            });
        }
        // Old tabs are dropped before rebuilding, so a pager with 4 pages always ends with exactly
        // 4 tabs.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 24, 24, 24);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, not the argument, so taps follow whichever pager was set
                    // last.
                    viewPager.setCurrentItem(position);
                }
            });
            // Wrap width with weight 1 lets each tab fit its title, then shares the spare width
            // among them.
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        }
        // Needed because onPageSelected fires only on later moves; without this call the new tabs
        // would keep the default text colour.
        restyle(pager.getCurrentItem());
    }

    private void restyle(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? Color.parseColor("#E8393A") : Color.parseColor("#666666"));
        }
    }
}
