/*
 * Holds one client behavior record as a set of named properties, filled from a map by parseFromMap
 * and turned back into a map by parseToMap. Each map key is the name string given to the matching
 * property. The id property is read-only, so its value is kept in a one-element array that
 * parseFromMap writes and the property's getter reads.
 */
package com.mob.cms;

import com.mob.cms.model.BehaviorType;
import com.mob.jimu.biz.ReadOnlyProperty;
import com.mob.jimu.biz.ReadWriteProperty;

import java.util.ArrayList;
import java.util.HashMap;

/** CMS客户端行为记录对应类 */
public class UserBehavior {
	
	/**
	 * One-element holder that the anonymous id property below reads; parseFromMap is the only code
	 * here that writes it, so id.get() stays null until a map with an "id" key is parsed.
	 */
	private final String[] idValue = new String[1];
	/***读取行为 或 点赞评论行为 唯一 id**/
	public final ReadOnlyProperty<String> id = new ReadOnlyProperty<String>("id", String.class) {
		
		// id.get() reaches this override, so it returns whatever parseFromMap last stored and not
		// a value held inside the property itself.
		@Override
		protected Object onGet() {
			return readId();
		}
		
		protected String readId() {
			return idValue[0];
		}
	};
	/**文章Id**/
	public final ReadWriteProperty<String> articleId = new ReadWriteProperty<String>("articleId", String.class);
	/**文章标题**/
	public final ReadWriteProperty<String> articleTitle = new ReadWriteProperty<String>("articleTitle", String.class);
	/**目录名称**/
	public final ReadWriteProperty<String[]> categoryName = new ReadWriteProperty<String[]>("categoryName", String[].class);
	/**评论Id**/
	public final ReadWriteProperty<String> commentId = new ReadWriteProperty<String>("commentId", String.class);
	/**评论内容**/
	public final ReadWriteProperty<String> commentContent = new ReadWriteProperty<String>("commentContent", String.class);
	/**阅读次数**/
	public final ReadWriteProperty<Integer> readTimes = new ReadWriteProperty<Integer>("readTimes", Integer.class);
	/**评论次数**/
	public final ReadWriteProperty<Integer> commentTimes = new ReadWriteProperty<Integer>("commentTimes", Integer.class);
	/**点赞次数**/
	public final ReadWriteProperty<Integer> praiseTimes = new ReadWriteProperty<Integer>("praiseTimes", Integer.class);
	/**Mob 用户Id**/
	public final ReadWriteProperty<String> mobUserId = new ReadWriteProperty<String>("mobUserId", String.class);
	/**用户昵称**/
	public final ReadWriteProperty<String> nickname = new ReadWriteProperty<String>("nickname", String.class);
	/**用户头像**/
	public final ReadWriteProperty<String> avatar = new ReadWriteProperty<String>("avatar", String.class);
	/**自定义用户Id**/
	public final ReadWriteProperty<String> appUserId = new ReadWriteProperty<String>("appUserId", String.class);
	
	/** 读取行为 或 点赞评论行为 发生类型 */
	public final ReadWriteProperty<BehaviorType> type = new ReadWriteProperty<BehaviorType>("type", BehaviorType.class);
	
	/**行为发生时间**/
	public final ReadWriteProperty<Long> createAt = new ReadWriteProperty<Long>("createAt", Long.class);
	
	/**
	 * The suppression covers the unchecked ArrayList cast for categoryName. A key that is absent
	 * leaves its property unchanged, while a key present with a null value sets the property to
	 * null.
	 */
	@SuppressWarnings("unchecked")
	public void parseFromMap(HashMap<String, Object> map) {
		
		// Values are cast, not converted, so a non-String under a string key throws
		// ClassCastException.
		if (map.containsKey("id")) 
			idValue[0] = (String) map.get("id");
		if (map.containsKey("articleId")) 
			articleId.set((String) map.get("articleId"));
		if (map.containsKey("articleTitle")) 
			articleTitle.set((String) map.get("articleTitle"));
		if (map.containsKey("commentId")) 
			commentId.set((String) map.get("commentId"));
		if (map.containsKey("commentContent")) 
			commentContent.set((String) map.get("commentContent"));
		if (map.containsKey("readTimes")){
			// The value is turned into text and then parsed, so Integer 5 and String "5" both give
			// 5, but Double 5.0 ("5.0") or null ("null") throws NumberFormatException.
			Integer integer = Integer.parseInt(String.valueOf(map.get("readTimes")));
			readTimes.set(integer);
		}
		if (map.containsKey("commentTimes")){
			Integer integer = Integer.parseInt(String.valueOf(map.get("commentTimes")));
			commentTimes.set(integer);
		}
		if (map.containsKey("praiseTimes")){
			Integer integer = Integer.parseInt(String.valueOf(map.get("praiseTimes")));
			praiseTimes.set(integer);
		}
		if (map.containsKey("mobUserId")) 
			mobUserId.set((String) map.get("mobUserId"));
		if (map.containsKey("nickname")) 
			nickname.set((String) map.get("nickname"));
		if (map.containsKey("avatar")) 
			avatar.set((String) map.get("avatar"));
		if (map.containsKey("appUserId")) 
			appUserId.set((String) map.get("appUserId"));
		// The value must already be a BehaviorType constant; a raw integer code here throws
		// ClassCastException.
		if (map.containsKey("type")) 
			type.set((BehaviorType) map.get("type"));
		if (map.containsKey("categoryName")){
			ArrayList<String> list = (ArrayList<String>) map.get("categoryName");
			// A null or empty list leaves categoryName as it was, so an empty list cannot clear a
			// previously set array.
			if (null != list && list.size()>0) {
				String[] strs = list.toArray(new String[list.size()]);
				categoryName.set(strs);
			}
		}	
	}
	
	/**
	 * Builds a new map keyed by each property's name, so the keys match those that parseFromMap
	 * reads. Null values are still stored as entries, except categoryName. The type and createAt
	 * properties are not written to this map.
	 */
	public HashMap<String, Object> parseToMap() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// id.get() goes through the onGet override, so this is the value held in idValue.
		map.put(id.getName(), id.get());
		map.put(articleId.getName(), articleId.get());
		map.put(articleTitle.getName(), articleTitle.get());
		map.put(articleTitle.getName(), articleTitle.get());
		// The array is copied back into an ArrayList, the type parseFromMap casts to, so this
		// entry can be parsed again; for example {"a","b"} becomes the list [a, b].
		if (null != categoryName.get()) {
			ArrayList<String> list = new ArrayList<String>();
			for (String str : categoryName.get()) {
				list.add(str);
			}
			map.put(categoryName.getName(), list);
		}
		map.put(commentId.getName(), commentId.get());
		map.put(commentContent.getName(), commentContent.get());
		map.put(readTimes.getName(), readTimes.get());
		map.put(commentTimes.getName(), commentTimes.get());
		map.put(praiseTimes.getName(), praiseTimes.get());
		map.put(mobUserId.getName(), mobUserId.get());
		map.put(nickname.getName(), nickname.get());
		map.put(avatar.getName(), avatar.get());
		map.put(appUserId.getName(), appUserId.get());
		return map;
	}
	
}
