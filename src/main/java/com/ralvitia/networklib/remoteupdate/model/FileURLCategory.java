/*
 * Describes the category of a remote file as the server returns it, and Gson fills it from the
 * "id" and "category" keys. Nothing in the class assigns the fields, and only categoryId has a
 * getter, though equality and hashing use both fields.
 */
package com.ralvitia.networklib.remoteupdate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class FileURLCategory implements Serializable {
    public final String getCategoryId() {
        return this.categoryId;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FileURLCategory) {
                FileURLCategory other = (FileURLCategory) o;
                if (Intrinsics.areEqual(this.categoryId, other.categoryId) && Intrinsics.areEqual(this.category, other.category)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * A null field counts as 0, so two null fields give 0, and categoryId is weighted by 31 ahead
     * of category.
     */
    public int hashCode() {
        String value = this.categoryId;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.category;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "FileURLCategory(categoryId=" + this.categoryId + ", category=" + this.category + ")";
    }


    @SerializedName("category")
    private String category;
    @SerializedName("id")
    private String categoryId;
}
