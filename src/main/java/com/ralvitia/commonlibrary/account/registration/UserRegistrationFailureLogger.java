package com.ralvitia.commonlibrary.account.registration;

import android.util.Log;

import com.ralvitia.networklib.network.ApiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Invoked on failure of user/device registration API call.
 */
final class UserRegistrationFailureLogger extends Lambda implements Function1 {

       public static final UserRegistrationFailureLogger INSTANCE = new UserRegistrationFailureLogger();

    @Override
    public Object invoke(Object o) {
        invoke((ApiError) o);
        return Unit.INSTANCE;
    }

    /**
     * Logs the failure of the user/device registration API call.
     *
     * @param it The result of the API call.
     */
    public final void invoke(ApiError it) {
            Intrinsics.checkNotNullParameter(it, "it");
            Log.v("FirebaseIDService", "Logged in user with device -failed" + it.getStatus());
        }


        UserRegistrationFailureLogger() {
            super(1);
        }

}
