/*
 * Detects the soft keyboard by comparing the root view's height with the window's visible frame on
 * every global layout. It calls the listener only when the detected state flips.
 */
package com.zalberex.simpleradip.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Rect visibleFrame;
    /**
     * Starts as false, so a first layout with the keyboard hidden reports nothing.
     */
    private boolean keyboardVisible;
    final View view;
    final float threshold;
    final KeyboardUtils.KeyboardVisibilityListener listener;

    KeyboardLayoutListener(View contentView, float heightDiffMinimum,
                           KeyboardUtils.KeyboardVisibilityListener listener) {
        this.view = contentView;
        this.threshold = heightDiffMinimum;
        this.listener = listener;
        visibleFrame = new Rect();
    }

    @Override public void onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(visibleFrame);

        int visibleHeight = visibleFrame.bottom - visibleFrame.top;
        int totalHeight = view.getRootView()
                .getHeight();
        int heightDifference = totalHeight - visibleHeight;

        // For example, a root height of 1920 px with a visible frame of 1200 px gives 720. Against
        // a 300 px threshold (100 dp at density 3), that counts as visible.
        boolean isKeyboardVisibleNow = heightDifference > threshold;

        if (isKeyboardVisibleNow != keyboardVisible) {
            keyboardVisible = isKeyboardVisibleNow;
            listener.onVisibilityChanged(isKeyboardVisibleNow);
        }
    }

}
