/*
 * An IntentService that refreshes cached navigation content at most once per day per source. Each
 * run fetches three remote JSON sources in turn: a channel list, one news list per entry of
 * naviUrl, and hot words. For each source it replaces the stored FinalDb rows and writes an
 * UpdateRecords row with today's date. Those rows use id 18 for channels, id 17 for hot words and
 * the array index for news lists. Icons sent as data URIs are decoded, saved as PNG files under
 * external storage, and the stored icon field is rewritten to the file path. onCreate prepares the
 * fetcher, database, date string and image directory that all three update methods share.
 */
package com.gallevel.funnavi.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.net.Settings2;
import com.gallevel.funnavi.config.AppDataConfig;
import com.gallevel.funnavi.domain.HotWord;
import com.gallevel.funnavi.domain.NaviChannel;
import com.gallevel.funnavi.domain.News;
import com.gallevel.funnavi.domain.UpdateRecords;
import com.gallevel.funnavi.util.DataUri;
import com.gallevel.funnavi.util.JsonTools;
import com.gallevel.funnavi.util.MD5;
import com.gallevel.funnavi.util.OutLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class FunNavService extends IntentService{
	private Calendar calendar;
	private String today;
	private Settings2 request = null;
    private FinalDb finalDb = null;
    private String sdcardPath;
	public FunNavService() {
		super("funnav");//调用父类的有一个参数的构造函数,参数是IntentService工作线程的名字
	}

	/**service onCreate
	 */
	@Override
	public void onCreate(){
		super.onCreate();
	
		request = new Settings2(this);
		finalDb = FinalDb.create(this,AppDataConfig.databaseName,false);
		calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Computed once per service creation; the once-a-day checks compare this yyyy-MM-dd string
		// exactly with the stored record date.
		today = sdf.format(calendar.getTime());
		// The path ends with a slash because file names are appended to it directly.
		sdcardPath = Environment.getExternalStorageDirectory()+"/CHANGEUnlock/images/icon/";
	}

	/**
	 * update data for xiaowen
	 */
	private void updateWebNavigationData(){
        // UpdateRecords ids here are the array indices, so naviUrl must stay shorter than 17
        // entries or an index would share a record with hot words (17) or channels (18).
        for(int i=0;i<AppDataConfig.naviUrl.length;++i){
        	List<UpdateRecords> urs=finalDb.findAllByWhere(UpdateRecords.class, "id = "+i);
        	// Only the first matching record is checked; if it was written with today's string,
        	// this index is skipped without a network call.
        	if(null!=urs && urs.size()>0 && urs.get(0).getDate().equals(today)){
        		continue;
        	}
        	request.setUrl(AppDataConfig.naviUrl[i]);
        	String result = request.fetch();
        
        	try {
        		// Parsing happens before any delete, so a parse failure leaves the old rows and
        		// record in place and the index is retried on the next run.
        		List<News> news = JsonTools.getNewsList(result);    	
         
        		finalDb.deleteByWhere(News.class,"category = "+i);
        		finalDb.deleteByWhere(UpdateRecords.class,"id = "+i);//删除已存在的旧的id记录
        	
        		for(int j=0;j<news.size();++j){
        			try {
        			String imageUrl = news.get(j).getIcon();
        			DataUri du = DataUri.parse(imageUrl, Charset.forName("UTF-8"));
        			byte[] bytes = du.getData();		
        			Bitmap mBitmap;
        			if(null!=bytes){  //存储图标
	        			mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);		
	        			// Hashing the current time together with id and title gives each run a new
	        			// name, so a rerun never overwrites an earlier icon file.
	        			String fileName = MD5.getMD5("fun_"+Calendar.getInstance().getTime()+news.get(j).getId()+news.get(j).getTitle())+".png";	
	    		        
	    		        File rFile = new File(sdcardPath+fileName);	
	    				// The new file rarely exists yet, so this usually ensures the icon
	    				// directory is created before writing.
	    				if(!rFile.exists()){
	    					File rFileParent = rFile.getParentFile();
	    					rFileParent.mkdirs();
	    		        }
	    				OutputStream os;
	    					os = new FileOutputStream(rFile);
	    					try {
	    					mBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
	    					mBitmap.recycle();
	    					} finally {
	    					os.close();
	    					}
	    					bytes.clone();
	    					       		
	    					news.get(j).setIcon(rFile.getPath());
        			}else{
        				news.get(j).setIcon("");
        			}
        			} catch (Exception ex) {
        				ex.printStackTrace();
        				news.get(j).setIcon("");
        			}
        			// Tags each news row with its source index so lists from different URLs can be
        			// told apart.
        			news.get(j).setCategory(i);
        			finalDb.save(news.get(j));  //-->网址  
        		}
        		// The date record is saved last, so if a save throws midway the index gets no
        		// record for today and is fetched again next run.
        		UpdateRecords rr = new UpdateRecords();
            	rr.setDate(today);
            	rr.setId(i);
            	finalDb.save(rr);
            	OutLog.LogI("tong", "finish update xiaowwen");
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	
        }
	}
	/**
	 * update data for xiaoyu
	 */
	private void updateXiaoyuData(){
		List<UpdateRecords> urs=finalDb.findAllByWhere(UpdateRecords.class, "id = 18");
    	if(null!=urs && urs.size()>0 && urs.get(0).getDate().equals(today)){
    		return;
    	}
		request.setUrl(AppDataConfig.xiaoyuURL);
		String result = request.fetch();
		try {
			List<NaviChannel>  naviChannels = JsonTools.getNaviChannelList(result);
			finalDb.deleteByWhere(NaviChannel.class,null);
			finalDb.deleteByWhere(UpdateRecords.class,"id = 18");//删除已存在的旧的id记录
		
			for(int i=0;i<naviChannels.size();++i){
				if(null!=naviChannels.get(i).getRes()){
					//网址logo
					for(int j=0;j<naviChannels.get(i).getRes().size();++j){
						try {
						String imageUrl = naviChannels.get(i).getRes().get(j).getIcon();
	        			DataUri du = DataUri.parse(imageUrl, Charset.forName("UTF-8"));
	        			byte[] bytes = du.getData();		
	        			Bitmap mBitmap;
	        			if(null!=bytes){  //存储图标
		        			mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);		
		        			String fileName = MD5.getMD5("fun_"+Calendar.getInstance().getTime()+naviChannels.get(i).getId()+"_"+naviChannels.get(i).getRes().get(j).get_index())+".png";	
		    		        
		    		        File rFile = new File(sdcardPath+fileName);	
		    				if(!rFile.exists()){
		    					File rFileParent = rFile.getParentFile();
		    					rFileParent.mkdirs();
		    		        }
		    				OutputStream os;
		    					os = new FileOutputStream(rFile);
		    					try {
		    					mBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		    					mBitmap.recycle();
		    					} finally {
		    					os.close();
		    					}
		    					bytes.clone();
		    					       		
		    					naviChannels.get(i).getRes().get(j).setIcon(rFile.getPath());
	        			}else{
	        				naviChannels.get(i).getRes().get(j).setIcon("");
	        			}
						} catch (Exception ex) {
							ex.printStackTrace();
							naviChannels.get(i).getRes().get(j).setIcon("");
						}
	        			// Each resource row takes its channel's id, linking it to the parent
	        			// channel saved just after its resources.
	        			naviChannels.get(i).getRes().get(j).setId(naviChannels.get(i).getId());
	        			finalDb.save(naviChannels.get(i).getRes().get(j));  //-->网址 
					}
				}
				
				finalDb.save(naviChannels.get(i));
			}
			
			UpdateRecords rr = new UpdateRecords();
        	rr.setDate(today);
        	rr.setId(18);
        	finalDb.save(rr);
        	OutLog.LogI("tong", "finish update xiaoyu");
			
		} catch (Exception e) {
			Log.i("tong","exception : "+e.toString());
			e.printStackTrace();
			
		}
	}
	
	private void updateHotWord(){
		List<UpdateRecords> urs=finalDb.findAllByWhere(UpdateRecords.class, "id = 17");
    	if(null!=urs && urs.size()>0 && urs.get(0).getDate().equals(today)){
    		return;
    	}
    	request.setUrl("http://api.m.baidu.com/?type=hot&from=YOUR_PARTNER_ID");
    	String result = request.fetch();
        try {
			List<HotWord> hotWords = JsonTools.getHotWordList(result);
			finalDb.deleteByWhere(HotWord.class,null);
			finalDb.deleteByWhere(UpdateRecords.class,"id = 17");//删除已存在的旧的id记录
			for(int i=0;i<hotWords.size();++i){
				finalDb.save(hotWords.get(i));
			}
			UpdateRecords rr = new UpdateRecords();
        	rr.setDate(today);
        	rr.setId(17);
        	finalDb.save(rr);
        	OutLog.LogI("tong", "finish update hotword");
			
		} catch (Exception e) {
			Log.i("tong","exception : "+e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent,int flags,int startId){
		return super.onStartCommand(intent, flags, startId);
		
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		OutLog.LogI("tong", "小鱼-检测更新");
		updateXiaoyuData();
		OutLog.LogI("tong", "小雯-检测更新");
		updateWebNavigationData();
		OutLog.LogI("tong", "热词-检测更新");
		updateHotWord();
	}
}
