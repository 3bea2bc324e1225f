/*
 * Holds a font's name, family, style and size as fixed values, plus a typeface that callers attach
 * after construction.
 */
package anim.model;

import android.graphics.Typeface;

public class Font {
	
	public final String name;
	public final String family;
	public final String style;
	public final float size;
	
	/**
	 * The constructor does not set this, so it stays null until assigned.
	 */
	public Typeface typeface;
	
	public Font(String name, String family, String style, float size) {
		this.name = name;
		this.family = family;
		this.style = style;
		this.size = size;
	}

	public String getName() {
		return name;
	}
	public String getFamily() {
		return family;
	}
	public String getStyle() {
		return style;
	}

	public Typeface getTypeface() {
		return typeface;
	}
}
