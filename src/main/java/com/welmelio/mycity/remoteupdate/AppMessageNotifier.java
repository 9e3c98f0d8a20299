/*
 * Shows a system notification built from the remotely delivered app message for the card view
 * type. Tapping it opens the home activity, and nothing is shown when no message exists or its
 * title or message is null.
 */
package com.welmelio.mycity.remoteupdate;

import android.content.Context;
import android.content.Intent;

import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.viewtype.ViewTypes;
import com.ralvitia.commonlibrary.notification.NotificationBuilder;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;

public final class AppMessageNotifier {

    public static final void showAppMessageNotification(Context context) {
        AppMessageProvider appMessageProvider = new AppMessageProvider();
        Intent intent = new Intent(context, HomeActivity.class);
        RemoteAppMessage remoteConfig = appMessageProvider.getAppMessage(ViewTypes.Companion.getViewTypeCard());

        // The title and the message must both be present because the builder takes them directly
        // as the notification text.
        if (remoteConfig != null && remoteConfig.getTitle() != null && remoteConfig.getMessage() != null && remoteConfig.getTitle() != null && remoteConfig.getMessage() != null) {
            NotificationBuilder builder = new NotificationBuilder(intent, remoteConfig.getTitle(), remoteConfig.getMessage());
            // Colour and both icons come from app resources and are set before the builder creates
            // the notification under an id made of the package name plus GeneralNotifications.
            builder.setColor(R.color.md_light_appbar);
            builder.setSmallIcon(R.drawable.ic_notification_small_icon);
            builder.setLargeIconRes(R.drawable.ic_notification_icon);
            // the third argument keeps its default value
            builder.build(context, context.getPackageName() + "GeneralNotifications").show();
        }
    }
}
