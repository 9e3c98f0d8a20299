/*
 * Immutable Gson model of one service request template. Each field maps to the JSON key named in
 * its SerializedName annotation, and every field is a nullable reference type, so a key missing
 * from the JSON leaves its field null. Three constructors chain into the full one: the mask
 * constructor nulls selected arguments, and the no-arg constructor passes a mask with all twelve
 * bits set. equals, hashCode and toString each cover all twelve fields with null-safe handling.
 * properties is the only field with a getter.
 */
package com.welmelio.mycity.srtemplatedetails.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Template {
    @SerializedName("listValues")
    private final ArrayList<ListValuesItem> listValues;

    @SerializedName("templateName")
    private final String templateName;

    @SerializedName("grid")
    private final Boolean grid;

    @SerializedName("keys")
    private final List<String> keys;

    @SerializedName("draft")
    private final Boolean draft;

    @SerializedName("active")
    private final Boolean active;

    @SerializedName("id")
    private final String id;

    @SerializedName("templateId")
    private final Integer templateId;

    @SerializedName("map")
    private final Boolean map;

    @SerializedName("templatePropertySize")
    private final Integer templatePropertySize;

    @SerializedName("languageKey")
    private final String languageKey;

    /**
     * Returns the stored list itself, so callers share it with this template.
     */
    public final List<PropertiesItem> getProperties() {
        return properties;
    }

    @SerializedName("properties")
    private final List<PropertiesItem> properties;

    public Template(ArrayList<ListValuesItem> listValues, String templateName, Boolean grid, List<String> keys, Boolean draft, Boolean active, String id, Integer templateId, Boolean map, Integer templatePropertySize, String languageKey, List<PropertiesItem> properties) {
        this.listValues = listValues;
        this.templateName = templateName;
        this.grid = grid;
        this.keys = keys;
        this.draft = draft;
        this.active = active;
        this.id = id;
        this.templateId = templateId;
        this.map = map;
        this.templatePropertySize = templatePropertySize;
        this.languageKey = languageKey;
        this.properties = properties;
    }

    // Each bit set in defaults replaces the matching argument with null
    public Template(ArrayList listValues, String templateName, Boolean grid, List keys, Boolean draft, Boolean active, String id, Integer templateId, Boolean map, Integer templatePropertySize, String languageKey, List properties, int defaults, DefaultConstructorMarker marker) {
        // Each argument's bit is a power of two in parameter order: listValues 1, templateName 2,
        // grid 4, and so on up to properties 2048. For example, defaults 6 nulls templateName and
        // grid and keeps the rest. The marker argument is not read.
        this((defaults & 1) != 0 ? null : listValues, (defaults & 2) != 0 ? null : templateName, (defaults & 4) != 0 ? null : grid, (defaults & 8) != 0 ? null : keys, (defaults & 16) != 0 ? null : draft, (defaults & 32) != 0 ? null : active, (defaults & 64) != 0 ? null : id, (defaults & 128) != 0 ? null : templateId, (defaults & 256) != 0 ? null : map, (defaults & 512) != 0 ? null : templatePropertySize, (defaults & 1024) != 0 ? null : languageKey, (defaults & 2048) != 0 ? null : properties);
    }

    public Template() {
        // 4095 is 2^12 - 1, binary twelve ones, so every field starts null. This gives an all-null
        // template from a call with no arguments.
        this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Any other type, including null, returns false.
        if (this != other) {
            if (other instanceof Template) {
                Template template = (Template) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals.
                // Lists therefore compare element by element, and Boolean and Integer fields
                // compare by value.
                if (!Intrinsics.areEqual(this.listValues, template.listValues) || !Intrinsics.areEqual((Object) this.templateName, (Object) template.templateName) || !Intrinsics.areEqual(this.grid, template.grid) || !Intrinsics.areEqual(this.keys, template.keys) || !Intrinsics.areEqual(this.draft, template.draft) || !Intrinsics.areEqual(this.active, template.active) || !Intrinsics.areEqual((Object) this.id, (Object) template.id) || !Intrinsics.areEqual(this.templateId, template.templateId) || !Intrinsics.areEqual(this.map, template.map) || !Intrinsics.areEqual(this.templatePropertySize, template.templatePropertySize) || !Intrinsics.areEqual((Object) this.languageKey, (Object) template.languageKey) || !Intrinsics.areEqual(this.properties, template.properties)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        ArrayList<ListValuesItem> listValues = this.listValues;
        // Folds the fields in declaration order with multiplier 31, with null counting as 0 and
        // int overflow wrapping. With all fields null the result is 0; with only properties set it
        // is properties.hashCode().
        int result = (listValues != null ? listValues.hashCode() : 0) * 31;
        String templateName = this.templateName;
        result = (result + (templateName != null ? templateName.hashCode() : 0)) * 31;
        Boolean grid = this.grid;
        result = (result + (grid != null ? grid.hashCode() : 0)) * 31;
        List<String> keys = this.keys;
        result = (result + (keys != null ? keys.hashCode() : 0)) * 31;
        Boolean draft = this.draft;
        result = (result + (draft != null ? draft.hashCode() : 0)) * 31;
        Boolean active = this.active;
        result = (result + (active != null ? active.hashCode() : 0)) * 31;
        String id = this.id;
        result = (result + (id != null ? id.hashCode() : 0)) * 31;
        Integer templateId = this.templateId;
        result = (result + (templateId != null ? templateId.hashCode() : 0)) * 31;
        Boolean map = this.map;
        result = (result + (map != null ? map.hashCode() : 0)) * 31;
        Integer templatePropertySize = this.templatePropertySize;
        result = (result + (templatePropertySize != null ? templatePropertySize.hashCode() : 0)) * 31;
        String languageKey = this.languageKey;
        result = (result + (languageKey != null ? languageKey.hashCode() : 0)) * 31;
        List<PropertiesItem> properties = this.properties;
        return result + (properties != null ? properties.hashCode() : 0);
    }

    public String toString() {
        // Prints every field in declaration order, with null shown as "null". Lists show their
        // elements through their own toString.
        return "Template(listValues=" + this.listValues + ", templateName=" + this.templateName + ", grid=" + this.grid + ", keys=" + this.keys + ", draft=" + this.draft + ", active=" + this.active + ", id=" + this.id + ", templateId=" + this.templateId + ", map=" + this.map + ", templatePropertySize=" + this.templatePropertySize + ", languageKey=" + this.languageKey + ", properties=" + this.properties + ")";
    }
}
