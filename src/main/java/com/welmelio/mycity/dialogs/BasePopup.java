/*
 * Base for anchored popups. A subclass supplies the content view and may wire it up in
 * onContentViewReady. show then builds a styled PopupWindow around that view, keeps it in
 * popupWindow and drops it below the anchor. dismiss closes that stored window only when it is
 * currently showing.
 */
package com.welmelio.mycity.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welmelio.mycity.qa.R;

/** represent base popup window. */
public abstract class BasePopup {

  private final Context context;
  private PopupWindow popupWindow;


  /**
   * represent base popup window.
   */
  public BasePopup(Context context) {
    this.context = context;
  }

  /**
   * show popup using anchor view.
   */
  public final void show(View anchor) {
    LayoutInflater layoutInflater = LayoutInflater.from(this.context);
    // The parent is passed as null, so the view is inflated unattached for use as the window's
    // content. A subclass returning null makes show return without creating a window.
    View popupView = createContentView(layoutInflater, null);
    if (popupView != null) {
        onContentViewReady(popupView);
    } else {
        return;
    }
    PopupWindow created = createPopupWindow(popupView);
    // Stored before the window is shown, so listeners attached in onContentViewReady can close it
    // later through dismiss.
    this.popupWindow = created;
    if (created == null) {
        return;
    }
    onPopupShown();
    PopupWindow window = this.popupWindow;
    if (window != null) {
        window.showAsDropDown(anchor);
    }
  }

  /**
   * dismisses current popup.
   */
  public final void dismiss() {
    PopupWindow window = this.popupWindow;
    // Does nothing when no window has been created yet or it is already hidden, so calling dismiss
    // repeatedly is harmless.
    if (window == null || !window.isShowing()) {
        return;
    }
    PopupWindow current = this.popupWindow;
    if (current != null) {
        current.dismiss();
    }
  }

  /**
   * Hook that runs with the inflated view before the window exists; the default does nothing.
   */
  protected void onContentViewReady(View view) {
  }


  private PopupWindow createPopupWindow(View content) {
    PopupWindow popupWindow = new PopupWindow(context, null, 0, R.style.Widget_App_PopupWindow);
    popupWindow.setWidth(-1);
    popupWindow.setHeight(-2);
    // Outside touches are delivered to the window and it is focusable, so tapping outside closes
    // it and its content can take keyboard focus.
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    // Whether the input method may show follows the focusable flag set above.
    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
    popupWindow.setSoftInputMode(0x10);
    popupWindow.setContentView(content);
    return popupWindow;
  }

  protected abstract View createContentView(LayoutInflater layoutInflater,ViewGroup viewGroup);

  private void onPopupShown() {}
}
