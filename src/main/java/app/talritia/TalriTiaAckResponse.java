/*
 * Reply type with no fields of its own, into which postLog parses server answers.
 */
package app.talritia;

import com.ralvitia.networklib.network.NetworkResponse;

public final class TalriTiaAckResponse extends NetworkResponse {
}
