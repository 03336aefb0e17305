/*
 * Supplies Dagger bindings for two OkHttp client and Retrofit pairs, named Unsafe and Safe, plus
 * the seven API service proxies built from the UnsafeRetrofit. Each client starts from its own
 * singleton builder and gets the optional logging and mock interceptors. It then gets the shared
 * cache-header network interceptor, a hostname verifier, no HTTP cache and 60-second timeouts. The
 * Safe path adds the TlsSocketFactory set on its builder, the CertificatePinner and a TLS 1.2
 * connection spec. Each Retrofit wraps its client with Gson conversion and RxJava2 call adapters.
 */
package app.network

import android.util.Log

import com.velrilix.lasexta.data.comm.AlertsService
import com.velrilix.lasexta.data.comm.ConfigService
import com.velrilix.lasexta.data.comm.MenuListService
import com.velrilix.lasexta.data.comm.NewsService
import com.velrilix.lasexta.data.comm.PlayerService
import com.velrilix.lasexta.data.comm.VersionControlService
import com.velrilix.lasexta.data.comm.VideoConfigService

import dagger.Module
import dagger.Provides

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.TlsVersion

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

  /**
   * Overwrites the Cache-Control header of every response that comes back from the network, so any
   * cached copy must be revalidated before reuse. Both clients also set cache(null), so no disk
   * cache is kept here.
   */
  private fun rewriteCacheControl(chain: Interceptor.Chain): Response =
      chain.proceed(chain.request()).newBuilder().header("Cache-Control", "public, max-age=0, must-revalidate").build()

  /**
   * Rejects the host before the platform check unless its name contains lasexta.com. For example,
   * api.lasexta.com goes on to the default verifier while example.org fails at once. A null
   * hostname throws NullPointerException from the !!.
   */
  private fun verifyLasextaHost(hostname: String?, session: SSLSession?) =
      hostname!!.contains("lasexta.com") &&
          HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)

  /**
   * Leaves the decision wholly to the platform default hostname verifier, with no name filter in
   * front of it.
   */
  private fun acceptAnyHost(hostname: String?, session: SSLSession?) =
      HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)

  @Provides @Singleton @Named("UnsafeClient")
  fun provideUnsafeClient(
      @Named("UnsafeBuilder") httpBuilder: OkHttpClient.Builder,
      @Named("LogInterceptor") httpLoggingInterceptor: Interceptor?,
      @Named("MockInterceptor") mockInterceptor: Interceptor?,
      @Named("CacheInterceptor") cacheInterceptor: Interceptor): OkHttpClient {

    // Application interceptors run in the order they are added, logging first and then mock. If
    // the mock interceptor answers without calling proceed, the network interceptor added below
    // never sees that response.
    if (httpLoggingInterceptor != null) httpBuilder.addInterceptor(httpLoggingInterceptor)
    if (mockInterceptor != null) httpBuilder.addInterceptor(mockInterceptor)

    // The builder is an injected singleton, so these calls change that shared instance. @Singleton
    // keeps this provider from running a second time against it within the component.
    return httpBuilder.addNetworkInterceptor(cacheInterceptor)
        .hostnameVerifier { hostname, session ->
          acceptAnyHost(hostname, session)
        }
        .cache(null)
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
  }

  /**
   * One instance is shared by both clients. It holds no state between calls.
   */
  @Provides @Singleton @Named("CacheInterceptor")
  fun provideCacheInterceptor(): Interceptor {
    return Interceptor { chain -> rewriteCacheControl(chain) }
  }

  @Provides @Singleton
  fun provideConnectionSpecBuilder(): ConnectionSpec.Builder {
    // Starts from OkHttp's MODERN_TLS cipher suites and narrows the protocol list to TLS 1.2 only.
    // Callers receive the builder and build the spec themselves.
    val builder = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
    builder.tlsVersions(TlsVersion.TLS_1_2).build()
    return builder
  }

  @Provides @Singleton
  fun provideCertificatePinner(): CertificatePinner {
    // Built with no pins added. This same instance is handed to the SafeClient.
    return CertificatePinner.Builder()
        .build()
  }

  /**
   * Each service proxy in this group is created from the UnsafeRetrofit, so all seven go through
   * the UnsafeClient's interceptors and hostname verifier.
   */
  @Provides
  @Singleton
  fun provideMenuListService(@Named("UnsafeRetrofit") retrofit: Retrofit): MenuListService {
    return retrofit.create(MenuListService::class.java)
  }

  @Provides
  @Singleton
  fun providePlayerService(@Named("UnsafeRetrofit") retrofit: Retrofit): PlayerService {
    return retrofit.create(PlayerService::class.java)
  }

  @Provides
  @Singleton
  fun provideConfigService(@Named("UnsafeRetrofit") retrofit: Retrofit): ConfigService {
    return retrofit.create(ConfigService::class.java)
  }

  @Provides
  @Singleton
  fun provideVersionControlService(@Named("UnsafeRetrofit") retrofit: Retrofit): VersionControlService {
    return retrofit.create(VersionControlService::class.java)
  }

  @Provides
  @Singleton
  fun provideVideoConfigService(@Named("UnsafeRetrofit") retrofit: Retrofit): VideoConfigService {
    return retrofit.create(VideoConfigService::class.java)
  }

  @Provides
  @Singleton
  fun provideAlertsService(@Named("UnsafeRetrofit") retrofit: Retrofit): AlertsService {
    return retrofit.create(AlertsService::class.java)
  }

  @Provides
  @Singleton
  fun provideNewsService(@Named("UnsafeRetrofit") retrofit: Retrofit): NewsService {
    return retrofit.create(NewsService::class.java)
  }

  @Provides @Singleton @Named("UnsafeRetrofit")
  fun provideUnsafeRetrofit(@Named("UnsafeClient") okHttpClient: OkHttpClient): Retrofit {
    // Retrofit will not build without a base URL. Service methods that pass absolute URLs never
    // resolve against it, while relative paths would.
    return Retrofit.Builder()
        .baseUrl("http://notusedbaseurl")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpClient)
        .build()
  }

  /**
   * Same converter and adapter setup as the UnsafeRetrofit, differing only in the client it wraps.
   */
  @Provides @Singleton @Named("SafeRetrofit")
  fun provideSafeRetrofit(@Named("SafeClient") okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl("http://notusedbaseurl")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpClient)
        .build()
  }

  @Provides @Singleton @Named("UnsafeBuilder")
  fun provideUnsafeBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

  /**
   * A builder of its own, apart from the UnsafeBuilder, so the socket factory set here and what
   * the safe client adds stay off the unsafe client, and the other way round.
   */
  @Provides @Singleton @Named("SafeBuilder")
  fun provideSafeBuilder(): OkHttpClient.Builder {
    val httpBuilder = OkHttpClient.Builder()
    try {
      val factory = TlsSocketFactory()
      // OkHttp needs a trust manager alongside the factory to verify certificate chains. This one
      // is a fresh lookup of the same system default trust store the factory uses.
      httpBuilder.sslSocketFactory(factory, factory.systemDefaultTrustManager())
    } catch (e: KeyManagementException) {
      Log.d("ContentValues", "Failed to create Socket connection ")
      e.printStackTrace()
    } catch (e: NoSuchAlgorithmException) {
      Log.d("ContentValues", "Failed to create Socket connection ")
      e.printStackTrace()
    }
    return httpBuilder
  }

  @Provides @Singleton @Named("SafeClient")
  fun provideSafeClient(
      @Named("SafeBuilder") httpBuilder: OkHttpClient.Builder,
      @Named("LogInterceptor") httpLoggingInterceptor: Interceptor?,
      @Named("MockInterceptor") mockInterceptor: Interceptor?,
      @Named("CacheInterceptor") cacheInterceptor: Interceptor,
      certificatePinner: CertificatePinner,
      connectionSpecBuilder: ConnectionSpec.Builder): OkHttpClient {

    if (httpLoggingInterceptor != null) httpBuilder.addInterceptor(httpLoggingInterceptor)
    if (mockInterceptor != null) httpBuilder.addInterceptor(mockInterceptor)

    // Compared with the UnsafeClient, this adds the name filter in verifyLasextaHost, the pinner
    // and a single TLS 1.2 connection spec. Because CLEARTEXT is absent from that spec list, plain
    // http URLs are refused by this client.
    return httpBuilder.addNetworkInterceptor(cacheInterceptor)
        .hostnameVerifier { hostname, session ->
          verifyLasextaHost(hostname, session)
        }
        .certificatePinner(certificatePinner)
        .connectionSpecs(Collections.singletonList(connectionSpecBuilder.build()))
        .cache(null)
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
  }
}
