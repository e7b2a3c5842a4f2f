/*
 * Hosts a two-page ViewPager of goods lists under a banner image, taken from the "banner"
 * argument, and a pair of custom tab headers. inflateView stores the pager, a divider view and the
 * SwipeToLoadLayout in static fields. The page-0 list fragment and the static selectPage reach the
 * pager and layout through these fields without a reference to this fragment. setupViews builds
 * the pages and routes header clicks and page swipes to the same pair of styling methods.
 * Pull-to-refresh starts disabled, the child list's scroll listener turns it on, and onRefresh
 * reloads whichever page is showing.
 */
package com.fenmevo.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.fenmevo.shoppingguide.ui.fragment.NineNineListFragment;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.fenmevo.shoppingguide.util.common.DisplayUtil;
import com.fenmevo.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EveryRushFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * Set by ButterKnife.bind in onCreateView; setupViews and both tab styling methods dereference
     * these fields, so they need a bound view.
     */
    @Bind(R.id.iv_every_rushing_banner)
    ImageView iv_every_rushing_banner;

    //正在抢部分
    @Bind(R.id.linear_rushing_base)
    LinearLayout linear_rushing_base;
    @Bind(R.id.iv_rushing_icon)
    ImageView iv_rushing_icon;
    @Bind(R.id.tv_rushing_title)
    TextView tv_rushing_title;

    //即将开抢部分
    @Bind(R.id.linear_to_rush_base)
    LinearLayout linear_to_rush_base;
    @Bind(R.id.iv_to_rush_icon)
    ImageView iv_to_rush_icon;
    @Bind(R.id.tv_to_rush_title)
    TextView tv_to_rush_title;

    /**
     * Filled in the first setupViews in page order. onRefresh() relies on index 0 being the
     * rushing list.
     */
    private List<BaseChildFragment> fragments = new ArrayList<>();
    /**
     * Page titles from a string array resource, passed with fragments to the adapter in the same
     * order.
     */
    private String[] tabNames;
    private String bannerUrl;
    /**
     * Static, so each inflateView overwrites these with the newest view's widgets and every reader
     * sees only the latest ones.
     */
    protected static SwipeToLoadLayout swipeLayout;
    protected static View cutLineView;
    static ViewPager viewPager;
    private BaseChildFragmentAdapter adapter;

    /**
     * 切换到正在抢
     */
    private void showRushingTab() {
        // The selected header is drawn 40 dp tall and the other 35 dp, converted to pixels, and
        // background, icon and text colour swap between selected and normal resources.
        // showToRushTab applies the exact mirror image.
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        LinearLayout.LayoutParams linear_rushing_base_params = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        linear_rushing_base_params.height = DisplayUtil.dp2px(context.getApplicationContext(), 40.0);
        linear_rushing_base.setLayoutParams(linear_rushing_base_params);

        LinearLayout.LayoutParams linear_to_rush_base_params = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        linear_to_rush_base_params.height = DisplayUtil.dp2px(context.getApplicationContext(), 35.0);
        linear_to_rush_base.setLayoutParams(linear_to_rush_base_params);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);

        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_normal);

        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
    }

    /**
     * 切换到即将抢
     */
    private void showToRushTab() {
        LinearLayout.LayoutParams linear_rushing_base_params = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        linear_rushing_base_params.height = DisplayUtil.dp2px(context.getApplicationContext(), 35.0);
        linear_rushing_base.setLayoutParams(linear_rushing_base_params);

        LinearLayout.LayoutParams linear_to_rush_base_params = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        linear_to_rush_base_params.height = DisplayUtil.dp2px(context.getApplicationContext(), 40.0);
        linear_to_rush_base.setLayoutParams(linear_to_rush_base_params);

        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);

        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_selected);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_normal);

        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
    }


    /**
     * @param requestType 请求Tag
     */
    public static EveryRushFragment newInstance(String requestType, String bannerUrl) {
        // inflateView reads "banner" back from these arguments, so the fragment has to be created
        // through this factory.
        Bundle bundle = new Bundle();
        bundle.putString("tag", requestType);
        bundle.putString("banner", bannerUrl);
        EveryRushFragment everyRushFragment = new EveryRushFragment();
        everyRushFragment.setArguments(bundle);
        return everyRushFragment;
    }

    public static void selectPage(int pageIndex) {
        // Uses the pager from the most recent inflateView, so a view must have been created; when
        // the page actually changes, onPageSelected restyles the headers.
        viewPager.setCurrentItem(pageIndex);
    }



    @Override
    protected void onFirstShow() {
    }

    @Override
    protected void setupViews() {
        // Stays off until the page-0 list's scroll listener finds its list at the top.
        swipeLayout.setRefreshEnabled(false);

        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        // This order defines the page indices: 0 is the rushing list and 1 the upcoming list. A
        // recreated view keeps the pages made first, which the child fragment manager still holds.
        if (fragments.isEmpty()) {
            fragments.add(EveryRushListIngFragment1120.newInstance("1"));
            fragments.add(EveryRushListReadyFragment1120.newInstance("2"));
        }

        // A new adapter is built for each view over the same fragments list, using the child
        // fragment manager so the pages are nested in this fragment.
        adapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        adapter.setData(Arrays.asList(tabNames), fragments);
        viewPager.setAdapter(adapter);
        // With a limit of 2 and only two pages, both pages stay created while the pager exists.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 styles the first header as selected; any other position, here only 1,
                // styles the second.
                if (position == 0) {
                    showRushingTab();
                } else {
                    showToRushTab();
                }
            }
        });

        linear_to_rush_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        linear_rushing_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });

        // Selects page 0 and styles its header directly, so the headers match the pager before any
        // swipe.
        switchTab(0);

        // Glide loads the image asynchronously, tied to the activity's lifecycle.
        Glide.with(getActivity()).load(bannerUrl).into(iv_every_rushing_banner);

        // Registered only after the pager and pages exist, since onRefresh reads both.
        swipeLayout.setOnRefreshListener(EveryRushFragment.this);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // setupViews reads the @Bind fields, so they have to be bound by the time it runs.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Public and static, readable from any class; raised in onVisible and lowered in onInvisible.
     */
    public static boolean visible = false;

    @Override
    protected void onVisible() {
        super.onVisible();

        visible = true;

        LogUtil.log("EveryRushFragment_onVisible---START->限时抢");

        // onInvisible ends this StatService session under the identical page name.
        StatService.onPageStart(getActivity(), "每日半价-限时抢");

        NineNineListFragment.noOp();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews uses the pager, divider and swipe layout found here, so this must run before
        // it.
        rootView = inflater.inflate(R.layout.fragment_every_rushing, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_every_rushing);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        bannerUrl = getArguments().getString("banner");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("EveryRushFragment_onStart---->限时抢");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {

        // Page 0 relayouts its list view and reloads through initData, which needs that page's
        // view to exist. Page 1 goes through EveryRushListReadyFragment1120's static refresh, and
        // any other index does nothing.
        switch (viewPager.getCurrentItem()) {
            case 0:
                fragments.get(viewPager.getCurrentItem()).getView().requestLayout();
                fragments.get(viewPager.getCurrentItem()).initData();
                break;
            case 1:
                EveryRushListReadyFragment1120.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("EveryRushFragment_onPause---->限时抢");

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("EveryRushFragment_onResume---->限时抢");

    }

    /**
     * @param pageIndex 当前页面索引
     */
    private void switchTab(int pageIndex) {
        // Moves the pager and styles the headers directly: 0 selects the first header and every
        // other index the second.
        viewPager.setCurrentItem(pageIndex);
        if (pageIndex == 0) {
            showRushingTab();
        } else {
            showToRushTab();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Only when isPageShown holds are visible cleared and the StatService session ended;
        // otherwise both are left as they were.
        if (isPageShown) {
            LogUtil.log("EveryRushFragment_onInvisible--END-->限时抢");
            visible = false;
            StatService.onPageEnd(getActivity(), "每日半价-限时抢");
        }
    }

}
