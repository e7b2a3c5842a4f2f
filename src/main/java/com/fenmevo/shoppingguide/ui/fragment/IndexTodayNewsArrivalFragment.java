/*
 * Shows the new-arrival goods as a two-column, pull-to-refresh grid on the today page. List
 * building and loading are left to IndexTodayNewsArrivalPresenter, which reaches the views through
 * the IIndexTodayNewsArrivalView getters. Header data, the floating controls and the top view
 * belong to IndexTodayNewsFragment and are reached through its static methods; a refresh here
 * first renews that header data, then reloads the list. Loading waits in lazyLoad until the page
 * is visible and setupViews has flagged the view as created. Three flags record first load and
 * visibility and appear in lifecycle logs, and analytics use fixed page names rather than a
 * category id.
 */
package com.fenmevo.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.presenter.fpresenter.IndexTodayNewsArrivalPresenter;
import com.fenmevo.shoppingguide.presenter.fpresenter.contract.IIndexTodayNewsArrivalPresenter;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.fenmevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.fenmevo.shoppingguide.ui.fragment.view.IIndexTodayNewsArrivalView;
import com.fenmevo.shoppingguide.util.SpaceItemDecoration;
import com.fenmevo.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.StatSdk;

public class IndexTodayNewsArrivalFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, IIndexTodayNewsArrivalView {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Created in setupViews before the first lazyLoad, whose else branch reads it.
     */
    private GridLayoutManager layoutManager;
    private IIndexTodayNewsArrivalPresenter presenter;

    /**
     * All three flags are raised together in lazyLoad. isShowTop also follows visibility: it is
     * set true when the page is shown and false when it is hidden.
     */
    private boolean isOtherBuyTimerStart = false;
    private boolean isShowTop = false;
    private boolean isDataLoaded = false;

    /**
     * Stores tag under "tag" in the arguments; nothing else is saved, so this page carries no
     * category id.
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment mainFragment) {
        IndexTodayNewsArrivalFragment newsArrivalFragment = new IndexTodayNewsArrivalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        newsArrivalFragment.setArguments(bundle);
        return newsArrivalFragment;
    }

    /**
     * Called by SwipeToLoadLayout, which has this fragment as its listener only after setupViews
     * finishes.
     */
    @Override
    public void onRefresh() {
        // Refresh the parent's header data, then reload the goods list
        IndexTodayNewsFragment.getNewData();
        // Unlike the category page, the list load takes no load-type argument, so first loads and
        // refreshes use the same call.
        presenter.loadGoodsList();
    }

    /**
     * Reloads the parent's header through its static initData, not this list; the method is
     * declared by the view contract.
     */
    @Override
    public void reloadTopData() {
        IndexTodayNewsFragment.initData();
    }

    @Override
    public void createPresenter() {
        presenter = new IndexTodayNewsArrivalPresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public RecyclerView getRecyclerNewsArrival() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    // The floating top controls are shared with the parent news fragment
    @Override
    public RelativeLayout getFloatRootLayout() {
        return IndexTodayNewsFragment.getFloatRootLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexTodayNewsFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexTodayNewsFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexTodayNewsFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexTodayNewsFragment.getFloatBtnToTopLayout();
    }

    @Override
    public View getTopView() {
        return IndexTodayNewsFragment.getCutLineView();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Raises all three flags on every visible, set-up pass, even when the list already exists. A
     * fresh view has no adapter yet, so the list is built and loaded once. Unlike the category
     * page, no separate event setup is called here.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isViewCreated) {
            presenter.setCurrentPosition(1);
            isOtherBuyTimerStart = true;
            isDataLoaded = true;
            isShowTop = true;
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.initList();
                presenter.loadGoodsList();
            } else {
                // Replaces the 1 set above with the last visible grid item, e.g. 9 when items
                // through index 9 are on screen.
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the returned view; onDestroyView undoes the binding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No arguments are read here, and the layout is inflated without being attached to
        // container.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    protected void setupViews() {
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10001, 5));
        // Must be set before lazyLoad, which does nothing while this is false. The refresh
        // listener is attached only after this first load.
        isViewCreated = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Logged before isShowTop is set, so it shows the value left by the previous hide or load.
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        isShowTop = true;
        // Fixed page name, with a constant suffix in place of a category id.
        StatSdk.onPageStart(getClass().getSimpleName() + "_cid=shangxin");
        // The same fixed name is passed to onPageEnd in onInvisible, so the start and end calls
        // match.
        StatService.onPageStart(mActivity.getApplicationContext(), "首页");
    }

    @Override
    protected void onInvisible() {
        // Logged before the flag is cleared, so it shows the state while the page is still shown.
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        // Cleared on every hide, while isOtherBuyTimerStart and isDataLoaded keep their values.
        isShowTop = false;
        // End events are sent only while isPageShown holds.
        if (isPageShown) {
            StatSdk.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), "首页");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs the flags after the base pause; nothing else changes here.
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the parent's static accessors are not affected.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
