/*
 * Wraps a list header view in a RecyclerView holder without looking up or binding any child views.
 */
package com.fenmevo.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 抢购列表头部
 */
public class EveryRushListHeaderVH extends RecyclerView.ViewHolder {
    public EveryRushListHeaderVH(View view, Activity activity) {
        super(view);
    }
}
