/*
 * Each show call asks the subclass for a new dialog, keeps it in the protected field for
 * subclasses to use, and displays it; a null from createDialog ends in an
 * UninitializedPropertyAccessException.
 */
package com.ralvitia.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseDialog {
  protected Dialog dialog;

  protected abstract AppCompatDialog createDialog(Context context);

  public final void show(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.dialog = (Dialog)this.createDialog(context);
    Dialog current = this.dialog;
    if(current != null) {
      current.show();
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("dialog");
      throw null;
    }
  }
}
