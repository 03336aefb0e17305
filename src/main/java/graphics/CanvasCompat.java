/*
 * Saves a canvas layer with the given alpha, choosing the saveLayerAlpha overload by platform
 * level.
 */
package graphics;

import android.graphics.Canvas;
import android.os.Build;

public class CanvasCompat {
    private CanvasCompat() {
    }

    public static int saveLayerCompat(final Canvas canvas, final float left, final float top, final float right, final float bottom, final int alpha) {
        // Above API 21 the overload without save flags is used.
        if (Build.VERSION.SDK_INT > 21) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        }

        // Up to API 21 the save flags are passed explicitly.
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }
}
