/*
 * Hosts the nine-nine category pages in a CategoryTabPager, built with the string nine/category,
 * that creates one CommonCategoryListFragment per category tag. The pager is kept in a static
 * field so the pages can reach the shared floating buttons through the static getters without
 * holding a reference to this activity.
 */
package com.fenmevo.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.model.CategoryBean;
import com.fenmevo.shoppingguide.ui.activity.base.BaseActivity;
import com.fenmevo.shoppingguide.ui.fragment.CommonCategoryListFragment;
import com.fenmevo.shoppingguide.ui.widget.tablayout.CategoryTabPager;

/**
 * 九块九页面：每个九块九类别一页 CommonCategoryListFragment；悬浮按钮由各页共用：
 * 根布局、回到顶部、当前数、总数、数字气泡
 */
public class NineNieActivity extends BaseActivity {
    /**
     * Static and replaced on every initView, so the getters return the views of the most recently
     * created activity, and they throw NullPointerException if called before any initView.
     */
    private static CategoryTabPager tabPager;

    public static RelativeLayout getFloatRootLayout() {
        return tabPager.floatRoot;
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

    public static LinearLayout getFloatBtnNumLayout() {
        return tabPager.numLayout;
    }

    @Override
    protected void initBeforeLayout() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tab_pager;
    }

    @Override
    public void initView() {
        // Built on the activity's content view, so it finds its widgets in the layout_tab_pager
        // layout set by getLayoutId.
        tabPager = new CategoryTabPager(findViewById(android.R.id.content), getSupportFragmentManager(), "nine/category", new CategoryTabPager.PageFactory() {
            @Override
            public Fragment create(CategoryBean category) {
                return CommonCategoryListFragment.newInstance(category.getTag());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on tabPager having been set in initView; called before that, it would hit a null
        // field.
        tabPager.load(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
