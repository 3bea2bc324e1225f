package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import app.util.math.MathUtils;

/**
 * Paint subclass that clamps the alpha value passed to {@link Paint#setAlpha(int)}
 * to the [0..255] range.
 *
 * <p>Below API 30 the alpha is written directly into the colour through
 * {@link Paint#setColor(int)}; from API 30 on it goes through
 * {@link Paint#setAlpha(int)}. Text locales are ignored.
 */
public class AlphaPaint extends Paint {
    /**
     * Default constructor; equivalent to {@code new Paint()}.
     */
    public AlphaPaint() {
        super();
    }

    /**
     * @param flags Paint flags controlling anti-aliasing, text rendering, etc.
     */
    public AlphaPaint(int flags) {
        super(flags);
    }

    /**
     * @param mode PorterDuff blend mode applied to every draw call.
     */
    public AlphaPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public AlphaPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Locale changes are dropped, so the paint keeps its current text locales.
     */
    @Override
    public void setTextLocales(LocaleList locales) {
        // Ignore.
    }
    /**
     * Sets the alpha used when drawing. On API &lt; 30 the clamped value is
     * written as the high byte of the current paint colour; on API 30+ the
     * clamped alpha goes through {@link Paint#setAlpha(int)}.
     *
     * @param a requested alpha; values outside [0, 255] are clamped.
     */
    @Override
    public void setAlpha(int a) {
        int alphaByte = MathUtils.clamp(a, 0, 255);

        // Below API 30 the alpha is packed into the colour directly rather than delegating to
        // Paint.setAlpha.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int oldColor = getColor();
            // Example: alpha 128 on colour 0xFF112233 gives 0x80112233; the RGB bytes are kept
            // unchanged.
            int newColor = alphaByte << 24 | oldColor & 0xffffff;
            setColor(newColor);
        } else {
            super.setAlpha(alphaByte);
        }
    }

}
