package com.welmelio.mycity;

import app.support.ticket.TicketManager;

import com.ralvitia.networklib.network.ApiError;

import k.a0.d.l_2;
import k.u;

final class ErrorStatusHandler extends l_2 implements k.a0.c.l_2 {
    public static final ErrorStatusHandler INSTANCE = new ErrorStatusHandler();

    @Override
    public Object invoke(Object o) {
        this.invoke((ApiError) o);
        return u.a;
    }

    public final void invoke(ApiError error) {
        k.a0.d.k_2.b(error, "it");
        // Status code 5003 clears every stored ticket. All other errors are ignored.
        if (error.getStatus().getCode() == 5003) {
            TicketManager.INSTANCE.clearTickets();
        }

    }

    ErrorStatusHandler() {
        super(1);
    }
}
