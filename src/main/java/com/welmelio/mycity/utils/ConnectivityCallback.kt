/*
 * Passes network availability to a listener through a ConnectivityManager callback that the
 * constructor registers with a default NetworkRequest. Only onAvailable is overridden, so the
 * listener is only ever called with true. The owner must call unregister to end the registration.
 */
package com.welmelio.mycity.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

class ConnectivityCallback(context: Context, connectivityReceiver: ConnectivityReceiverListener) {
    /**
     * A var, and the callback reads it at each event, so swapping it redirects later
     * notifications.
     */
    var connectivityReceiver: ConnectivityReceiverListener = connectivityReceiver
    private var connectivityManager: ConnectivityManager
    var builder: NetworkRequest.Builder
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network?) {
            this@ConnectivityCallback.connectivityReceiver.onNetworkConnectionChanged(true)
            if (network != null) {
                // The superclass handler is called only for a non-null network.
                super.onAvailable(network)
            }
        }
    }

    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

    init {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        builder = NetworkRequest.Builder()
        connectivityManager.registerNetworkCallback(
            builder.build(),
            networkCallback
        )
    }

    /** Ends the registration made at construction; the owner calls it when it is destroyed. */
    fun unregister() = connectivityManager.unregisterNetworkCallback(networkCallback)
}
