/*
 * Minimal contract for any object that can supply a human-readable error message string.
 */
package com.ralvitia.networklib.network.dto;

public interface ErrorMessage {

    String getMessage();
}
