/*
 * Enumerates the two request body formats, each carrying the MIME type that sendRequest sends as
 * the Content-Type header.
 */
package com.ChinaMobile.v2.utility.http;

public enum ContentType {
	Default("application/x-www-form-urlencoded"),
	Json("application/json");

	private String mimeType = "";

	private ContentType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}

}
