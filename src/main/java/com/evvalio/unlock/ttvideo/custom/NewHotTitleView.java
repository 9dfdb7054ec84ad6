/*
 * Builds a two-tab title inside a 180 by 60 unit strip, with a left and a right label, each over a
 * thin underline. initView sizes everything through PhoneUtils scaling and selects the left tab.
 * initDots recolours the labels and underlines so one tab shows as active, and newsDots and
 * hotsDots are shorthands for its two states. leftclick and rightclick attach handlers to each
 * tab's surrounding area. Clicking a tab does not recolour it; callers switch the highlight
 * themselves through initDots or its shorthands.
 */
package com.evvalio.unlock.ttvideo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;

public class NewHotTitleView extends RelativeLayout {
	
	private Context context; 
	private View view;
	
	private LinearLayout newhot_bg_ll;
	private RelativeLayout newhot_bg_left_rl;
	private RelativeLayout newhot_bg_right_rl;
	private TextView newhot_left_btn;
	private TextView newhot_right_btn;
	private ImageView newhot_left_img;
	private ImageView newhot_right_img;
	

	public NewHotTitleView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public NewHotTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	

	/**
	 * All seven lookups must happen before the layout code below, and every public method assumes
	 * this has run.
	 */
	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.new_hot_title_layout, this, true);
		newhot_bg_ll = (LinearLayout) view.findViewById(R.id.newhot_bg_ll);
		newhot_bg_left_rl = (RelativeLayout) view.findViewById(R.id.newhot_bg_left_rl);
		newhot_bg_right_rl = (RelativeLayout) view.findViewById(R.id.newhot_bg_right_rl);
		newhot_left_btn = (TextView) view.findViewById(R.id.newhot_left_btn);
		newhot_right_btn = (TextView) view.findViewById(R.id.newhot_right_btn);
		newhot_left_img = (ImageView) view.findViewById(R.id.newhot_left_img);
		newhot_right_img = (ImageView) view.findViewById(R.id.newhot_right_img);
		
		//newhot_bg_ll
		RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(180),
				PhoneUtils.getInstance(context).get720WScale(60));
		newhot_bg_ll.setLayoutParams(ll_param);
		
		//newhot_left_btn
		RelativeLayout.LayoutParams left_btn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Labels use RelativeLayout rules, so each must sit directly inside its RelativeLayout tab
		// area, where CENTER_IN_PARENT centres the text.
		left_btn.addRule(RelativeLayout.CENTER_IN_PARENT);
		newhot_left_btn.setLayoutParams(left_btn);
		newhot_left_btn.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(32));
		
		//newhot_left_img
		RelativeLayout.LayoutParams left_img = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(40),
				PhoneUtils.getInstance(context).get720WScale(2));
		// The underline is a 40 by 2 unit bar pinned to the bottom centre of its tab. It always
		// stays in the layout, and initDots hides it by making its background transparent.
		left_img.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		left_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
		newhot_left_img.setLayoutParams(left_img);
				
		
		//newhot_right_btn
		RelativeLayout.LayoutParams right_btn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		right_btn.addRule(RelativeLayout.CENTER_IN_PARENT);
		newhot_right_btn.setLayoutParams(right_btn);
		newhot_right_btn.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(32));
				
		//newhot_right_img
		RelativeLayout.LayoutParams right_img = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(40),
				PhoneUtils.getInstance(context).get720WScale(2));
		right_img.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		right_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
		newhot_right_img.setLayoutParams(right_img);
		
		initDots(0);
	}
		

	/**
	 * A dot of 0 highlights the left tab and 1 the right. The active tab gets message_item_sixin
	 * text and underline, and the other gets dark grey text and a transparent underline. Any other
	 * value leaves the current colours unchanged.
	 */
	public void initDots(int dot) {
		if(dot == 0){
			newhot_left_btn.setTextColor(getResources().getColor(R.color.message_item_sixin));
			newhot_left_img.setBackgroundColor(getResources().getColor(R.color.message_item_sixin));
			
			newhot_right_btn.setTextColor(getResources().getColor(R.color.app_txt_dark_grey));
			newhot_right_img.setBackgroundColor(getResources().getColor(R.color.transparent));
			
		}else if(dot == 1){
			newhot_left_btn.setTextColor(getResources().getColor(R.color.app_txt_dark_grey));
			newhot_left_img.setBackgroundColor(getResources().getColor(R.color.transparent));
			
			newhot_right_btn.setTextColor(getResources().getColor(R.color.message_item_sixin));
			newhot_right_img.setBackgroundColor(getResources().getColor(R.color.message_item_sixin));
		}
	}
	
	/**
	 * The listener goes on the tab area rather than the label, so the space around the text is
	 * also a tap target.
	 */
	public void leftclick(OnClickListener clickListener) {
		newhot_bg_left_rl.setOnClickListener(clickListener);
	}
	
	public void rightclick(OnClickListener clickListener) {
		newhot_bg_right_rl.setOnClickListener(clickListener);
	}
	
	/**
	 * Equivalent to initDots(0), highlighting the left tab; hotsDots below is initDots(1) for the
	 * right tab.
	 */
	public void newsDots(){
		initDots(0);
	}
	
	public void hotsDots(){
		initDots(1);
	}
	
	
}
