/*
 * Builds a CMS query step by step. Chained setters collect a condition, fields, sorts, offset and
 * size. buildParams packs these into one map, which compile turns into text with Hashon, while
 * query also adds the extras under "target" and sends the text through the client with the app
 * key. reset restores the defaults but keeps the extras.
 */
package com.mob.cms.biz;

import com.mob.jimu.query.Sort;
import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** CMS客户端查询助手类 */
public class Query {
	
	private String appKey;
	private CmsClient client;
	private HashMap<String, Object> condition;
	private ArrayList<String> fields;
	private ArrayList<HashMap<String, Object>> sorts;
	private int offset;
	private int size;
	
	//查询参数中的 includes 列表
	private ArrayList<HashMap<String, Object>> includes;
	private HashMap<String, Object> extras;
	
	public Query(String appKey, CmsClient client) {
		this.appKey = appKey;
		this.client = client;
		condition = new HashMap<String, Object>();
		fields = new ArrayList<String>();
		sorts = new ArrayList<HashMap<String,Object>>();
		offset = 0;
		// Default page size; reset puts back the same value.
		size = 50;
		includes = new ArrayList<HashMap<String,Object>>();
		extras = new HashMap<String, Object>();
	}
	
	/**
	 * 设置条件
	 * @param Condition condition
	 * @return 当前查询对象
	 */
	public Query condition(Condition condition){
		// Replaces any earlier condition instead of merging with it.
		this.condition.clear();
		this.condition.putAll(condition.toMap());
		return this;
	}
	
	/**
	 * 设置要查询的字段
	 * @param String... names
	 * @return 当前查询对象
	 */
	public Query fields(String... names){
		// Fields and sorts accumulate across calls and keep duplicates until reset clears them.
		fields.addAll(Arrays.asList(names));
		return this;
	}
	/**
	 * 设置排序字段
	 * @param Sort... sorts
	 * @return 当前查询对象
	 */
	public Query sort(Sort... sorts){
		for (Sort sort : sorts) {
			this.sorts.add(sort.toMap());
		}
		return this;
	}
	/**
	 * 设置偏移量
	 * @param int offset
	 * @return 当前查询对象
	 */
	public Query offset(int offset){
		this.offset = offset;
		return this;
	}
	/**
	 * 设置查询待查询的最大记录量
	 * @param int size
	 * @return 当前查询对象
	 */
	public Query size(int size){
		this.size = size;
		return this;
	}
	
	private HashMap<String, Object> buildParams() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Empty collections are left out, but offset and size are always sent; a fresh Query
		// yields only offset 0 and size 50.
		if (0 < condition.size()) {
			map.put("query", condition);
		}
		if (0 < fields.size()) {
			map.put("fields", fields);
		}
		if (0 < sorts.size()) {
			map.put("sort", sorts);
		}
		map.put("offset", offset);
		map.put("size", size);
		if (0 < includes.size()) {
			map.put("includes", includes);
		}
		return map;
	}
	
	public String compile() {
		return new Hashon().fromHashMap(buildParams());
	}
	
	/**
	 * 清除当前查询对象的属性
	 */
	public Query reset(){
		condition.clear();
		fields.clear();
		sorts.clear();
		offset = 0;
		size = 50;
		// The extras map is not cleared here, so the values passed to putExtra survive a reset.
		includes.clear();
		return this;
	}
	
	/**
	 * 增加扩展属性
	 * @param String key,Object value
	 */
	public void putExtra(String key, Object value){
		extras.put(key, value);
	}
	
	/**
	 * 增加扩展属性
	 * @param HashMap<String, Object> map
	 */
	public void putExtra(HashMap<String, Object> map){
		extras.putAll(map);
	}
	
	/**
	 * 提交查询并返回结果文本
	 * @return String data
	 * @throws Throwable 
	 */
	public String query() throws Throwable {
		
		HashMap<String, Object> map = buildParams();
		// Only query adds "target", and it is added even when extras is empty; compile never
		// includes it.
		map.put("target", extras);
		return client.requestText(new Hashon().fromHashMap(map), appKey);
	}
	
}
