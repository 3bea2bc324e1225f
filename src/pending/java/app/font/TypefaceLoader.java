/*
 * Loads font files from the hosting view's assets and caches them at two levels: plain typefaces
 * by family name, and styled typefaces by family-and-style pair. getTypeface checks the styled
 * cache first; on a miss, loadTypeface reads the family's font file once per family, and
 * applyStyle derives a bold and/or italic variant from the style text.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import util.MutablePair;

import logging.Logger;

public class TypefaceLoader {

    public final AssetManager assets;
    public final MutablePair<String> fontKey = new MutablePair<>();
    public final Map<MutablePair<String>, Typeface> styledTypefaces = new HashMap<>();
    public final Map<String, Typeface> typefaces = new HashMap<>();
    public String fileExtension = ".ttf";

    public TypefaceLoader(Drawable.Callback callback, com.airbnb.lottie.FontAssetDelegate delegate) {
        if (callback instanceof View) {
            assets = ((View) callback).getContext().getAssets();
        } else {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
        }
    }

    // The delegate is ignored.
    public void setFontDelegate(com.airbnb.lottie.FontAssetDelegate fontDelegate) { }

    public Typeface getTypeface(String fontFamily, String style) {
        fontKey.set(fontFamily, style);
        Typeface typeface = styledTypefaces.get(fontKey);
        if (typeface != null) return typeface;

        typeface = loadTypeface(fontFamily);
        typeface = applyStyle(typeface, style);
        styledTypefaces.put(fontKey, typeface);
        return typeface;
    }

    public final Typeface loadTypeface(String fontFamily) {
        Typeface typeface = typefaces.get(fontFamily);
        if (typeface != null) return typeface;

        // For example, family "Roboto" with the default extension resolves to "fonts/Roboto.ttf".
        String path = "fonts/" + fontFamily + fileExtension;
        typeface = Typeface.createFromAsset(assets, path);
        typefaces.put(fontFamily, typeface);
        return typeface;
    }

    public final Typeface applyStyle(Typeface typeface, String style) {
        // Both matches are case-sensitive substring checks, so "Bold Italic" gives BOLD_ITALIC,
        // "Light" gives NORMAL, and "bold" also gives NORMAL.
        final boolean isItalic = style.contains("Italic");
        final boolean isBold = style.contains("Bold");
        int styleInt = Typeface.NORMAL;
        if (isItalic && isBold) {
            styleInt = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            styleInt = Typeface.ITALIC;
        } else if (isBold) {
            styleInt = Typeface.BOLD;
        }

        // When the loaded typeface already has the wanted style, it is returned as is rather than
        // derived again.
        return typeface.getStyle() == styleInt
                ? typeface
                : Typeface.create(typeface, styleInt);
    }
}
