/*
 * Builds the home screen as a ViewPager of four fixed fragments, titled by the index_tab_name
 * string array, with a TabBar bound to the pager. initView finds the pager, which initData and
 * initListener then use.
 */
package com.fenmevo.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.fenmevo.shoppingguide.network.ApiClient;
import com.fenmevo.shoppingguide.ui.activity.base.BaseIndexActivity;
import com.fenmevo.shoppingguide.ui.fragment.RushBuyGoodsListFragment;
import com.fenmevo.shoppingguide.ui.fragment.every.EveryRushFragment;
import com.fenmevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.fenmevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.fenmevo.shoppingguide.ui.widget.tablayout.TabBar;
import com.fenmevo.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.Arrays;
import java.util.List;

/**
 * 首页：四个标签页，今日、九块九、限时抢购、每日半价
 */
public class IndexActivity extends BaseIndexActivity {
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_index);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // titles.get(2) below needs at least three entries; the third title also becomes the
        // rush-buy page's TabEntity.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.index_tab_name));
        List<Fragment> pages = Arrays.<Fragment>asList(
                new IndexTodayNewsFragment(),
                new IndexNineNineFragment(),
                RushBuyGoodsListFragment.newInstance(new TabEntity(titles.get(2))),
                EveryRushFragment.newInstance("every", ApiClient.baseUrl(ApiClient.BASE_URL) + "pic/banner.png"));
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(getSupportFragmentManager(), this);
        adapter.setData(titles, pages);
        viewPager.setAdapter(adapter);
        // Keeps every page other than the current one alive off screen. With four pages the limit
        // is 3, so swiping between tabs never destroys and recreates a page.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
    }

    @Override
    public void initListener() {
        ((TabBar) findViewById(R.id.tab_index)).setViewPager(viewPager);
    }

    @Override
    protected void initAfterCreate() {
    }

    @Override
    public void onClick(View v) {
    }
}
