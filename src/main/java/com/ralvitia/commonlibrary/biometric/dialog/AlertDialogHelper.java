/*
 * Shows a dialog telling the user that biometrics are unavailable. Its single positive button
 * opens the system Settings screen. A null title or message falls back to a string resource, and
 * each lookup guards against getResources returning null.
 */
package com.ralvitia.commonlibrary.biometric.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import com.ralvitia.commonlibrary.StringIds;

public final class AlertDialogHelper {
    public static void showAlertDialog(final Context context,
                                       String title,
                                       String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        Resources resources = context.getResources();
        // If resources are missing the button label is null, but the click listener is still
        // attached.
        builder.setPositiveButton(
            resources != null ? resources.getString(StringIds.alert_dialog_btn_title) : null,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Opens the general Settings screen, not a biometric enrollment screen
                    // specifically, using the context passed in.
                    context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
            }
        );

        // CharSequence rather than String, so text from getText keeps any styling defined in the
        // resource.
        CharSequence titleText;
        if (title != null) {
            titleText = title;
        } else {
            Resources titleResources = context.getResources();
            titleText = titleResources != null ? titleResources.getText(StringIds.alert_dialog_touch_id_missing_title) : null;
        }
        builder.setTitle(titleText);

        // Starts as null so that, when both the argument and the resources are missing, setMessage
        // receives null.
        CharSequence messageText = null;
        if (message != null) {
            messageText = message;
        } else {
            Resources messageResources = context.getResources();
            if (messageResources != null) {
                messageText = messageResources.getText(StringIds.alert_dialog_touch_id_missing_message);
            }
        }
        builder.setMessage(messageText);

        builder.create();
        builder.show();
    }
}
