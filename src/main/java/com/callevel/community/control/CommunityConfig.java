/*
 * Classifies topics by their time window and holds a few shared settings. getTopicType compares
 * the current time with start and end strings parsed in the "yyyy-MM-dd HH:mm" form using the
 * default time zone. underwayTopic reduces that category to a yes-or-no answer. getInstance keeps
 * a single instance but replaces its context on every call.
 */
package com.callevel.community.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommunityConfig {
    private static CommunityConfig communityConfig;
    private Context context;
	private final static String TAG =CommunityConfig.class.getSimpleName();

    public static CommunityConfig getInstance(Context context){
        if(communityConfig==null){
            communityConfig=new CommunityConfig();
        }
        // The context is replaced on each call, so getProgressRes loads resources with whichever
        // context was passed last.
        communityConfig.setContext(context);

        return communityConfig;
    }
	private static String ImageSavePathString =Constant.FILE_UXLOCK_IMG +"/community/image/";



    private Drawable progressRes = null;

   /**
    * 获取当前话题是否进行中
    * @param startTimeString
    * @param endTimeString
    * @return  true 当前属于进行中状态
    */
	public static boolean underwayTopic(String startTimeString,String endTimeString) {
		// Only LONG_TOPIC and UNDERWAY_TOPIC count as running. The other three categories fall
		// through to false.
		TopicType type=getTopicType(startTimeString,endTimeString);
		switch (type) {
			case NORMAL_TOPIC:
				break;
			case LONG_TOPIC:
				return true;
			case UNDERWAY_TOPIC:
				return true;
			case OVERDUE_TOPIC:
				break;
			case NOTBEGIN_TOPIC:
				break;
		}
		return false;
	}
	public static TopicType getTopicType(String startTimeString,String endTimeString){
		long now=System.currentTimeMillis();
		// A missing start gives NORMAL_TOPIC, and a start without an end gives LONG_TOPIC. Only
		// when both are present are they parsed and compared with the current time.
		if (startTimeString == null || startTimeString.equals("")) {
			return  TopicType.NORMAL_TOPIC;
		} else if(endTimeString == null || endTimeString.equals("")){
			return  TopicType.LONG_TOPIC;
		}else {
			Date startDate=ConverHourStringToDate(startTimeString);
			Date endDate=ConverHourStringToDate(endTimeString);
			if (startDate != null) {
				// Both bounds are inclusive. With a start of 10:00 and an end of 12:00 on the same
				// day, 11:00 or exactly 12:00 gives UNDERWAY_TOPIC, 12:01 gives OVERDUE_TOPIC and
				// 9:00 gives NOTBEGIN_TOPIC. A time before the start gives NOTBEGIN_TOPIC even if
				// the end could not be parsed.
				if (now >= startDate.getTime()) {// 属于进行中或者过期话题
					if (endDate != null) {
						if (now <= endDate.getTime()){
							return  TopicType.UNDERWAY_TOPIC;
						}else{
							return  TopicType.OVERDUE_TOPIC;
						}
					} else {
						Log.e(TAG,"配置错误, endTime : "+endTimeString);
						return  TopicType.NORMAL_TOPIC;
					}
				} else {// 未开始
					return  TopicType.NOTBEGIN_TOPIC;
				}
			} else {
				Log.e(TAG,"配置错误, startTime : "+startTimeString);
				return  TopicType.NORMAL_TOPIC;
			}
		}
	}
	public static Date ConverHourStringToDate(String strDate){
		// A new formatter is built on each call, and a string that fails to parse yields null
		// instead of an exception.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
		try {
			date=df.parse(strDate);
		} catch (ParseException e) {
		}
        return date;
    }

	public Drawable getProgressRes() {
		// While progressRes is null, the default drawable is loaded from resources on each call.
		if(progressRes == null) {
			return context.getResources().getDrawable(R.drawable.anysc_http_progress_image);
		}
		return progressRes;
	}

	public enum TopicType {
		LONG_TOPIC,  // 长期话题
		UNDERWAY_TOPIC ,  // 进行中话题
		OVERDUE_TOPIC,  //过期话题
		NORMAL_TOPIC,  //普通话题
		NOTBEGIN_TOPIC;  //未开始话题
	}

	public void setContext(Context context) {
        this.context = context;
    }

	public static String getImageSavePathString() {
		return ImageSavePathString;
	}
}
