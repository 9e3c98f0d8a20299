/*
 * Immutable Gson-mapped description of one form field. Its JSON keys become 23 final nullable
 * fields covering titles, type, flags, choice lists, date limits, bounds and nested
 * dependentProperties, which hold further PropertiesItem. The only mutable state is index, set
 * through setIndex and left out of equals, hashCode and toString, so two items that differ only in
 * index stay equal. Flags are boxed Booleans and bounds are strings, so any getter may return null
 * when the JSON omits that key.
 */
package com.welmelio.mycity.srtemplatedetails.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PropertiesItem {

	@SerializedName("listKeys")
	private final List<String> listKeys;

	@SerializedName("listStringValues")
	private final List<String> listStringValues;

	@SerializedName("capturedFieldTitle")
	private final String capturedFieldTitle;

	@SerializedName("appearanceTitle")
	private final String appearanceTitle;

	/**
	 * As a boxed Boolean this is null when the key is absent, a third state a primitive boolean
	 * could not hold.
	 */
	@SerializedName("isOtherAllowed")
	private final Boolean isOtherAllowed;

	@SerializedName("readOnly")
	private final Boolean readOnly;

	@SerializedName("title")
	private final String title;

	/**
	 * Kept as a raw string with no mapping to a fixed set of values here, so an unfamiliar type
	 * still deserializes.
	 */
	@SerializedName("type")
	private final String type;

	@SerializedName("required")
	private final Boolean required;

	@SerializedName("listValues")
	private final ArrayList<ListValuesItem> listValues;

	@SerializedName("parentKey")
	private final ArrayList<String> parentKey;

	@SerializedName("dependentValues")
	private final List<String> dependentValues;

	@SerializedName("futureDateAllowed")
	private final Boolean futureDateAllowed;

	@SerializedName("grid")
	private final Boolean grid;

	@SerializedName("dependentValueList")
	private final List<Object> dependentValueList;

	@SerializedName("map")
	private final Boolean map;

	@SerializedName("pastDateAllowed")
	private final Boolean pastDateAllowed;

	/**
	 * This is the value QuestionView.getQuestionKey returns for a view built from this item.
	 */
	@SerializedName("key")
	private final String key;

	/**
	 * Each entry pairs a dependentOnValue with further PropertiesItem, so the structure can nest
	 * to any depth, and equals and hashCode recurse through it.
	 */
	@SerializedName("dependentProperties")
	private final List<DependentPropertiesItem> dependentProperties;

	@SerializedName("readOnlyText")
	private final String readOnlyText;

	/**
	 * Both max and min are kept as strings, so a caller that needs numbers must parse them and
	 * handle null.
	 */
	@SerializedName("max")
	private final String max;

	@SerializedName("min")
	private final String min;

	@SerializedName("description")
	private final String description;

	/**
	 * Starts at -1 until setIndex is called. It has no SerializedName and is excluded from equals,
	 * hashCode and toString.
	 */
	private int index = -1;

	/**
	 * Stores each argument as given, with no null checks or copies, so lists passed in stay shared
	 * with the caller.
	 */
	public PropertiesItem(List<String> listKeys, List<String> listStringValues, String capturedFieldTitle, String appearanceTitle, Boolean isOtherAllowed, Boolean readOnly, String title, String type, Boolean required, ArrayList<ListValuesItem> listValues, ArrayList<String> parentKey, List<String> dependentValues, Boolean futureDateAllowed, Boolean grid, List<Object> dependentValueList, Boolean map, Boolean pastDateAllowed, String key, List<DependentPropertiesItem> dependentProperties, String readOnlyText, String max, String min, String description) {
		this.listKeys = listKeys;
		this.listStringValues = listStringValues;
		this.capturedFieldTitle = capturedFieldTitle;
		this.appearanceTitle = appearanceTitle;
		this.isOtherAllowed = isOtherAllowed;
		this.readOnly = readOnly;
		this.title = title;
		this.type = type;
		this.required = required;
		this.listValues = listValues;
		this.parentKey = parentKey;
		this.dependentValues = dependentValues;
		this.futureDateAllowed = futureDateAllowed;
		this.grid = grid;
		this.dependentValueList = dependentValueList;
		this.map = map;
		this.pastDateAllowed = pastDateAllowed;
		this.key = key;
		this.dependentProperties = dependentProperties;
		this.readOnlyText = readOnlyText;
		this.max = max;
		this.min = min;
		this.description = description;
	}

	// Each set bit in mask replaces the matching argument with its default (null)
	public PropertiesItem(List<String> listKeys, List<String> listStringValues, String capturedFieldTitle, String appearanceTitle, Boolean isOtherAllowed, Boolean readOnly, String title, String type, Boolean required, ArrayList<ListValuesItem> listValues, ArrayList<String> parentKey, List<String> dependentValues, Boolean futureDateAllowed, Boolean grid, List<Object> dependentValueList, Boolean map, Boolean pastDateAllowed, String key, List<DependentPropertiesItem> dependentProperties, String readOnlyText, String max, String min, String description, int mask, DefaultConstructorMarker marker) {
		// Bit n of mask, counting from 0, nulls the argument in position n + 1. For example, 0x1
		// nulls listKeys, 0x80 nulls type (the 8th), 0x20000 nulls key (the 18th) and 0x400000
		// nulls description (the 23rd).
		this((mask & 1) != 0 ? null : listKeys, (mask & 2) != 0 ? null : listStringValues,
				(mask & 4) != 0 ? null : capturedFieldTitle, (mask & 8) != 0 ? null : appearanceTitle,
				(mask & 0x10) != 0 ? null : isOtherAllowed, (mask & 0x20) != 0 ? null : readOnly,
				(mask & 0x40) != 0 ? null : title, (mask & 0x80) != 0 ? null : type,
				(mask & 0x100) != 0 ? null : required, (mask & 0x200) != 0 ? null : listValues,
				(mask & 0x400) != 0 ? null : parentKey, (mask & 0x800) != 0 ? null : dependentValues,
				(mask & 0x1000) != 0 ? null : futureDateAllowed, (mask & 0x2000) != 0 ? null : grid,
				(mask & 0x4000) != 0 ? null : dependentValueList, (mask & 0x8000) != 0 ? null : map,
				(mask & 0x10000) != 0 ? null : pastDateAllowed, (mask & 0x20000) != 0 ? null : key,
				(mask & 0x40000) != 0 ? null : dependentProperties, (mask & 0x80000) != 0 ? null : readOnlyText,
				(mask & 0x100000) != 0 ? null : max, (mask & 0x200000) != 0 ? null : min,
				(mask & 0x400000) != 0 ? null : description);
	}

	public PropertiesItem() {
		// 8388607 is 0x7FFFFF, that is 2^23 - 1, so all 23 mask bits are set and every field
		// becomes null whatever placeholder arguments are passed.
		this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, 8388607, null);
	}

	public final List<String> getListKeys() {
		return listKeys;
	}

	public final List<String> getListStringValues() {
		return listStringValues;
	}

	public final String getCapturedFieldTitle() {
		return capturedFieldTitle;
	}

	public final String getTitle() {
		return title;
	}

	public final String getType() {
		return type;
	}

	/**
	 * May be null when the JSON has no required key, so unboxing it directly, as in if
	 * (item.getRequired()), would throw NullPointerException.
	 */
	public final Boolean getRequired() {
		return required;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this item,
	 * its equality and its hashCode.
	 */
	public final ArrayList<ListValuesItem> getListValues() {
		return listValues;
	}

	/**
	 * Null when the key is absent, so callers must choose the default for an unset date limit;
	 * getPastDateAllowed behaves the same way.
	 */
	public final Boolean getFutureDateAllowed() {
		return futureDateAllowed;
	}

	public final Boolean getPastDateAllowed() {
		return pastDateAllowed;
	}

	public final String getKey() {
		return key;
	}

	public final List<DependentPropertiesItem> getDependentProperties() {
		return dependentProperties;
	}

	public final String getReadOnlyText() {
		return readOnlyText;
	}

	public final String getMax() {
		return max;
	}

	public final String getMin() {
		return min;
	}

	public final String getDescription() {
		return description;
	}

	/**
	 * Changing index leaves equals and hashCode unaffected, so an item stored in a HashSet or
	 * HashMap can be re-indexed without breaking lookup.
	 */
	public final void setIndex(int index){
		this.index = index;
	}

	/**
	 * A value of -1 means setIndex has not yet been called on an item built by these constructors.
	 */
	public final int getIndex(){
		return index;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PropertiesItem)) {
			return false;
		}
		PropertiesItem other = (PropertiesItem) o;
		// Compares all 23 serialized fields in declaration order and stops at the first mismatch.
		// Index is not compared, and Intrinsics.areEqual lets a null match only another null.
		return Intrinsics.areEqual(listKeys, other.listKeys)
				&& Intrinsics.areEqual(listStringValues, other.listStringValues)
				&& Intrinsics.areEqual(capturedFieldTitle, other.capturedFieldTitle)
				&& Intrinsics.areEqual(appearanceTitle, other.appearanceTitle)
				&& Intrinsics.areEqual(isOtherAllowed, other.isOtherAllowed)
				&& Intrinsics.areEqual(readOnly, other.readOnly)
				&& Intrinsics.areEqual(title, other.title)
				&& Intrinsics.areEqual(type, other.type)
				&& Intrinsics.areEqual(required, other.required)
				&& Intrinsics.areEqual(listValues, other.listValues)
				&& Intrinsics.areEqual(parentKey, other.parentKey)
				&& Intrinsics.areEqual(dependentValues, other.dependentValues)
				&& Intrinsics.areEqual(futureDateAllowed, other.futureDateAllowed)
				&& Intrinsics.areEqual(grid, other.grid)
				&& Intrinsics.areEqual(dependentValueList, other.dependentValueList)
				&& Intrinsics.areEqual(map, other.map)
				&& Intrinsics.areEqual(pastDateAllowed, other.pastDateAllowed)
				&& Intrinsics.areEqual(key, other.key)
				&& Intrinsics.areEqual(dependentProperties, other.dependentProperties)
				&& Intrinsics.areEqual(readOnlyText, other.readOnlyText)
				&& Intrinsics.areEqual(max, other.max)
				&& Intrinsics.areEqual(min, other.min)
				&& Intrinsics.areEqual(description, other.description);
	}

	@Override
	public int hashCode() {
		// Folds the same 23 fields in the same order as equals, so equal items hash alike. Each
		// step is result * 31 plus the field's hash, or 0 for null, with overflow wrapping in int
		// arithmetic; an item with every field null hashes to 0.
		int result = listKeys != null ? listKeys.hashCode() : 0;
		result = result * 31 + (listStringValues != null ? listStringValues.hashCode() : 0);
		result = result * 31 + (capturedFieldTitle != null ? capturedFieldTitle.hashCode() : 0);
		result = result * 31 + (appearanceTitle != null ? appearanceTitle.hashCode() : 0);
		result = result * 31 + (isOtherAllowed != null ? isOtherAllowed.hashCode() : 0);
		result = result * 31 + (readOnly != null ? readOnly.hashCode() : 0);
		result = result * 31 + (title != null ? title.hashCode() : 0);
		result = result * 31 + (type != null ? type.hashCode() : 0);
		result = result * 31 + (required != null ? required.hashCode() : 0);
		result = result * 31 + (listValues != null ? listValues.hashCode() : 0);
		result = result * 31 + (parentKey != null ? parentKey.hashCode() : 0);
		result = result * 31 + (dependentValues != null ? dependentValues.hashCode() : 0);
		result = result * 31 + (futureDateAllowed != null ? futureDateAllowed.hashCode() : 0);
		result = result * 31 + (grid != null ? grid.hashCode() : 0);
		result = result * 31 + (dependentValueList != null ? dependentValueList.hashCode() : 0);
		result = result * 31 + (map != null ? map.hashCode() : 0);
		result = result * 31 + (pastDateAllowed != null ? pastDateAllowed.hashCode() : 0);
		result = result * 31 + (key != null ? key.hashCode() : 0);
		result = result * 31 + (dependentProperties != null ? dependentProperties.hashCode() : 0);
		result = result * 31 + (readOnlyText != null ? readOnlyText.hashCode() : 0);
		result = result * 31 + (max != null ? max.hashCode() : 0);
		result = result * 31 + (min != null ? min.hashCode() : 0);
		result = result * 31 + (description != null ? description.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Prints every serialized field, nested lists through their own toString, but never index.
		return "PropertiesItem(listKeys=" + listKeys + ", listStringValues=" + listStringValues
				+ ", capturedFieldTitle=" + capturedFieldTitle + ", appearanceTitle=" + appearanceTitle
				+ ", isOtherAllowed=" + isOtherAllowed + ", readOnly=" + readOnly + ", title=" + title + ", type="
				+ type + ", required=" + required + ", listValues=" + listValues + ", parentKey=" + parentKey
				+ ", dependentValues=" + dependentValues + ", futureDateAllowed=" + futureDateAllowed + ", grid=" + grid
				+ ", dependentValueList=" + dependentValueList + ", map=" + map + ", pastDateAllowed=" + pastDateAllowed
				+ ", key=" + key + ", dependentProperties=" + dependentProperties + ", readOnlyText=" + readOnlyText
				+ ", max=" + max + ", min=" + min + ", description=" + description + ")";
	}
}
