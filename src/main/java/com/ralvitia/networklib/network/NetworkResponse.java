package com.ralvitia.networklib.network;

/**
 * Base response class
 *
 */
public class NetworkResponse extends BaseResponse {
}
