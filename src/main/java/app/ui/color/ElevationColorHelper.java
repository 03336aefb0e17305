/*
 * Tints surface-colored values with an overlay whose strength depends on elevation. The on/off
 * switch, the overlay color and the surface color are read from theme attributes once, in the
 * constructor. applyOverlay is the entry point; other colors, or any color while the theme switch
 * is off, pass through unchanged.
 */
package app.ui.color;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import attributes.AttributeUtils;
import resources.ThemeAttrs;
import theme.ThemeColorUtils;

public class ElevationColorHelper {
   private final int surfaceColor;
   private final int overlayColor;
   private final boolean enabled;
   private final float density;

   public ElevationColorHelper(Context context) {
      this.enabled = AttributeUtils.resolveBoolean(context, ThemeAttrs.overlayEnabled, false);
      this.overlayColor = ThemeColorUtils.resolveColor(context, ThemeAttrs.overlayColor, 0);
      this.surfaceColor = ThemeColorUtils.resolveColor(context, ThemeAttrs.surfaceColor, 0);
      this.density = context.getResources().getDisplayMetrics().density;
   }

   private boolean isSurfaceColor(int color) {
      // Alpha is ignored: any color whose opaque form equals surfaceColor counts as surface.
      return ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor;
   }

   public float calculateElevationAlpha(float elevation) {
      float alpha;
      // Overlay alpha grows logarithmically with the elevation in dp, capped at 1
      if(!(this.density <= 0.0F) && !(elevation <= 0.0F)) {
         // Example: elevation 16 px at density 2 is 8 dp, and log1p(8) ≈ 2.197, so (2.197 × 4.5 +
         // 2) / 100 ≈ 0.119. Zero or negative elevation or density gives 0.
         alpha = Math.min(((float)Math.log1p(elevation / this.density) * 4.5F + 2.0F) / 100.0F, 1.0F);
      } else {
         alpha = 0.0F;
      }

      return alpha;
   }

   public int compositeOverlay(int color, float elevation) {
      float alpha = this.calculateElevationAlpha(elevation);
      // Blending is done on the opaque color, and the original alpha is restored afterwards.
      int originalAlpha = Color.alpha(color);
      color = ColorUtils.setAlphaComponent(color, 255);
      color = ThemeColorUtils.blendColors(color, this.overlayColor, alpha);
      return ColorUtils.setAlphaComponent(color, originalAlpha);
   }

   public int applyOverlay(int color, float elevation) {
      if(this.enabled && this.isSurfaceColor(color)) {
         color = this.compositeOverlay(color, elevation);
      }

      return color;
   }

   public boolean isEnabled() {
      return this.enabled;
   }
}
