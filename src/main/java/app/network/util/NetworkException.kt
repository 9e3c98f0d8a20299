package app.network.util

/**
 * A failure of the network layer itself; mapErrorCode gives it 4099.
 */
open class NetworkException(message: String? = null) : Exception(message)

/**
 * No usable network: the request was not sent.
 */
class NoNetworkException : NetworkException("No internet connection")
