/*
 * Provides one named interceptor. It reads the system property on every request, so setting or
 * clearing the property takes effect without rebuilding the HTTP client.
 */
package app.network

import dagger.Module
import dagger.Provides
import okhttp3.HttpUrl
import okhttp3.Interceptor
import javax.inject.Named
import javax.inject.Singleton

@Module
class InterceptorModule {
    /**
     * While the system property content.server holds a server's base URL (for example
     * http://127.0.0.1:8080), every request goes to that server, keeping its path and query.
     * Unset, the requests keep their URLs.
     */
    @Provides
    @Singleton
    @Named("MockInterceptor")
    fun provideMockInterceptor(): Interceptor? = Interceptor { chain ->
        val server = System.getProperty(SERVER_PROPERTY)?.let { HttpUrl.parse(it) }
            ?: return@Interceptor chain.proceed(chain.request())
        // Reaching this line needs a value that parses; an unparsable one takes the early return,
        // and the request goes out unchanged. Only the scheme, host and port come from the
        // override, so any path in the override is ignored.
        val url = chain.request().url().newBuilder()
            .scheme(server.scheme())
            .host(server.host())
            .port(server.port())
            .build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }

    companion object {
        const val SERVER_PROPERTY = "content.server"
    }
}
