/*
 * Handles the reply to a ticket command poll. It passes the service-log flag to TicketManager when
 * present. It then looks only at the first command and, if its type is METADATA, runs a
 * CommandRequest on RxJava's io scheduler. A null response does nothing.
 */
package com.welmelio.mycity;

import app.support.ticket.Command;
import app.support.ticket.CommandPollResponse;
import app.support.ticket.TicketManager;

import com.ralvitia.networklib.network.rx.RxSingleKt;

import java.util.Collection;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ServiceResponseHandler extends Lambda implements Function1 {
    final AppLifecycleObserver observer;

    @Override
    public Object invoke(Object o) {
        this.handleResponse((CommandPollResponse) o);
        return Unit.INSTANCE;
    }

    public final void handleResponse(CommandPollResponse response) {
        Boolean serviceLogEnabled;
        if (response != null) {
            serviceLogEnabled = response.getServiceLogEnabled();
        } else {
            serviceLogEnabled = null;
        }

        if (serviceLogEnabled != null) {
            TicketManager.INSTANCE.setServiceLog(serviceLogEnabled.booleanValue());
        }

        // Only element 0 is inspected: for commands [METADATA, other] the metadata is sent, while
        // for [other, METADATA] nothing is sent.
        if (response != null) {
            Collection commandList = response.getCommands();
            if (commandList != null && !commandList.isEmpty()) {
                List<Command> commandItems = response.getCommands();
                Command commands;
                if (commandItems != null) {
                    commands = commandItems.get(0);
                } else {
                    commands = null;
                }

                String commandType;
                if (commands != null) {
                    commandType = commands.getCommandType();
                } else {
                    commandType = null;
                }

                if ("METADATA".equals(commandType)) {
                    // subscribeOn(Schedulers.io()) moves the submission off the calling thread;
                    // the success and error consumers are both empty, so the outcome is not
                    // reported anywhere.
                    RxSingleKt.toSingle(new CommandRequest(commands, this, response)).subscribeOn(Schedulers.io()).subscribe(result -> { }, throwable -> { });
                }
            }
        }

    }

    ServiceResponseHandler(AppLifecycleObserver observer) {
        super(1);
        this.observer = observer;
    }
}
