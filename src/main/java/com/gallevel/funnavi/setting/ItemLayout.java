/*
 * A base settings row configured from XML attributes, where flag picks one of three styles. They
 * are an arrow row, a checkbox row whose state is read from SettingsStore, and a child row enabled
 * from its parent's stored value. A touch listener swaps pressed and normal backgrounds. On
 * release it either launches the activity named by startactivitypackage or asks the subclass's
 * onClickUp whether to toggle the checkbox. Stored values are read and written only for the key
 * is_navigator_open; every other key reads as false.
 */
package com.gallevel.funnavi.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;
import com.gallevel.funnavi.util.ResIdFinder;

public abstract class ItemLayout extends LinearLayout {

	//FLAG_CHILD = 1
	//FLAG_PREFERENCE = 2
	//FLAG_CHECKBOXPREFERENCE = 3
	private static final int CHECKBOXPREFERENCE = 3;
	private static final int CHILD = 1;
	private static final int PREFERENCE = 2;
	private static final String TAG = "ItemLayout";
	private Context context;
	protected int flag;// 说明它是哪一种
	protected String fatherKey;// 如果它是CHILD的话，它代表它的父亲的key
	protected String key;// 每一个布局都有一个唯一标识，记录状态
    private boolean isChecked = false;// 复选框的状态
   
    // 每个item布局的背景
    protected int backgroundType;
    
    // 点击后要启动的Activity类名
    private String startactivitypackage;
    
	protected PhoneUtils pu;
	// 记录设置项的状态
	protected SettingsStore fsu;
	protected String title;
	protected String summary;

	/**
	 * The context must be an Activity because it is cast for its layout inflater.
	 */
	public ItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		pu = new PhoneUtils(context);
		fsu = new SettingsStore(context);
		((Activity) context).getLayoutInflater().inflate(R.layout.funnav_setting_preference_status, this);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Setting);
        
		// A missing value attribute gives -1, which falls to the default case and changes no icon
		// visibility.
		flag = a.getInt(R.styleable.Setting_value, -1);
		title = a.getString(R.styleable.Setting_title);
		summary = a.getString(R.styleable.Setting_summary);
		key = a.getString(R.styleable.Setting_key);
		 
		backgroundType = a.getInt(R.styleable.Setting_back, -1);
		
		startactivitypackage = a.getString(R.styleable.Setting_startactivitypackage);
		
		cb1 = (ImageView) findViewById(R.id.cb1);
		iv = (ImageView) findViewById(R.id.iv);
		TVsummary = (TextView) findViewById(R.id.TVsummary);
		TVtitle = (TextView) findViewById(R.id.TVtitle);

		// The summary line is shown only for a non-empty summary; otherwise it keeps the layout's
		// own visibility.
		if (summary != null && !summary.equals("")) {
			TVsummary.setText(summary);
			TVsummary.setVisibility(View.VISIBLE);
		}

		TVtitle.setText(title);
		setMYBackground(backgroundType,false);

		switch (flag) {
		case PREFERENCE:
			iv.setVisibility(View.VISIBLE);
			break;
		case CHECKBOXPREFERENCE:
			// A checkbox row must declare key, since getRecordByKey calls equals on it and a null
			// key throws.
			setChecked(getRecordByKey(key, false));
			iv.setVisibility(View.GONE);
			cb1.setVisibility(View.VISIBLE);
			break;
		case CHILD:
			fatherKey = a.getString(R.styleable.Setting_link);
			// A child row must declare link; its enabled state is read once here from the parent's
			// stored value.
			setEnabled(getRecordByKey(fatherKey, false));
			TVsummary.setVisibility(View.GONE);// child的话一行即可
			iv.setVisibility(View.GONE);
			break;

		default:
			break;
		}

		a.recycle();

		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setMYBackground(backgroundType,true);
					onOnTouchListenerClickDown();
					break;
				// Falling through is intended: after the click runs, the normal background is
				// restored just as for a cancel.
				case MotionEvent.ACTION_UP:
					onOnTouchListenerClickUp();
				case MotionEvent.ACTION_CANCEL:
					setMYBackground(backgroundType,false);
					break;
				default:
					break;
				}
				// Consuming every event means ordinary click listeners on this view never fire.
				return true;
			}
		});
	}

	/**
	 * Returns the stored system boolean only for is_navigator_open; any other key returns false.
	 */
	protected boolean getRecordByKey(String key, boolean defaultValue) {
		boolean result =false;
		if(key.equals("is_navigator_open") && context!=null)
		{
			result = SettingsStore.getInstance(context).getSystemBoolean(key);
		}
		
			
		return result;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	protected boolean onClickDown() {
		return false;
	}
	
	protected abstract boolean onClickUp();
	
	protected void onOnTouchListenerClickDown() {
		onClickDown();
		
	}
	
	/**
	 * A configured start activity takes priority, and onClickUp is not called then; otherwise the
	 * box toggles only when onClickUp returns true.
	 */
	protected void onOnTouchListenerClickUp() {
		if(null!=startactivitypackage){
			startActivity(startactivitypackage);				
		}else if (onClickUp()) {//非startactivity
			setChecked(!isChecked());
		}					
	}
	
	/**
	 * Without a cb1 view the checked state is not updated either.
	 */
	public void setChecked(boolean checked) {
		if (cb1 != null) {		
			cb1.setImageResource(checked ? R.drawable.checkbox_google_checked
					: R.drawable.checkbox_google_un_checked);
			isChecked = checked;
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			TVtitle.setTextColor(Color.parseColor(context
					.getString(R.color.white)));
		} else {
			TVtitle.setTextColor(Color.parseColor(context
					.getString(R.color.checkboxunselected)));
		}
	}
	
	//设置背景
	public void setMYBackground(int backgroundType,boolean isPressed)
	{
		// Types 1 to 3 choose footer, content and header drawables; any other value, including the
		// -1 default, leaves the background unchanged.
		switch(backgroundType)
		{
		case 1:
	    	if(isPressed)
			{
				this.setBackgroundResource(R.drawable.listviewfoot);
			}
			else
			{
				this.setBackgroundResource(R.drawable.listviewfoot_normal);
			}
			break;
		case 2:
			if(isPressed)
			{
				this.setBackgroundResource(R.drawable.listviewcontent);
			}
			else
			{
				this.setBackgroundResource(R.drawable.listviewcontent_normal);
			}
			break;
		case 3:
			if(isPressed)
			{
				this.setBackgroundResource(R.drawable.listviewheader);
			}
			else
			{
				this.setBackgroundResource(R.drawable.listviewheader_normal);
			}
			break;
		}
	}

	/**
	 * Only is_navigator_open is persisted; values for other keys are dropped.
	 */
	protected void setRecordByKey(String key, boolean value) {
		if(key.equals("is_navigator_open") && context!=null)
			SettingsStore.getInstance(context).putSystemBoolean(key, value);
	}

	// 按下某set，启动activity
	public void startActivity(String packagename) {
		// The attribute holds a class name, resolved inside the context's own package by
		// setClassName.
		Intent startactivityintent = new Intent(Intent.ACTION_MAIN);
		startactivityintent.setClassName(context, packagename);
		context.startActivity(startactivityintent);
		((Activity)context).overridePendingTransition(ResIdFinder
                .getR(context, "R.anim.right_in"), ResIdFinder.getR(context,
                "R.anim.right_out"));
	}
	
	//图片选择按钮
	public ImageView cb1;
	//图片向箭头
	ImageView iv;
	//具体的概述
	TextView TVsummary;
	//标题
	TextView TVtitle;
}
