/*
 * Shows a themed dialog with a sub-title, a message, a horizontal progress bar and one button,
 * sized and styled from ScreenAdapter metrics. The constructor only stores the string resource ids
 * and the click listener. onCreate inflates R.layout.progress_vip, looks up the views, applies
 * texts and styling, and starts the bar at 1. Callers then drive the bar through setProgress,
 * which works only after onCreate has run.
 */
package com.evvalio.unlock.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.utils.ScreenAdapter;

public class progress_dialog extends Dialog {
	private Button mButton_close;
	private int button_id;
	private Context mcontext;
	private int show_title_id;
	private int show_txt;
	private View.OnClickListener mbut;
	private ProgressBar progressHorizontal;
	
	private TextView progress_show_txt;
	private TextView showtxt;

	/**
	 * txt_id labels the sub-title view, bequit_id the button and show_txt_id the message view; all
	 * three are string resource ids passed to setText.
	 */
	public progress_dialog(Context context, int theme, int txt_id, int bequit_id, int show_txt_id,
			View.OnClickListener button1) {
		super(context, theme);
		mcontext = context;
		button_id = bequit_id;
		show_title_id = txt_id;
		mbut = button1;	
		show_txt = show_txt_id;
	}


	/**
	 * Needs mButton_close, so it runs at the end of onCreate after the views are found; the button
	 * gets a fixed row height and panel width and the caller's click listener.
	 */
	private void initbutton() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenAdapter.getInstance(mcontext).getMarginSmall();
		params.bottomMargin = ScreenAdapter.getInstance(mcontext)
				.getMarginTiny();
		mButton_close.setLayoutParams(params);
		mButton_close.setHeight(ScreenAdapter.getInstance(mcontext)
				.getRowHeight());
		mButton_close.setWidth(ScreenAdapter.getInstance(mcontext)
				.getPanelWidth());
		mButton_close.setText(button_id);
		mButton_close.setPadding(0, 0, 0, 0);
		mButton_close.setTextColor(ScreenAdapter.getInstance(mcontext)
				.getColorAccentAlt());
		mButton_close.setTextSize(ScreenAdapter.getInstance(mcontext)
				.getTextSizeLarge());
		mButton_close.setGravity(Gravity.CENTER);
		mButton_close.setBackgroundResource(R.drawable.homecard_btn_selector);
		mButton_close.setOnClickListener(mbut);
	}

	@Override
        protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_vip);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window width is taken from the adapter's banner height metric.
		lp.width = ScreenAdapter.getInstance(mcontext).getBannerHeight();
		dialogWindow.setAttributes(lp);
		progress_show_txt =(TextView)findViewById(R.id.progress_sub_title);
		progressHorizontal = (ProgressBar)findViewById(R.id.progress);
		showtxt = (TextView) findViewById(R.id.progress_show_txt);
		mButton_close = (Button) findViewById(R.id.btn_quit_leadpage);
		LinearLayout r = (LinearLayout)findViewById(R.id.process_main);
		
		r.setBackgroundResource(R.drawable.homecard_background_light);
		
		// The sub-title fills the width, with small padding-sized margins above and below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);	
		
		params.topMargin = ScreenAdapter.getInstance(mcontext).getPaddingSmall();
		params.bottomMargin = ScreenAdapter.getInstance(mcontext).getPaddingSmall();
		
		progress_show_txt.setLayoutParams(params);
		progress_show_txt.setGravity(Gravity.CENTER);
		progress_show_txt.setTextColor(ScreenAdapter.getInstance(mcontext)
				.getColorPrimary());
		progress_show_txt.setTextSize(ScreenAdapter.getInstance(mcontext)
				.getTextSizeBody());
		progress_show_txt.setText(show_title_id);
		
		// The message view keeps its content size, with footer-height margins above and below and
		// button-padding margins at the sides.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);	
		params1.topMargin = ScreenAdapter.getInstance(mcontext).getFooterHeight();
		params1.bottomMargin = ScreenAdapter.getInstance(mcontext).getFooterHeight();
		params1.leftMargin = ScreenAdapter.getInstance(mcontext).getButtonPaddingH();
		params1.rightMargin = ScreenAdapter.getInstance(mcontext).getButtonPaddingV();
		showtxt.setLayoutParams(params1);
		showtxt.setGravity(Gravity.CENTER);
		showtxt.setTextColor(ScreenAdapter.getInstance(mcontext)
				.getColorSecondary());
		showtxt.setTextSize(ScreenAdapter.getInstance(mcontext)
				.getTextSizeCaption());
		showtxt.setText(show_txt);
		// Starts the bar at 1 before any caller update.
		setProgress(1);
		initbutton();

	}
	
	/**
	 * progressHorizontal is null until onCreate runs, so calling this before the dialog has been
	 * created throws NullPointerException; the value goes to ProgressBar.setProgress unchanged.
	 */
	public void setProgress(int num){		
		progressHorizontal.setProgress(num);
	}
	

}
