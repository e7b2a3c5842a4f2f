/*
 * Shows one rush-buy tab as a single-column list with pull-to-refresh, loaded by a
 * RushBuyListPresenter that reaches the views through the RushBuyListView getters. The tab's
 * TabEntity comes through newInstance's arguments and replaces the default indicator in
 * inflateView. onCreateView binds, setupViews installs the list and calls lazyLoad for a first
 * LOAD_FIRST_LIST load or a position update, and onRefresh asks for LOAD_REFRESH. onDestroyView
 * cancels the presenter's countdowns before unbinding, and onResume and onPause write the shared
 * static pageState.
 */
package com.fenmevo.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.fenmevo.shoppingguide.presenter.fpresenter.RushBuyListPresenter;
import com.fenmevo.shoppingguide.presenter.fpresenter.contract.CommonListPresenter;
import com.fenmevo.shoppingguide.ui.fragment.contract.RushBuyListView;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.fenmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.fenmevo.shoppingguide.ui.widget.tablayout.TabEntity;
import com.fenmevo.shoppingguide.util.SpaceItemDecoration;
import com.fenmevo.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.StatSdk;

public class RushBuyGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, RushBuyListView
{
	public RushBuyGoodsListFragment()
	{
	}
	
	/**
	 * 记录当前页面状态：onResume() 中置为 0，onPause() 中置为 1
	 */
	public static int pageState = 0;
	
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
	
	@Bind(R.id.linear_loading)
	LinearLayout linearLoading;//正在加载view
	
	@Bind(R.id.relative_empty_base)
	RelativeLayout relativeEmptyBase;
	
	/**
	 * Placeholder replaced in inflateView by the "indicator" argument; onVisible and getIndicator
	 * read it.
	 */
	private TabEntity indicator = new TabEntity();
	
	private LinearLayoutManager layoutManager;
	
	private int currentPage = 0;
	
	private CommonListPresenter presenter;
	
	/**
	 * 创建实例，indicator 以 "indicator" 存入参数
	 */
	public static RushBuyGoodsListFragment newInstance(TabEntity indicator)
	{
		Bundle bundle = new Bundle();
		// putSerializable only accepts a Serializable, so TabEntity must implement it to travel in
		// the arguments.
		bundle.putSerializable("indicator", indicator);
		RushBuyGoodsListFragment headListFragment = new RushBuyGoodsListFragment();
		headListFragment.setArguments(bundle);
		return headListFragment;
	}
	
	@Override
	protected void onInvisible()
	{
		super.onInvisible();
		if (isPageShown)
		{
			// Unlike the nine-nine list, no StatService page end is reported here; only StatSdk.onPageEnd() is
			// called.
			StatSdk.onPageEnd();
		}
	}
	
	@Override
	protected void lazyLoad()
	{
		LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
		// Needs both flags. setupViews sets isViewCreated just before its own call.
		if (isVisibleToUser && isViewCreated)
		{
			// Reset to 1 first; the else branch replaces it with the last visible position when a
			// list already exists.
			presenter.updatePosition(1);
			
			if (recyclerGoodsList.getAdapter() == null)
			{//reload
				if (mActivity != null)
				{
					presenter.init();
					// The first load uses LOAD_FIRST_LIST, while the nine-nine list uses
					// LOAD_FIRST.
					presenter.loadData(GoodsListPresenter.LOAD_FIRST_LIST);//第一次加载数据
				}
			}
			else
			{
				// Records the last visible row, e.g. rows 0 to 4 on screen gives 4.
				presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
			}
		}
	}
	
	@Override
	protected void setupViews()
	{
		recyclerGoodsList.setHasFixedSize(true);
		// Single vertical column. lazyLoad reads findLastVisibleItemPosition() from this manager, so it must be set before
		// isViewCreated.
		layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
		recyclerGoodsList.setLayoutManager(layoutManager);
		recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10006, 0));
		isViewCreated = true;
		lazyLoad();
		// Attached after the first lazyLoad call, so onRefresh cannot run before it.
		mSwipeToLoadLayout.setOnRefreshListener(this);
	}
	
	@Override
	public void createPresenter()
	{
		// Held as CommonListPresenter, which is the type cancelCountdowns in onDestroyView is
		// called through.
		presenter = new RushBuyListPresenter(this);
	}
	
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
	public TabEntity getIndicator()
	{
		return indicator;
	}
	
	@Override
	public SwipeToLoadLayout getSwipeToLoadLayout()
	{
		return mSwipeToLoadLayout;
	}
	
	@Override
	public LinearLayoutManager getLayoutManager()
	{
		return layoutManager;
	}
	
	/**
	 * Only this empty-state getter returns a view; the five below return null.
	 */
	@Override
	public RelativeLayout getEmptyBaseLayout()
	{
		return relativeEmptyBase;
	}
	
	@Override
	public LinearLayout getEmptyExtraLayout()
	{
		return null;
	}
	
	@Override
	public RelativeLayout getEmptyContainer()
	{
		return null;
	}
	
	@Override
	public LinearLayout getEmptyTitleLayout()
	{
		return null;
	}
	
	@Override
	public TextView getEmptyTitleView()
	{
		return null;
	}
	
	@Override
	public TextView getEmptySubtitleView()
	{
		return null;
	}
	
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
	protected void onVisible()
	{
		super.onVisible();
		// Page name is the class name, "_" and the tab name, so a tab named "A" gives
		// "RushBuyGoodsListFragment_A"; unlike the nine-nine list, nothing goes to StatService.
		StatSdk.onPageStart(getClass().getSimpleName() + "_" + indicator.getName());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
		
		Bundle bundle = getArguments();
		// Requires arguments from newInstance, since getArguments() is null otherwise and this
		// line would throw.
		indicator = (TabEntity) bundle.getSerializable("indicator");
		
	}
	
	@Override
	public void onRefresh()
	{
		// A pull asks the presenter for a LOAD_REFRESH load.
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
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Runs after super.onDestroyView() but before unbind, while the bound views are still set.
		presenter.cancelCountdowns();
		ButterKnife.unbind(this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		pageState = 0;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		pageState = 1;
	}
	
}
