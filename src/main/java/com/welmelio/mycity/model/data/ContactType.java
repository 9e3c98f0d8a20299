package com.welmelio.mycity.model.data;

/**
 * Who the city contacts about a request: the signed-in account, nobody, or the person entered.
 */
public enum ContactType {
    ACCOUNT,
    ANONYMOUS,
    OTHER
}
