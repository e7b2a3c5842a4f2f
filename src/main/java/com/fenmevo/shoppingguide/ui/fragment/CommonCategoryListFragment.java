/*
 * Shows goods for one category tag in a two-column pull-to-refresh grid with an ordering bar and a
 * loading view, and hands those views to a CommonCategoryPresenter through CommonCategoryView.
 * newInstance stores the tag in the arguments, inflateView reads it back, and setupViews builds
 * the grid and tries the first lazy load. The first visible, laid-out appearance initializes the
 * presenter and loads with LOAD_FIRST, while a pull loads with LOAD_REFRESH. Visibility changes
 * are reported to StatSdk and logged alongside IndexNineNineFragment.isShowing.
 */
package com.fenmevo.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.presenter.fpresenter.GoodsListPresenter;
import com.fenmevo.shoppingguide.presenter.fpresenter.contract.CommonCategoryPresenter;
import com.fenmevo.shoppingguide.presenter.fpresenter.CommonCategoryPresenterImpl;
import com.fenmevo.shoppingguide.ui.activity.NineNieActivity;
import com.fenmevo.shoppingguide.ui.fragment.views.CommonCategoryView;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.fenmevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.fenmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.fenmevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.fenmevo.shoppingguide.util.SpaceItemDecoration;
import com.fenmevo.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.StatSdk;

/**
 * 通用商品列表Fragment
 */
public class CommonCategoryListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, CommonCategoryView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;// 商品列表RecyclerView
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
     * The ordering bar, handed to the presenter through getOrderView.
     */
    @Bind(R.id.order_view_nine_nine_list)
    GoodsListOrderByView orderView;
    /**
     * The loading view, handed to the presenter through getLoadingLayout.
     */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private CommonCategoryPresenter presenter;
    private GridLayoutManager layoutManager;// 网格布局管理器

    /**
     * Stays "" when the argument is missing or empty, so the page name and the log lines then end
     * right after "=" or "-->".
     */
    private String categoryTag = "";

    /**
     * Prefix of the string passed to StatSdk.onPageStart() in onVisible.
     */
    private static String TAG = CommonCategoryListFragment.class.getSimpleName();

    /**
     * 创建带分类标识参数的实例
     * @param category_tag 分类标识
     * @return 新的Fragment实例
     */
    public static CommonCategoryListFragment newInstance(String category_tag) {

        // Stored under "category_tag", the key inflateView reads. A null or empty tag leaves
        // categoryTag as "".
        Bundle args = new Bundle();
        args.putString("category_tag", category_tag);

        CommonCategoryListFragment fragment = new CommonCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        // 获取类别标识
        String category_Tag = getArguments().getString("category_tag");
        // The tag is read under the key "category_tag" that newInstance writes, while
        // CategoryFragment reads "categoryTag". A fragment built without newInstance has no
        // arguments Bundle, and getArguments() would then be null here.
        if (!TextUtils.isEmpty(category_Tag)) {
            categoryTag = category_Tag;
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // isPageShown is inherited, and the end event and both logs are sent only after the page
        // has been shown at least once.
        if(isPageShown) {
            LogUtil.log("CommonCategoryListFragment_onInvisible--category_tag-->"+categoryTag);
            LogUtil.log("CommonCategoryListFragment_onInvisible--isVisible-->"+ IndexNineNineFragment.isShowing);

            StatSdk.onPageEnd();
        }
    }

    // =========================================ViewPager监听===============================
    @Override
    public void onVisible() {
        super.onVisible();
        LogUtil.log("CommonCategoryListFragment_onVisible--category_tag-->"+categoryTag);
        LogUtil.log("CommonCategoryListFragment_onVisible--isVisible-->"+ IndexNineNineFragment.isShowing);

        // The static TAG is used rather than getClass(), so a subclass still reports under this
        // class's name. For example, tag "9" gives "CommonCategoryListFragment_categoryTag=9".
        StatSdk.onPageStart(TAG + "_categoryTag=" + categoryTag);
    }

    /**
     * 懒加载数据：首次加载时请求数据，已加载过时只更新当前位置
     */
    @Override
    protected void lazyLoad() {
        // Same gate as CategoryFragment: it needs both visibility and isViewCreated. A first load
        // calls presenter.init() before loading; a repeat visit only takes the position from
        // layoutManager.findLastVisibleItemPosition().
        if (isVisibleToUser && isViewCreated) {
            LogUtil.log("CommonCategoryListFragment_lazyLoad---->" + categoryTag);
            presenter.updatePosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    presenter.init();
                    presenter.loadData(GoodsListPresenter.LOAD_FIRST);
                }
            } else {// 已经加载过了
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void setupViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns. lazyLoad reads this manager, so it must exist before isViewCreated is set.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),10004,5));

        isViewCreated = true;
        lazyLoad();

        // A pull goes to onRefresh, which loads with LOAD_REFRESH and skips both the init() call
        // and the visibility checks.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void createPresenter() {
        // The presenter gets this fragment as its view. lazyLoad and onRefresh call presenter
        // without a null check, so it must exist before either runs.
        this.presenter = new CommonCategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryTag() {
        return categoryTag;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The floating-button views come from NineNieActivity's static getters, not
     * from this fragment's layout.
     */
    @Override
    public RelativeLayout getFloatRootLayout() {
        return NineNieActivity.getFloatRootLayout();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return NineNieActivity.getFloatBtnToTopLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return NineNieActivity.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return NineNieActivity.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return NineNieActivity.getFloatBtnNumLayout();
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
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Unlike the first load, a refresh does not call init() again; it only switches the load
        // mode to LOAD_REFRESH.
        presenter.loadData(GoodsListPresenter.LOAD_REFRESH);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound onto the view returned by super.onCreateView, so the view getters
        // return real views only after this returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every @Bind field, including orderView and linearLoading, so presenter calls
        // through the getters after this see null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart, onResume and onPause only log the tag. Statistics follow onVisible and
        // onInvisible instead of these lifecycle calls.
        LogUtil.log("CommonCategoryListFragment_onStart--category_tag-->"+categoryTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("CommonCategoryListFragment_onResume--category_tag-->"+categoryTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("CommonCategoryListFragment_onPause--category_tag-->"+categoryTag);
    }

    // =====================================生命周期结束===============================
}
