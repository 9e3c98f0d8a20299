/*
 * Extends NetworkResponse with one optional string, extra, null by default.
 */
package com.welmelio.mycity.changepassword;

import com.ralvitia.networklib.network.NetworkResponse;

data class ChangePasswordResponse(var extra: String? = null) :
    NetworkResponse()
