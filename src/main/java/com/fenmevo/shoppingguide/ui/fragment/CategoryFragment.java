/*
 * Shows one category's goods in a two-column pull-to-refresh grid and hands its views to a
 * CategoryPresenter through the CategoryView methods. inflateView loads fragment_category and
 * reads the category tag from the arguments. onCreateView binds the @Bind fields, and setupViews
 * configures the grid, marks the view created and tries lazyLoad. Data is requested the first time
 * the page is both visible and laid out, and a pull calls presenter.loadData() again. onVisible
 * and onInvisible report page start and end to StatSdk under a name built from the class and the
 * tag.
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
import com.fenmevo.shoppingguide.presenter.fpresenter.contract.CategoryPresenter;
import com.fenmevo.shoppingguide.presenter.fpresenter.CategoryPresenterImpl;
import com.fenmevo.shoppingguide.ui.activity.NineNieActivity;
import com.fenmevo.shoppingguide.ui.fragment.views.CategoryView;
import com.fenmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.fenmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.fenmevo.shoppingguide.util.SpaceItemDecoration;
import com.xckj.stat.sdk.core.StatSdk;

/**
 * 类别Fragment
 */
public class CategoryFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, CategoryView {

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

    private CategoryPresenter presenter;
    private GridLayoutManager layoutManager;// 网格布局管理器

    /**
     * Stays "" unless inflateView finds a non-empty argument. It feeds getCategoryTag and the
     * StatSdk page name.
     */
    private String categoryTag = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_category, container, false);
        // 获取类别标识
        String category_Tag = getArguments().getString("categoryTag");
        // The tag is read under the key "categoryTag", and getArguments() is dereferenced
        // directly, so the fragment must be created with an arguments Bundle. A missing or empty
        // value leaves categoryTag at "".
        if (!TextUtils.isEmpty(category_Tag)) {
            categoryTag = category_Tag;
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // StatSdk.onPageEnd() runs only after a visible phase, so a fragment hidden before ever being shown
        // makes no call.
        if(isPageShown) {
            StatSdk.onPageEnd();
        }
    }

    /**
     * 懒加载数据：首次加载时请求数据，已加载过时只更新当前位置
     */
    @Override
    protected void lazyLoad() {
        // May be reached from both the visibility change and setupViews, so it acts only once
        // both flags are set. The position is reset to 1 first. A first load (no adapter yet)
        // requests data only while mActivity is set; a later visit only replaces the position with
        // layoutManager.findLastVisibleItemPosition().
        if (isVisibleToUser && isViewCreated) {
            presenter.setCurrentPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null)
                    presenter.loadData();
            } else {// 已经加载过了
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void setupViews() {
        // Fixed size tells the RecyclerView that adapter content changes do not change the list's
        // own size, so it can skip relayout of its parent.
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns. lazyLoad reads this manager, so it must exist before isViewCreated is set.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),10004,5));

        isViewCreated = true;
        lazyLoad();

        // A pull goes to onRefresh, which reloads without the visibility and adapter checks that
        // lazyLoad applies.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void createPresenter() {
        // The presenter gets this fragment as its view. lazyLoad and onRefresh call presenter
        // without a null check, so this must run before either of them.
        this.presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        // mActivity is inherited and may be null, and lazyLoad skips the first request while it
        // is.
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
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    // =========================================ViewPager监听===============================
    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class name, "_categoryTag=" and the tag. For example, tag "12"
        // gives "CategoryFragment_categoryTag=12", and an unset tag leaves the name ending in "=".
        StatSdk.onPageStart(this.getClass().getSimpleName() + "_categoryTag=" + categoryTag);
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
        // Reloads through the same call as the first load, with no separate refresh mode.
        presenter.loadData();
    }

    /**
     * Clicks reported through this listener do nothing.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound onto the view returned by super.onCreateView, so the getters return the
        // real views only after this point.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every @Bind field back to null, so none may be used after onDestroyView().
        ButterKnife.unbind(this);
    }

    // =====================================生命周期结束===============================
}
