package com.jallerix.lm.morethreads.db;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitingQueueTable {
	private String url;
	private long length; // 文件长度
	
	public static WaitingQueueTable dao = new WaitingQueueTable();

	private WaitingQueueTable() {};

	public WaitingQueueTable(String url, long length) {
		this.url = url;
		this.length = length;
	}
	
	/**
	 * 判断是否在数据库里存在，存在返回true，不存在返回false
	 */
	public boolean isExistWithUrl(String url) {
		String sql = "select * from wait_queue where url = ?";
		String[] arg = {url};
		List<Map> list = DatabaseUtil.getInstance().queryListMap(sql, arg);
		for(int i = 0; i < (list.isEmpty()?0:list.size()); i++){
			Map map = list.get(i);
			if(map.containsKey("url") && map.get("url").equals(url)){
				return true;
			}
		}
		return false;
	}
	
	public WaitingQueueTable pop() {
		String sql = "select * from wait_queue";
		List<Map> list = DatabaseUtil.getInstance().queryListMap(sql, null);
		WaitingQueueTable queue = null;
		if(!list.isEmpty()){
			Map map = list.get(0);
			String url = (String) map.get("url");
			long length = Long.valueOf(String.valueOf(map.get("length")));
			delete(url);
			queue = new WaitingQueueTable(url, length);
		}
		return queue;
	}

	public boolean delete(String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("url", url);
		return DatabaseUtil.getInstance().delete("wait_queue", map);
	}

	public boolean save() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("url", url);
		map.put("length", length);
		return DatabaseUtil.getInstance().insert("wait_queue", map);
	}

	public String getUrl() {
		return url;
	}

	public long getLength() {
		return length;
	}
}
