/*
 * Holds a list footer whose progress view and text view are found once, at creation. bind shows
 * the progress only for STATE_LOADING and sets the text for every state, so STATE_TEXT or any
 * other number hides the progress.
 */
package com.fenmevo.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app540791.R;

/**
 * 列表底部：状态 11 显示加载进度，其他状态只显示文字
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    public static final int STATE_TEXT = 10;
    public static final int STATE_LOADING = 11;

    private final View progress;
    private final TextView text;

    public FooterViewHolder(View view, Activity activity) {
        super(view);
        progress = view.findViewById(R.id.progress_footer);
        text = (TextView) view.findViewById(R.id.tv_footer);
    }

    public void bind(int state, String text) {
        progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        this.text.setText(text);
    }
}
