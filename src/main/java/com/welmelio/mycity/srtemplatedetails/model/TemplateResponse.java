/*
 * Immutable Gson-mapped holder for a template object plus two strings, otherValueKey and
 * otherValue. Equals, hashCode and toString cover all three fields, but only the template has a
 * getter.
 */
package com.welmelio.mycity.srtemplatedetails.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateResponse {

	@SerializedName("template")
	private final Template template;

	@SerializedName("otherValueKey")
	private final String otherValueKey;

	@SerializedName("otherValue")
	private final String otherValue;

	public TemplateResponse(Template template, String otherValueKey, String otherValue) {
		this.template = template;
		this.otherValueKey = otherValueKey;
		this.otherValue = otherValue;
	}

	// Each set bit in mask replaces the matching argument with its default (null)
	public TemplateResponse(Template template, String otherValueKey, String otherValue, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : template, (mask & 2) != 0 ? null : otherValueKey, (mask & 4) != 0 ? null : otherValue);
	}

	public TemplateResponse() {
		// Mask 7 combines bits 1, 2 and 4, so template, otherValueKey and otherValue are all null.
		this(null, null, null, 7, null);
	}

	public final Template getTemplate() {
		return template;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TemplateResponse)) {
			return false;
		}
		TemplateResponse other = (TemplateResponse) o;
		// All three fields must match, and a null template equals only another null template.
		return Intrinsics.areEqual(template, other.template)
				&& Intrinsics.areEqual(otherValueKey, other.otherValueKey)
				&& Intrinsics.areEqual(otherValue, other.otherValue);
	}

	@Override
	public int hashCode() {
		// With template hash t, key hash k and value hash v, the result is (t * 31 + k) * 31 + v,
		// with nulls counting as 0.
		int result = template != null ? template.hashCode() : 0;
		result = result * 31 + (otherValueKey != null ? otherValueKey.hashCode() : 0);
		result = result * 31 + (otherValue != null ? otherValue.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// The output starts with Response( rather than the class name, which matters when
		// searching logs for these objects.
		return "Response(template=" + template + ", otherValueKey=" + otherValueKey + ", otherValue=" + otherValue + ")";
	}
}
