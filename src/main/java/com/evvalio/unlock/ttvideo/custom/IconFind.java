/*
 * Shows a 96-unit square tap area with a centred find icon. When tapped, it logs an event and
 * opens NewsActivity with a fixed page address, which slides in from the right. initView inflates
 * the layout, then initLayout sizes the views and initData attaches the click handler.
 * setBackground lets a host replace the transparent area with the title-bar background.
 */
package com.evvalio.unlock.ttvideo.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.ttvideo.activity.NewsActivity;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;

public class IconFind extends RelativeLayout {
	
	private Context context; 
	private View view;
	private RelativeLayout icon_find_bg;
	private ImageView icon_fing_img;
	
	public IconFind(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public IconFind(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.icon_find_layout, this, true);
		icon_find_bg = (RelativeLayout) view.findViewById(R.id.icon_find_bg);
		icon_fing_img = (ImageView) view.findViewById(R.id.icon_fing_img);
		initLayout();
		
		initData();
	}
	
	/**
	 * icon_find_bg gets LinearLayout params, so its parent in the inflated layout has to be a
	 * LinearLayout for them to apply. The 33 by 27 icon is centred inside the 96-unit square.
	 */
	private void initLayout() {
		LinearLayout.LayoutParams bg_param = new LinearLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(96),
				PhoneUtils.getInstance(context).get720WScale(96));
		icon_find_bg.setLayoutParams(bg_param);
		icon_find_bg.setBackgroundResource(R.color.transparent);
		
		RelativeLayout.LayoutParams icon_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(33),
				PhoneUtils.getInstance(context).get720WScale(27));
		icon_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		icon_fing_img.setLayoutParams(icon_param);
		icon_fing_img.setBackgroundResource(R.drawable.icon_find_normal);
		
	}

	private void initData() {
		// The whole square, not just the icon, is the tap target.
		icon_find_bg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YmengLogUtils.wallpaper_news_open(context, "wallpaper_news_open");	
				String url = "https://api.9idudu.com/sdkweb/?appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET";
				Intent intent = new Intent(context, NewsActivity.class);
				intent.putExtra("url", url);
				// The constructor's context must be an Activity. The transition call that follows
				// startActivity casts it, and would throw ClassCastException after the new screen
				// has already been launched.
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}
	
	//显示头部背景
	public void setBackground(){
		// Replaces the transparent background set in initLayout, and nothing in this class sets it
		// back.
		icon_find_bg.setBackgroundResource(R.drawable.icon_toptitle_bg);
	}

}
