/*
 * Shows the today tabs on the home screen: a fixed new-arrivals page first, then one
 * IndexTodayCategoryFragment per category from the goods/category route. setupViews adds the fixed
 * page before it calls initData, so category pages always come after it. initData and getNewData
 * are static and act on whichever instance inflated last. Both ask the pager to load, but the
 * pager adds pages only on its first successful answer, so a later refresh leaves the tabs as they
 * are.
 */
package com.fenmevo.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.model.CategoryBean;
import com.fenmevo.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.fenmevo.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.fenmevo.shoppingguide.ui.widget.tablayout.CategoryTabPager;

/**
 * 首页“今日”：第一页为今日上新，其后每个类别一页；类别标签从接口加载，悬浮按钮由各页共用
 */
public class IndexTodayNewsFragment extends BaseFragment {
    /** 最近创建视图的实例，供页面经静态方法访问 */
    private static CategoryTabPager tabPager;

    public static RelativeLayout getFloatRootLayout() {
        return tabPager.floatRoot;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return tabPager.numLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return tabPager.toTopLayout;
    }

    public static TextView getCurrentNumText() {
        return tabPager.currentText;
    }

    public static TextView getTotalNumText() {
        return tabPager.totalText;
    }

    public static View getCutLineView() {
        return tabPager.cutLine;
    }

    /** 加载类别标签 */
    public static void initData() {
        // Does nothing before any instance has inflated its view; the context comes from the
        // ViewPager because a static method has no fragment to ask.
        if (tabPager != null) {
            tabPager.load(tabPager.viewPager.getContext());
        }
    }

    /** 下拉刷新时重新请求类别标签 */
    public static void getNewData() {
        initData();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_tab_pager, container, false);
        tabPager = new CategoryTabPager(rootView, getChildFragmentManager(), "goods/category", new CategoryTabPager.PageFactory() {
            @Override
            public Fragment create(CategoryBean category) {
                // Each category page is built from the category's name and cid.
                return IndexTodayCategoryFragment.newInstance(category.getName(), category.getCid());
            }
        });
    }

    @Override
    protected void setupViews() {
        // Added before the request is sent, so the fixed page keeps index 0 and category pages are
        // appended from index 1.
        tabPager.addPage("今日上新", IndexTodayNewsArrivalFragment.newInstance("today", this));
        isViewCreated = true;
        initData();
    }

    /**
     * Left empty because loading starts in setupViews whether or not the fragment is visible.
     */
    @Override
    protected void lazyLoad() {
    }
}
