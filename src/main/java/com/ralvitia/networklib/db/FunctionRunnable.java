package com.ralvitia.networklib.db;

import k.u;

final class FunctionRunnable implements Runnable {

    private final k.a0.c.a<u> action;

    FunctionRunnable(k.a0.c.a<u> action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Submits the action as a Runnable so BackgroundExecutor can run it.
        k.a0.d.k_2.a(action.invoke(), "invoke(...)");
    }
}
