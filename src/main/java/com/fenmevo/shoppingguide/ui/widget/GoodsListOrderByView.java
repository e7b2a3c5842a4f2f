/*
 * Builds a horizontal sort bar in code. The constructor adds one equal-width TextView for each
 * entry of SORTS, labelled from NAMES at the same index, and a tap calls choose with that index.
 * chosen is the only state: choose updates it, recolours the labels and passes the new key to the
 * listener, and getSort reads the same index.
 */
package com.fenmevo.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商品排序栏：综合、最新、销量、价格，选中的一项变色，选择变化时通知监听者
 */
public class GoodsListOrderByView extends LinearLayout {
    /**
     * SORTS and NAMES are parallel arrays that must keep the same length and order, since one
     * index picks both the label and the key.
     */
    public static final String[] SORTS = {"default", "new", "sales", "price"};
    private static final String[] NAMES = {"综合", "最新", "销量", "价格"};

    public interface OnOrderChangedListener {
        void onOrderChanged(String sort);
    }

    private OnOrderChangedListener listener;
    /**
     * Starts at 0, so a new bar reports "default" until a tap changes it.
     */
    private int chosen;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < SORTS.length; i++) {
            final int index = i;
            TextView choice = new TextView(context);
            choice.setText(NAMES[i]);
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(0, 24, 0, 24);
            choice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                }
            });
            // A width of 0 with weight 1 splits the bar's width evenly among the four labels.
            addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Colours the labels once at the start, so the first label shows as chosen before any tap.
        restyle();
    }

    public void setOnOrderChangedListener(OnOrderChangedListener listener) {
        this.listener = listener;
    }

    public String getSort() {
        return SORTS[chosen];
    }

    private void choose(int index) {
        // Tapping the current choice returns early, so the listener hears only real changes, and
        // setting a listener never fires it.
        if (index == chosen) {
            return;
        }
        chosen = index;
        restyle();
        if (listener != null) {
            listener.onOrderChanged(getSort());
        }
    }

    private void restyle() {
        // Casts every child to TextView, which holds while the constructor is the only place that
        // adds views.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == chosen ? Color.parseColor("#E8393A") : Color.parseColor("#666666"));
        }
    }
}
