/*
 * Holds only the RendererType enum, whose ordinals 0 to 3 match the renderers' positions in the
 * list.
 */
package com.devbrackets.android.exomedia;

/**
 * The renderer types, in the order the renderer provider builds them.
 */
public class ExoMedia {
    public enum RendererType {
        AUDIO,
        VIDEO,
        CLOSED_CAPTION,
        METADATA
    }
}
