/*
 * Builds an AlertDialog with a title, a message and optional buttons for the BaseDialog parent to
 * show. Callers construct it with the title and message and register buttons through setters
 * before the dialog is created. createDialog then adds only the parts whose values are present.
 */
package com.welmelio.findmodule.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.ralvitia.commonlibrary.dialog.BaseDialog;

public final class ConfirmDialog extends BaseDialog {
    private final String title;
    private final CharSequence message;
    /**
     * Each flag records that a setter registered that button; createDialog checks it before it
     * reads the matching text and listener.
     */
    private boolean hasPositiveButton;
    private boolean hasNegativeButton;
    private boolean hasNeutralButton;
    private String positiveButtonText;
    private DialogInterface.OnClickListener positiveListener;
    private String negativeButtonText;
    private DialogInterface.OnClickListener negativeListener;
    private String neutralButtonText;
    private DialogInterface.OnClickListener neutralListener;

    public ConfirmDialog(String title, CharSequence message) {
        super();
        this.title = title;
        this.message = message;
    }

    public final void setPositiveButton(String positiveBtnText, DialogInterface.OnClickListener onClickListener) {
        this.positiveButtonText = positiveBtnText;
        this.positiveListener = onClickListener;
        this.hasPositiveButton = true;
    }

    @Override
    protected AppCompatDialog createDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CharSequence text = this.title;
        // An empty title is skipped, so the dialog shows no blank title area; the title must not
        // be null, because length is called on it directly.
        if (!(text.length() == 0)) {
            builder.setTitle(this.title);
        }

        if (this.message != null) {
            builder.setMessage(this.message);
        }

        if (this.hasPositiveButton) {
            text = this.positiveButtonText;
            // A button is added only when its flag is set and its text is neither null nor empty,
            // so setPositiveButton("", listener) shows no positive button.
            if (!(text == null || text.length() == 0)) {
                builder.setPositiveButton(this.positiveButtonText, this.positiveListener);
            }
        }

        if (this.hasNegativeButton) {
            text = this.negativeButtonText;
            if (!(text == null || text.length() == 0)) {
                builder.setNegativeButton(this.negativeButtonText, this.negativeListener);
            }
        }

        if (this.hasNeutralButton) {
            text = this.neutralButtonText;
            if (!(text == null || text.length() == 0)) {
                builder.setNegativeButton(this.neutralButtonText, this.neutralListener);
            }
        }

        AlertDialog dialog = builder.create();
        return dialog;
    }
}
