/*
 * Callback that NetworkManager invokes with each broadcast request action.
 */
package com.ralvitia.networklib.network;

public interface ActionListener {
    void onAction(BaseRequest action);
}
