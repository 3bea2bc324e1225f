/*
 * Maps short format names to MIME type strings, one constant per format, each holding its string
 * in a private field set by the constructor.
 */
package com.fendavel.common;

public enum EMimeType {
    	
	 /**
	  * Html and Php both carry text/html, so a MIME string can match more than one constant.
	  */
	 Js("text/javascript")
	,Xml("text/xml")
	,Plain("text/plain")
	,Html("text/html")
	,Zip("application/zip")	
	,Open_text("application/vnd.oasis.opendocument.text") 
	,Open_sheet("application/vnd.oasis.opendocument.spreadsheet")
	,Excel("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
	,Word("application/msword")
	,Csv("text/csv")
	,Pdf("application/pdf")
	,Json("application/json")
	,Swf("application/x-shockwave-flash") // for Flash	
	,VideoMpeg("video/mpeg")
	,ImagePng("image/png")
	,ImageJpg("image/jpeg")
	,ImageGif("image/gif")
	,MP3("audio/mpeg")
	,WAV("audio/x-wav")	
	,BINARY("application/octet-stream")
	,Css("text/css")
	,Php("text/html")
	,TTF("font/truetype")
	,Woff("application/x-font-wof")
	;
	
	/**
	 * Assigned in the shown code only by the constructor, once per constant when the enum loads.
	 */
	private String mimeType;
	
	private EMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
}
