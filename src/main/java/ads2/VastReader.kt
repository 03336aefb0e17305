/*
 * Downloads an ad response on a background thread as soon as the object is built and buffers it in
 * memory. It then parses the response as VAST or VMAP, chosen from markers in the request URL.
 * Parsing stores the first MediaFile URL of each ad under a 1-based number and, for VMAP, collects
 * tracking URLs. The whole response text then goes to adPlugin.loadAds. getMediaFileUrl and
 * fireTrackingEvents read what the parse stored on the fetch thread, so they only see entries the
 * parse has already reached.
 */
package ads2

import android.util.Log
import android.util.Xml
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import org.xmlpull.v1.XmlPullParser
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Construction starts network I/O through init. A malformed url throws from the constructor,
 * because startFetch builds the URL on the calling thread.
 */
class VastReader(private val url: String, private val adPlugin: ImaAdPlugin) {
    /**
     * Keys are consecutive from 1 in document order and count only ads that yielded a media URL.
     * With ads A (no media), B and C, B maps to 1 and C to 2.
     */
    private val mediaFileUrls: HashMap<Int, String> = HashMap()
    /**
     * Filled only by the VMAP parse and read by pingTrackingUrls.
     */
    private val trackingUrls: MutableList<String> = ArrayList()
    /**
     * A second copy of the downloaded bytes. It is kept so the text can be read again for loadAds
     * after the parser has used up its own copy.
     */
    private var responseStream: InputStream? = null

    /**
     * Picked by detectFormat from the request URL, not from the response body.
     */
    enum class AdFormat {
        VMAP, VAST, UNHANDLED_FORMAT
    }

    init {
        startFetch()
    }

    companion object {
        /**
         * Runs on the executor thread. Any exception while connecting, reading or parsing reaches
         * the catch, which still calls loadAds. readResponseText(null) fails inside its own try,
         * because BufferedReader rejects a null reader, so loadAds gets an empty string.
         */
        private fun fetchInBackground(url: URL, vastReader: VastReader) {
            try {
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                val inputStream = connection.inputStream
                // With no stream, nothing is parsed and loadAds is not called.
                if (inputStream != null) {
                    // use closes the network stream once it is buffered, before the connection is
                    // disconnected.
                    inputStream.use { vastReader.bufferAndParse(it) }
                }
                connection.disconnect()
            } catch (ex: Exception) {
                Log.e(
                    VastReader::class.java.canonicalName,
                    "Connection Error " + ex.localizedMessage
                )
                vastReader.adPlugin.loadAds(vastReader.readResponseText(null))
            }
        }

        /**
         * Each URL gets a GET whose response code is only logged. The body is never read.
         */
        private fun pingTrackingUrls(vastReader: VastReader) {
            for (trackingUrl in vastReader.trackingUrls) {
                try {
                    val url: URL = URL(trackingUrl)
                    val urlConnection: HttpURLConnection =
                        FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                    urlConnection.requestMethod = "GET"
                    urlConnection.connect()
                    Log.i(
                        VastReader::class.java.canonicalName,
                        "Tracking Event Response Code " + urlConnection.responseCode + " on tracking Url " + trackingUrl
                    )
                    urlConnection.disconnect()
                } catch (ex: Exception) {
                    Log.e(
                        VastReader::class.java.canonicalName,
                        "Connection Error " + ex.localizedMessage
                    )
                }
            }
        }
    }

    /**
     * Reads the response in 1024-byte chunks until read returns -1. The offset variable holds the
     * byte count of each chunk. Two separate ByteArrayInputStreams are made over copies of the
     * bytes: one kept for loadAds and one handed to parse.
     */
    private fun bufferAndParse(stream: InputStream) {
        val buffer: ByteArrayOutputStream = ByteArrayOutputStream()
        val readBuffer = ByteArray(1024)
        var offset = 0
        while (stream.read(readBuffer).also { offset = it } > -1) {
            buffer.write(readBuffer, 0, offset)
        }
        buffer.flush()
        // This must be set before parse runs, since both parse methods call loadAds only when
        // responseStream is non-null.
        responseStream = ByteArrayInputStream(buffer.toByteArray())
        this.parse(ByteArrayInputStream(buffer.toByteArray()))
    }

    /**
     * Checks run in order, so a URL containing both "resp=vast" and "resp=vmap" counts as VAST. A
     * URL with none of the markers ends up UNHANDLED_FORMAT, and then parse only logs and loadAds
     * is never called.
     */
    private fun detectFormat(): AdFormat {
        return when {
            this.url.contains("resp=vast") -> {
                AdFormat.VAST
            }
            this.url.contains("resp=vmap") -> {
                AdFormat.VMAP
            }
            this.url.contains("output=xml_vmap1") -> {
                AdFormat.VMAP
            }
            else -> {
                AdFormat.UNHANDLED_FORMAT
            }
        }
    }

    /**
     * Only the download goes to the executor. shutdown still lets the queued task run, and the
     * thread ends after it.
     */
    private fun startFetch() {
        val url: URL = URL(this.url)

        val singleThreadedExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        singleThreadedExecutor.execute { fetchInBackground(url, this) }
        singleThreadedExecutor.shutdown()
    }

    /**
     * Lines are joined without separators, so "<a>\n<b>" becomes "<a><b>". Any exception is logged
     * and yields an empty string.
     */
    private fun readResponseText(stream: InputStream?): String {
        return try {
            val bufferedReader = BufferedReader(stream?.let { InputStreamReader(it, Charsets.UTF_8) })
            val stringBuilder = StringBuilder()

            var line: String? = bufferedReader.readLine()
            while (line != null) {
                stringBuilder.append(line)
                line = bufferedReader.readLine()
            }

            stringBuilder.toString()
        } catch (e: Exception) {
            Log.e(VastReader::class.java.name, "Unreadable ads response $e")
            ""
        }
    }

    /**
     * Starts from the root start tag that parse moved to with nextTag. Each Ad keeps only its
     * first MediaFile text.
     */
    private fun parseVastAds(parser: XmlPullParser) {
        var eventType: Int = parser.eventType
        var mediaFileUrl: String = ""
        var closingVastTag: Boolean = false
        var adOpeningTag: Boolean = false
        var mediaFile: Boolean = false
        var adSequence: Int = 1

        // Stops at the closing VAST tag or the end of the document. After that, the buffered
        // response goes to loadAds.
        while (!closingVastTag && eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && parser.name == "Ad") {
                adOpeningTag = false
                try {
                    // The sequence value is not used. getAttributeValue returns null for a missing
                    // attribute, so adOpeningTag is set for an Ad with or without one.
                    parser.getAttributeValue(null, "sequence")
                    adOpeningTag = true
                } catch (ex: Exception) {
                }
            } else if (eventType == XmlPullParser.START_TAG && parser.name == "MediaFile") {
                if (adOpeningTag && !mediaFile) {
                    // nextText leaves the parser on the MediaFile end tag, so the next() below
                    // carries on after it.
                    mediaFileUrl = parser.nextText()
                    mediaFile = true
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.name == "VAST") {
                closingVastTag = true
            } else if (eventType == XmlPullParser.END_TAG && parser.name == "Ad") {
                // An Ad with no media URL takes no sequence number, which keeps the keys
                // consecutive.
                if (mediaFileUrl.isNotEmpty()) {
                    mediaFileUrls[adSequence] = mediaFileUrl
                    adSequence++
                }
                mediaFileUrl = ""
                adOpeningTag = false
                mediaFile = false
            }
            eventType = parser.next()
        }
        if (responseStream != null) {
            adPlugin.loadAds(this.readResponseText(responseStream))
        }
    }

    /**
     * A MediaFile is taken only once both an Ad and an AdTitle start tag have been seen in the
     * current Ad. Tracking URLs come from vmap:Tracking elements anywhere before the stop point.
     */
    private fun parseVmapAds(parser: XmlPullParser) {
        var eventType: Int = parser.eventType
        var mediaFileUrl: String = ""
        var closingVastTag: Boolean = false
        var stoppedTracking: Boolean = false
        var adOpeningTag: Boolean = false
        var adTitleOpeningTag: Boolean = false
        var mediaFile: Boolean = false
        var adSequence: Int = 1

        // Parsing also ends at the first closing vmap:TrackingEvents, so tracking URLs and ads
        // after it are not read, and at the end of the document.
        while (!closingVastTag && !stoppedTracking && eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && parser.name == "Ad") {
                adOpeningTag = true
            } else if (eventType == XmlPullParser.START_TAG && parser.name == "AdTitle") {
                adTitleOpeningTag = true
            } else if (eventType == XmlPullParser.START_TAG && parser.name == "MediaFile") {
                if (adOpeningTag && adTitleOpeningTag && !mediaFile) {
                    mediaFileUrl = parser.nextText()
                    mediaFile = true
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.name == "VAST") {
                closingVastTag = true
            } else if (eventType == XmlPullParser.END_TAG && parser.name == "Ad") {
                if (mediaFileUrl.isNotEmpty()) {
                    mediaFileUrls[adSequence] = mediaFileUrl
                    adSequence++
                }
                mediaFileUrl = ""
                adOpeningTag = false
                adTitleOpeningTag = false
                mediaFile = false
            } else if (eventType == XmlPullParser.END_TAG && parser.name == "vmap:TrackingEvents") {
                stoppedTracking = true
            } else if (eventType == XmlPullParser.START_TAG && parser.name == "vmap:Tracking") {
                try {
                    // nextText throws on an element that holds child tags. That element is logged
                    // and skipped while parsing goes on.
                    trackingUrls.add(parser.nextText())
                } catch (ex: Exception) {
                    Log.e(
                        VastReader::class.java.canonicalName,
                        ex.localizedMessage ?: "Untrackable Event Exception"
                    )
                }
            }
            eventType = parser.next()
        }
        if (responseStream != null) {
            adPlugin.loadAds(this.readResponseText(responseStream))
        }
    }

    /**
     * Returns null for a null index, for 0, for numbers above the stored count, and for any ad the
     * parse has not stored yet.
     */
    fun getMediaFileUrl(index:Int?):String? {
        if (index !=null) {
            return mediaFileUrls[index]
        }
        return null
    }

    /**
     * Namespace processing is off, so prefixed tags such as "vmap:Tracking" arrive as literal
     * names, which is how parseVmapAds matches them. The null encoding lets the parser detect it
     * from the stream. Parser exceptions propagate to the caller, and the stream is closed by use.
     */
    fun parse(inputStream: InputStream) {
        inputStream.use {
            val parser: XmlPullParser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(inputStream, null)
            parser.nextTag()

            when (detectFormat()) {
                AdFormat.VMAP -> {
                    parseVmapAds(parser)
                }
                AdFormat.VAST -> {
                    parseVastAds(parser)
                }
                AdFormat.UNHANDLED_FORMAT -> {
                    Log.e(VastReader::class.java.name, "Unhandled format for parser")
                }
            }
        }
    }

    /**
     * Each call uses a new single-thread executor, shut down once its pings are done. URLs are
     * pinged in list order, and a malformed URL or a failed connect is logged while the loop
     * moves on.
     */
    fun fireTrackingEvents() {
        // Runs on another thread over trackingUrls as filled so far. Called before the VMAP parse,
        // it pings fewer URLs or none.
        val singleThreadedExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        singleThreadedExecutor.execute { pingTrackingUrls(this) }
        singleThreadedExecutor.shutdown()
    }
}
