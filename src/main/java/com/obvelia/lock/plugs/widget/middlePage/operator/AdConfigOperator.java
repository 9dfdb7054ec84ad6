/*
 * Reads the middle-page ad rules stored by the Umeng online config agent under the key
 * "middlepage_ad_config", parses them from JSON into MiddlePageAdConfig objects, and picks one
 * rule to show. ScreenAdConfig accepts what getLocalConfig returns, including null, and returns
 * null whenever no rule qualifies. getInstance creates the single instance on first use.
 */
package com.obvelia.lock.plugs.widget.middlePage.operator;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.obvelia.common.utils.DateUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.lock.plugs.widget.middlePage.bean.MiddlePageAdConfig;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdConfigOperator {

	
	private static AdConfigOperator configOperator;

	public static AdConfigOperator getInstance() {
		
		if(configOperator == null) {
			configOperator = new AdConfigOperator();
		}
		
		return configOperator;
	}
	
	private AdConfigOperator() {
		
	}
	
	/**
	 * 获取本地缓存的广告配置信息
	 * 
	 * @param context
	 * @return 解析失败时返回 null
	 */
	public List<MiddlePageAdConfig> getLocalConfig(Context context) {
		
		String localString = OnlineConfigAgent.getInstance().getConfigParams(context, "middlepage_ad_config");
		Log.e("adconfig", "localString>>>" + localString);
		List<MiddlePageAdConfig> result = null;
		
		try {
			// Any exception thrown while parsing is swallowed, so a missing or malformed config
			// string leaves result as null rather than an empty list.
			result = (List<MiddlePageAdConfig>) GsonUtils.loadAs(localString, new TypeToken<List<MiddlePageAdConfig>>(){}.getType());
		} catch (Exception e) {
		}
		
		return result;
		
	}
	
	/**
	 * 筛选一条可用的广告规则
	 * @param configs
	 * @return 没有可用规则时返回 null
	 */
	public MiddlePageAdConfig ScreenAdConfig(List<MiddlePageAdConfig> configs) {
		
		if(configs != null && !configs.isEmpty()) {
			// Sorting a copy leaves the caller's list in its original order.
			configs = new ArrayList<MiddlePageAdConfig>(configs);
			printTest(configs);
			Collections.sort(configs, new Comparator<MiddlePageAdConfig>() {
				@Override
				public int compare(MiddlePageAdConfig lhs, MiddlePageAdConfig rhs) {
					// Sorts by showType in descending order, so [0, 2, 1] becomes [2, 1, 0] and a
					// type-0 rule, which skips the time check, is returned only when no
					// higher-typed rule is inside its time window.
					return rhs.getShowType() - lhs.getShowType();
				}
			});
			System.out.println("---------------------------------------");
			printTest(configs);
			for(MiddlePageAdConfig item : configs) {
			
				System.out.println("getShowType=" + item.getShowType() +";getStartTime=" + item.getStartTime() + ";getEndTime=" + item.getEndTime());
				try {
					if(item.getShowType() == 0) {//类型为 0 的配置不做时间判断
						return item;
					}
					// The start and end strings must match "yyyy-MM-dd HH:mm"; a ParseException
					// skips this rule and moves on to the next one.
					if(!DateUtils.IsOutOfDate(item.getStartTime(), item.getEndTime(), "yyyy-MM-dd HH:mm")) {//配置是否在合理的时间区段
						return item;
					}
					System.out.println("超出展示时间");
				} catch (ParseException e) {
					System.out.println("配置出错");
				}
				
			}
			
		}
		return null;
	
	}
	
	
	private void printTest(List<MiddlePageAdConfig> configs) {
		for(MiddlePageAdConfig item : configs) {
			System.out.println("getShowType=" + item.getShowType() +";getStartTime=" + item.getStartTime() + ";getEndTime=" + item.getEndTime());
		}
	}
	
}
