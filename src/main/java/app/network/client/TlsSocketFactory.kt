/*
 * Wraps the platform's TLS socket factory so that every SSLSocket it hands out has exactly TLSv1.1
 * and TLSv1.2 enabled. An SSLContext is set up once in init with the default X509 trust manager
 * and no client key managers. Each createSocket overload forwards to that delegate and passes the
 * result through enableTlsProtocols, while the cipher-suite queries go straight to the delegate.
 */
package app.network.client

import java.net.InetAddress
import java.net.Socket
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class TlsSocketFactory : SSLSocketFactory() {

    /**
     * Assigned once in init; all socket creation and cipher-suite queries go through it.
     */
    private var delegate: SSLSocketFactory

    init {
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered, and a null SecureRandom lets
        // the provider use its default; defaultTrustManager can be called during construction
        // because it reads no instance state.
        sslContext.init(null, arrayOf(defaultTrustManager()), null)
        delegate = sslContext.socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.supportedCipherSuites
    }

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? {
        return enableTlsProtocols(delegate.createSocket(s, host, port, autoClose))
    }

    override fun createSocket(host: String, port: Int): Socket? {
        return enableTlsProtocols(delegate.createSocket(host, port))
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? {
        return enableTlsProtocols(delegate.createSocket(host, port, localHost, localPort))
    }

    override fun createSocket(host: InetAddress, port: Int): Socket? {
        return enableTlsProtocols(delegate.createSocket(host, port))
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? {
        return enableTlsProtocols(delegate.createSocket(address, port, localAddress, localPort))
    }

    private fun enableTlsProtocols(socket: Socket?): Socket? {
        if (socket != null && socket is SSLSocket) {
            // Replaces the socket's enabled list with exactly these two, so any other protocol the
            // platform enables by default is off; non-SSL sockets and null pass through unchanged.
            socket.enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")
        }
        return socket
    }
    /**
     * Returns the platform's default X509TrustManager.
     */
    fun defaultTrustManager(): X509TrustManager {
        try {
            val trustManagerFactory = javax.net.ssl.TrustManagerFactory
                .getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trusted CA store.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers

            // check throws IllegalStateException, which the catch below does not handle, when the
            // platform returns anything other than one single X509TrustManager.
            check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) { "Unexpected default trust managers:" + Arrays.toString(trustManagers) }
            return trustManagers[0] as X509TrustManager
        } catch (e: GeneralSecurityException) {
            // Algorithm lookup or init failures are rethrown as an AssertionError with no message
            // and no cause.
            throw AssertionError()
        }

    }
}
