package com.fendavel.common;

/**
 * Formats available for the different AP
 * 
 * 
 */
public enum EFormat {
	/**
	 * Output formats.
	 */
	JSon,
	XML,
	JSonDydu,
	Vocal,
	Html
	;


}
