/*
 * Builds a two-button segmented title bar. The constructors inflate a layout into this view, and
 * initView sizes the background strip and both buttons through PhoneUtils scaling. The initDots
 * family then restyles the buttons so that one looks selected. initDots gives the default look.
 * initVideoBg switches the strip to the video drawables and then uses videoinitDots, so callers
 * must pick the styling method that matches the background they set. Click handling is left to
 * callers through leftClick and rightClick.
 */
package com.evvalio.unlock.ttvideo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;

public class CenterTitleView extends RelativeLayout {
	
	private Context context; 
	private View view;
	private LinearLayout center_title_bg_ll;
	private Button center_title_btn_left;
	private Button center_title_btn_right;
	
	public CenterTitleView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public CenterTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	

	/**
	 * Must run from the constructor before any public method, because every other method
	 * dereferences the three view fields assigned here. Inflating with attachToRoot true adds the
	 * layout under this view and returns this view, so view and this are the same object.
	 */
	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.center_title_view_layout, this, true);
		center_title_bg_ll = (LinearLayout) view.findViewById(R.id.center_title_bg_ll);
		center_title_btn_left = (Button) view.findViewById(R.id.center_title_btn_left);
		center_title_btn_right = (Button) view.findViewById(R.id.center_title_btn_right);
			//center_title_bg_ll
			RelativeLayout.LayoutParams bg_params = new RelativeLayout.LayoutParams(
					PhoneUtils.getInstance(context).get720WScale(254),
					PhoneUtils.getInstance(context).get720WScale(63));
			// The strip is a fixed 254 by 63 design-unit box, centred by a RelativeLayout rule.
			bg_params.addRule(RelativeLayout.CENTER_IN_PARENT);
			center_title_bg_ll.setLayoutParams(bg_params);
			// 0 is LinearLayout.HORIZONTAL, so the two buttons sit side by side inside the strip.
			center_title_bg_ll.setOrientation(0);
			center_title_bg_ll.setBackgroundResource(R.drawable.home_fragment_ll);
			
			//center_title_btn_left
			LinearLayout.LayoutParams leftbtnparams = new LinearLayout.LayoutParams(
					PhoneUtils.getInstance(context).get720WScale(122),
					PhoneUtils.getInstance(context).get720WScale(54));
			leftbtnparams.gravity = Gravity.CENTER_VERTICAL;
			// The left button has a 5-unit left margin and the right button only 1. Two 122-unit
			// buttons plus margins therefore take 5+122+1+122 = 250 of the strip's 254 units.
			leftbtnparams.leftMargin = PhoneUtils.getInstance(context).get720WScale(5);
			center_title_btn_left.setLayoutParams(leftbtnparams);
			center_title_btn_left.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(32));
			
			//center_title_btn_right
			LinearLayout.LayoutParams rightbtnparams = new LinearLayout.LayoutParams(
					PhoneUtils.getInstance(context).get720WScale(122),
					PhoneUtils.getInstance(context).get720WScale(54));
			rightbtnparams.gravity = Gravity.CENTER_VERTICAL;
			rightbtnparams.leftMargin = PhoneUtils.getInstance(context).get720WScale(1);
			center_title_btn_right.setLayoutParams(rightbtnparams);
			center_title_btn_right.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(32));
			
			// Starts with the left button selected in the default style.
			initDots(0);
	}


	/**
	 * A dot of 0 selects the left button and 1 selects the right. The selected button gets the
	 * home_fragment_btn1 drawable and white text, and the other gets a transparent background and
	 * message_item_sixin text. Any other value changes nothing.
	 */
	public void initDots(int dot) {
		if(dot == 0){
			center_title_btn_left.setBackgroundResource(R.drawable.home_fragment_btn1);
			center_title_btn_left.setTextColor(getResources().getColor(R.color.white));
			center_title_btn_right.setBackgroundColor(getResources().getColor(R.color.transparent));
			center_title_btn_right.setTextColor(getResources().getColor(R.color.message_item_sixin));
		}else if(dot == 1){
			center_title_btn_right.setBackgroundResource(R.drawable.home_fragment_btn1);
			center_title_btn_right.setTextColor(getResources().getColor(R.color.white));
			center_title_btn_left.setBackgroundColor(getResources().getColor(R.color.transparent));
			center_title_btn_left.setTextColor(getResources().getColor(R.color.message_item_sixin));
		}
	}
	
	public void leftClick(OnClickListener onClickListener) {
		center_title_btn_left.setOnClickListener(onClickListener);
	}
	
	public void rightClick(OnClickListener onClickListener) {
		center_title_btn_right.setOnClickListener(onClickListener);
	}


	/**
	 * Swaps the strip to the video drawable and reapplies left selection through videoinitDots, so
	 * both buttons take the video colours.
	 */
	public void initVideoBg() {
		center_title_bg_ll.setBackgroundResource(R.drawable.video_home_fragment_ll);
		videoinitDots(0);
	}


	/**
	 * Uses the same 0/1 rule as initDots, but with the text colours swapped. The selected button
	 * gets video_home_fragment_btn1 and message_item_sixin text, while the other is transparent
	 * with white text. Values other than 0 or 1 change nothing.
	 */
	public void videoinitDots(int dot) {
		if(dot == 0){
			center_title_btn_left.setBackgroundResource(R.drawable.video_home_fragment_btn1);
			center_title_btn_left.setTextColor(getResources().getColor(R.color.message_item_sixin));
			center_title_btn_right.setBackgroundColor(getResources().getColor(R.color.transparent));
			center_title_btn_right.setTextColor(getResources().getColor(R.color.white));
		}else if(dot == 1){
			center_title_btn_right.setBackgroundResource(R.drawable.video_home_fragment_btn1);
			center_title_btn_right.setTextColor(getResources().getColor(R.color.message_item_sixin));
			center_title_btn_left.setBackgroundColor(getResources().getColor(R.color.transparent));
			center_title_btn_left.setTextColor(getResources().getColor(R.color.white));
		}
		
	}
}
