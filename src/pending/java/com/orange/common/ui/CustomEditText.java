/*
 * Edit text that applies a font from the app's assets, chosen by the use_custom_font and font_name
 * attributes. The attributes are read only once per process: the first instance built with
 * attributes decides, through static fields, whether every later instance uses a typeface and
 * which one.
 */
package com.orange.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.orange.common.R;

public class CustomEditText extends AppCompatEditText {
	
	
	private static Typeface typeface ;
	private static boolean useCustomFont ;
	private static boolean fontLoaded = false ;
	
	/**
	 * Edit text with font specified in attrs.xml.
	 */
	public CustomEditText( Context context ) {
		// This constructor reads no attributes, so it applies the custom font only if an earlier
		// instance has already loaded it.
		super( context );
	}


	public CustomEditText( Context context, AttributeSet attrs ) {
		super( context, attrs );
		applyCustomFont( context, attrs );
	}


	public CustomEditText( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		applyCustomFont( context, attrs );
	}


	private void applyCustomFont( Context context, AttributeSet attrs ) {

		if( !fontLoaded ) {

			TypedArray ta = context.obtainStyledAttributes( attrs, R.styleable.custom_font_attributes );

			useCustomFont = ta.getBoolean( R.styleable.custom_font_attributes_use_custom_font, false );

			if( typeface == null && useCustomFont ) {
				typeface = Typeface.createFromAsset( context.getAssets(), ta.getString( R.styleable.custom_font_attributes_font_name ) );
			}

			// Set even when no font is used, so later instances never read their own attributes
			// again.
			fontLoaded = true ;

			ta.recycle() ;
		}

		if( useCustomFont && typeface != null ) {
			setTypeface( typeface );
		}

	}
	
	
	
}
