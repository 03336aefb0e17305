package widget;

import L1.j_2;
import L1.k_2;

import V1.c_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.l_2;

import theme.ThemeColorUtils;

/**
 * Checkbox whose button tint comes from the tint attribute or from a lazily built theme state
 * list.
 */
public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Row order matters because ColorStateList uses the first matching row, so tempColors indexes
     * must line up with these rows; a negative entry means that state is absent.
     */
    private static final int[][] STATE_COLORS;
    private static final int defStyleRes;

    static {
        defStyleRes = j_2.o;
        // enabled/checked combinations: {enabled, checked}, {enabled, unchecked}, {disabled, checked}, {disabled, unchecked}
        STATE_COLORS = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
    }

    private ColorStateList materialTintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, L1.a_2.e);
    }

    /**
     * Built once and cached, so theme colors that change after the first call are not picked up.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            int[][] tempStateColors = STATE_COLORS;
            int[] tempColors = new int[tempStateColors.length];
            int unselectedColor = ThemeColorUtils.resolveViewColor(this, L1.a_2.h);
            int selectedColor = ThemeColorUtils.resolveViewColor(this, L1.a_2.m);
            int disabledColor = ThemeColorUtils.resolveViewColor(this, L1.a_2.j);
            // Each entry layers the second color over selectedColor, with the second color's alpha
            // scaled by the ratio. For example, alpha 255 at 0.54 gives round(137.7) = 138, and at
            // 0.38 it gives 97.
            tempColors[0] = ThemeColorUtils.blendColors(selectedColor, unselectedColor, 1.0f);
            tempColors[1] = ThemeColorUtils.blendColors(selectedColor, disabledColor, 0.54f);
            tempColors[2] = ThemeColorUtils.blendColors(selectedColor, disabledColor, 0.38f);
            // Both disabled rows get the same color, so checked and unchecked look alike while
            // disabled.
            tempColors[3] = ThemeColorUtils.blendColors(selectedColor, disabledColor, 0.38f);

            materialTintList = new ColorStateList(tempStateColors, tempColors);
        }

        return this.materialTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor only stores the XML flag; the theme tint is applied here, and skipped
        // when a button tint already exists, such as one from the tint attribute.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false clears any button tint, including one set outside this class.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }

    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are then read through getContext, which holds the context super received, not
        // the caller's argument.
        super(Y1.a_2.c(context, attrs, defStyleAttr, MaterialCheckBox.defStyleRes), attrs, defStyleAttr);
        Context context2 = this.getContext();

        TypedArray attributes = l_2.h(context2, attrs, k_2.v2, defStyleAttr, MaterialCheckBox.defStyleRes);
        if (attributes.hasValue(k_2.w2)) {
            CompoundButtonCompat.setButtonTintList(this, c_2.a(context2, attributes, k_2.w2));
        }

        this.useMaterialThemeColors = attributes.getBoolean(k_2.x2, false);
        // Recycled after the last read; the TypedArray must not be used afterwards.
        attributes.recycle();
    }
}
