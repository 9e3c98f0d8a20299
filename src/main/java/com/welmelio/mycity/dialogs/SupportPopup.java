/*
 * Popup offering up to five preset support messages from popup_dialog_support. onContentViewReady
 * attaches a click handler to each message view. A tap first closes the popup, then reports that
 * view's current text to the listener. textMessage1 to textMessage4 report through
 * onPrimaryMessageSelected, and textMessage5 reports through onSecondaryMessageSelected.
 */
package com.welmelio.mycity.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.qa.R;

/** support popup window. */
public final class SupportPopup extends BasePopup {

  /** callback listener for support popup window messages. */
  public interface SupportPopupListener {

    /**
     * Receives the text of whichever of textMessage1 to textMessage4 was tapped.
     */
    void onPrimaryMessageSelected(String message);

    /**
     * Receives the text of textMessage5 when it is tapped.
     */
    void onSecondaryMessageSelected(String message);
  }

  /**
   * Optional; with no listener, taps still close the popup but report nothing.
   */
  private SupportPopupListener listener;

  public SupportPopup(Context context) {
    super(context);
  }

  public final void setListener(SupportPopupListener supportPopupListener) {
    this.listener = supportPopupListener;
  }

  @Override
  protected View createContentView(LayoutInflater layoutInflater,ViewGroup parent) {
    // attachToRoot is false, so the inflated layout comes back detached, ready to become the
    // window's content. BasePopup passes a null parent.
    View inflate = layoutInflater.inflate(R.layout.popup_dialog_support, parent, false);
    return inflate;
  }

  /**
   * called before dialog window is shown.
   */
  @Override
  protected void onContentViewReady(View contentView) {
    super.onContentViewReady(contentView);
    // A layout without this id yields null, and the message is then simply left without a handler.
    TextView textView = (TextView) contentView.findViewById(ViewIds.textMessage1);
    if (textView != null) {
      textView.setOnClickListener(
          it -> {
            // The popup closes before the listener runs. The listener field is read at tap time,
            // so setListener called after show still takes effect.
            dismiss();
            SupportPopupListener supportPopupListener = SupportPopup.this.listener;
            if (supportPopupListener != null) {
                // The view is looked up again at tap time, so the text reported is whatever it
                // shows then, not at setup.
                TextView textView2 = (TextView) contentView.findViewById(ViewIds.textMessage1);
                supportPopupListener.onPrimaryMessageSelected(textView2.getText().toString());
            }
          });
    }
    TextView textView2 = (TextView) contentView.findViewById(ViewIds.textMessage2);
    if (textView2 != null) {
    textView2.setOnClickListener(
        it -> {
          dismiss();
          SupportPopupListener supportPopupListener = SupportPopup.this.listener;
          if (supportPopupListener != null) {
            TextView messageView = (TextView) contentView.findViewById(ViewIds.textMessage2);
            // Like the first message, this one is reported through the primary callback.
            supportPopupListener.onPrimaryMessageSelected(messageView.getText().toString());
          }
        });
    }
    TextView textView3 = (TextView) contentView.findViewById(ViewIds.textMessage3);
    if (textView3 != null) {
    textView3.setOnClickListener(
        it -> {
          dismiss();
          SupportPopupListener supportPopupListener = SupportPopup.this.listener;
          if (supportPopupListener != null) {
            TextView textView4 = (TextView) contentView.findViewById(ViewIds.textMessage3);
            supportPopupListener.onPrimaryMessageSelected(textView4.getText().toString());
          }
        });
    }

      // Unlike the other four, this lookup is not null-checked, so the layout must contain
      // textMessage4 or setOnClickListener throws NullPointerException.
      TextView textView4 = (TextView) contentView.findViewById(ViewIds.textMessage4);
    textView4.setOnClickListener(
        it -> {
          dismiss();
          SupportPopupListener supportPopupListener = SupportPopup.this.listener;
          if (supportPopupListener != null) {
            TextView textView5 = (TextView) contentView.findViewById(ViewIds.textMessage4);
            supportPopupListener.onPrimaryMessageSelected(textView5.getText().toString());
          }
        });
    TextView textView5 = (TextView) contentView.findViewById(ViewIds.textMessage5);
    if (textView5 != null) {
      textView5.setOnClickListener(
          it -> {
            dismiss();
            SupportPopupListener supportPopupListener = SupportPopup.this.listener;
            if (supportPopupListener != null) {
              TextView textView6 = (TextView) contentView.findViewById(ViewIds.textMessage5);
              // This is the only message routed to onSecondaryMessageSelected.
              supportPopupListener.onSecondaryMessageSelected(textView6.getText().toString());
            }
          });
    }
  }
}
