/*
 * Plain-text counterpart of SpannedDialogBuilder: title, String message and positive button go
 * through apply methods that use the same resource-id-first rule and return this type for
 * chaining. It does not override setNegativeButton or the Spanned form of setMessage, so those
 * calls keep the base no-op behavior and add nothing to the dialog.
 */
package com.ralvitia.commonlibrary.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class TextDialogBuilder extends DialogBuilder {
  @Override
  public DialogBuilder setPositiveButton(int buttonTextResId, DialogInterface.OnClickListener clickListener) {
    return (DialogBuilder)this.applyPositiveButton(buttonTextResId, clickListener);
  }

  @Override
  public DialogBuilder setTitle(int titleResId, String title) {
    return (DialogBuilder)this.applyTitle(titleResId, title);
  }

  @Override
  public DialogBuilder setMessage(int messageResId, String message) {
    return (DialogBuilder)this.applyMessage(messageResId, message);
  }

  /**
   * Resource id -1 means use the text, and then a null or empty title leaves the builder
   * untouched. Example: (7, "x") shows resource 7 and ignores "x".
   */
  public TextDialogBuilder applyTitle(int titleResId, String title) {
    if(titleResId != -1) {
      AlertDialog.Builder builder = this.getBuilder();
      if(builder != null) {
        builder.setTitle(titleResId);
      }
    } else {
      if((title != null && title.length() != 0?0:1) == 0) {
        AlertDialog.Builder builder = this.getBuilder();
        if(builder != null) {
          builder.setTitle((CharSequence)title);
        }
      }
    }

    return this;
  }

  /**
   * Same precedence as applyTitle, applied to the message.
   */
  public TextDialogBuilder applyMessage(int messageResId, String message) {
    if(messageResId != -1) {
      AlertDialog.Builder builder = this.getBuilder();
      if(builder != null) {
        builder.setMessage(messageResId);
      }
    } else {
      if((message != null && message.length() != 0?0:1) == 0) {
        AlertDialog.Builder builder = this.getBuilder();
        if(builder != null) {
          builder.setMessage((CharSequence)message);
        }
      }
    }

    return this;
  }

  /**
   * Skipped when createBuilder has not run.
   */
  public TextDialogBuilder applyPositiveButton(int buttonTextResId, DialogInterface.OnClickListener callback) {
    AlertDialog.Builder builder = this.getBuilder();
    if(builder != null) {
      builder.setPositiveButton(buttonTextResId, callback);
    }

    return this;
  }

  public TextDialogBuilder(Context context) {
    super(context);
    Intrinsics.checkParameterIsNotNull(context, "context");
  }
}
