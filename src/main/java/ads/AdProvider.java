/*
 * Names the three ad providers a caller can choose between.
 */
package ads;

public enum AdProvider {
    FREEWHEEL,
    IMA_SDK,
    OTHER
}
