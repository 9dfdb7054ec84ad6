package com.jallerix.lm.morethreads.db;

import android.text.TextUtils;
import android.widget.Toast;

import com.jallerix.lm.morethreads.tool.MD5Util;
import com.jallerix.lm.morethreads.tool.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileInfoTable {
	private int id = -1;
	private String url;
	private long length;
	private long finish;
	private String fileName;
	private int downloadstate = 0;
	private int repeatDown;

	public static FileInfoTable dao = new FileInfoTable();

	private FileInfoTable(){};

	public FileInfoTable(String url, long length, long finish){
		if(TextUtils.isEmpty(url)){
			Toast.makeText(Utils.getInstance().getContext(),
					"下载地址为空", Toast.LENGTH_SHORT).show();
		}
		else{
			this.url = url;
			this.length = length;
			this.finish = finish;
			createFileName();
		}
	}

	public FileInfoTable(String url, String fileName) {
		this.url = url;
		this.fileName = fileName;
	}

	public boolean isSavedUrl(String url){
		String sql = "select * from file_info where url = ?";
		String[] selArgs = {url};
		List<Map> list = DatabaseUtil.getInstance().queryListMap(sql, selArgs);
		boolean bool = false;
		for(int i = 0; i< (list.isEmpty()?0:list.size()); i++){
			Map map = list.get(i);
			if(map.containsKey("url") && map.get("url").equals(url)){
				bool = true;
				break;
			}
		}
		return bool;
	}
	
	public List<FileInfoTable> getAll(){
		String sql = "select * from file_info";
		List<Map> list = DatabaseUtil.getInstance().queryListMap(sql, null);
		List<FileInfoTable> result = new ArrayList<FileInfoTable>();
		for(int i = 0; i< (list.isEmpty()?0:list.size()); i++){
			Map map = list.get(i);
			String url = (String) map.get("url");
			long length = Long.valueOf(String.valueOf(map.get("length")));
			long finish = Long.valueOf(String.valueOf(map.get("finish")));
			FileInfoTable fileinfoDao = new FileInfoTable(url, length, finish);
			result.add(fileinfoDao);
		}
		return result;
	}
	
	public boolean delete(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("url", url);
		return DatabaseUtil.getInstance().delete("file_info", map);
	}

	public boolean save(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("url", url);
		map.put("length", length);
		map.put("finish", finish);
		map.put("downloadstate", downloadstate);
		map.put("repeatDown", repeatDown);
		return DatabaseUtil.getInstance().insert("file_info", map);
	}

	public boolean update(){
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("finish", finish);
		Map<String, String> selection = new HashMap<String, String>();
		selection.put("url", url);
		return DatabaseUtil.getInstance().update("file_info", values, selection);
	}

	private void createFileName(){
		//用下载地址中自带的文件名做文件名
		fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		if(TextUtils.isEmpty(fileName) ) {
			if (url.contains(".apk")) {
				fileName = MD5Util.MD5(url) + ".apk";
			} else if (url.contains(".mp4")) {
				fileName = MD5Util.MD5(url) + ".mp4";
			} else if (url.contains(".3gp")) {
				fileName = MD5Util.MD5(url) + ".3gp";
			} else if (url.contains(".rmvb")) {
				fileName = MD5Util.MD5(url) + ".rmvb";
			} else if (url.contains(".avi")) {
				fileName = MD5Util.MD5(url) + ".avi";
			} else if (url.contains(".rm")) {
				fileName = MD5Util.MD5(url) + ".rm";
			}
		}

		fileName = fileName.length() > 25 ?fileName.substring(fileName.length()-25):fileName;
	}
	
	public void setDownloadstate(int downloadstate) {
		this.downloadstate = downloadstate;
	}
	
	public String getFileName() {
		return fileName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public long getFinish() {
		return finish;
	}

	public void setFinish(long finish) {
		this.finish = finish;
	}

	public int getRepeatDown() {
		return repeatDown;
	}

	public void setRepeatDown(int repeatDown) {
		this.repeatDown = repeatDown;
	}
	
	public int getId(){
		if(id == -1){
			String sql = "select * from file_info where url = ?";
			String[] arg = {url};
			Map map = DatabaseUtil.getInstance().queryItemMap(sql, arg);
			if(map != null && map.containsKey("id")){
				id = (Integer) map.get("id");
			}
		}
		return id;
	}

}
