/*
 * Reuses the category presenter's list logic for a CategoryView page. On the first loadData call
 * it builds the list and loads page one with the loading view shown. Later calls refresh page one
 * without the loading view.
 */
package com.fenmevo.shoppingguide.presenter.fpresenter;

import com.fenmevo.shoppingguide.presenter.fpresenter.contract.CategoryPresenter;
import com.fenmevo.shoppingguide.ui.fragment.views.CategoryView;

/**
 * CategoryFragment 的 presenter，与 CommonCategoryListFragment 共用实现
 */
public class CategoryPresenterImpl extends CommonCategoryPresenterImpl implements CategoryPresenter {
    public CategoryPresenterImpl(CategoryView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if (adapter == null) {
            init();
            loadData(LOAD_FIRST);
        } else {
            loadData(LOAD_REFRESH);
        }
    }
}
