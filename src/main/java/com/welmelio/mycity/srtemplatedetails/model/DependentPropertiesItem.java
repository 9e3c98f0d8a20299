/*
 * Immutable Gson-mapped pairing of a dependentOnValue string with a list of PropertiesItem. Both
 * fields take part in equals, hashCode and toString.
 */
package com.welmelio.mycity.srtemplatedetails.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DependentPropertiesItem {

	@SerializedName("dependentOnValue")
	private final String dependentOnValue;

	@SerializedName("properties")
	private final List<PropertiesItem> properties;

	public DependentPropertiesItem(String dependentOnValue, List<PropertiesItem> properties) {
		this.dependentOnValue = dependentOnValue;
		this.properties = properties;
	}

	// Each set bit in mask replaces the matching argument with its default (null)
	public DependentPropertiesItem(String dependentOnValue, List<PropertiesItem> properties, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : dependentOnValue, (mask & 2) != 0 ? null : properties);
	}

	public DependentPropertiesItem() {
		// Mask 3 sets both bit 1 and bit 2, so dependentOnValue and properties both become null.
		this(null, null, 3, null);
	}

	public final String getDependentOnValue() {
		return dependentOnValue;
	}

	public final List<PropertiesItem> getProperties() {
		return properties;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DependentPropertiesItem)) {
			return false;
		}
		DependentPropertiesItem other = (DependentPropertiesItem) o;
		// Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the nested
		// lists are compared element by element through PropertiesItem.equals.
		return Intrinsics.areEqual(dependentOnValue, other.dependentOnValue)
				&& Intrinsics.areEqual(properties, other.properties);
	}

	@Override
	public int hashCode() {
		// A null field adds 0, and result is multiplied by 31 before the next field is added. With
		// both fields null the hash is 0, which agrees with equals on two empty items.
		int result = dependentOnValue != null ? dependentOnValue.hashCode() : 0;
		result = result * 31 + (properties != null ? properties.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "DependentPropertiesItem(dependentOnValue=" + dependentOnValue + ", properties=" + properties + ")";
	}

}
