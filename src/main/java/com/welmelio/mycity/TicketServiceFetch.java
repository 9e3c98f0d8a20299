package com.welmelio.mycity;

import app.support.ticket.CommandPollResponse;
import app.support.ticket.TicketManager;

import com.ralvitia.networklib.db.TicketInfo;

import k.a0.d.l_2;

/**
 * Polls commands for the ticket captured at construction, even if a different ticket is stored
 * later.
 */
final class TicketServiceFetch extends l_2<CommandPollResponse> implements k.a0.c.a<CommandPollResponse> {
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
