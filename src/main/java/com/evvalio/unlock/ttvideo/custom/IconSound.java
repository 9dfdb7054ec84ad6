/*
 * Renders a sound toggle whose state is kept under the ICON_SOUND key of TTApplication's process
 * data preferences. The value "start" pairs with VideoWallpaper.setVoiceNormal and "close" with
 * setVoiceSilence. initData draws the icon from the stored value. Each click flips the value,
 * swaps the icon and tells VideoWallpaper to mute or restore its voice. setBackground replaces the
 * transparent backing with the title-bar one.
 */
package com.evvalio.unlock.ttvideo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ui.activity.wallpaper.VideoWallpaper;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;

public class IconSound extends RelativeLayout {
	
	private Context context; 
	private View view;
	private RelativeLayout icon_sound_bg;
	private ImageView icon_sound_img;
	
	public IconSound(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public IconSound(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.icon_sound_layout, this, true);
		icon_sound_bg = (RelativeLayout) view.findViewById(R.id.icon_sound_bg);
		icon_sound_img = (ImageView) view.findViewById(R.id.icon_sound_img);
		initLayout();
		
		initData();
	}
	
	private void initLayout() {
		LinearLayout.LayoutParams bg_param = new LinearLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(96),
				PhoneUtils.getInstance(context).get720WScale(96));
		icon_sound_bg.setLayoutParams(bg_param);
		icon_sound_bg.setBackgroundResource(R.color.transparent);
		
		// No icon drawable is set here, because initData picks it from the stored state.
		RelativeLayout.LayoutParams icon_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(31),
				PhoneUtils.getInstance(context).get720WScale(30));
		icon_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		icon_sound_img.setLayoutParams(icon_param);
		
	}

	private void initData() {		
		// A missing key counts as "start". A stored value other than the two known ones leaves the
		// icon without a drawable and makes clicks do nothing.
		String icon_sound = TTApplication.getProcessDataSPOperator().getValueByKey("ICON_SOUND", "start");
		if(icon_sound.equals("start")) {
			icon_sound_img.setBackgroundResource(R.drawable.icon_sound_start);
		} else if(icon_sound.equals("close")) {
			icon_sound_img.setBackgroundResource(R.drawable.icon_sound_close);
		}
		
		// Only the icon listens for taps, not the 96-unit backing around it.
		icon_sound_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        YmengLogUtils.video_sound_click(context, "video_sound_click");		
				// The state is read again from preferences on every click rather than cached, so
				// the latest value stored under the key decides the branch. The preference is
				// written before the wallpaper call.
				if(TTApplication.getProcessDataSPOperator().getValueByKey("ICON_SOUND", "start").equals("start")) {
					icon_sound_img.setBackgroundResource(R.drawable.icon_sound_close);
					TTApplication.getProcessDataSPOperator().putValue("ICON_SOUND", "close");
					VideoWallpaper.setVoiceSilence(context);
				} else if(TTApplication.getProcessDataSPOperator().getValueByKey("ICON_SOUND", "start").equals("close")) {
					icon_sound_img.setBackgroundResource(R.drawable.icon_sound_start);
					TTApplication.getProcessDataSPOperator().putValue("ICON_SOUND", "start");
					VideoWallpaper.setVoiceNormal(context);
				}
			}
		});
	}
	
	//显示头部背景
	public void setBackground(){
		// Replaces the transparent backing set in initLayout.
		icon_sound_bg.setBackgroundResource(R.drawable.icon_toptitle_bg);
	}
}
