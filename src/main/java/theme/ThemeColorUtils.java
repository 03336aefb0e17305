/*
 * Resolves theme color attributes and mixes colors; blendThemeColors chains both steps, resolving
 * two attributes on a view and then blending the results.
 */
package theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public class ThemeColorUtils {
    private ThemeColorUtils() {
    }

    public static int resolveColor(Context context, int attrRes, int fallbackColorRes) {
        TypedValue value = MaterialAttributes.resolve(context, attrRes);
        // When the attribute is unresolved the third argument is returned as is, so it must
        // already be a color value.
        return value != null ? value.data : fallbackColorRes;
    }

    /**
     * Unlike resolveColor, this method and resolveViewColor fail instead of falling back when the
     * attribute is missing.
     */
    public static int resolveColorByName(Context context, int attrRes, String colorName) {
        return MaterialAttributes.resolveOrThrow(context, attrRes, colorName);
    }

    public static int resolveViewColor(View view, int attrRes) {
        return MaterialAttributes.resolveOrThrow(view, attrRes);
    }

    public static int resolveViewColorOrDefault(View view, int attrRes, int defaultColor) {
        return resolveColor(view.getContext(), attrRes, defaultColor);
    }

    public static int compositeColors(int foreground, int background) {
        // The second argument is drawn over the first.
        return ColorUtils.compositeColors(background, foreground);
    }

    public static int blendColors(int color1, int color2, float ratio1) {
        // The alpha of color2 is scaled by ratio1 before it is layered over color1; for example,
        // alpha 200 at 0.5 becomes round(100.0) = 100.
        return compositeColors(color1, ColorUtils.setAlphaComponent(color2, Math.round((float) Color.alpha(color2) * ratio1)));
    }

    public static int blendThemeColors(View view, int color1, int color2, float ratio1) {
        return blendColors(resolveViewColor(view, color1), resolveViewColor(view, color2), ratio1);
    }
}
