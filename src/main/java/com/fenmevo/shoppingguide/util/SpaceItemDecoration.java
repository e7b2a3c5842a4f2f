/*
 * Sets item offsets from one spacing that is converted to pixels at construction, so the gap
 * scales with screen density.
 */
package com.fenmevo.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmevo.shoppingguide.util.common.DisplayUtil;

/**
 * 列表间距：10001、10004、10005 为两列网格，左右各半个间距；10006 为单列列表，只有行间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        // For example, spaceDp 10 at density 3 gives 30 px, so a grid type gets 15 px on each side
        // and 30 px below.
        this.space = DisplayUtil.dp2px(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // Every type other than 10006 gets side gaps, not only the three types listed.
        if (type != 10006) {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }
}
