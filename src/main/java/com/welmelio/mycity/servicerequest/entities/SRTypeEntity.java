/*
 * Holds the settings of one selectable type in serializable form: its id and label, which contact
 * modes are allowed, whether an address or a template is needed, and which category it belongs to.
 * Each field is read and written through its own accessor with no cross-field checks, so a caller
 * can, for example, set containsSrTemplate to false while srTemplateId keeps its earlier value.
 */
package com.welmelio.mycity.servicerequest.entities;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public class SRTypeEntity implements Serializable {

    /**
     * Strings start empty rather than null, and the id and type setters reject null, so getId and
     * getType never return null.
     */
    private String id = "";
    private String type = "";
    /**
     * Every flag starts true, so a new entity allows all contact modes and requires an address and
     * a template until told otherwise; both int fields start at zero.
     */
    private boolean addressRequired = true;
    private int specialCharacterLength;
    private boolean anonymousAllowed = true;
    private boolean otherContactAllowed = true;
    private boolean myContactAllowed = true;
    private boolean containsSrTemplate = true;
    private int srTemplateId;
    private String categoryId = "";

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

    public final int getSrTemplateId() {
        return this.srTemplateId;
    }

    public final void setSrTemplateId(int srTemplateId) {
        this.srTemplateId = srTemplateId;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

}
