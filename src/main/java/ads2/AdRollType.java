package ads2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdRollType {
    /**
     * getValue returns these short strings; for example, PREROLL gives "pre".
     */
    PREROLL("pre"),
    MIDROLL("mid");

    /**
     * Built once from values() and shared by every getEntries call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private AdRollType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<AdRollType> getEntries() {
        return $ENTRIES;
    }
}
