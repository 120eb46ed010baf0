/*
 * Keeps at most one tint view per bar for an activity. The enable setters create the view lazily
 * through addBarView and afterwards only switch it between VISIBLE and GONE, and the colour
 * setters paint the view when it exists. addBarView adds a full-width view of the platform's bar
 * height to the decor view, placed at the top or bottom by gravity.
 */
package com.zalberex.simpleradip.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours translucent system bars (API 19 and 20) by laying a coloured view of the bar's height
 * over the window's decor view, at the top for the status bar and at the bottom for the
 * navigation bar. A bar view is added the first time that bar is enabled.
 */
public class StatusBarTinter {

    private final Activity activity;

    private View statusBarView;

    private View navigationBarView;

    public StatusBarTinter(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarEnabled(boolean enabled) {
        // Disabling before the first enable creates nothing, and a second enable reuses the view
        // already added.
        if (enabled && statusBarView == null) {
            statusBarView = addBarView("status_bar_height", Gravity.TOP);
        }
        if (statusBarView != null) {
            // GONE rather than removal, so a later enable shows the same view with its colour
            // kept.
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing until the status bar has been enabled.
     */
    public void setStatusBarColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setNavigationBarEnabled(boolean enabled) {
        if (enabled && navigationBarView == null) {
            navigationBarView = addBarView("navigation_bar_height", Gravity.BOTTOM);
        }
        if (navigationBarView != null) {
            navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing until the navigation bar has been enabled.
     */
    public void setNavigationBarColor(int color) {
        if (navigationBarView != null) {
            navigationBarView.setBackgroundColor(color);
        }
    }

    private View addBarView(String heightName, int gravity) {
        // The decor view is cast to ViewGroup; FrameLayout params with gravity place the bar at
        // the top or at the bottom.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View barView = new View(activity);
        barView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getBarHeight(heightName), gravity));
        decorView.addView(barView);
        return barView;
    }

    /**
     * The platform's bar height, or 0 when the platform has no such dimension.
     */
    private int getBarHeight(String heightName) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier(heightName, "dimen", "android");
        // getIdentifier returns 0 when the name is not found, which gives a bar of height 0.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
