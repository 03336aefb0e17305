/*
 * Wraps a platform SSLSocketFactory built on a TLS SSLContext that trusts the system default
 * certificate store. Every socket it creates passes through enableTlsProtocols, which restricts
 * the enabled protocols, while cipher suite queries go straight to the delegate. NetworkModule
 * installs it on the SafeBuilder together with the trust manager from systemDefaultTrustManager.
 */
package app.network

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.Arrays

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import javax.net.ssl.TrustManagerFactory

class TlsSocketFactory : SSLSocketFactory() {

  /**
   * Set once in init, and every override forwards to it.
   */
  private val delegate : SSLSocketFactory

  init {
    val context = SSLContext.getInstance("TLS")
    // Null key managers mean no client certificate is offered. A null SecureRandom makes the
    // context use the platform default.
    context.init(null, arrayOf<TrustManager>(systemDefaultTrustManager()), null)
    delegate = context.socketFactory
  }

  // Limits SSL sockets to TLSv1.1 and TLSv1.2
  private fun enableTlsProtocols(socket: Socket?): Socket? =
      if (socket != null && socket is SSLSocket) {
        // Null and non-SSL sockets pass through unchanged. For SSL sockets the protocol list is
        // replaced outright, and on the SafeClient OkHttp's connection spec then narrows it
        // further to TLS 1.2.
        socket.enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")
        socket
      } else socket

  fun systemDefaultTrustManager(): X509TrustManager {
    try {
      val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
      // Passing a null KeyStore makes the factory load the system default trust store.
      trustManagerFactory.init(null as KeyStore?)
      val trustManagers = trustManagerFactory.trustManagers
      // Exactly one X509TrustManager is required. Any other result throws IllegalStateException
      // listing the managers found.
      if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
        throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
      }
      return trustManagers[0] as X509TrustManager
    } catch (e: GeneralSecurityException) {
      // Checked security errors surface as AssertionError, which the catch blocks in
      // provideSafeBuilder do not intercept.
      throw AssertionError()
    }
  }

  @Throws(IOException::class)
  override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? =
      enableTlsProtocols(delegate.createSocket(s, host, port, autoClose))

  override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

  override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

  @Throws(IOException::class)
  override fun createSocket(host: String, port: Int): Socket? =
      enableTlsProtocols(delegate.createSocket(host, port))

  @Throws(IOException::class)
  override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? =
      enableTlsProtocols(delegate.createSocket(host, port, localHost, localPort))

  @Throws(IOException::class)
  override fun createSocket(host: InetAddress, port: Int): Socket? =
      enableTlsProtocols(delegate.createSocket(host, port))

  @Throws(IOException::class)
  override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? =
      enableTlsProtocols(delegate.createSocket(address, port, localAddress, localPort))
}
