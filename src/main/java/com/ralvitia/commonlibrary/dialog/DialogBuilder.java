/*
 * Base for fluent AlertDialog builders: call createBuilder first, then chain the setters, then
 * show or create. Until createBuilder runs, the wrapped builder is null, so subclass setters skip
 * their work, show does nothing and create throws. The message and negative-button setters are
 * no-ops here, so each subclass overrides only the forms it supports.
 */
package com.ralvitia.commonlibrary.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public abstract class DialogBuilder {
  private Context context;
  private AlertDialog.Builder builder;

  public DialogBuilder(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.context = context;
  }

  /**
   * Returns null before createBuilder, so subclasses null-check every use.
   */
  protected final AlertDialog.Builder getBuilder() {
    return this.builder;
  }

  public abstract DialogBuilder setPositiveButton(int buttonTextResId, DialogInterface.OnClickListener clickListener);

  public abstract DialogBuilder setTitle(int titleResId, String title);

  public DialogBuilder setMessage(int messageResId, String message) {
    return this;
  }

  public DialogBuilder setMessage(int messageResId, Spanned spannedMessage) {
    return this;
  }

  public DialogBuilder setNegativeButton(int buttonTextResId, DialogInterface.OnClickListener clickListener) {
    return this;
  }

  /**
   * Calling it again replaces the builder and drops everything set so far.
   */
  public final DialogBuilder createBuilder() {
    this.builder = new AlertDialog.Builder(this.context);
    return this;
  }

  // Falls back to a cancelable dialog when the caller left the flag out (bit 0 of the mask).
  public static void show$default(DialogBuilder dialogBuilder, boolean cancelable, int mask, Object marker) {
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
    } else {
      // Example: mask 1 forces true even if false was passed; mask 0 keeps the passed value.
      if ((mask & 1) != 0) {
        cancelable = true;
      }

      dialogBuilder.show(cancelable);
    }
  }

  /** The Kotlin default form: a cancelable dialog. */
  public final void show() {
    show(true);
  }

  /**
   * Each call makes a new AlertDialog from the current builder state.
   */
  public final void show(boolean cancelable) {
    AlertDialog.Builder currentBuilder = this.builder;
    AlertDialog dialog = currentBuilder != null?currentBuilder.create():null;
    if(dialog != null) {
      dialog.setCancelable(cancelable);
    }

    if(dialog != null) {
      dialog.show();
    }

  }

  /**
   * Unlike show, a missing builder throws a KotlinNullPointerException instead of being ignored.
   */
  public final AlertDialog create(boolean cancelable) {
    AlertDialog.Builder currentBuilder = this.builder;
    AlertDialog dialog = currentBuilder != null?currentBuilder.create():null;
    if(dialog != null) {
      dialog.setCancelable(cancelable);
    }

    if(dialog != null) {
      return dialog;
    } else {
      Intrinsics.throwNpe();
      return null;
    }
  }
}
