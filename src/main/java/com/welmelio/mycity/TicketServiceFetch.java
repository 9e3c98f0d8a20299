/*
 * Zero-argument request lambda that polls TicketManager for commands of the ticket captured at
 * construction. AppLifecycleObserver hands it to the Rx bridge, which calls invoke and passes the
 * CommandPollResponse on to ServiceResponseHandler.
 */
package com.welmelio.mycity;

import app.support.ticket.CommandPollResponse;
import app.support.ticket.TicketManager;

import com.ralvitia.networklib.db.TicketInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TicketServiceFetch extends Lambda<CommandPollResponse> implements Function0<CommandPollResponse> {
    final TicketInfo ticketInfo;

    @Override
    public final CommandPollResponse invoke() {
        return TicketManager.INSTANCE.pollCommands(this.ticketInfo);
    }

    TicketServiceFetch(TicketInfo ticketInfo) {
        super(0);
        this.ticketInfo = ticketInfo;
    }
}
