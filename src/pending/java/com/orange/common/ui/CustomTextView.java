/*
 * Text view counterpart of CustomEditText, with its own static state. The first instance created
 * with attributes reads use_custom_font and font_name and loads the typeface from assets once. All
 * later instances reuse that result, whatever their own attributes say.
 */
package com.orange.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.orange.common.R;

public class CustomTextView extends TextView {

	private static Typeface typeface ;
	private static boolean useCustomFont ;
	private static boolean fontLoaded = false ;

	/**
	 * Text view with font specified in attrs.xml.
	 */
	public CustomTextView( Context context ) {
		// No attributes are read here, so the custom font appears only if an earlier instance
		// loaded it.
		super( context );
	}


	public CustomTextView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		applyCustomFont( context, attrs );
	}


	public CustomTextView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		applyCustomFont( context, attrs );
	}


	private void applyCustomFont( Context context, AttributeSet attrs ) {

		if( !fontLoaded ) {

			TypedArray ta = context.obtainStyledAttributes( attrs, R.styleable.custom_font_attributes );

			useCustomFont = ta.getBoolean( R.styleable.custom_font_attributes_use_custom_font, false );

			// Loads only when the flag is set; the asset is opened once and the typeface is then
			// shared by every instance.
			if( typeface == null && useCustomFont ) {
				typeface = Typeface.createFromAsset( context.getAssets(), ta.getString( R.styleable.custom_font_attributes_font_name ) );
			}

			fontLoaded = true ;

			// Released after reading, as TypedArray requires, and only inside the branch that
			// obtained it.
			ta.recycle() ;
		}

		if( useCustomFont && typeface != null ) {
			setTypeface( typeface );
		}

	}

}
