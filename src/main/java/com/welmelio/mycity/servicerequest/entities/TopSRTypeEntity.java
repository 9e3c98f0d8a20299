/*
 * Carries the same type settings as SRTypeEntity, plus a category name, a details text and an icon
 * URL, in one serializable object. Each field has a plain getter and setter, and no method reads
 * one field to set another, so the object holds whatever was last written. The id, type, category
 * id and category name setters reject null, so those four getters never return null, while details
 * and iconUrl start null.
 */
package com.welmelio.mycity.servicerequest.entities;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public class TopSRTypeEntity implements Serializable {

    private String id = "";
    private String type = "";
    /**
     * All four flags default to true and both int fields to zero, so a new object permits
     * anonymous, other-contact and own-contact use and requires an address and a template.
     */
    private boolean addressRequired = true;
    private int specialCharacterLength;
    private boolean anonymousAllowed = true;
    private boolean otherContactAllowed = true;
    private boolean myContactAllowed = true;
    private boolean containsSrTemplate = true;
    private int srTemplateId;
    private String categoryId = "";
    private String categoryName = "";
    /**
     * These two have no default and no null check, so readers must handle null when they have not
     * been set.
     */
    private String details;
    private String iconUrl;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        // Throws if id is null, so the field keeps a non-null value.
        Intrinsics.checkParameterIsNotNull(id, "<set-?>");
        this.id = id;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        Intrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }

    public final boolean getAddressRequired() {
        return this.addressRequired;
    }

    public final void setAddressRequired(boolean addressRequired) {
        this.addressRequired = addressRequired;
    }

    public final int getSpecialCharacterLength() {
        return this.specialCharacterLength;
    }

    public final void setSpecialCharacterLength(int specialCharacterLength) {
        this.specialCharacterLength = specialCharacterLength;
    }

    public final boolean getAnonymousAllowed() {
        return this.anonymousAllowed;
    }

    public final void setAnonymousAllowed(boolean anonymousAllowed) {
        this.anonymousAllowed = anonymousAllowed;
    }

    public final boolean getOtherContactAllowed() {
        return this.otherContactAllowed;
    }

    public final void setOtherContactAllowed(boolean otherContactAllowed) {
        this.otherContactAllowed = otherContactAllowed;
    }

    public final boolean getMyContactAllowed() {
        return this.myContactAllowed;
    }

    public final void setMyContactAllowed(boolean myContactAllowed) {
        this.myContactAllowed = myContactAllowed;
    }

    public final boolean getContainsSrTemplate() {
        return this.containsSrTemplate;
    }

    public final void setContainsSrTemplate(boolean containsSrTemplate) {
        this.containsSrTemplate = containsSrTemplate;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final void setCategoryId(String categoryId) {
        // Unlike SRTypeEntity, this setter rejects null, so the empty-string default can only be
        // replaced by another non-null string.
        Intrinsics.checkParameterIsNotNull(categoryId, "<set-?>");
        this.categoryId = categoryId;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final void setCategoryName(String categoryName) {
        Intrinsics.checkParameterIsNotNull(categoryName, "<set-?>");
        this.categoryName = categoryName;
    }

    public final String getDetails() {
        return details;
    }

    public final void setDetails(String details) {
        this.details = details;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final int getSrTemplateId() {
        return srTemplateId;
    }

    public final void setSrTemplateId(int srTemplateId) {
        this.srTemplateId = srTemplateId;
    }
}
