/*
 * A checkbox that can tint its button with colors derived from the theme. The constructor reads an
 * optional buttonTint and the useMaterialThemeColors flag from attributes. The theme-derived tint
 * is applied when setUseMaterialThemeColors(true) is called, or on attach if the flag is set and
 * no tint exists yet. That tint list is built lazily from three resolved theme colors and cached
 * for the view's lifetime.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import theme.ThemeColorUtils;

public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Rows are matched in order, and row i pairs with entry i of the color array built in
     * getMaterialThemeColorsTintList.
     */
    private static final int[][] STATE_COLORS;
    private static final int defStyleRes;

    static {
        defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
        // enabled/checked combinations: {enabled, checked}, {enabled, unchecked}, {disabled, checked}, {disabled, unchecked}
        STATE_COLORS = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    }

    /**
     * Built on first use and null until then.
     */
    private ColorStateList materialTintList;
    /**
     * Set from XML in the constructor or by setUseMaterialThemeColors, and read again on attach.
     */
    private boolean useMaterialThemeColors;

    /**
     * Uses the theme's checkboxStyle attribute as the default style.
     */
    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            int[] tempColors = new int[STATE_COLORS.length];
            int colorControlActivated = ThemeColorUtils.resolveViewColor(this, R.attr.colorControlActivated);
            int colorSurface = ThemeColorUtils.resolveViewColor(this, R.attr.colorSurface);
            int colorOnSurface = ThemeColorUtils.resolveViewColor(this, R.attr.colorOnSurface);
            // Each entry layers the second color over colorSurface, with the second color's alpha
            // scaled by the ratio. For example, alpha 255 at 0.54 gives round(137.7) = 138, and at
            // 0.38 it gives 97.
            tempColors[0] = ThemeColorUtils.blendColors(colorSurface, colorControlActivated, MaterialColors.ALPHA_FULL);
            tempColors[1] = ThemeColorUtils.blendColors(colorSurface, colorOnSurface, MaterialColors.ALPHA_MEDIUM);
            tempColors[2] = ThemeColorUtils.blendColors(colorSurface, colorOnSurface, MaterialColors.ALPHA_DISABLED);
            // Both disabled states share one color, so a disabled box looks the same checked or
            // unchecked.
            tempColors[3] = ThemeColorUtils.blendColors(colorSurface, colorOnSurface, MaterialColors.ALPHA_DISABLED);

            materialTintList = new ColorStateList(STATE_COLORS, tempColors);
        }

        return this.materialTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint that is already set, for example from buttonTint in XML, is kept; only a missing
        // one is replaced.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        } else {
            // Clearing removes any button tint, including one that came from XML.
            CompoundButtonCompat.setButtonTintList(this, null);
        }

    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped with the default style's theme overlay before the superclass sees
        // it, so getContext below returns the wrapped context.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, MaterialCheckBox.defStyleRes), attrs, defStyleAttr);
        Context context2 = this.getContext();

        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context2, attrs, R.styleable.MaterialCheckBox, defStyleAttr, MaterialCheckBox.defStyleRes);
        if (attributes.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context2, attributes, R.styleable.MaterialCheckBox_buttonTint));
        }

        this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        // The typed array is released here and must not be read after this line.
        attributes.recycle();
    }
}
