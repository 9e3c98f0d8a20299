/*
 * Shows a yes/no dialog whose title and message come from the constructor and whose button labels
 * default to the shared OK and cancel strings. A single click listener routes both buttons to the
 * stored ConfirmDialogListener. Every field can still change until show is called, since
 * createDialog reads them all at that moment.
 */
package com.ralvitia.commonlibrary.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.ralvitia.commonlibrary.StringIds;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog extends BaseDialog {
  /**
   * -1 means no resource; any other value takes precedence over the matching text in createDialog.
   */
  private int titleResId = -1;
  private int messageResId = -1;
  private CharSequence title;
  private CharSequence message;
  /**
   * String resource ids for the button labels, set in the constructor and replaceable before show.
   */
  private int positiveButtonText;
  private int negativeButtonText;
  private ConfirmDialogListener onClickListener;

  public final void setPositiveButtonText(int positiveButtonText) {
    this.positiveButtonText = positiveButtonText;
  }

  public final void setNegativeButtonText(int negativeButtonText) {
    this.negativeButtonText = negativeButtonText;
  }

  public final void setOnClickListener(ConfirmDialogListener onClickListener) {
    Intrinsics.checkParameterIsNotNull(onClickListener, "onClickListener");
    this.onClickListener = onClickListener;
  }

  /**
   * Both callbacks are skipped silently when no listener was registered.
   */
  private final void confirm() {
    ConfirmDialogListener listener = this.onClickListener;
    if(listener != null) {
      listener.onConfirm();
    }

  }

  private final void cancel() {
    ConfirmDialogListener listener = this.onClickListener;
    if(listener != null) {
      listener.onCancel();
    }

  }

  @Override
  protected AppCompatDialog createDialog(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // Example: titleResId 5 shows resource 5 even when a title text is set; with -1 the
    // constructor's title is used.
    if(this.titleResId != -1) {
      builder.setTitle(this.titleResId);
    } else if(this.title != null) {
      builder.setTitle(this.title);
    }

    if(this.messageResId != -1) {
      builder.setMessage(this.messageResId);
    } else if(this.message != null) {
      builder.setMessage(this.message);
    }

    // -1 is the positive button, -2 the negative one.
    DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
      public final void onClick(DialogInterface dialogInterface, int which) {
        if(which == -1) {
          ConfirmDialog.this.confirm();
        } else if(which == -2) {
          ConfirmDialog.this.cancel();
        }

      }
    });
    // The same listener object serves both buttons and tells them apart by the which argument.
    builder.setPositiveButton(this.positiveButtonText, listener);
    builder.setNegativeButton(this.negativeButtonText, listener);
    AlertDialog dialog = builder.create();
    Intrinsics.checkExpressionValueIsNotNull(dialog, "builder.create()");
    return (AppCompatDialog)dialog;
  }

  /**
   * Title and message must be non-null, or the parameter checks throw.
   */
  public ConfirmDialog(CharSequence title, CharSequence message) {
    super();
    Intrinsics.checkParameterIsNotNull(title, "title");
    Intrinsics.checkParameterIsNotNull(message, "message");
    this.title = title;
    this.message = message;
    this.positiveButtonText = StringIds.common_ok;
    this.negativeButtonText = StringIds.common_cancel;
  }

  public interface ConfirmDialogListener {
    void onConfirm();

    void onCancel();
  }
}
