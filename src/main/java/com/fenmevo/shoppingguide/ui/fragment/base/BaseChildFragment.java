/*
 * Adds empty hooks for child pages to override. onViewCreated runs onPrepare, then the base setup
 * (createPresenter, setupViews and the visibility replay), then onReady.
 */
package com.fenmevo.shoppingguide.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

/**
 * 嵌套在其他 Fragment 中的页面基类：setupViews 前后分别有 onPrepare、onReady，initData 重新加载数据
 */
public abstract class BaseChildFragment extends BaseFragment {
    public void initData() {
    }

    public void onPrepare() {
    }

    public void onReady() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onPrepare();
        super.onViewCreated(view, savedInstanceState);
        onReady();
    }
}
