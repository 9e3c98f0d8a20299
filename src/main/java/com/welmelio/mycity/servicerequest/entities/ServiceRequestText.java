/*
 * A serializable bundle of four display strings: title and description start empty and their
 * setters reject null, while hint and placeholder start null and accept any value.
 */
package com.welmelio.mycity.servicerequest.entities;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public class ServiceRequestText implements Serializable {
    private String description = "";
    private String title = "";
    /**
     * Unlike title and description, these two may be null, because nothing sets them on creation
     * and their setters take null.
     */
    private String hint;
    private String placeholder;

    public final void setDescription(String description) {
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getHint() {
        return hint;
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final String getPlaceholder() {
        return placeholder;
    }

    public final void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
}
