package stubs.server

import app.network.InterceptorModule
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections

/**
 * Stand-in for the app's content servers (menu, version files, ads configuration, alerts,
 * settings, live audio, pages): a plain local file server over stubs/server/files. It answers a
 * request with the file at its URL path (index.html for a folder), whatever its query, and a byte
 * range where one is asked for. A file in the overlay folder, when given, comes first. The app
 * sends its requests here when the system property content.server holds [baseUrl].
 */
class ContentServer private constructor(private val roots: List<File>) : AutoCloseable {
    /** The paths asked for, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}"

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests.add(path)
        val file = roots.map { File(it, path) }
            .map { if (it.isDirectory) File(it, "index.html") else it }
            .firstOrNull { it.isFile }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        val bytes = file.readBytes()
        val range = Regex("bytes=(\\d+)-(\\d*)").find(exchange.requestHeaders.getFirst("Range") ?: "")
        val start = range?.groupValues?.get(1)?.toInt() ?: 0
        val end = range?.groupValues?.get(2)?.takeIf { it.isNotEmpty() }?.toInt() ?: (bytes.size - 1)
        exchange.responseHeaders.add("Content-Type", contentType(file.extension))
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        if (range != null) {
            exchange.responseHeaders.add("Content-Range", "bytes $start-$end/${bytes.size}")
        }
        exchange.sendResponseHeaders(if (range != null) 206 else 200, (end - start + 1).toLong())
        exchange.responseBody.write(bytes, start, end - start + 1)
    }

    private fun contentType(extension: String) = when (extension) {
        "json" -> "application/json"
        "html" -> "text/html; charset=utf-8"
        "xml" -> "application/xml"
        "mp3" -> "audio/mpeg"
        "m3u8" -> "application/vnd.apple.mpegurl"
        "jpg" -> "image/jpeg"
        "png" -> "image/png"
        else -> "application/octet-stream"
    }

    override fun close() = server.stop(0)

    companion object {
        const val SERVER_PROPERTY = InterceptorModule.SERVER_PROPERTY

        /** Serves the stand-in's files, after those of [overlay] if given, on a free port. */
        fun start(overlay: File? = null): ContentServer =
            ContentServer(listOfNotNull(overlay, File("stubs/server/files"))).apply { server.start() }
    }
}
