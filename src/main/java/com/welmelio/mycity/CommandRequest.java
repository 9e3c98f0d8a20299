/*
 * Zero-argument request lambda that submits metadata for one ticket command through TicketManager.
 * It uses the context of the AppLifecycleObserver held by the ServiceResponseHandler that created
 * it.
 */
package com.welmelio.mycity;

import app.support.ticket.Command;
import app.support.ticket.CommandPollResponse;
import app.support.ticket.TicketManager;

import com.ralvitia.networklib.network.EmptyResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CommandRequest extends Lambda<EmptyResponse> implements Function0<EmptyResponse> {
    final Command commands;
    final ServiceResponseHandler handler;

    @Override
    public final EmptyResponse invoke() {
        // The third argument is left at its default value.
        return TicketManager.INSTANCE.submitMetaData(
                handler.observer.getContext(), commands);
    }

    CommandRequest(Command com, ServiceResponseHandler handler, CommandPollResponse response) {
        super(0);
        this.commands = com;
        this.handler = handler;
    }
}
