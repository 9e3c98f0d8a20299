/*
 * Gives the logout call a typed network response with no fields of its own.
 */
package com.welmelio.mycity.signout;

import com.ralvitia.networklib.network.NetworkResponse;

public final class LogOutResponse extends NetworkResponse {
}
