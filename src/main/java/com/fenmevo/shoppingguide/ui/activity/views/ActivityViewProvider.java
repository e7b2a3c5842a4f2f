/*
 * Contract through which a screen supplies its launching Intent, host Activity, grid list,
 * pull-to-refresh layout, error views, header and bottom views and spacing decorations to callers.
 * Callers then reach these views through the getters instead of the layout. Each implementer
 * decides which of its views back each getter.
 */
package com.fenmevo.shoppingguide.ui.activity.views;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenmevo.shoppingguide.util.SpaceItemDecoration;

/**
 * BASE界面[Activity]View 提供者
 */
public interface ActivityViewProvider {
    Intent getIntentData();
    RecyclerView getRecyclerView();
    GridLayoutManager getLayoutManager();
    Activity getActivity();
    SwipeToLoadLayout getSwipeLayout();
    LinearLayout getErrorLayout();
    Button getErrorReloadButton();
    RelativeLayout getErrorRelative();

    LinearLayout getTabLayout();
    TextView getTitleText();
    TextView getSubtitleText();
    LinearLayout getBottomLayout();

    SpaceItemDecoration getItemDecoration();
    SpaceItemDecoration getGridDecoration();
}
