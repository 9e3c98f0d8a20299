/*
 * Looks up the remote app message stored under the app-message key and shows its title and text in
 * a text dialog with a single OK button. The context given to the constructor is kept and used to
 * build the dialog each time showAppMessage runs.
 */
package com.ralvitia.commonlibrary.image;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvitia.commonlibrary.StringIds;
import com.ralvitia.commonlibrary.dialog.DialogBuilder;
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder;
import com.ralvitia.commonlibrary.storage.RequestCodes;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;

public final class ErrorDialog {
    private final Context context;

    public ErrorDialog(Context context) {
        this.context = context;
    }

    public final void showAppMessage() {
        AppMessageProvider appMessageBuilder = new AppMessageProvider();
        RemoteAppMessage remoteAppMessage = appMessageBuilder.getAppMessage(RequestCodes.Companion.getAppMessageKey());
        DialogBuilder dialogBuilder = new TextDialogBuilder(this.context);
        dialogBuilder.createBuilder();
        // If no message exists for the key, both title and message are null and the dialog is
        // still shown.
        dialogBuilder.setTitle(-1, remoteAppMessage != null ? remoteAppMessage.getTitle() : null);
        dialogBuilder.setMessage(-1, remoteAppMessage != null ? remoteAppMessage.getMessage() : null);
        dialogBuilder.setPositiveButton(StringIds.common_ok, (DialogInterface.OnClickListener) null);
        dialogBuilder.show(true);
    }
}
