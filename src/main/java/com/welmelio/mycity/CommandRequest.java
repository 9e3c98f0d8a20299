package com.welmelio.mycity;

import app.support.ticket.Command;
import app.support.ticket.CommandPollResponse;
import app.support.ticket.TicketManager;

import com.ralvitia.networklib.network.EmptyResponse;

import k.a0.d.l_2;

/**
 * Submits metadata for the command it was built with, using the context of the observer behind the
 * handler.
 */
final class CommandRequest extends l_2<EmptyResponse> implements k.a0.c.a<EmptyResponse> {
    final Command commands;
    final ServiceResponseHandler handler;

    @Override
    public final EmptyResponse invoke() {
        // Mask 4 leaves the third argument at its default value.
        return TicketManager.submitMetaData$default(TicketManager.INSTANCE,
                handler.observer.getContext(), commands, null, 4, null);
    }

    CommandRequest(Command com, ServiceResponseHandler handler, CommandPollResponse response) {
        super(0);
        this.commands = com;
        this.handler = handler;
    }
}
