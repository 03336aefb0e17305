/*
 * Builds a color filter that tints a drawable according to its current drawable state.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableTintUtils {
    private DrawableTintUtils() {
    }

    public static PorterDuffColorFilter createTintFilter(final Drawable drawable, final ColorStateList colorStateList, final PorterDuff.Mode mode) {
        // Without a tint list or a mode there is nothing to apply, so null is returned; otherwise
        // the drawable must be non-null.
        if (colorStateList == null || mode == null) {
            return null;
        }

        // Falls back to transparent when no entry of the list matches the drawable's state.
        final int color = colorStateList.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, mode);
    }
}
