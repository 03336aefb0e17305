/*
 * Checks UrlWebViewClient's link handling on its own: a request under the allowed address stays in
 * the WebView, while any other address is taken over and passed to the first callback.
 */
package tracking.viewmodel

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import content.state.AllowedUrls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class UrlWebViewClientTest {
    /**
     * A minimal main-frame GET request with a user gesture, in which only the URL varies.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun linksOutsideTheAllowedAddressesLeaveTheWebView() {
        val outside = mutableListOf<Uri>()
        // The first callback collects the addresses sent out of the WebView; the other two
        // callbacks are left as no-ops.
        val client = UrlWebViewClient({ outside.add(it) }, AllowedUrls(listOf("https://www.news-channel.example/")), {}, {})
        val webView = WebView(AppHost.app)

        // false lets the WebView load the page itself.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, request("https://www.news-channel.example/portada.html")))
        // true means the client handled the link itself, and its Uri must reach the callback
        // exactly once.
        assertEquals(true, client.shouldOverrideUrlLoading(webView, request("https://www.other.example/")))
        assertEquals(listOf(Uri.parse("https://www.other.example/")), outside)
    }
}
