package com.ralvitia.commonlibrary.account.verification;

import com.ralvitia.networklib.network.NetworkResponse;

/**
 * Represents the response returned by the API for the "resend verification email" request.
 */
public final class ResendVerificationEmailResponse extends NetworkResponse {

}
