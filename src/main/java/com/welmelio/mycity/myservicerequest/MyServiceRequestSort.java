/*
 * One sort key for the request's sort list, serialized by Gson as a field name and a direction
 * string; equality and hashing use both strings.
 */
package com.welmelio.mycity.myservicerequest;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class MyServiceRequestSort {

    @SerializedName("field")
    private String field;

    @SerializedName("dir")
    private String dir;

    public MyServiceRequestSort(String field, String dir) {
        this.field = field;
        this.dir = dir;
    }

    public MyServiceRequestSort() {
        this(null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyServiceRequestSort)) {
            return false;
        }
        MyServiceRequestSort other = (MyServiceRequestSort) o;
        // Objects.equals makes two null fields count as equal.
        return Objects.equals(field, other.field) && Objects.equals(dir, other.dir);
    }

    @Override
    public int hashCode() {
        // A null string counts as 0, so field "a" with a null dir hashes to 97 * 31 + 0 = 3007.
        int result = field != null ? field.hashCode() : 0;
        result = result * 31 + (dir != null ? dir.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MyServiceRequestSort(field=" + field + ", dir=" + dir + ")";
    }
}
