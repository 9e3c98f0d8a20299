/*
 * Immutable pair of sortOrder and sortField strings, serialized under those JSON keys and carried
 * in the sort list of SrDirectoryRequest. With no getters, its values leave only through
 * serialization, equals and toString.
 */
package com.welmelio.mycity.srdirectory;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class SortItem {

    @SerializedName("sortOrder")
    private final String sortOrder;
    @SerializedName("sortField")
    private final String sortField;

    public SortItem(String sortOrder, String sortField) {
        this.sortOrder = sortOrder;
        this.sortField = sortField;
    }

    public SortItem() {
        this(null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SortItem)) {
            return false;
        }
        SortItem other = (SortItem) o;
        return Objects.equals(sortOrder, other.sortOrder) && Objects.equals(sortField, other.sortField);
    }

    @Override
    public int hashCode() {
        int result = sortOrder != null ? sortOrder.hashCode() : 0;
        // Nulls hash as 0; sortOrder null with sortField "a" gives 0 * 31 + 97 = 97.
        return result * 31 + (sortField != null ? sortField.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SortItem(sortOrder=" + sortOrder + ", sortField=" + sortField + ")";
    }
}
