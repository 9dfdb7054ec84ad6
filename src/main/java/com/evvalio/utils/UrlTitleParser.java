/*
 * Helpers for parsing strings. parseTitle pulls the URL-decoded value of a title= parameter out of
 * a URL, parseFileName takes the text between the first pair of double quotes, and parseFirstPart
 * and parseSecondPart split on the pipe character. Callers share one instance from getInstance,
 * and the Context it takes is never used.
 */
package com.evvalio.utils;

import android.content.Context;

import java.net.URLDecoder;

public class UrlTitleParser {

	private static UrlTitleParser instance;

	public UrlTitleParser(Context context) {
		super();
	}

	public static UrlTitleParser getInstance(Context context) {

		if (instance==null) {
			instance=new UrlTitleParser(context);
		}
		
		return instance;
	}

	public String parseTitle(String url) {

		String mUrlTitle = "";

		String mStringUrlTitle = "title=";

		// If "title=" is absent, indexOf returns -1, substring throws, and the catch below returns
		// "".
		int mUrlTitleStart = url.indexOf(mStringUrlTitle);

		try {

			String temp = url.substring(mUrlTitleStart);

			int chatIndex = temp.indexOf("&");

			int mUrlTitleEnd;

			// The "&" index is relative to temp, so the start is added back. For
			// "x?title=Hi%20there&y=1", start is 2 and "&" is at 16 in temp, so the end is 18 and
			// the result is "Hi there".
			if (chatIndex == -1)
				mUrlTitleEnd = url.length();
			else
				mUrlTitleEnd = chatIndex + mUrlTitleStart;

			mUrlTitle = url.substring(mUrlTitleStart, mUrlTitleEnd);

			// Keeps the text between the first and second "="; a bare "title=" has no second
			// element, so the result is "".
			mUrlTitle = mUrlTitle.split("=")[1];

			mUrlTitle = URLDecoder.decode(mUrlTitle);

		} catch (ArrayIndexOutOfBoundsException e) {

			mUrlTitle = "";

		} catch (Exception e) {

			mUrlTitle = "";
		}
		return mUrlTitle;

	}
	
	/**
	 * The input x"a.apk" gives "a.apk", a string without quotes is returned whole, and null gives
	 * "android.apk".
	 */
	public String parseFileName(String str){
		
		String fileName="android.apk";
		
		if(str!=null){
			String[] strAarry=str.split("\"");
			
			if(strAarry.length==1){
				fileName=strAarry[0];
			}else{
				fileName=strAarry[1];
			}
		}
		return fileName;
	}
	
	/**
	 * "a|b" gives "b", and a null or empty value gives "unknow". A non-empty value must contain a
	 * pipe.
	 */
	public String parseSecondPart(String value){
		
		String suffix="unknow";
		
		if(value!=null && !value.equals("")){
			String[] strAarry=value.split("[|]");
			
			suffix=strAarry[1];
		}
		return suffix;
	}
	
	/**
	 * Returns the text before the first pipe, or the whole string when there is none; value must
	 * be non-null.
	 */
	public String parseFirstPart(String value){
		
		String[] strAarry=value.split("[|]");
		
		
		return strAarry[0];
	}
}
