/*
 * Immutable request body asking for one page of the directory, with page number, page size and an
 * ordered sort list.
 */
package com.welmelio.mycity.srdirectory;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class SrDirectoryRequest {

    @SerializedName("pageNumber")
    private final Integer pageNumber;
    @SerializedName("pageSize")
    private final Integer pageSize;
    @SerializedName("sort")
    private final List<SortItem> sort;

    public SrDirectoryRequest(Integer pageNumber, Integer pageSize, List<SortItem> sort) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.sort = sort;
    }

    /**
     * Leaves every field null; under Gson defaults such fields are left out of the JSON.
     */
    public SrDirectoryRequest() {
        this(null, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SrDirectoryRequest)) {
            return false;
        }
        SrDirectoryRequest other = (SrDirectoryRequest) o;
        // The sort lists compare element by element in order using SortItem.equals, so the same
        // items in another order make the requests unequal.
        return Objects.equals(pageNumber, other.pageNumber) && Objects.equals(pageSize, other.pageSize)
                && Objects.equals(sort, other.sort);
    }

    @Override
    public int hashCode() {
        // For example, pageNumber 1, pageSize 10 and sort null gives 1, then 41, then 1271.
        int result = pageNumber != null ? pageNumber.hashCode() : 0;
        result = result * 31 + (pageSize != null ? pageSize.hashCode() : 0);
        return result * 31 + (sort != null ? sort.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SrDirectoryRequest(pageNumber=" + pageNumber + ", pageSize=" + pageSize + ", sort=" + sort + ")";
    }
}
