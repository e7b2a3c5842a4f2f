/*
 * Wraps the views of layout_tab_pager and keeps the tab bar, the ViewPager's adapter and the page
 * lists in step. Pages enter only through addPage, which appends to titles and pages, hands both
 * lists to the adapter and rebuilds the tab bar, so tabs and pages share their indexes. load
 * requests categories for the route given at construction on an IO thread, then on the main thread
 * turns each category into a page through the PageFactory. loaded then stops later answers from
 * adding pages. A failure is only logged and leaves loaded false, so a later load can try again.
 */
package com.fenmevo.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.fenmevo.shoppingguide.model.CategoryBean;
import com.fenmevo.shoppingguide.model.response.ResponseCategory;
import com.fenmevo.shoppingguide.network.ApiClient;
import com.fenmevo.shoppingguide.network.ApiParams;
import com.fenmevo.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * layout_tab_pager 的视图：类别标签栏、每个类别一页的 ViewPager 与各页共用的悬浮按钮。类别从接口加载，
 * 加载成功一次后不再添加页面。
 */
public class CategoryTabPager {
    /**
     * Supplied by the owning fragment to decide which fragment each category becomes.
     */
    public interface PageFactory {
        Fragment create(CategoryBean category);
    }

    /**
     * Looked up once in the constructor; the host fragments hand the float-button views to their
     * pages through static getters.
     */
    public final ViewPager viewPager;
    public final TabBar tabBar;
    public final View cutLine;
    public final RelativeLayout floatRoot;
    public final LinearLayout toTopLayout;
    public final LinearLayout numLayout;
    public final TextView currentText;
    public final TextView totalText;

    /**
     * Sent, encoded, as the r parameter of every category request.
     */
    private final String route;
    private final PageFactory factory;
    private final BaseChildFragmentAdapter adapter;
    /**
     * titles and pages always grow together and are passed whole to the adapter on each addPage,
     * so index i in one matches index i in the other.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();
    /**
     * Set only on the main thread, by the first successful answer, and never cleared.
     */
    private boolean loaded;

    public CategoryTabPager(View root, FragmentManager fragmentManager, String route, PageFactory factory) {
        this.route = route;
        this.factory = factory;
        viewPager = (ViewPager) root.findViewById(R.id.vp_tab_pager);
        tabBar = (TabBar) root.findViewById(R.id.tab_bar);
        cutLine = root.findViewById(R.id.view_cut_line);
        floatRoot = (RelativeLayout) root.findViewById(R.id.relative_float_btn);
        toTopLayout = (LinearLayout) root.findViewById(R.id.linear_float_btn_to_top);
        numLayout = (LinearLayout) root.findViewById(R.id.linear_float_btn_num);
        currentText = (TextView) root.findViewById(R.id.tv_float_btn_num_current);
        totalText = (TextView) root.findViewById(R.id.tv_float_btn_num_total);
        // Both hosts pass their child fragment manager, so the page fragments belong to the host
        // fragment.
        adapter = new BaseChildFragmentAdapter(fragmentManager, root.getContext());
        viewPager.setAdapter(adapter);
    }

    /**
     * Touches views, so it must run on the main thread. For example, with the fixed new-arrivals
     * page already added, an answer with three categories appends indexes 1 to 3 and rebuilds the
     * tab bar once per page.
     */
    public void addPage(String title, Fragment page) {
        titles.add(title);
        pages.add(page);
        adapter.setData(titles, pages);
        // setViewPager rebuilds every tab from the adapter, so it must run after setData.
        tabBar.setViewPager(viewPager);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** 请求类别列表，首次成功时为每个类别添加一页 */
    public void load(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.encodeValue(route));
        ApiClient.create(ApiClient.BASE_URL)
                .getCategoryList(ApiParams.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategory>() {
                    @Override
                    public void call(ResponseCategory response) {
                        // A null answer, a non-zero status, or any answer after pages have loaded
                        // returns without change, so two overlapping load calls add the category
                        // pages only once.
                        if (response == null || response.getStatus() != 0 || loaded) {
                            return;
                        }
                        loaded = true;
                        // A successful answer with an empty list still marks the pager as loaded
                        // and adds no pages.
                        for (CategoryBean category : response.getData()) {
                            addPage(category.getName(), factory.create(category));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and other errors are logged with the route and otherwise
                        // dropped; loaded stays false.
                        LogUtil.log("CategoryTabPager_load--" + route + "-->" + throwable);
                    }
                });
    }
}
