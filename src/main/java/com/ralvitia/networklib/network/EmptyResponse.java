/*
 * A NetworkResponse subtype with no fields or methods of its own.
 */
package com.ralvitia.networklib.network;

public final class EmptyResponse extends NetworkResponse {
}
