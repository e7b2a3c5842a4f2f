/*
 * Shows one nine-nine category as a two-column grid with pull-to-refresh, while a
 * CommonCategoryPresenter does the loading and reaches the views through the CommonCategoryView
 * getters. The category tag travels in the arguments Bundle from newInstance and is read in
 * inflateView. onCreateView binds the views, setupViews installs the grid and calls lazyLoad, and
 * lazyLoad either starts a first load or records the scroll position; onRefresh handles pulls.
 * onVisible and onInvisible report page start and end to StatSdk and StatService, and the
 * floating-button views come from IndexNineNineFragment's static getters.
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
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.presenter.fpresenter.GoodsListPresenter;
import com.fenmevo.shoppingguide.presenter.fpresenter.CommonCategoryPresenterImpl;
import com.fenmevo.shoppingguide.presenter.fpresenter.contract.CommonCategoryPresenter;
import com.fenmevo.shoppingguide.ui.fragment.contract.CommonCategoryView;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.fenmevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.fenmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.fenmevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.fenmevo.shoppingguide.util.PageNameUtil;
import com.fenmevo.shoppingguide.util.SpaceItemDecoration;
import com.fenmevo.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.StatSdk;

public class NineNineListFragment extends BaseChildFragment implements OnRefreshListener, OnItemClickListener, CommonCategoryView
{
	/**
	 * Simple class name; onVisible uses it as the start of the StatSdk page name.
	 */
	private static String TAG = NineNineListFragment.class.getSimpleName();
	
	@Bind(R.id.swipe_target)
	BetterRecyclerView recyclerGoodsList;//列表
	
	@Bind(R.id.swipeToLoadLayout)
	SwipeToLoadLayout mSwipeToLoadLayout;
	
	@Bind(R.id.image_error_reminder)
	ImageView imageErrorReminder;//错误图片提示
	
	@Bind(R.id.tv_error_reminder)
	TextView tvErrorReminder;//错误文字提示
	
	@Bind(R.id.btn_error_reload)
	Button btnErrorReload;//错误重载按钮
	
	@Bind(R.id.linear_error_reload)
	LinearLayout linearErrorReload;//错误重载界面
	
	@Bind(R.id.order_view_nine_nine_list)
	GoodsListOrderByView orderView;
	
	@Bind(R.id.linear_loading)
	LinearLayout linearLoading;//正在加载view
	
	private GridLayoutManager layoutManager;
	
	/**
	 * Stays empty unless inflateView finds a non-empty "category_tag" argument; even when empty it
	 * is still used in log lines and page names.
	 */
	private String categoryTag = "";
	
	/**
	 * Set by createPresenter; lazyLoad and onRefresh call it without a null check, so it must
	 * exist before either runs.
	 */
	private CommonCategoryPresenter presenter;
	
	public NineNineListFragment()
	{
	}
	
	public static void noOp()
	{
	}
	
	/**
	 * 创建实例，分类标签以 "category_tag" 存入参数
	 */
	public static NineNineListFragment newInstance(String categoryTag)
	{
		// The tag travels in arguments, which Android keeps when it recreates the fragment, rather
		// than in a field set after construction.
		Bundle bundle = new Bundle();
		bundle.putString("category_tag", categoryTag);
		NineNineListFragment nineNineListFragment = new NineNineListFragment();
		nineNineListFragment.setArguments(bundle);
		return nineNineListFragment;
	}
	
	@Override
	protected void onInvisible()
	{
		super.onInvisible();
		// Only when isPageShown is true are the page-end events sent.
		if (isPageShown)
		{
			LogUtil.log("NineNineListFragment_onInvisible--isVisible-->" + IndexNineNineFragment.isShowing);
			LogUtil.log("NineNineListFragment_onInvisible--category_tag-->" + categoryTag);
			StatSdk.onPageEnd();
			// Uses the same PageNameUtil name as onVisible, built from "f_nine" and the tag, so
			// the StatService start and end pair up.
			StatService.onPageEnd(mActivity.getApplicationContext(), PageNameUtil.getPageName("f_nine", categoryTag));
		}
	}
	
	@Override
	public void onPrepare()
	{
	}
	
	@Override
	protected void lazyLoad()
	{
		// setupViews sets isViewCreated before calling this, so a call made before the views exist
		// does nothing.
		if (isVisibleToUser && isViewCreated)
		{
			LogUtil.log("NineNineListFragment_lazyLoad--category_tag-->" + categoryTag);
			
			// The position is first reset to 1. When an adapter already exists, it is overwritten
			// below with layoutManager.findLastVisibleItemPosition().
			presenter.updatePosition(1);
			
			// With no adapter yet, the presenter is initialised and asked for a first load; an
			// existing adapter is kept and only the position changes.
			if (recyclerGoodsList.getAdapter() == null)
			{//reload
				if (mActivity != null)
				{
					// init runs before loadData; when mActivity is null both are skipped and the
					// list stays empty until a later lazyLoad.
					presenter.init();
					presenter.loadData(GoodsListPresenter.LOAD_FIRST);//第一次加载数据
				}
			}
			else
			{
				presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
			}
		}
	}
	
	/**
	 * These getters are how the presenter reaches the views; the bound ones return null before
	 * onCreateView binds and after onDestroyView unbinds.
	 */
	@Override
	public Activity getHostActivity()
	{
		return mActivity;
	}
	
	@Override
	public BetterRecyclerView getRecyclerView()
	{
		return recyclerGoodsList;
	}
	
	@Override
	public String getCategoryTag()
	{
		return categoryTag;
	}
	
	@Override
	public GoodsListOrderByView getOrderView()
	{
		return orderView;
	}
	
	@Override
	public SwipeToLoadLayout getSwipeToLoadLayout()
	{
		return mSwipeToLoadLayout;
	}
	
	/**
	 * Null until setupViews creates the grid manager.
	 */
	@Override
	public GridLayoutManager getLayoutManager()
	{
		return layoutManager;
	}
	
	/**
	 * The floating-button getters return views owned by IndexNineNineFragment through static getters.
	 * Every nine-nine page therefore shares them, and they depend on that parent.
	 */
	@Override
	public RelativeLayout getFloatRootLayout()
	{
		return IndexNineNineFragment.getRelativeFloatBtn();
	}
	
	@Override
	public LinearLayout getFloatBtnToTopLayout()
	{
		return IndexNineNineFragment.getLinearFloatBtnToTop();
	}
	
	@Override
	public LinearLayout getFloatBtnNumLayout()
	{
		return IndexNineNineFragment.getLinearFloatBtnNum();
	}
	
	@Override
	public TextView getCurrentNumText()
	{
		return IndexNineNineFragment.getTvFloatBtnNumCurrent();
	}
	
	@Override
	public TextView getTotalNumText()
	{
		return IndexNineNineFragment.getTvFloatBtnNumTotal();
	}
	
	/**
	 * Error, loading and reload views come from this fragment's own layout, unlike the
	 * floating-button views above.
	 */
	@Override
	public LinearLayout getErrorReloadLayout()
	{
		return linearErrorReload;
	}
	
	@Override
	public LinearLayout getLoadingLayout()
	{
		return linearLoading;
	}
	
	@Override
	public Button getReloadButton()
	{
		return btnErrorReload;
	}
	
	@Override
	protected void setupViews()
	{
		// The layout manager must exist before lazyLoad runs, because lazyLoad may call
		// layoutManager.findLastVisibleItemPosition().
		recyclerGoodsList.setHasFixedSize(true);
		// Two spans, so goods are laid out two per row.
		layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerGoodsList.setLayoutManager(layoutManager);
		recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10004, 5));
		isViewCreated = true;
		lazyLoad();
		// The refresh listener is attached only after the first lazyLoad call, so onRefresh cannot
		// fire before it.
		mSwipeToLoadLayout.setOnRefreshListener(this);
	}
	
	@Override
	public void createPresenter()
	{
		// Passing this fragment as the view lets the presenter read views through the getters
		// above.
		presenter = new CommonCategoryPresenterImpl(this);
	}
	
	@Override
	public void onVisible()
	{
		super.onVisible();
		LogUtil.log("NineNineListFragment_onVisible--isVisible-->" + IndexNineNineFragment.isShowing);
		LogUtil.log("NineNineListFragment_onVisible--category_tag-->" + categoryTag);
		// The StatSdk name is TAG, "_categoryTag=" and the tag, e.g. tag "5" gives
		// "NineNineListFragment_categoryTag=5"; StatService gets a separate PageNameUtil name.
		StatSdk.onPageStart(TAG + "_categoryTag=" + categoryTag);
		// StatSdk starts even when mActivity is null; StatService needs its application context
		// and is skipped then.
		if (mActivity != null)
		{
			StatService.onPageStart(mActivity.getApplicationContext(), PageNameUtil.getPageName("f_nine", categoryTag));
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds rootView to container itself.
		rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
		Bundle bundle = getArguments();
		// Requires arguments from newInstance: getArguments() returns null otherwise and getString
		// would throw.
		String tagTemp = bundle.getString("category_tag");
		if (!TextUtils.isEmpty(tagTemp))
		{
			categoryTag = tagTemp;
		}
	}
	
	@Override
	public void onRefresh()
	{
		// A pull asks for a LOAD_REFRESH load, distinct from the LOAD_FIRST load that lazyLoad
		// starts.
		presenter.loadData(GoodsListPresenter.LOAD_REFRESH);
	}
	
	@Override
	public void onItemClick(int position)
	{
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The @Bind fields are null until this bind runs, and again after onDestroyView() unbinds them.
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}
	
	
	@Override
	public void onStart()
	{
		super.onStart();
		LogUtil.log("NineNineListFragment_onStart--category_tag-->" + categoryTag);
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Unbinding through the view binder sets every @Bind field back to null.
		ButterKnife.unbind(this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		LogUtil.log("NineNineListFragment_onResume--category_tag-->" + categoryTag);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		LogUtil.log("NineNineListFragment_onPause--category_tag-->" + categoryTag);
	}
}
