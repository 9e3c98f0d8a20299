/*
 * A serializable record of a count with a name and a value string, read and written through plain
 * accessors; the count starts at zero and both strings start null until set.
 */
package com.welmelio.mycity.servicerequest.entities;

import java.io.Serializable;

public class NamedCount implements Serializable {
    private int count;
    private String name;
    private String value;

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
