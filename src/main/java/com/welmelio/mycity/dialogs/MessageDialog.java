/*
 * Builds a text AlertDialog from a title, an optional message and optional action buttons. Each
 * button has a flag, a text and a listener. A button is added only when its flag is set and its
 * text is non-empty. setPositiveAction fills the positive trio in one call. All values are read
 * when createDialog runs.
 */
package com.welmelio.mycity.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.ralvitia.commonlibrary.dialog.BaseDialog;

/** Text only message dialog. */
public final class MessageDialog extends BaseDialog {

  private final String title;
  private final CharSequence message;

  /**
   * The flag records that the button was requested; its text and listener are only consulted when
   * the flag is true.
   */
  private boolean hasPositive;
  private String positiveText;
  private DialogInterface.OnClickListener positiveListener;

  private boolean hasNegative;
  private String negativeText;
  private DialogInterface.OnClickListener negativeListener;

  private boolean hasNeutral;
  private String neutralText;
  private DialogInterface.OnClickListener neutralListener;

  /**
   * message dialog constructor.
   *
   * @param title String title
   * @param message message body.
   */
  public MessageDialog(String title, CharSequence message) {
      super();
      // The title must not be null, since createDialog calls title.length() without a check.
      this.title = title;
      this.message = message;
  }

  /**
   * sets up the dialog positive action.
   *
   * @param positiveBtnText button text
   * @param onClickListener onClick listener callback.
   */
  public final void setPositiveAction(String positiveBtnText,
      DialogInterface.OnClickListener onClickListener) {
      this.positiveText = positiveBtnText;
      this.positiveListener = onClickListener;
      this.hasPositive = true;
  }

  @Override
  protected AppCompatDialog createDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // An empty title leaves the dialog untitled, while a null title throws NullPointerException
    // here.
    if (title.length() > 0) {
      builder.setTitle(title);
    }
    CharSequence message2 = this.message;
    // A null message gives a dialog with no body text.
    if (message2 != null) {
      builder.setMessage(message2);
    }
    if (hasPositive) {
      String text = this.positiveText;
      // Both null and empty text skip the button even when requested, e.g. setPositiveAction("",
      // listener) shows no positive button.
      if (text != null && text.length() != 0) {
        // The listener may be null; the button then just closes the dialog.
        builder.setPositiveButton(this.positiveText, this.positiveListener);
      }
    }
    if (hasNegative) {
      String text = this.negativeText;
      if (text != null && text.length() != 0) {
        builder.setNegativeButton(this.negativeText, this.negativeListener);
      }
    }
    if (hasNeutral) {
      String text = this.neutralText;
      if (text != null && text.length() != 0) {
        builder.setNegativeButton(this.neutralText, this.neutralListener);
      }
    }
    // A new dialog is built on each call from the current fields, so actions set afterwards do not
    // change an already created dialog.
    AlertDialog dialog = builder.create();
    return dialog;
  }
}
