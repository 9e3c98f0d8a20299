/*
 * Asks the user to confirm a phone call: the message shows the stored number, the positive button
 * hands that number to the registered listener, and the negative button only closes the dialog.
 * Both setters must run before show, because createDialog reads the fields only when show builds
 * the dialog.
 */
package com.ralvitia.commonlibrary.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.ralvitia.commonlibrary.StringIds;

import kotlin.jvm.internal.Intrinsics;

public final class CallDialog extends BaseDialog {
  private String phoneNumber;
  private OnCallClickListener onCallClickListener;

  public final void setPhoneNumber(String phoneNumber) {
    Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
    this.phoneNumber = phoneNumber;
  }

  public final void setOnCallClickListener(OnCallClickListener onCallClickListener) {
    Intrinsics.checkParameterIsNotNull(onCallClickListener, "onCallClickListener");
    this.onCallClickListener = onCallClickListener;
  }

  /**
   * Does nothing when no listener was set; the number passed is whatever setPhoneNumber last
   * stored, or null if it never ran.
   */
  private final void callNumber() {
    OnCallClickListener listener = this.onCallClickListener;
    if(listener != null) {
      listener.onCall(this.phoneNumber);
    }

  }

  @Override
  protected AppCompatDialog createDialog(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage((CharSequence)this.phoneNumber);
    builder.setPositiveButton(StringIds.common_call, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
      public final void onClick(DialogInterface dialogInterface, int which) {
        CallDialog.this.callNumber();
      }
    }));
    // A null listener keeps the default behavior, so this click only dismisses the dialog.
    builder.setNegativeButton(StringIds.common_cancel, (DialogInterface.OnClickListener)null);
    AlertDialog dialog = builder.create();
    Intrinsics.checkExpressionValueIsNotNull(dialog, "builder.create()");
    return (AppCompatDialog)dialog;
  }

  public interface OnCallClickListener {
    void onCall(String phoneNumber);
  }
}
