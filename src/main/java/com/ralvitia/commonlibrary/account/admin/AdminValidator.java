/*
 * Decides whether a sign-in request carries the fixed admin user name and password.
 */
package com.ralvitia.commonlibrary.account.admin;

import android.content.Context;

import com.ralvitia.commonlibrary.signin.signin.SignInRequest;

public final class AdminValidator {
    public boolean isAdminSignIn(Context context, SignInRequest signInRequest) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)signInRequest, "signInRequest");
        // Both values must match exactly and case-sensitively. A null user name or password gives
        // false, because areEqual treats null as unequal to a non-null string.
        return kotlin.jvm.internal.Intrinsics.areEqual((Object)signInRequest.getUserName(), (Object)"admin") && kotlin.jvm.internal.Intrinsics.areEqual((Object)signInRequest.getUserPassword(), (Object)"ADMIN_PASSWORD_PLACEHOLDER");
    }
}
