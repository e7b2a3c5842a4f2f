/*
 * A RecyclerView subclass with no behaviour of its own; only the XML-inflation constructor exists,
 * so it cannot be built from a context alone.
 */
package com.fenmevo.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 商品列表 RecyclerView
 */
public class BetterRecyclerView extends RecyclerView {
    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
