/*
 * Holds fixed ARGB color ints, computed once when the class loads by parsing hex strings, plus
 * three float constants. The INSTANCE object exposes the same colors through getters that just
 * return the static fields.
 */
package app.support;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import androidx.annotation.NonNull;

public final class ColorPalette {

    public static final float FAINT = 0.16f;
    public static final float SUBTLE = 0.06f;
    public static final float HALF = 0.5f;

    @NonNull
    public static final ColorPalette INSTANCE = new ColorPalette();

    /**
     * The six-digit "#RRGGBB" form gives a fully opaque color. Because parsing runs during class
     * initialization, a malformed string would make loading this class fail.
     */
    public static final int ORANGE = Color.parseColor("#FF6900");
    /** ORANGE, for Kotlin callers that read ColorPalette.orange. */
    public static final int orange = ORANGE;
    public static final int PINK = Color.parseColor("#FF2056");
    public static final int GREEN = Color.parseColor("#009D76");

    /**
     * setAlphaComponent keeps GREEN's red, green and blue channels and replaces only alpha, here
     * 45 of 255 (about 18% opaque); the gray below uses 168 (about 66%). This line must stay after
     * GREEN, since static fields initialize in text order.
     */
    public static final int GREEN_TRANSLUCENT = ColorUtils.setAlphaComponent(GREEN, 45);
    public static final int GRAY_TRANSLUCENT = ColorUtils.setAlphaComponent(Color.parseColor("#949BA8"), 168);

    public static final int LAVENDER = Color.parseColor("#E0E7FF");
    public static final int LIGHT_GRAY = Color.parseColor("#E1E4E6");
    public static final int BORDER_GRAY = Color.parseColor("#CFD8E0");

    /**
     * Each getter returns its static field, so callers going through INSTANCE and callers reading
     * the fields directly always see identical values.
     */
    public int getOrange() {
        return ORANGE;
    }

    public int getPink() {
        return PINK;
    }

    public int getGreen() {
        return GREEN;
    }

    public int getGreenTranslucent() {
        return GREEN_TRANSLUCENT;
    }

    public int getLightGray() {
        return LIGHT_GRAY;
    }

    public int getBorderGray() {
        return BORDER_GRAY;
    }

    public int getLavender() {
        return LAVENDER;
    }

    public int getGrayTranslucent() {
        return GRAY_TRANSLUCENT;
    }

}
