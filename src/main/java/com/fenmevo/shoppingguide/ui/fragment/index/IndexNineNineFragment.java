/*
 * Shows the nine-nine categories as tabs on the home screen. inflateView builds a CategoryTabPager
 * whose pages are NineNineListFragment instances, one per returned category and keyed by that
 * category's tag. setupViews marks the view as created and calls lazyLoad, which requests the
 * categories only while the fragment is visible and nothing has loaded yet. The static getters
 * hand the pager's shared float-button views to the pages, and isShowing follows the visibility
 * callbacks.
 */
package com.fenmevo.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.model.CategoryBean;
import com.fenmevo.shoppingguide.ui.fragment.NineNineListFragment;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.fenmevo.shoppingguide.ui.widget.tablayout.CategoryTabPager;

/**
 * 首页“九块九”：每个九块九类别一页，显示时类别尚未加载则加载；悬浮按钮由各页共用
 */
public class IndexNineNineFragment extends BaseFragment {
    /** 本页是否正在显示 */
    public static boolean isShowing = false;

    /**
     * Static, so it holds the pager of the most recently inflated instance; every getter below
     * needs inflateView to have run first, or this is still null.
     */
    private static CategoryTabPager tabPager;

    public static RelativeLayout getRelativeFloatBtn() {
        return tabPager.floatRoot;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return tabPager.toTopLayout;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return tabPager.numLayout;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tabPager.currentText;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tabPager.totalText;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_tab_pager, container, false);
        // The route travels, encoded, as the r parameter of the request, and each category in the
        // answer becomes one page built from its tag.
        tabPager = new CategoryTabPager(rootView, getChildFragmentManager(), "nine/category", new CategoryTabPager.PageFactory() {
            @Override
            public Fragment create(CategoryBean category) {
                return NineNineListFragment.newInstance(category.getTag());
            }
        });
    }

    @Override
    protected void setupViews() {
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold, so a call made before the view exists or while the fragment is
        // hidden does nothing; a failed request leaves isLoaded false, so the next visible call
        // tries again.
        if (isVisibleToUser && isViewCreated && !tabPager.isLoaded()) {
            tabPager.load(context);
        }
    }

    @Override
    protected void onVisible() {
        // Set before super.onVisible, so anything the base class runs during that call already
        // sees the page as showing.
        isShowing = true;
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        // Cleared only after super.onInvisible returns, so the base class still sees it as showing
        // during the call.
        super.onInvisible();
        isShowing = false;
    }
}
