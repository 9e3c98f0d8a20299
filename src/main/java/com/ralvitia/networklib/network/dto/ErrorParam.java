/*
 * Mutable string key/value pair; both fields stay null until set, and neither setter checks its
 * argument.
 */
package com.ralvitia.networklib.network.dto;

public final class ErrorParam {
    private String key;
    private String value;

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }


    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
