/*
 * Binds the view with id swipe_target to the list fragment's recyclerGoodsList field and nulls it
 * on unbind; bind throws when the layout has no such id.
 */
package com.fenmevo.shoppingguide.ui.fragment.every;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dataoke.shoppingguide.app540791.R;

public class EveryRushListIngFragment1120$$ViewBinder<T extends EveryRushListIngFragment1120> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
    target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
  }

  @Override public void unbind(T target) {
    target.recyclerGoodsList = null;
  }
}
