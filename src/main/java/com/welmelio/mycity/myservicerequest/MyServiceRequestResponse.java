/*
 * Holds one page of service requests parsed from the server reply, together with the total record
 * count that the view model uses to decide whether more pages exist; equality covers both fields.
 */
package com.welmelio.mycity.myservicerequest;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class MyServiceRequestResponse extends NetworkResponse implements Serializable {

    /**
     * Null when the reply omits it; the view model then treats the total as 0, which stops further
     * paging.
     */
    @SerializedName("totalRecords")
    private Integer totalRecords;

    /**
     * Filled from the JSON key "response", not from the field name.
     */
    @SerializedName("response")
    private List<MyServiceRequest> myServiceRequestList;


    public MyServiceRequestResponse(Integer totalRecords, List<MyServiceRequest> myServiceRequestList) {
        this.totalRecords = totalRecords;
        this.myServiceRequestList = myServiceRequestList;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public List<MyServiceRequest> getMyServiceRequestList() {
        return myServiceRequestList;
    }

    /**
     * Both fields are null; the repository returns this when it gets no response.
     */
    public MyServiceRequestResponse() {
        this(null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so instanceof matches only another MyServiceRequestResponse; state
        // inherited from NetworkResponse is not compared.
        if (!(o instanceof MyServiceRequestResponse)) {
            return false;
        }
        MyServiceRequestResponse other = (MyServiceRequestResponse) o;
        return Objects.equals(totalRecords, other.totalRecords)
                && Objects.equals(myServiceRequestList, other.myServiceRequestList);
    }

    @Override
    public int hashCode() {
        int result = totalRecords != null ? totalRecords.hashCode() : 0;
        result = result * 31 + (myServiceRequestList != null ? myServiceRequestList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MyServiceRequestResponse(totalRecords=" + totalRecords + ", myServiceRequestList="
                + myServiceRequestList + ")";
    }

}
