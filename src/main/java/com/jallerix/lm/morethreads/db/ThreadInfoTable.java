package com.jallerix.lm.morethreads.db;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreadInfoTable {
	private String key;
	private String url;
	private long start;
	private long end;
	private long finish;
	
	public static ThreadInfoTable dao = new ThreadInfoTable();

	private ThreadInfoTable() {};

	public ThreadInfoTable(String url, long start, long end, long finish, String key) {
		this.url = url;
		this.start = start;
		this.end = end;
		this.finish = finish;
		this.key = key;
	}
	
	public boolean save(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("url", url);
		map.put("start", start);
		map.put("end", end);
		map.put("finish", finish);
		map.put("key", key);
		return DatabaseUtil.getInstance().insert("thread_info", map);
	}
	
	public boolean delete(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("url", url);
		return DatabaseUtil.getInstance().delete("thread_info", map);
	}
	
	public boolean update(){
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("finish", finish);
		Map<String, String> selection = new HashMap<String, String>();
		selection.put("url", url);
		selection.put("key", key);
		return DatabaseUtil.getInstance().update("thread_info", values, selection);
	}
	
	public ThreadInfoTable findThreadInfo(String key, String url){
		String sql = "select * from thread_info";
		List<Map> list = DatabaseUtil.getInstance().queryListMap(sql, null);
		ThreadInfoTable result = null;
		for(int i = 0; i< (list.isEmpty()?0:list.size()); i++){
			Map map = list.get(i);
			if(map.containsKey("url") && map.get("url").equals(url)
					&& map.containsKey("key") && map.get("key").equals(key)){
				long start = Long.valueOf(String.valueOf(map.get("start")));
				long end = Long.valueOf(String.valueOf(map.get("end")));
				long finish = Long.valueOf(String.valueOf(map.get("finish")));
				result = new ThreadInfoTable(url, start, end, finish, key);
				break;
			}
		}
		return result;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public long getFinish() {
		return finish;
	}

	public void setFinish(long finish) {
		this.finish = finish;
	}

}
