/*
 * Wires the eight @Bind fields of NineNineListFragment to views looked up by id in source, and
 * clears them on unbind. Each id goes through findRequiredView, which throws when the layout lacks
 * it, then castView, which converts the view to the field's declared type; the quoted field text
 * names the field in those errors. unbind sets the same eight fields to null so the fragment keeps
 * no views after its view is gone.
 */
package com.fenmevo.shoppingguide.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app540791.R;

public class NineNineListFragment$$ViewBinder<T extends NineNineListFragment> implements ButterKnife.ViewBinder<T>
{
	
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// The id swipe_target fills recyclerGoodsList, so the layout must keep that id on the
		// recycler even though the names differ.
		view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
		target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
		view = (View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
		target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
		view = (View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
		target.imageErrorReminder = finder.castView(view, R.id.image_error_reminder, "field 'imageErrorReminder'");
		view = (View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
		target.tvErrorReminder = finder.castView(view, R.id.tv_error_reminder, "field 'tvErrorReminder'");
		view = (View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
		target.btnErrorReload = finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");
		view = (View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
		target.linearErrorReload = finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");
		// orderView, bound from order_view_nine_nine_list, is the one field here with no
		// counterpart in the rush-buy binder.
		view = (View) finder.findRequiredView(source, R.id.order_view_nine_nine_list, "field 'orderView'");
		target.orderView = finder.castView(view, R.id.order_view_nine_nine_list, "field 'orderView'");
		view = (View) finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
		target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
	}
	
	@Override
	public void unbind(T target)
	{
		// Must null the same fields bind sets; a field added to bind needs a line here too.
		target.recyclerGoodsList = null;
		target.mSwipeToLoadLayout = null;
		target.imageErrorReminder = null;
		target.tvErrorReminder = null;
		target.btnErrorReload = null;
		target.linearErrorReload = null;
		target.orderView = null;
		target.linearLoading = null;
	}
	
}
