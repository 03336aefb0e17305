package app.analytics

import android.text.TextUtils
import app.config.GoogleAdvertisingIdProvider
import app.config.NewUserTracker
import app.util.TimeFormatter
import com.adobe.mobile.Analytics
import com.velrilix.lasexta.shared.entity.OmnitureData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import tracking.LaunchData

/**
 * Combines per-user metadata (new-user flag, advertising ID, current date and time) with screen or
 * playback metadata and sends it to Adobe Analytics. It keeps the last tracked screen's metadata
 * in lastMetadata, which feeds the previous-page name and the player redirect action.
 */
class OmnitureTracker(
    private val newUserTracker: NewUserTracker,
    private val advertisingIdProvider: GoogleAdvertisingIdProvider
) {
    /**
     * isNewUser and advertisingId are written by the subscriptions in init; pageName changes only
     * through setPageName, and trafficSource is read each time event or screen metadata is built.
     */
    private var isNewUser = false
    private var pageName = "no aplica"
    private var trafficSource = "Organico"
    private var advertisingId = ""

    /**
     * Emits one LaunchData for each item observeUserMetadata emits, so nothing is produced until
     * both user sources have delivered a value.
     */
    fun createPlaybackEvents(metadataBuilder: OmnitureMetadataBuilder, isLive: Boolean, duration: String): Observable<LaunchData> {
        return observeUserMetadata().map { userMetadata -> buildPlaybackEvent(metadataBuilder, isLive, duration, userMetadata) }
    }

    // Returns the most specific level that is set and not "no aplica".
    fun resolveSectionName(metadataBuilder: OmnitureMetadataBuilder): Any {
        // Keys are checked from "23" down to "20", then "5" down to "1". For example, if "23" is
        // missing, "22" is "no aplica" and "21" is "Deportes", the result is "Deportes". A blank
        // string is not skipped, only null and "no aplica".
        return metadataBuilder.getProperty("23")?.takeIf { it != "no aplica" }
                ?: metadataBuilder.getProperty("22")?.takeIf { it != "no aplica" }
                ?: metadataBuilder.getProperty("21")?.takeIf { it != "no aplica" }
                ?: metadataBuilder.getProperty("20")?.takeIf { it != "no aplica" }
                ?: metadataBuilder.getProperty("5")?.takeIf { it != "no aplica" }
                ?: metadataBuilder.getProperty("4")?.takeIf { it != "no aplica" }
                ?: metadataBuilder.getProperty("3")?.takeIf { it != "no aplica" }
                ?: metadataBuilder.getProperty("2")?.takeIf { it != "no aplica" }
                ?: metadataBuilder.getProperty("1")?.takeIf { it != "no aplica" }
                ?: "no aplica"
    }

    fun observeUserMetadata(): Observable<OmnitureMetadataBuilder> {
        // zip pairs the values by position and emits only once both sources have produced one, so
        // the date and time fields are stamped when that pairing happens. An error from either
        // source ends the stream.
        return Observable.zip(newUserTracker.observeIsNewUser().toObservable(), advertisingIdProvider.getAdvertisingId().toObservable(),
                BiFunction { newUser: Boolean, googleAdvertisingId: String -> buildUserMetadata(newUser, googleAdvertisingId) })
    }

    /**
     * extraMetadata is merged first so the setters below take precedence for any keys they share.
     */
    fun buildEventMetadata(extraMetadata: OmnitureMetadataBuilder, omniture: OmnitureData, isLive: Boolean): OmnitureMetadataBuilder {
        val builder = OmnitureMetadataBuilder(OmnitureMetadataBuilder.DefaultsMode.NONE)
        builder.mergeFrom(extraMetadata)
        builder.setPlayerStatus("no informado")
        builder.setContentTitle("no informado")
        builder.setGenre("no informado")
        builder.setAppName(omniture.name)
        builder.setLinkName("APP Mobile")
        if (isLive) {
            // For live content, the app name serves as the video type, falling back to "no informado" when
            // it is empty.
            builder.setVideoType(valueOrDefault(omniture.name))
        } else {
            builder.setVideoType("Video Noticia")
        }
        // These composed strings read back the values set just above, so they must stay after
        // those setters. Live with name "X" gives "X | X | no informado | no informado"; non-live
        // gives "X | Video Noticia | no informado | no informado".
        builder.setPlayerType(
                "${builder.getAppName() as String} | ${builder.getVideoType()} | ${builder.getPlayerStatus()} | ${builder.getContentTitle()}")
        builder.setSubsection(
                "${builder.getVideoType() as String} | ${builder.getPlayerStatus()} | ${builder.getContentTitle()}")
        builder.setSourceChannel(omniture.type)
        // Only the first genre is used, and an empty first genre becomes "no informado", the same
        // value an empty list gives.
        if (omniture.genres.isNotEmpty()) {
            builder.setGenre(valueOrDefault(omniture.genres[0]))
        } else {
            builder.setGenre("no informado")
        }
        builder.setChannel(valueOrDefault("demoChannelApp"))
        builder.setSearchTerm(omniture.videoType)
        builder.setLoginState("no aplica")
        builder.setContentGenre("no aplica")
        builder.setOperatingSystem("Android")
        // Uses whatever setTrafficSource last stored, or "Organico" if it was never called.
        builder.setEventDetail(trafficSource)
        return builder
    }

    /**
     * A null or empty name leaves the previously stored page name unchanged.
     */
    fun setPageName(pageName: String?) {
        if (pageName.isNullOrEmpty().not()) {
            this.pageName = pageName!!
        }
    }

    fun setTrafficSource(value: String) {
        this.trafficSource = value
    }

    /**
     * Does nothing until trackScreen has stored metadata at least once. The stored builder is
     * merged onto one created in ALL_DEFAULT mode before it is sent.
     */
    fun trackPlayerRedirect() {
        lastMetadata?.let {
            val properties = OmnitureMetadataBuilder(OmnitureMetadataBuilder.DefaultsMode.ALL_DEFAULT).mergeFrom(it)
            Analytics.trackAction("RedireccionDemoPlayer", properties.getProperties() as Map<String, Any>)
            trackEvent("trackgotoDemoPlayer", properties.getProperties() as Map<String, Any>)
        }
    }

    /**
     * Work is subscribed on the io scheduler and the result is handled on the main thread, so
     * lastMetadata and pageName are updated there. If the user metadata fails, the error is only
     * printed and nothing is sent or stored.
     */
    fun trackScreen(screenMetadataBuilder: OmnitureMetadataBuilder) {
        observeUserMetadata()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userMetadata ->
                    run {
                        // Screen metadata is merged before user metadata, and the traffic source
                        // is set last.
                        val metadata = OmnitureMetadataBuilder(OmnitureMetadataBuilder.DefaultsMode.ALL_DEFAULT)
                                .mergeFrom(screenMetadataBuilder)
                                .mergeFrom(userMetadata)
                                .setEventDetail(trafficSource)
                        (lastMetadata?.getPageName())?.also { metadata.setPreviousPageName(it) }
                        Analytics.trackState(screenMetadataBuilder.getSection(), metadata.getProperties() as Map<String, Any>)
                        setPageName(screenMetadataBuilder.getPageName() as String?)
                        // This is stored only after the event is sent, so the previous page set above
                        // comes from the previous screen's page name. The first screen tracked
                        // gets no previous page name.
                        lastMetadata = metadata
                        trackEvent("trackScreen", metadata.getProperties() as Map<String, Any>)
                    }
                }, { it.printStackTrace() })
    }

    /**
     * Assigned only inside trackScreen; other classes can read it but not set it.
     */
    var lastMetadata: OmnitureMetadataBuilder? = null
        private set

    init {
        // If the new-user lookup fails, the flag falls back to false.
        newUserTracker.observeIsNewUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { }
                .subscribe(
                        { newUser -> isNewUser = newUser },
                        {
                            isNewUser = false
                        }
                )
        advertisingIdProvider.getAdvertisingId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { id -> advertisingId = id }
    }

    // Currently a no-op.
    private fun trackEvent(event: String, context: Map<String, Any>) {
    }

    private fun valueOrDefault(value: String): String {
        return if (TextUtils.isEmpty(value)) "no informado" else value
    }

    private fun formatCurrentTime(format: String): String {
        return TimeFormatter.formatTime(TimeFormatter.getFormatter(), format)
    }

    // Day number with Monday = 1 ... Sunday = 7.
    private fun currentDayOfWeek(): String {
        val now = TimeFormatter.getCalendarOfNow()
        var dayNumber: Int = now.get(Calendar.DAY_OF_WEEK)
        dayNumber = (dayNumber + 5) % 7 + 1
        return dayNumber.toString()
    }

    /**
     * Expects a non-empty string, since it reads s[0]. Only the first character is uppercased and
     * the rest are kept as they are.
     */
    private fun capitalize(s: String): String {
        val firstChar = s[0]
        val restChars = s.substring(1)
        return firstChar.uppercaseChar() + restChars
    }

    private fun parseIntBeforeDot(string: String): Int {
        // The whole string is used when it has no dot. "125.40" gives 125 and "90" gives 90. The
        // part before the dot must be an integer, or parseInt throws NumberFormatException.
        return Integer.parseInt(string.substringBefore(".", string))
    }

    private fun buildPlaybackEvent(metadataBuilder: OmnitureMetadataBuilder, isLive: Boolean, duration: String,
                                   userMetadata: OmnitureMetadataBuilder): LaunchData {
        val sectionName = resolveSectionName(metadataBuilder)
        // The property map starts from ALL_DEFAULT values, then the caller's metadata is merged,
        // then the user metadata.
        val builder = LaunchData.Builder(
                "AVPlayer Android",
                sectionName as String,
                "AVPlayer Android",
                OmnitureMetadataBuilder(OmnitureMetadataBuilder.DefaultsMode.ALL_DEFAULT)
                        .mergeFrom(metadataBuilder)
                        .mergeFrom(userMetadata)
                        .getProperties() as HashMap<String, Any>,
                isLive
        )
        // The length is the whole-second part of duration, for example "125.40" gives 125.
        builder.setLength(parseIntBeforeDot(duration))
        builder.setTrackingEnabled(true)
        return LaunchData(builder)
    }

    private fun buildUserMetadata(newUser: Boolean, googleAdvertisingId: String): OmnitureMetadataBuilder {
        // Built with NONE mode, so it holds only the custom properties set here. It is merged into
        // screen and playback metadata by the callers above.
        val omniture = OmnitureMetadataBuilder(OmnitureMetadataBuilder.DefaultsMode.NONE)
        omniture.setCustomProperty("51", if (newUser) "New" else "Repeat")
        omniture.setCustomProperty("52", googleAdvertisingId)
        // Each field is formatted from the current time when this method runs, with the weekday
        // and month names capitalized.
        omniture.setCustomProperty("56", formatCurrentTime("dd/MM/yyyy"))
        omniture.setCustomProperty("57", formatCurrentTime("dd"))
        omniture.setCustomProperty("58", currentDayOfWeek())
        omniture.setCustomProperty("59", capitalize(formatCurrentTime("EEEE")))
        omniture.setCustomProperty("60", formatCurrentTime("MM"))
        omniture.setCustomProperty("61", capitalize(formatCurrentTime("MMMM")))
        omniture.setCustomProperty("62", formatCurrentTime("yyyy"))
        omniture.setCustomProperty("63", formatCurrentTime("HH:mm:ss"))
        omniture.setCustomProperty("64", formatCurrentTime("HH"))
        omniture.setCustomProperty("65", formatCurrentTime("HH:mm"))
        omniture.setCustomProperty("70", "no")
        return omniture
    }
}
