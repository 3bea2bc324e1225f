/*
 * Parses a slash-separated path into trimmed segments and prints it back; equals and hashCode both
 * rest on the printed form.
 */
package com.fendavel.common.path;

import com.fendavel.common.utils.DList;

import java.io.Serializable;

public final class TagPath implements Serializable {
	
	/**
	 * Shared empty path: addSegment never changes it and instead returns a fresh path.
	 */
	public static final TagPath EMPTY=new TagPath("");
	
	private DList<String> segments = new DList<String>();

	public TagPath() {
	}

	public TagPath( final String baseTagPath ) {
		if ( baseTagPath != null && ! baseTagPath.equals("")) {
			final String validUrl;
			if ( baseTagPath.startsWith("/") ) {
				validUrl = baseTagPath.substring(1);
			}
			else {
				validUrl = baseTagPath;
			}
			// split on slashes that are not escaped with a backslash
			final String[] urlList =validUrl.equals("") ? new String[0] : validUrl.split("(?<=[^\\\\])/");
			String segment;
			for ( int k=0; k<urlList.length; k++) {
				segment=urlList[k];
				segment=segment.replace("\\/","/");
				addSegment(segment);
			}
		}
	}

	public TagPath addSegment( final String segment ) {
		if ( this == EMPTY ) {
			return new TagPath().addSegment(segment);
		}
		
		segments.add(segment.trim());
		return this;
	}
	public String join( final String delimiter ) {
		
		final String ret;
		final StringBuilder builder=new StringBuilder();
		if ( segments != null && segments.size()>0) {
			for ( final String value : segments ) {
				// Escapes the delimiter inside each segment, so "b/c" prints as "b\/c" and the
				// constructor can split it back.
				builder.append(value.replace(delimiter,"\\"+delimiter));
				builder.append(delimiter);
			}
			ret=builder.toString().substring(0, builder.lastIndexOf(delimiter));
		}
		else {
			// An empty path prints as a lone slash, not as an empty string.
			ret="/";
		}
		return ret;
	}
	
	public boolean equals( final Object obj ) {
		return obj != null && toString().equals(obj.toString());
	}
	public int hashCode() {
		return toString().hashCode();
	}
	
	public String toString() {
		
		return join("/");
	}
	
}
