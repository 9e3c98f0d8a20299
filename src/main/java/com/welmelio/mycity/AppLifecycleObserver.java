/*
 * Reacts to the app coming to the foreground. On each start it polls the stored ticket's commands
 * through TicketServiceFetch, with ServiceResponseHandler handling the reply and
 * ErrorStatusHandler any error. It then asks RemoteUpdateManager for download statuses, and the
 * status callback uses a stored preference to decide whether to show the home app-message
 * notification. Going to the background triggers nothing.
 */
package com.welmelio.mycity;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AppLifecycleObserver implements LifecycleObserver {

      private final Context context;

      public final Context getContext() {
            return this.context;
      }

      @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
      public final void onEnterBackground() {
      }

      /**
       * Ticket polling is skipped when TicketManager holds no ticket, but the status request below
       * runs either way.
       */
      @OnLifecycleEvent(Lifecycle.Event.ON_START)
      public final void onEnterForeground() {
            TicketInfo ticketInfo = TicketManager.INSTANCE.getTicket();
            if (ticketInfo != null) {
                  this.fetchTicketCommands(ticketInfo);
            }

            final class StatusListHandler extends Lambda implements Function1 {
                  @Override
                  public Object invoke(Object arg) {
                        this.handleStatuses((List) arg);
                        return Unit.INSTANCE;
                  }

                  /**
                   * Each status whose category id equals the home category id triggers one
                   * notification call, using the observer's context.
                   */
                  public final void handleStatuses(List<RemoteUpdateDownLoadStatus> list) {
                        Intrinsics.checkParameterIsNotNull(list, "list");

                        boolean showUpdateNotification = SharedPreferencesHelper.INSTANCE.getBoolean(RemoteUpdateSettings.INSTANCE.getHomeNotifyKey());
                        if (showUpdateNotification) {
                              for (Object element : list) {
                                    if (Intrinsics.areEqual((Object) ((RemoteUpdateDownLoadStatus) element).getCategoryId(), (Object) RestConstants.getCategoryIdHome())) {
                                          AppMessageNotifier.showAppMessageNotification(AppLifecycleObserver.this.getContext());
                                    }
                              }
                        } else {
                              // When the preference reads false, nothing is shown this time. The
                              // preference is then stored as true through an edit, put and commit
                              // sequence, so a later foreground start can notify.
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

      private final void fetchTicketCommands(final TicketInfo ticketInfo) {
            // Mask 2 marks the second argument, passed as null, to take its default.
            RxBridgeKt.subscribeWithHandlers$default(new TicketServiceFetch(ticketInfo), null,
                        new ServiceResponseHandler(this), ErrorStatusHandler.INSTANCE, 2, null);
      }

      public AppLifecycleObserver(Context context) {
            super();
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.context = context;
      }
}
