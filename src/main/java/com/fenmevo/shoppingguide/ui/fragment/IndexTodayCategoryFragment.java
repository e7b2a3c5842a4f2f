/*
 * Shows one category's goods as a two-column, pull-to-refresh grid on the today page. List
 * building and loading are left to IndexTodayCategoryPresenter, which reaches the views back
 * through the IIndexTodayCategoryView getters. The category id arrives as a string argument, is
 * read in inflateView and also tags the analytics page events. Floating controls and the top view
 * come from IndexTodayNewsFragment's static accessors, so every category page shares that parent's
 * widgets. setupViews reads the bound fields, so ButterKnife.bind in onCreateView has to have run
 * first; lazyLoad then loads only once the page is both visible and set up.
 */
package com.fenmevo.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.presenter.fpresenter.GoodsListPresenter;
import com.fenmevo.shoppingguide.presenter.fpresenter.IndexTodayCategoryPresenter;
import com.fenmevo.shoppingguide.presenter.fpresenter.contract.IIndexTodayCategoryPresenter;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.fenmevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.fenmevo.shoppingguide.ui.fragment.view.IIndexTodayCategoryView;
import com.fenmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.fenmevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.fenmevo.shoppingguide.util.PageNameUtil;
import com.fenmevo.shoppingguide.util.SpaceItemDecoration;
import com.fenmevo.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.StatSdk;

public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, IIndexTodayCategoryView {

    /**
     * Filled by the companion binder, and null after onDestroyView until the view is bound again.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Created in setupViews and null before it, so getLayoutManager and the else branch of
     * lazyLoad rely on setupViews having run.
     */
    private GridLayoutManager layoutManager;
    private IIndexTodayCategoryPresenter presenter;
    /**
     * Stays empty when the argument is missing or empty; otherwise it holds the id given to
     * newInstance, e.g. 5 becomes "5".
     */
    private String cid = "";

    IndexTodayNewsFragment newsFragment = new IndexTodayNewsFragment();

    /**
     * Bound as the SwipeToLoadLayout refresh listener in setupViews.
     */
    @Override
    public void onRefresh() {
        // 70001: pull-to-refresh load
        presenter.loadGoodsList(GoodsListPresenter.LOAD_REFRESH);
    }

    @Override
    public void createPresenter() {
        presenter = new IndexTodayCategoryPresenter(this);
    }

    /**
     * Stores the int id as a string under "cid", e.g. 12 is saved as "12", which inflateView reads
     * back.
     */
    public static IndexTodayCategoryFragment newInstance(String tag, int cid) {
        IndexTodayCategoryFragment categoryFragment = new IndexTodayCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid + "");
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }


    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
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

    /**
     * Does nothing unless the page is visible and setupViews has flagged the view as created. The
     * first pass over a fresh view finds no adapter, so it builds the list, wires its events and
     * requests LOAD_FIRST. Later passes only move the presenter's position.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isViewCreated) {
            presenter.setCurrentPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initList();
                presenter.initListEvents();
                // 70002: first load
                presenter.loadGoodsList(GoodsListPresenter.LOAD_FIRST);
            } else {
                // Replaces the 1 set above with the grid's last visible item, e.g. with items
                // through index 13 on screen the presenter gets 13, not 1.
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
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // Reads the string saved by newInstance; an empty or absent value leaves cid as "".
        String cid_tem = getArguments().getString("cid");
        if (!TextUtils.isEmpty(cid_tem)) {
            cid = cid_tem;
        }
        LogUtil.log("IndexTodayCategoryFragment_initRootView--cid-->" + cid);
    }

    @Override
    protected void setupViews() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Must be set before lazyLoad, which returns without work while this is false. The refresh
        // listener is already attached by this point.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Page names carry the id, e.g. cid "5" starts the StatSdk page
        // "IndexTodayCategoryFragment_cid=5". StatService gets the name PageNameUtil builds from
        // the same id.
        StatSdk.onPageStart(getClass().getSimpleName() + "_cid=" + cid);
        StatService.onPageStart(mActivity.getApplicationContext(), PageNameUtil.getPageName("f_index_category", cid));
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // End events are sent only while isPageShown holds; otherwise nothing is reported for this
        // hide.
        if (isPageShown) {
            StatSdk.onPageEnd();
            // Uses the same name as onPageStart in onVisible, so the start and end calls match.
            StatService.onPageEnd(mActivity.getApplicationContext(), PageNameUtil.getPageName("f_index_category", cid));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so view getters called after this return null.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getTopView() {
        // The top view is the parent news fragment's cut line, shared in the same way as the
        // floating controls.
        return IndexTodayNewsFragment.getCutLineView();
    }

    @Override
    public void onItemClick(int position) {

    }


}
