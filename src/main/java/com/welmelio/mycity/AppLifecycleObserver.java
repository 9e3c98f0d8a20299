package com.welmelio.mycity;

import android.content.Context;

import androidx.lifecycle.j_2;
import androidx.lifecycle.o;
import androidx.lifecycle.w;

import app.support.ticket.TicketManager;

import com.welmelio.mycity.config.RestConstants;
import com.welmelio.mycity.remoteupdate.AppMessageNotifier;
import com.ralvitia.commonlibrary.account.preferences.RemoteUpdateSettings;
import com.ralvitia.commonlibrary.account.preferences.SharedPreferencesHelper;
import com.ralvitia.networklib.db.TicketInfo;
import com.ralvitia.networklib.network.rx.RxBridgeKt;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager;
import com.ralvitia.networklib.remoteupdate.model2.RemoteUpdateDownLoadStatus;

import java.util.List;

import k.a0.d.l_2;
import k.u;

/**
 * Runs work each time the app reaches the foreground. It polls commands for a stored ticket, then
 * requests remote update statuses.
 */
public final class AppLifecycleObserver implements o {

      private final Context context;

      public final Context getContext() {
            return this.context;
      }

      @w(j_2.a.ON_STOP)
      public final void onEnterBackground() {
      }

      /**
       * Command polling happens only when a ticket is stored. The status request runs on every
       * foreground.
       */
      @w(j_2.a.ON_START)
      public final void onEnterForeground() {
            TicketInfo ticketInfo = TicketManager.INSTANCE.getTicket();
            if (ticketInfo != null) {
                  this.fetchTicketCommands(ticketInfo);
            }

            final class StatusListHandler extends l_2 implements k.a0.c.l_2 {
                  @Override
                  public Object invoke(Object arg) {
                        this.handleStatuses((List) arg);
                        return u.a;
                  }

                  public final void handleStatuses(List<RemoteUpdateDownLoadStatus> list) {
                        k.a0.d.k_2.b(list, "list");

                        // When the home notify preference is on, one notification is shown per
                        // home-category status, so duplicates give repeated notifications. When it
                        // is off, it is switched on instead, so the next foreground can notify.
                        boolean showUpdateNotification = SharedPreferencesHelper.INSTANCE.getBoolean(RemoteUpdateSettings.INSTANCE.getHomeNotifyKey());
                        if (showUpdateNotification) {
                              for (Object element : list) {
                                    if (k.a0.d.k_2.a((Object) ((RemoteUpdateDownLoadStatus) element).getCategoryId(), (Object) RestConstants.getCategoryIdHome())) {
                                          AppMessageNotifier.showAppMessageNotification(AppLifecycleObserver.this.getContext());
                                    }
                              }
                        } else {
                              SharedPreferencesHelper preferences = SharedPreferencesHelper.INSTANCE;
                              preferences.edit();
                              preferences.putBoolean(RemoteUpdateSettings.INSTANCE.getHomeNotifyKey(), true);
                              preferences.commit();
                        }

                  }

                  StatusListHandler() {
                        super(1);
                  }
            }
            RemoteUpdateManager.INSTANCE.requestStatus(new StatusListHandler());
      }

      /**
       * Poll responses go to ServiceResponseHandler and errors go to ErrorStatusHandler.
       */
      private final void fetchTicketCommands(final TicketInfo ticketInfo) {
            RxBridgeKt.subscribeWithHandlers$default(new TicketServiceFetch(ticketInfo), null,
                        new ServiceResponseHandler(this), ErrorStatusHandler.INSTANCE, 2, null);
      }

      public AppLifecycleObserver(Context context) {
            super();
            k.a0.d.k_2.b(context, "context");
            this.context = context;
      }
}
