/*
 * Holds a base URL string ending in a slash, and falls back to DEFAULT_URL when the constructor
 * gets a string that doesn't parse as a URL.
 */
package org.zenvirex.viewer.utils;

import java.net.URL;

public class EfsiteUrl{
	public EfsiteUrl(String urlString){if(!setupURL(urlString)) setupDefaultUrl();}
	public EfsiteUrl(){setupDefaultUrl();}
	public boolean setUrl(String urlString){return setupURL(urlString);}
	public String getUrl(){return _url;}
	public boolean isDefault(){return _url.equals(DEFAULT_URL);}

	public static final String DEFAULT_URL="http://ef-site.hgc.jp/eF-site/";
	private String _url;

	/**
	 * On failure _url is left as it was, so a rejected setUrl keeps the previous address.
	 */
	private boolean setupURL(String urlString)
	{
		URL url=null;
		try{
			url=new URL(urlString);
		}catch(Exception e){
			return false;
		}
		_url=url.toString();
		if(!_url.endsWith("/")) _url=_url+"/";
		return true;
	}
	private void setupDefaultUrl()
	{
		_url=DEFAULT_URL;
	}
}
