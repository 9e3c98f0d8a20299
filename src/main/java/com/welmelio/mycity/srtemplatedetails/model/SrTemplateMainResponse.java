/*
 * Top-level network response that maps the JSON Response object to a TemplateResponse, on top of
 * whatever NetworkResponse carries.
 */
package com.welmelio.mycity.srtemplatedetails.model;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SrTemplateMainResponse extends NetworkResponse {

	@SerializedName("Response")
	private final TemplateResponse response;

	public SrTemplateMainResponse(TemplateResponse response) {
		this.response = response;
	}

	// Each set bit in mask replaces the matching argument with its default (null)
	public SrTemplateMainResponse(TemplateResponse response, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : response);
	}

	public SrTemplateMainResponse( ) {
		// Mask 1 nulls the only argument, so response starts as null.
		this(null, 1, null);
	}

	public final TemplateResponse getResponse() {
		return response;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SrTemplateMainResponse)) {
			return false;
		}
		SrTemplateMainResponse other = (SrTemplateMainResponse) o;
		// Only response is compared, and super.equals is not called, so state held by
		// NetworkResponse does not affect equality; hashCode below follows the same rule.
		return Intrinsics.areEqual(response, other.response);
	}

	@Override
	public int hashCode() {
		return response != null ? response.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "SrTemplateMainResponse(response=" + response + ")";
	}
}
