package com.ralvitia.commonlibrary.account.registration;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Invoked on success of user/device registration API call.
 */
final class UserRegistrationSuccessLogger extends Lambda implements Function1 {

        public static final UserRegistrationSuccessLogger INSTANCE = new UserRegistrationSuccessLogger();
    @Override
    public Object invoke(Object o) {
        logSuccess((UserRegistrationResponse) o);
        return Unit.INSTANCE;
    }

    /**
     * Logs the successful result of the user/device registration API call.
     *
     * @param it The result of the API call.
     */
    public final void logSuccess(UserRegistrationResponse it) {
            Intrinsics.checkNotNullParameter(it, "it");
            Log.v("FirebaseIDService", "Logged in user link with device -success" + it.getStatus());
        }



        UserRegistrationSuccessLogger() {
            super(1);
        }
}
