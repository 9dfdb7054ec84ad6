package com.evvalio.unlock.broadcast;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.UxResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BroadcastSqlite {

	private static final String TAG = "BroadcastSqlite";
	private Context mContext;
	/**
	 * Shared by all instances; stays -1 until a con_id match or setRowId changes it.
	 */
	private static int RowId=-1;
	private UxResourceUtils utils ;
	public BroadcastSqlite(Context context){
		this.mContext = context;
		utils = new UxResourceUtils(context);
	}
	
	public void setRowId(int Id){
		RowId = Id;
	}
	
	public int getRowId(){
		return RowId;
	}
	
	/**
	 * 把Map<String,BroadcastMessage>数据插入本地数据库
	 * @param dba
	 * @param table
	 * @param MessageMap
	 */
	public void insertBcDataInfoToLocalTotalSqlite(DBAdapterForBc dba,String table,Map<String,BroadcastMessage> MessageMap){
		// These live outside the loop: str_id ends up holding the id of the last row scanned,
		// which is the matched row when check turns true.
		String con_id = null , str_id = null;
		boolean check = false;
		Cursor cursor = null;

		try{
			cursor = dba.getAllMyBroadcastInfoCursor(table);
			String[] dataList = getMapDataListToSortStringArray(MessageMap);
			cursor.moveToFirst();
				for(int i=0;i<dataList.length;i++){
					BroadcastMessage Message = new BroadcastMessage();
					// Keys whose value is null are skipped without touching the table.
					Message = MessageMap.get(dataList[i]);
					if(Message != null){ //如果bc_data在map中存在，则取出con_id
						con_id = Message.getConId();
						
						//判断该条数据(con_id)是否在本地Sqlite中存在
						if(cursor.moveToFirst()){
								do{
									String dbconid = cursor.getString(cursor.getColumnIndex("con_id"));
									//获取id
									str_id = cursor.getString(cursor.getColumnIndex("id"));
									if(con_id.equals(dbconid)){
										check = true;
										break;
									}
									
								}while (cursor.moveToNext());
						}
						
						//如果表中没有该广播,则向表中添加一条新的广播数据,否则更新该条数据
						if(!check){
							try{
								dba.insertDataBroadcast(Message, table);
							}catch(Exception e){
								PhoneUtils.log(TAG, 102, "insertBcDataInfoToLocalTotalSqlite() --> insertDataBroadcast error");
							}
						}else{
							try{
								// check is cleared before the update, so the
								// next message starts unmatched.
								check =false;
								dba.updateDataBroadcast(Message, Integer.parseInt(str_id), table);
							}catch(Exception e){
								PhoneUtils.log(TAG, 102, "insertBcDataInfoToLocalTotalSqlite() --> updateDataBroadcast() error");
							}
						}
							
					}
				
				}
				
			cursor.close();
		}catch(Exception e){
			Log.e(TAG, "insertBcDataInfoToLocalTotalSqlite() error", e);
		}finally{
			// The finally block closes the cursor even when the outer catch has swallowed an
			// exception midway.
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	
	
	/**
	 * 把Map<String,BroadcastMessage>数据插入本地待执行数据库
	 * @param dba
	 * @param table
	 * @param MessageMap
	 */
	public void insertBcDataInfoToLocalToDoSqlite(DBAdapterForBc dba,String table,Map<String,BroadcastMessage> MessageMap){
		
		Cursor cursor = null;
		try{
			cursor = dba.getAllMyBroadcastInfoCursor(table);
			String[] dataList = getMapDataListToSortStringArray(MessageMap);
				// Unlike the total-table method, this one only inserts new con_ids and never
				// updates rows that already exist.
				for(int i=0;i<dataList.length;i++){
					BroadcastMessage Message = new BroadcastMessage();
					Message = MessageMap.get(dataList[i]);
					if(Message  != null){ 
						// Reuses the one cursor for every lookup; as a side effect a match stores
						// that row's id in the static RowId.
						boolean check = IsBcDataInfoWhetherExistsInSqlite(Message,table,cursor);
						if(!check){
							try{
								// If the insert throws, the image download below is skipped; a
								// download exception is logged under the same insert message.
								dba.insertDataBroadcast(Message, table);
								
								//插入后下载第一张图片
								new BroadcastDownload(mContext).download(Message.getBroadcastImagePathWvgaFir(),
										Message.getBroadcastImageNameWvgaFir());
								
							}catch(Exception e){
								Log.e("BroadcastSqlite", "insertBcDataInfoToLocalToDoSqlite() insertDataBroadcast error",e);
							}
						}
					}
				}
			cursor.close();
		}catch(Exception e){
			Log.e(TAG, "insertBcDataInfoToLocalToDoSqlite() error", e);
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	
	
	//更新本地数据库中广播信息是否曾经显示过
	public void updateSqliteBcData(DBAdapterForBc dba , Map<String,BroadcastMessage> MessageMap){
		Cursor cursor = dba.getAllMyBroadcastInfoCursor("tpad_broadcast_info_todo_list");
		String[] dataList = getMapDataListToSortStringArray(MessageMap);
		try{
			for(int i=0;i<dataList.length;i++){
				BroadcastMessage Message = new BroadcastMessage();
				Message = MessageMap.get(dataList[i]);
				if(Message != null){ 
					String conid = Message.getConId();
					//分别取出Sqlite数据库中所有的广播信息的con_id,并和要显示的广播信息的con_id进行对比
					if(cursor.moveToLast()){
						do{
							String db_con_id = cursor.getString(cursor.getColumnIndex("con_id"));
							if(conid.equals(db_con_id)){
								String id = cursor.getString(cursor.getColumnIndex("id"));
								// Marks the caller's map object as shown; getAllNeedToShowMapList
								// skips rows whose reserveinterface_fir is "1". The whole message
								// is written back over that row.
								Message.setReserveInterfaceFir("1");
								if(id!=null){
									dba.updateDataBroadcast(Message, Integer.parseInt(id), "tpad_broadcast_info_todo_list");
								}
								break;
							}
							
						}while(cursor.moveToPrevious());
					}
				}
			}
			cursor.close();
		}catch(Exception e){
			Log.e(TAG, "updateSqliteBcData() error", e);
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}

	}
	
	/**
	 * 从一个map集合中取出符合条件的广播数据.保存到另一个map有序集合
	 * 但这里Map并没有起到作用，即使改变Map中的BroadcastMessage数据也不会更新相应的Sqlite数据库
	 * @param dba
	 * @return
	 */
	public Map getAllNeedToShowMapList(DBAdapterForBc dba){
		Map<String,BroadcastMessage> show_map = new HashMap<String,BroadcastMessage>();
		Cursor cursor = dba.getAllMyBroadcastInfoCursor("tpad_broadcast_info_todo_list");
		// Starts at -1 so the first key stored is "0". Example: three unshown rows give keys "0",
		// "1" and "2", and the size check then ends the scan.
		int count = -1;
		DataBaseInfoManager databasemanager = DataBaseInfoManager.getInstance(mContext);
		// Read once before the scan; when false, the loop still walks every row but adds nothing,
		// so the map comes back empty.
		boolean receive_upline_notice = databasemanager.getBoolValueByKeyFromSqlite("upline_notice", "true");
		
		try{
			//因为需要显示其中几条最新广播信息,所以数据显示从最后开始取出.
			if(cursor.moveToLast()){
				do{
					//判断读取的数据容量是否到了最大数.或者是否已经取出需要显示的个数
					if(count > 20 || show_map.size() >= 3){
						break;
					}
					
					//如果不接收上线通知,则不取出任何广播数据
					if(!receive_upline_notice){
						if(AppConfig.debug){
							Log.e(TAG, "receive_upline_notice is : "+receive_upline_notice);
						}
					}else{
						//将广播显示状态标识放在reserveinterface_fir 非reserveinterface保存其他广播信息的保留字段.
						String reserveInterface = cursor.getString(cursor.getColumnIndex("broadcast_reserveinterface_fir"));
						// Rows marked "1" by updateSqliteBcData are passed over and do not count
						// toward the three.
						if(reserveInterface != null && reserveInterface.equals("1")){
							if(AppConfig.debug){
								Log.e(TAG, "this bc data is already show!!");
							}
						}
						else {
							count++;
							// Stores a detached copy of the row, so edits to the returned map do
							// not reach the database unless passed back through an update method.
							show_map.put(String.valueOf(count), RequestSuitShowObj(cursor));
						}
					}
				
				}while(cursor.moveToPrevious());
			}else{
				if(AppConfig.debug){
					Log.e(TAG, "enter getAllNeedToShowMapList() todolist is no data!");
				}
			}
			cursor.close();
		}catch(Exception e){
			Log.e(TAG, "getAllNeedToShowMapList() error", e);
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		
		return show_map;
	}
	
	
	/**
	 * 判断当前对象(BroadcastMessage)的图片是否存在,如果存在则返回图片名称路径
	 * @param Message
	 * @return
	 */
	public List getImageShowList(BroadcastMessage Message){
		// The else-if chain checks only the first non-null image name, from fir to fifth. If that
		// file is missing the list is empty even when a later image exists, and at most one path
		// is ever returned.
		List<String> imgList = new ArrayList();
		
		//这里需要判断该广播信息包含的几张图片，判断每张图片是否存在，存在的话可将路径加入到imgList中返回
		//1.只显示一张图片。
		if(Message.getBroadcastImageNameWvgaFir() != null){
			// Built with "/" here but File.separator in IsCurrImgDownload; both give the same path
			// on Android.
			String img_path =  Constant.FILE_UXLOCK_CONFIG+"bc"+"/"+Message.getBroadcastImageNameWvgaFir();
			if(!imgList.contains(img_path)){
				if(new File(img_path).exists()){
					imgList.add(img_path);
				}
			}
		}else if(Message.getBroadcastImageNameWvgaSec() != null){
			String img_path =  Constant.FILE_UXLOCK_CONFIG+"bc"+"/"+Message.getBroadcastImageNameWvgaSec();
			if(!imgList.contains(img_path)){
				if(new File(img_path).exists()){
					imgList.add(img_path);
				}
			}
		}else if(Message.getBroadcastImageNameWvgaThird() != null){
			String img_path =  Constant.FILE_UXLOCK_CONFIG+"bc"+"/"+Message.getBroadcastImageNameWvgaThird();
			if(!imgList.contains(img_path)){
				if(new File(img_path).exists()){
					imgList.add(img_path);
				}
			}
		}else if(Message.getBroadcastImageNameWvgaFour() != null){
			String img_path =  Constant.FILE_UXLOCK_CONFIG+"bc"+"/"+Message.getBroadcastImageNameWvgaFour();
			if(!imgList.contains(img_path)){
				if(new File(img_path).exists()){
					imgList.add(img_path);
				}
			}
		}else if(Message.getBroadcastImageNameWvgaFifth() != null){
			String img_path =  Constant.FILE_UXLOCK_CONFIG+"bc"+"/"+Message.getBroadcastImageNameWvgaFifth();
			if(!imgList.contains(img_path)){
				if(new File(img_path).exists()){
					imgList.add(img_path);
				}
			}
		}
		return imgList;
	}
	
	
	/**
	 * 把Sqlite中的广播数据类型转成BroadcastMessage类型
	 * @param cursor
	 * @return
	 */
	public BroadcastMessage RequestSuitShowObj(Cursor cursor){
		
		// Reads the row the cursor currently points at; the caller must position it first.
		// getColumnIndex gives -1 for an unknown column, which getString rejects, so the table
		// must have every column named here.
		BroadcastMessage Message = new BroadcastMessage();
		
		Message.setConId(cursor.getString(cursor.getColumnIndex("con_id")));
        Message.setBroadcastName(cursor.getString(cursor.getColumnIndex("broadcast_name"))); 
        Message.setBroadcastType(cursor.getString(cursor.getColumnIndex("broadcast_type")));
        //如果数据库没有字段怎么办？
        Message.setShowTimeStart("");
        Message.setShowTimeEnd("");
        Message.setShowTimesInDay("");
        Message.setShowTotalTimes("");
        Message.setShowTotalTimesInDay("");
        Message.setShowTimesAlready("");
        Message.setBroadcastContent(cursor.getString(cursor.getColumnIndex("broadcast_content"))); 
        Message.setBroadcastLinkAdr(cursor.getString(cursor.getColumnIndex("broadcast_link_adr")));
        Message.setBroadcastImagePathWvgaFir(cursor.getString(cursor.getColumnIndex("show_img_path_wvga_fir")));
        Message.setBroadcastImagePathHvgaFir(cursor.getString(cursor.getColumnIndex("show_img_path_hvga_fir")));
        Message.setBroadcastImagePathWvgaSec(cursor.getString(cursor.getColumnIndex("show_img_path_wvga_sec")));
        Message.setBroadcastImagePathHvgaSec(cursor.getString(cursor.getColumnIndex("show_img_path_hvga_sec")));
        Message.setBroadcastImagePathWvgaThird(cursor.getString(cursor.getColumnIndex("show_img_path_wvga_third")));
        Message.setBroadcastImagePathHvgaThird(cursor.getString(cursor.getColumnIndex("show_img_path_hvga_third")));
        Message.setBroadcastImagePathWvgaFour(cursor.getString(cursor.getColumnIndex("show_img_path_wvga_four")));
        Message.setBroadcastImagePathHvgaFour(cursor.getString(cursor.getColumnIndex("show_img_path_hvga_four")));
        Message.setBroadcastImagePathWvgaFifth(cursor.getString(cursor.getColumnIndex("show_img_path_wvga_fifth")));
        Message.setBroadcastImagePathHvgaFifth(cursor.getString(cursor.getColumnIndex("show_img_path_hvga_fifth")));

        Message.setBroadcastImageNameWvgaFir(cursor.getString(cursor.getColumnIndex("show_img_name_wvga_fir")));
        Message.setBroadcastImageNameHvgaFir(cursor.getString(cursor.getColumnIndex("show_img_name_hvga_fir")));
        Message.setBroadcastImageNameWvgaSec(cursor.getString(cursor.getColumnIndex("show_img_name_wvga_sec")));
        Message.setBroadcastImageNameHvgaSec(cursor.getString(cursor.getColumnIndex("show_img_name_hvga_sec")));
        Message.setBroadcastImageNameWvgaThird(cursor.getString(cursor.getColumnIndex("show_img_name_wvga_third")));
        Message.setBroadcastImageNameHvgaThird(cursor.getString(cursor.getColumnIndex("show_img_name_hvga_third")));
        Message.setBroadcastImageNameWvgaFour(cursor.getString(cursor.getColumnIndex("show_img_name_wvga_four")));
        Message.setBroadcastImageNameHvgaFour(cursor.getString(cursor.getColumnIndex("show_img_name_hvga_four")));
        Message.setBroadcastImageNameWvgaFifth(cursor.getString(cursor.getColumnIndex("show_img_name_wvga_fifth")));
        Message.setBroadcastImageNameHvgaFifth(cursor.getString(cursor.getColumnIndex("show_img_name_hvga_fifth")));
        
        Message.setBroadcastImageDlFlagWvgaFir(cursor.getString(cursor.getColumnIndex("show_img_dl_flag_wvga_fir")));
        Message.setBroadcastImageDlFlagHvgaFir(cursor.getString(cursor.getColumnIndex("show_img_dl_flag_hvga_fir")));
        Message.setBroadcastImageDlFlagWvgaSec(cursor.getString(cursor.getColumnIndex("show_img_dl_flag_wvga_sec")));
        Message.setBroadcastImageDlFlagHvgaSec(cursor.getString(cursor.getColumnIndex("show_img_dl_flag_hvga_sec")));
        Message.setBroadcastImageDlFlagWvgaThird(cursor.getString(cursor.getColumnIndex("show_img_dl_flag_wvga_third")));
        Message.setBroadcastImageDlFlagHvgaThird(cursor.getString(cursor.getColumnIndex("show_img_dl_flag_hvga_third")));
        Message.setBroadcastImageDlFlagWvgaFour(cursor.getString(cursor.getColumnIndex("show_img_dl_flag_wvga_four")));
        Message.setBroadcastImageDlFlagHvgaFour(cursor.getString(cursor.getColumnIndex("show_img_dl_flag_hvga_four")));
        Message.setBroadcastImageDlFlagWvgaFifth(cursor.getString(cursor.getColumnIndex("show_img_dl_flag_wvga_fifth")));
        Message.setBroadcastImageDlFlagHvgaFifth(cursor.getString(cursor.getColumnIndex("show_img_dl_flag_hvga_fifth")));
        Message.setBroadcastKnowFlag(cursor.getString(cursor.getColumnIndex("know_flag")));
        Message.setBroadcastGoseeFlag(cursor.getString(cursor.getColumnIndex("gosee_flag")));
        //如果数据库没有字段怎么办？
        Message.setbroadcastUpdateTime(cursor.getString(cursor.getColumnIndex("broadcast_update_date")));
        Message.setNextToShowTime(cursor.getString(cursor.getColumnIndex("broadcast_next_show_time")));
        
        Message.setReserveInterfaceFir(cursor.getString(cursor.getColumnIndex("broadcast_reserveinterface_fir")));
        Message.setReserveInterfaceSec(cursor.getString(cursor.getColumnIndex("broadcast_reserveinterface_sec")));
        Message.setReserveInterfaceThird(cursor.getString(cursor.getColumnIndex("broadcast_reserveinterface_third")));
        Message.setReserveInterfaceFour(cursor.getString(cursor.getColumnIndex("broadcast_reserveinterface_four")));
		
		
		return Message;
	}
	
	/**
	 * 判断数据库中是否存在该广播数据
	 * @param Message
	 * @param table
	 * @param cursor
	 * @return
	 */
	public boolean IsBcDataInfoWhetherExistsInSqlite(BroadcastMessage Message,String table , Cursor cursor){
		// Returns false at once for a null con_id; otherwise it leaves the cursor on the matched
		// row, or past the last row when nothing matches.
		boolean check = false;
	
		String con_id =  Message.getConId();
		if(con_id != null){
			if(cursor.moveToFirst()){
					do{
						String dbconid = cursor.getString(cursor.getColumnIndex("con_id"));
						
						if(con_id.equals(dbconid)){
							
							// The id column is parsed as an int; a non-numeric id throws out of
							// this method to the caller.
							setRowId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
							
							check = true;
							break;
						}
					}while (cursor.moveToNext());
			}
		}
		return check;
	}
	
	
	/**
	 * 从待执行表中取出需要下载的图片地址并保存到List中
	 * @param dba
	 * @return
	 */
	public List getAllNeedToDlImagePath(DBAdapterForBc dba){
		List<String> show_list = new ArrayList<String>();
		Cursor cursor = dba.getAllMyBroadcastInfoCursor("tpad_broadcast_info_todo_list");
		try{
			if(cursor.moveToLast()){
				do{
					//如果list中已有足够的数据,直接返回
					if(show_list.size() > 2){
						return show_list;
					}	
					//标记是否已下载图片
					String img_id = cursor.getString(cursor.getColumnIndex("show_img_name_wvga_fir"));
					if(img_id != null){
						if(!IsCurrImgDownload(img_id)){
							// Duplicate paths from different rows are added once.
							if(!show_list.contains(cursor.getString(cursor.getColumnIndex("show_img_path_wvga_fir")))){
								show_list.add(cursor.getString(cursor.getColumnIndex("show_img_path_wvga_fir")));
							}
						}
					}
				}while(cursor.moveToPrevious());

			}
			cursor.close();
		}catch(Exception e){
			
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return show_list;
	}
	
	
	/**
	 * 把集合按顺序放到数组中
	 * @param dataMap
	 * @return
	 */
	public String[] getMapDataListToSortStringArray(Map dataMap){
		// Map keys must be Strings, or toArray into a String array throws. An empty map gives an
		// empty array, so the callers' loops do nothing.
		Set set = dataMap.keySet();
        String[] strArray = (String[])set.toArray(new String[set.size()]); 
        // Sorted as text first, then passed through UxResourceUtils.sortNumeric, whose result is
        // the order callers use.
        Arrays.sort(strArray);
        strArray = UxResourceUtils.sortNumeric(strArray);
		return strArray;
	}

	public List arrayToList(String[] arr){
		List<String> list = new ArrayList();
		// A null array gives an empty list rather than null.
		if(arr != null){
			for(int i=0;i<arr.length;i++){
				list.add(arr[i]);
			}
				return list;
		}
		return list;
	}
	
	
	public boolean IsCurrImgDownload(String ImagName){
		// Checks only that a file with this name exists under the bc folder, not that its download
		// completed.
		String img_path =  Constant.FILE_UXLOCK_CONFIG+"bc"+File.separator+ImagName;
		return (new File(img_path).exists());
	}
}
