/*
 * Ad roll positions, each paired with a short string that getValue returns.
 */
package ads2;

public enum AdRollType {
    PREROLL("pre"),
    MIDROLL("mid");

    private final String value;

    private AdRollType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
