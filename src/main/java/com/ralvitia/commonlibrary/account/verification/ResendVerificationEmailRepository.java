/*
 * Passes resend-verification-email requests from the view model to an injected remote data source,
 * adding a null check on the request.
 */
package com.ralvitia.commonlibrary.account.verification;

import kotlin.jvm.internal.Intrinsics;

public final class ResendVerificationEmailRepository {
    /**
     * Set once in the constructor and never reassigned, though it is not declared final.
     */
    private ResendVerificationEmailRemoteDataSource remoteDataSource;

    public final ResendVerificationEmailResponse resendVerificationEmail(ResendVerificationEmailRequest resendVerificationEmailRequest) {
        Intrinsics.checkNotNullParameter(resendVerificationEmailRequest, "resendVerificationEmailRequest");
        return this.remoteDataSource.resendVerificationEmail(resendVerificationEmailRequest);
    }

    public ResendVerificationEmailRepository(ResendVerificationEmailRemoteDataSource resendRemoteDataSource) {
        Intrinsics.checkNotNullParameter(resendRemoteDataSource, "resendRemoteDataSource");
        this.remoteDataSource = resendRemoteDataSource;
    }
}
