package com.ralvitia.commonlibrary.image;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

/**
 * View helpers shared by the screens: visibility, enabled state, the progress indicator (which
 * also blocks touches on the window while it shows) and the soft keyboard.
 * The {@code $default} forms stand for the Kotlin default arguments their callers use
 * (bit 0 of the mask set: the second argument takes its default).
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        hide(view, false);
    }

    /** Hides the view; with keepSpace it stays in the layout (INVISIBLE), else it is GONE. */
    public static void hide(View view, boolean keepSpace) {
        if (view != null) view.setVisibility(keepSpace ? View.INVISIBLE : View.GONE);
    }

    public static void gone(View view) {
        hide(view);
    }

    public static void setGone(View view) {
        hide(view);
    }

    public static void hideView(View view) {
        hide(view);
    }

    public static void showView(View view) {
        show(view);
    }

    public static void setViewVisible(View view) {
        show(view);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisible(View view) {
        setVisible(view, true);
    }

    public static void setVisible(View view, boolean visible, int mask, Object marker) {
        setVisible(view, (mask & 1) != 0 || visible);
    }

    public static void setVisible$default(View view, boolean visible, int mask, Object marker) {
        setVisible(view, visible, mask, marker);
    }

    public static void visible$default(View view, boolean visible, int mask, Object marker) {
        setVisible(view, visible, mask, marker);
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) view.setEnabled(enabled);
    }

    public static void setEnabled(View view) {
        setEnabled(view, true);
    }

    public static void setEnabled$default(View view, boolean enabled, int mask, Object marker) {
        setEnabled(view, (mask & 1) != 0 || enabled);
    }

    public static void setEnabledState(View view) {
        setEnabled(view, true);
    }

    /** Shows the view as a progress indicator and keeps touches off the window until it is hidden. */
    public static void showView(Activity activity, View view) {
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        show(view);
    }

    /** Hides the progress view and gives touches back to the window. */
    public static void hideView(Activity activity, View view) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        hide(view);
    }

    public static void showProgress(Activity activity, ProgressBar progressBar) {
        showView(activity, progressBar);
    }

    public static void hideProgress(Activity activity, ProgressBar progressBar) {
        hideView(activity, progressBar);
    }

    public static void hideProgress(ProgressBar progressBar) {
        hide(progressBar);
    }

    public static void hideProgress$default(Activity activity, ProgressBar progressBar, int mask, Object marker) {
        hideProgress(activity, (mask & 1) != 0 ? null : progressBar);
    }

    public static void showProgressBar(Activity activity, ProgressBar progressBar) {
        showProgress(activity, progressBar);
    }

    public static void hideProgressBar(Activity activity, ProgressBar progressBar) {
        hideProgress(activity, progressBar);
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, null);
    }

    /** Hides the soft keyboard; target is the view that holds it, or anything else for the focused view. */
    public static void hideKeyboard(Activity activity, Object target) {
        if (activity == null) return;
        View view = target instanceof View ? (View) target : activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard$default(Activity activity, View view, int mask, Object marker) {
        hideKeyboard(activity, (mask & 1) != 0 ? null : view);
    }
}
