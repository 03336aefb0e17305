/*
 * Keeps a map of analytics values in which each numbered field is stored twice, under "prop" plus
 * the number and "evar" plus the number, always with the same value. The init block seeds defaults
 * according to the chosen DefaultsMode; the fluent setters then overwrite single fields and return
 * the builder so calls can be chained. Reads go through getProperty, which accepts either a bare
 * number or a prefixed key. mergeFrom copies another builder's entries and its section into this
 * one, so the order of merges and setter calls decides which value wins.
 */
package app.analytics

import android.os.Build
import android.text.TextUtils

class OmnitureMetadataBuilder(mode: DefaultsMode) {
    /**
     * Setters always write through putProperty, so both prefixed keys stay in step; only mergeFrom
     * copies entries key by key.
     */
    private val properties: HashMap<String?, Any?>
    /**
     * Lives outside the properties map and is never seeded: only setSection and mergeFrom change
     * it, and mergeFrom overwrites it even when the other builder's section is empty.
     */
    private var section: String = ""

    /**
     * ALL_DEFAULT seeds every number in the list, FIXED_DEFAULT seeds only the numbers with their
     * own case below, and NONE leaves the map empty.
     */
    enum class DefaultsMode { ALL_DEFAULT, FIXED_DEFAULT, NONE }

    // Seeds the default prop/evar values according to the requested mode
    init {
        properties = HashMap()
        if (mode == DefaultsMode.ALL_DEFAULT || mode == DefaultsMode.FIXED_DEFAULT) {
            // Each number appears once, so the order here does not change the result; numbers
            // missing from the list, such as 41 or 53, get no default in any mode.
            val allProps =
                listOf(1, 2, 3, 4, 5, 20, 21, 22, 23, 6, 7, 8, 9, 10, 17, 11, 12, 13, 14, 15, 16, 26, 68, 18, 19, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 42, 45, 46, 47, 48, 49, 50, 51, 52, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 70, 73, 74, 75)
            for (prop in allProps) {
                // Under FIXED_DEFAULT a number like 3 falls through to the else branch and stays
                // unset, so getProperty("3") returns null until setSectionPath is called.
                when (prop) {
                    1 -> putProperty(prop.toString(), "NewsApp:Android")
                    2 -> putProperty(prop.toString(), "NewsApp:Android")
                    6 -> putProperty(
                        prop.toString(),
                        "Noticias"
                    )

                    7 -> putProperty(prop.toString(), "NewsApp:Android")
                    10 -> putProperty(
                        prop.toString(),
                        "NewsApp:Android"
                    )

                    11 -> putProperty(
                        prop.toString(),
                        "no aplica"
                    )

                    12 -> putProperty(
                        prop.toString(),
                        "v1.5.0"
                    )

                    19 -> putProperty(
                        prop.toString(),
                        "APP Mobile"
                    )

                    26 -> putProperty(prop.toString(), "no aplica")
                    35 -> putProperty(
                        prop.toString(),
                        "no aplica"
                    )

                    36 -> putProperty(prop.toString(), "no aplica")
                    40 -> putProperty(
                        prop.toString(),
                        "APP Android"
                    )

                    45 -> putProperty(
                        prop.toString(),
                        "no aplica"
                    )

                    // Cases 73 to 75 read device data from Build in both seeding modes;
                    // TextUtils.isEmpty is true for null or empty text, which is then replaced by
                    // "no aplica".
                    73 -> {
                        var manufacturer = Build.MANUFACTURER
                        if (TextUtils.isEmpty(manufacturer)) {
                            manufacturer = "no aplica"
                        }
                        putProperty(prop.toString(), manufacturer)
                    }

                    74 -> {
                        var model: String? = Build.MODEL
                        if (TextUtils.isEmpty(model)) {
                            model = "no aplica"
                        }
                        putProperty(prop.toString(), model)
                    }

                    75 -> {
                        var version: String? = Build.VERSION.RELEASE
                        if (TextUtils.isEmpty(version)) {
                            version = "no aplica"
                        }
                        putProperty(prop.toString(), version)
                    }

                    else -> if (mode == DefaultsMode.ALL_DEFAULT) {
                        putProperty(
                            prop.toString(),
                            "no aplica"
                        )
                    }
                }
            }
        }
    }

    /**
     * The key must be the bare number because both prefixes are added here; putProperty("7",
     * "Home") stores prop7 and evar7 as "Home".
     */
    private fun putProperty(key: String, value: Any?) {
        properties["prop$key"] = value
        properties["evar$key"] = value
    }

    fun setEventDetail(value: Any): OmnitureMetadataBuilder {
        // setEventDetail("play") stores "None | play" in prop17 and evar17.
        putProperty("17", "None | $value")
        return this
    }

    /**
     * Prefixes the value with field 2; with the seeded "NewsApp:Android" and "Noticias" it writes
     * "NewsApp:Android:Noticias" to field 3 and also as page name in field 7. Under NONE, with
     * field 2 unset, the prefix is the text "null".
     */
    fun setSectionPath(value: Any): OmnitureMetadataBuilder {
        val platform = getProperty("2")
        val sectionPath = "${platform ?: "null"}:$value"
        putProperty("3", sectionPath)
        setPageName(sectionPath)
        return this
    }

    fun setContentGenre(value: Any): OmnitureMetadataBuilder {
        putProperty("47", value)
        return this
    }

    fun setVideoType(value: Any): OmnitureMetadataBuilder {
        putProperty("27", value)
        return this
    }

    fun setSubsection(value: Any): OmnitureMetadataBuilder {
        putProperty("31", value)
        return this
    }

    fun setPageName(value: Any): OmnitureMetadataBuilder {
        putProperty("7", value)
        return this
    }

    fun setPlatform(value: Any): OmnitureMetadataBuilder {
        putProperty("42", value)
        return this
    }

    /**
     * A null value is stored as "no aplica"; setCustomProperty("52", null) writes that text to
     * prop52 and evar52.
     */
    fun setCustomProperty(key: String, value: Any?): OmnitureMetadataBuilder {
        putProperty(key, value ?: "no aplica")
        return this
    }

    fun setDuration(value: Any): OmnitureMetadataBuilder {
        putProperty("38", value)
        return this
    }

    fun setPlayerType(value: Any): OmnitureMetadataBuilder {
        putProperty("30", value)
        return this
    }

    fun setSearchTerm(value: Any): OmnitureMetadataBuilder {
        putProperty("37", value)
        return this
    }

    /**
     * Returns the backing map itself, so later setter calls are visible through a reference taken
     * earlier.
     */
    fun getProperties(): Map<String?, Any?> = properties

    /**
     * Tries the key as given first, so "prop7" also works, then the "prop" form, then the "evar"
     * form.
     */
    fun getProperty(key: String): Any? =
        properties[key] ?: properties["prop$key"] ?: properties["evar$key"]

    fun getContentTitle(): Any? = getProperty("29")

    fun getAppName(): Any? = getProperty("18")

    fun getPreviousPageName(): Any? = getProperty("9")

    fun getSection(): String = section

    fun getPlayerStatus(): Any? = getProperty("28")

    fun getVideoType(): Any? = getProperty("27")

    fun getPageName(): Any? = getProperty("7")

    fun setNetworkType(value: Any): OmnitureMetadataBuilder {
        putProperty("49", value)
        return this
    }

    fun setChannel(value: Any): OmnitureMetadataBuilder {
        putProperty("34", value)
        return this
    }

    fun setContentTitle(value: Any): OmnitureMetadataBuilder {
        putProperty("29", value)
        return this
    }

    fun setLinkName(value: Any): OmnitureMetadataBuilder {
        putProperty("19", value)
        return this
    }

    fun setLoginState(value: Any): OmnitureMetadataBuilder {
        putProperty("46", value)
        return this
    }

    /**
     * Takes no argument; field 50 always gets the fixed text "error".
     */
    fun setErrorState(): OmnitureMetadataBuilder {
        putProperty("50", "error")
        return this
    }

    fun setSourceChannel(value: Any): OmnitureMetadataBuilder {
        putProperty("32", value)
        return this
    }

    fun setGenre(value: Any): OmnitureMetadataBuilder {
        putProperty("33", value)
        return this
    }

    fun setSessionId(value: Any): OmnitureMetadataBuilder {
        putProperty("39", value)
        return this
    }

    /**
     * Entries with the same key are overwritten by the other builder's values, entries only
     * present here are kept, and the section is always replaced.
     */
    fun mergeFrom(omnitureMetadataBuilder: OmnitureMetadataBuilder): OmnitureMetadataBuilder {
        val otherProperties = omnitureMetadataBuilder.getProperties()
        for (key in otherProperties.keys) {
            properties[key] = otherProperties.getValue(key)
        }
        section = omnitureMetadataBuilder.getSection()
        return this
    }

    fun setAppName(value: Any): OmnitureMetadataBuilder {
        putProperty("18", value)
        return this
    }

    fun setOperatingSystem(value: Any): OmnitureMetadataBuilder {
        putProperty("48", value)
        return this
    }

    fun setPreviousPageName(value: Any?): OmnitureMetadataBuilder {
        // A null value keeps any previous page name already stored.
        if (value != null) {
            putProperty("9", value)
        }
        return this
    }

    fun setItemPosition(value: Any): OmnitureMetadataBuilder {
        putProperty("68", value)
        return this
    }

    fun setSection(value: String): OmnitureMetadataBuilder {
        section = value
        return this
    }

    fun setPlayerStatus(value: Any): OmnitureMetadataBuilder {
        putProperty("28", value)
        return this
    }
}
