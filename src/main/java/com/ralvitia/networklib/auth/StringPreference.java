/*
 * Gets and sets one string value, a simple read and write pair.
 */
package com.ralvitia.networklib.auth;

public interface StringPreference {

    public String getValue();
    public void setValue(String value);
}
