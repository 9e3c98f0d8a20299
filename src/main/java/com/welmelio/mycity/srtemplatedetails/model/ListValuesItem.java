/*
 * Immutable id/value string pair, used as the element type of PropertiesItem's listValues, with
 * equals, hashCode and toString over both fields.
 */
package com.welmelio.mycity.srtemplatedetails.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ListValuesItem {

	@SerializedName("id")
	private final String id;

	@SerializedName("value")
	private final String value;

	public ListValuesItem(String id, String value) {
		this.id = id;
		this.value = value;
	}

	// Each set bit in mask replaces the matching argument with its default (null)
	public ListValuesItem(String id, String value, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : value);
	}

	public ListValuesItem() {
		// Mask 3 sets both bits, so id and value are both null.
		this(null, null, 3, null);
	}

	public final String getId() {
		return id;
	}

	public final String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ListValuesItem)) {
			return false;
		}
		ListValuesItem other = (ListValuesItem) o;
		// Null-safe on each side, so two items with null ids and equal values are equal.
		return Intrinsics.areEqual(id, other.id) && Intrinsics.areEqual(value, other.value);
	}

	@Override
	public int hashCode() {
		int result = id != null ? id.hashCode() : 0;
		// For a null id and a value v the hash is 0 * 31 + v.hashCode(), so it equals the value's
		// own hash.
		result = result * 31 + (value != null ? value.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ListValuesItem(id=" + id + ", value=" + value + ")";
	}

}
