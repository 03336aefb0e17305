package content.state

import android.net.Uri

/**
 * The addresses that the web tab opens itself, by prefix; every other link goes outside the app.
 */
class AllowedUrls(val urls: List<String>) {
    fun contains(url: Uri): Boolean = urls.any { url.toString().startsWith(it) }
}
