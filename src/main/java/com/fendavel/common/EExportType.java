/*
 * Export types pairing a file extension with a MIME type: XML .xml, JSON .json, EXCEL .xls.
 */
package com.fendavel.common;

/**
 * Enumeration of export type
 * 
 */
public enum EExportType {
	XML(".xml", EMimeType.Xml), JSON(".json", EMimeType.Json), EXCEL(".xls", EMimeType.Excel);

	private final String extension;
	private final EMimeType mimeType;

	EExportType(final String extension, final EMimeType mimeType) {
		this.extension = extension;
		this.mimeType = mimeType;
	}

}
