/*
 * Shares two compiled regexes: any single tag, and reword elements whose text holds no '<'.
 */
package com.fendavel.common;

import java.util.regex.Pattern;

public final class HtmlRemover {
	
	public static final Pattern htmlTagPattern = Pattern.compile("<[^<]*?>");
	public static final Pattern rewordTagPattern = Pattern.compile("<reword[^<]*?</reword>");
}
