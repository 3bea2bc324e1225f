package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;

/**
 * Web page load data holding only the url.
 */
public class EQWebRawData extends EQRawDataBase {

	/** Serial version */
	private static final long serialVersionUID = 1L;
	
	private String mUrl;

	/**
	 * To get the url
	 * @return The url
	 */
	public String getUrl() 
	{
		// A null url is returned as the literal text backslash N, the same placeholder
		// EQVideoRawData uses.
		if (null != mUrl) {
			return mUrl;
		} else {
			return "\\N";
		}		
	}

	/**
	 * Create EQWebRawData for a page load
	 * @param myUrl Url of the loaded page
	 */
	public EQWebRawData(String myUrl) {
		
		mUrl = myUrl;
	}	

	/**
	 * Always -1 for this raw data type.
	 */
	@Override
	public int getId() 
	{
		return -1;
	}
	
	/**
	 * To set the url
	 * @param urlValue The new value
	 * 
	 * @see EQWebRawData#getUrl()
	 */
	public void setUrl(String urlValue)
	{
		// Set data
		mUrl = urlValue;
	}
}
