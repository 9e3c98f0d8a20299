package com.welmelio.mycity;

import app.support.ticket.Command;
import app.support.ticket.CommandPollResponse;
import app.support.ticket.TicketManager;

import com.ralvitia.networklib.network.rx.RxSingleKt;

import java.util.Collection;
import java.util.List;

import k.a0.d.l_2;
import k.u;

final class ServiceResponseHandler extends l_2 implements k.a0.c.l_2 {
    final AppLifecycleObserver observer;

    @Override
    public Object invoke(Object o) {
        this.handleResponse((CommandPollResponse) o);
        return u.a;
    }

    /**
     * A null response is tolerated. The service-log setting changes only when the response carries
     * a value, so a missing field keeps the current setting.
     */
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

        if (response != null) {
            Collection commandList = response.getCommands();
            // Only the first command is examined. The rest of the list is ignored.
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

                if (k.f0.g_2.b(commandType, "METADATA", false, 2, null)) {
                    RxSingleKt.toSingle(new CommandRequest(commands, this, response));
                }
            }
        }

    }

    ServiceResponseHandler(AppLifecycleObserver observer) {
        super(1);
        this.observer = observer;
    }
}
