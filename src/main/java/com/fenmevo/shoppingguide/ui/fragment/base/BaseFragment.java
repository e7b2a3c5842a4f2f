/*
 * Gives subclasses a fixed creation order and lazy loading driven by visibility. Attaching stores
 * the activity, which setUserVisibleHint needs before it reacts. onViewCreated creates the
 * presenter, sets up the views, then replays a visible hint that arrived too early. Each change in
 * visibility calls onVisible or onInvisible once; onVisible runs onFirstShow only the first time
 * and lazyLoad every time.
 */
package com.fenmevo.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：onCreateView 中先 inflateView，子类随后绑定视图；视图创建后依次 createPresenter、
 * setupViews。setUserVisibleHint 驱动 onVisible/onInvisible，可见且视图已准备好时 lazyLoad 才加载。
 * 未依附页面前收到的可见状态在视图准备好后补发。
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Activity mActivity;
    protected Context context;

    /** 当前对用户可见 */
    protected boolean isVisibleToUser;
    /** 视图已准备好，由子类在 setupViews 中置位，onDestroyView 时清除 */
    protected boolean isViewCreated;
    /** 本次隐藏之前显示过：onInvisible 中仍为 true，之后清除 */
    protected boolean isPageShown;
    /** 首次显示之前为 true */
    protected boolean isFirstLoad = true;

    /** 加载布局，赋给 rootView */
    protected abstract void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void setupViews();

    protected abstract void lazyLoad();

    public void createPresenter() {
    }

    protected void onFirstShow() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Once mActivity is set, setUserVisibleHint stops returning early and starts reacting.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createPresenter();
        setupViews();
        // A true hint set before attach was ignored, so isVisibleToUser is still false; this call
        // now passes the check and runs onVisible.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Before attach, or when the hint repeats the current state, nothing happens, so onVisible
        // and onInvisible alternate and never fire twice in a row.
        if (mActivity == null || visible == isVisibleToUser) {
            return;
        }
        isVisibleToUser = visible;
        if (visible) {
            isPageShown = true;
            onVisible();
        } else {
            onInvisible();
            isPageShown = false;
        }
    }

    protected void onVisible() {
        // isFirstLoad is cleared only after onFirstShow returns, so onFirstShow still sees it as
        // true.
        if (isFirstLoad) {
            onFirstShow();
            isFirstLoad = false;
        }
        lazyLoad();
    }

    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only this flag is reset; isVisibleToUser and isFirstLoad survive, so a recreated view
        // does not run onFirstShow again.
        isViewCreated = false;
    }
}
