/*
 * Three fixed kinds of API a call can be made against: CAP, CEP and Common.
 */
package com.ralvitia.networklib.network;

public enum ApiType {
    CAP,
    CEP,
    Common
}
