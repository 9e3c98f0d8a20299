/*
 * Fills a DialogBuilder's AlertDialog.Builder with a title, a styled Spanned message and buttons.
 * The overridden abstract setters delegate to apply methods that return this subclass type for
 * chaining. Each apply call does nothing if createBuilder has not run yet. The String form of
 * setMessage is not overridden, so here it leaves the dialog unchanged.
 */
package com.ralvitia.commonlibrary.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class SpannedDialogBuilder extends DialogBuilder {
  @Override
  public DialogBuilder setPositiveButton(int buttonTextResId, DialogInterface.OnClickListener clickListener) {
    return (DialogBuilder)this.applyPositiveButton(buttonTextResId, clickListener);
  }

  @Override
  public DialogBuilder setTitle(int titleResId, String title) {
    return (DialogBuilder)this.applyTitle(titleResId, title);
  }

  @Override
  public DialogBuilder setMessage(int messageResId, Spanned spannedMessage) {
    return (DialogBuilder)this.applyMessage(messageResId, spannedMessage);
  }

  /**
   * A resource id other than -1 wins; otherwise the text is used only if it is non-null and
   * non-empty. Example: (-1, "") sets nothing, while (-1, "Hi") sets "Hi".
   */
  public SpannedDialogBuilder applyTitle(int titleResId, String title) {
    if(titleResId != -1) {
      AlertDialog.Builder builder = this.getBuilder();
      if(builder != null) {
        builder.setTitle(titleResId);
      }
    } else {
      // The 0/1 expression is 0 exactly when the title has content.
      if((title != null && title.length() != 0?0:1) == 0) {
        AlertDialog.Builder builder = this.getBuilder();
        if(builder != null) {
          builder.setTitle((CharSequence)title);
        }
      }
    }

    return this;
  }

  public SpannedDialogBuilder applyMessage(int messageResId, Spanned spannedMessage) {
    if(messageResId != -1) {
      AlertDialog.Builder builder = this.getBuilder();
      if(builder != null) {
        builder.setMessage(messageResId);
      }
    } else {
      // Same rule as the title: a null or empty Spanned keeps any earlier message.
      if((spannedMessage != null && spannedMessage.length() != 0?0:1) == 0) {
        AlertDialog.Builder builder = this.getBuilder();
        if(builder != null) {
          builder.setMessage((CharSequence)spannedMessage);
        }
      }
    }

    return this;
  }

  public SpannedDialogBuilder applyPositiveButton(int buttonTextResId, DialogInterface.OnClickListener callback) {
    AlertDialog.Builder builder = this.getBuilder();
    if(builder != null) {
      builder.setPositiveButton(buttonTextResId, callback);
    }

    return this;
  }

  /**
   * Passes the label and listener straight through; unlike the apply methods it returns the base
   * type.
   */
  @Override
  public DialogBuilder setNegativeButton(int buttonTextResId, DialogInterface.OnClickListener clickListener) {
    AlertDialog.Builder builder = this.getBuilder();
    if(builder != null) {
      builder.setNegativeButton(buttonTextResId, clickListener);
    }

    return (DialogBuilder)this;
  }

  public SpannedDialogBuilder(Context context) {
    super(context);
    Intrinsics.checkParameterIsNotNull(context, "context");
  }
}
