/*
 * Turns JSON text into lists of HotWord, NaviChannel and News objects, using org.json opt getters
 * so a missing field becomes an empty string, 0 or false instead of an exception. The two array
 * parsers first pass the text through JSONTokener to repair it; the hot-word parser does not.
 */
package com.gallevel.funnavi.util;

import com.gallevel.funnavi.domain.FunResources;
import com.gallevel.funnavi.domain.HotWord;
import com.gallevel.funnavi.domain.NaviChannel;
import com.gallevel.funnavi.domain.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTools {
	/**
	 * Drops a leading byte-order mark and rewrites a trailing ",]" as "]", so "[{...},]" becomes
	 * "[{...}]"; only that exact ending is fixed, and null passes through.
	 */
	public static String JSONTokener(String json){
		if(json != null && json.startsWith("\ufeff")) //等于eclipse UTF-8 带BOM
			json = json.substring(1) ;
		if(json != null && json.endsWith(",]"))
			json = json.substring(0, json.length()-2) + "]" ;
		return json ;
	}
	public static List getHotWordList(String jsonStr) throws JSONException{
		List list = new ArrayList() ;
		JSONObject jsonObjectAll=new JSONObject(jsonStr); 
		JSONObject jsonObject=jsonObjectAll.optJSONObject("hot"); 
		// "hot" is an object keyed by the strings "1" to "n", not an array, so entries are fetched
		// by number up to its key count.
		for(int i=0; i<jsonObject.length(); i++){
			JSONObject jo = jsonObject.optJSONObject((i+1)+"") ;
			HotWord word = new HotWord() ;
			word.setWord(jo.optString("word")) ;
			word.setUrl(jo.optString("url")) ;
			list.add(word) ;
		}
		return list ;
	}
	public static List getNaviChannelList(String jsonStr) throws JSONException{
		List list = new ArrayList() ;
		jsonStr = JSONTokener(jsonStr) ;
		JSONArray jsonArray = new JSONArray(jsonStr) ;
		for(int i=0; i<jsonArray.length(); i++){
			JSONObject jo = jsonArray.optJSONObject(i) ;
			NaviChannel navi = new NaviChannel() ;
			navi.setId(jo.optString("id")) ;
			navi.set_index(jo.optInt("index")) ;
			navi.setTitle(jo.optString("title")) ;
			navi.setRecommended(jo.optBoolean("recommended")) ;
			// Each channel carries its own resources array, parsed into a separate FunResources
			// list and attached to that channel.
			JSONArray jArray = jo.optJSONArray("resources") ;
			List funL = new ArrayList() ;
			for(int j=0; j<jArray.length(); j++){
				JSONObject jObject = jArray.optJSONObject(j) ;
				FunResources fun = new FunResources() ;
				fun.set_index(jObject.optInt("index")) ;
				fun.setDescription(jObject.optString("description")) ;
				fun.setIcon(jObject.optString("icon")) ;
				fun.setLink(jObject.optString("link")) ;
				funL.add(fun) ;
			}
			navi.setRes(funL) ;
			list.add(navi) ;
		}
		return list ;
	}
	public static List getNewsList(String jsonStr) throws JSONException{
		List list = new ArrayList() ;
		jsonStr = JSONTokener(jsonStr) ;
		JSONArray jsonArray = new JSONArray(jsonStr) ;
		for(int i=0; i<jsonArray.length(); i++){
			JSONObject jo = jsonArray.optJSONObject(i) ;
			News news = new News() ;
			news.setId(jo.optString("id")) ;
			news.setTitle(jo.optString("title")) ;
			news.setLink(jo.optString("link")) ;
			news.setDescribe(jo.optString("describe")) ;
			news.setIcon(jo.optString("icon")) ;
			list.add(news) ;
		}
		return list ;
	}
}
