/*
 * Soft keyboard helpers built on InputMethodManager. setKeyboardListener registers a
 * KeyboardLayoutListener on the activity's content view, and that listener reports visibility
 * changes through KeyboardVisibilityListener.
 */
package com.zalberex.simpleradip.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static final void showKeyboard(Context context, EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * HIDE_IMPLICIT_ONLY leaves the keyboard up if it was shown explicitly.
     * hideKeyboardImmediately passes no flags and hides it in either case.
     */
    public static final void hideKeyboard(Context context, EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getApplicationWindowToken(),
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static final void hideKeyboardImmediately(Context context, EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
    }

    public static final void setKeyboardListener(Activity activity,
                                                 final KeyboardVisibilityListener listener) {

        final ViewGroup mainLayout = (ViewGroup) activity.findViewById(android.R.id.content);
        // The listener attaches to the first child of the content frame. If there is none, nothing
        // is registered and the callback never fires.
        final View contentView = mainLayout.getChildAt(0);

        if (contentView != null) {

            // Converts 100 dp to pixels, for example 200 px at density 2. A height difference
            // above this counts as the keyboard being visible.
            float heightDiffMinimum = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    100, activity.getResources().getDisplayMetrics());

            // The listener is never removed here, so it stays for the lifetime of the view tree.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new KeyboardLayoutListener(contentView, heightDiffMinimum, listener));
        }
    }

    public interface KeyboardVisibilityListener {

        void onVisibilityChanged(boolean visible);
    }
}
