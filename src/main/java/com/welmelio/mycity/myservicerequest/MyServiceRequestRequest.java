package com.welmelio.mycity.myservicerequest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MyServiceRequestRequest {

    @SerializedName("pageNumber")
    private Integer pageNumber;

    @SerializedName("pageSize")
    private Integer pageSize;

    @SerializedName("sort")
    private List<MyServiceRequestSort> sort;

    @SerializedName("isOpenSr")
    private Boolean isOpenSr;

    /**
     * param {@code pageNumber}: The current page to fetch.
     * param {@code pageSize}: THe number of results per page.
     * param {@code sort}: A list of {@link com.welmelio.mycity.myservicerequest.MyServiceRequestSort} entries.
     * param {@code isOpenSr}: A boolean to determine whether a Service Request is open or closed.
     * */
    public MyServiceRequestRequest(Integer pageNumber, Integer pageSize, List<MyServiceRequestSort> sort, Boolean isOpenSr) {
        // Any argument may be null, and the list is stored as passed, not copied.
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.sort = sort;
        this.isOpenSr = isOpenSr;
    }

    /**
     * param {@code pageNumber}: The current page to fetch.
     * */
    public void setPageNumber(Integer pageNumber) {
        // The view model overwrites both paging fields before every call, so page values the
        // caller sets are replaced.
        this.pageNumber = pageNumber;
    }

    /**
     * param {@code pageSize}: THe number of results per page.
     * */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Leaves the paging fields and isOpenSr null, but sort is an empty list rather than null.
     */
    public MyServiceRequestRequest() {
        this(null, null, new ArrayList<>(), null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyServiceRequestRequest)) {
            return false;
        }
        MyServiceRequestRequest other = (MyServiceRequestRequest) o;
        return Objects.equals(pageNumber, other.pageNumber) && Objects.equals(pageSize, other.pageSize)
                && Objects.equals(sort, other.sort) && Objects.equals(isOpenSr, other.isOpenSr);
    }

    /**
     * The setters change the hash, so don't keep an instance as a map or set key while paging
     * through it.
     */
    @Override
    public int hashCode() {
        int result = pageNumber != null ? pageNumber.hashCode() : 0;
        result = result * 31 + (pageSize != null ? pageSize.hashCode() : 0);
        result = result * 31 + (sort != null ? sort.hashCode() : 0);
        result = result * 31 + (isOpenSr != null ? isOpenSr.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MyServiceRequestRequest(pageNumber=" + pageNumber + ", pageSize=" + pageSize + ", sort=" + sort
                + ", isOpenSr=" + isOpenSr + ")";
    }

}
