/*
 * Shared error callback for the ticket command poll: an ApiError with status code 5003 clears the
 * stored tickets through TicketManager, and any other error is ignored.
 */
package com.welmelio.mycity;

import app.support.ticket.TicketManager;

import com.ralvitia.networklib.network.ApiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ErrorStatusHandler extends Lambda implements Function1 {
    /**
     * It holds no state, so this one instance serves every poll subscription.
     */
    public static final ErrorStatusHandler INSTANCE = new ErrorStatusHandler();

    @Override
    public Object invoke(Object o) {
        this.invoke((ApiError) o);
        return Unit.INSTANCE;
    }

    public final void invoke(ApiError error) {
        Intrinsics.checkParameterIsNotNull(error, "it");
        if (error.getStatus().getStatusCode() == 5003) {
            TicketManager.INSTANCE.clearTickets();
        }

    }

    ErrorStatusHandler() {
        super(1);
    }
}
