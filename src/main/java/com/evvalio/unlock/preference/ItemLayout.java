/*
 * Implements a settings row that reads its key, title, summary, row kind and background style from
 * XML attributes, then presents itself as a child row, a navigating row or a checkbox row. All
 * touches go through one listener. A press shows the pressed background and calls onClickDown. A
 * release calls the subclass's onClickUp; when that returns true, the row either opens its
 * configured activity or flips the checkbox and saves the new value. Values are stored in SQLite,
 * except "is_navigator_open", which uses SettingsStore's system settings.
 */
package com.evvalio.unlock.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.R;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;

public abstract class ItemLayout extends LinearLayout {
	/**
	 * Row kinds read from attribute index 5 into flag; any other value leaves a row with only
	 * title, summary and background.
	 */
	private static final int CHILD = 1;
	private static final int PREFERENCE = 2;
	private static final int CHECKBOXPREFERENCE = 3;
	private String startactivitypackage;
	private Context context;
	private static final String TAG = "ItemLayout";
	protected String fatherKey;
	/**
	 * Release timestamps for the is_using and one_key_lock rows, used by the touch listener to
	 * drop taps that come too soon after the last release.
	 */
	long onclickTime = 0;
	long OneKeyonclickTime = 0;
	protected String title;
	protected String summary;
	protected String key;
	protected int flag;
	protected int backgroundType;
	public ImageView cb1;
	TextView TVsummary;
	TextView TVtitle;
	ImageView iconView;
	/**
	 * Changed only through setChecked, and only while cb1 exists, so it stays false if the
	 * inflated layout has no checkbox view.
	 */
	private boolean isChecked = false;
	protected PhoneUtils pu;
	protected SettingsStore fsu;
	private DataBaseInfoManager mDataBaseInfoManager;

	public ItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		pu = new PhoneUtils(context);
		fsu = new SettingsStore(context);
		mDataBaseInfoManager = new DataBaseInfoManager(context);
		((Activity) context).getLayoutInflater().inflate(
				2130903159, this);
		TypedArray a = context
				.obtainStyledAttributes(attrs, R.styleable.Setting);
		// Attributes of R.styleable.Setting: key, title, summary, parent key, activity class, row
		// kind, background style; -1 marks a missing int.
		flag = a.getInt(R.styleable.Setting_flag, -1);
		title = a.getString(R.styleable.Setting_title);
		summary = a.getString(R.styleable.Setting_summary);
		key = a.getString(R.styleable.Setting_key);
		backgroundType = a.getInt(R.styleable.Setting_positionflag, -1);
		startactivitypackage = a.getString(R.styleable.Setting_startactivitypackage);
		cb1 = (ImageView) findViewById(R.id.checkbox);
		iconView = (ImageView) findViewById(R.id.btn_next);
		TVsummary = (TextView) findViewById(R.id.summary);
		TVtitle = (TextView) findViewById(R.id.title);
		// The summary view is shown only when there is text; a child row hides it again below.
		if (summary != null && !summary.equals("")) {
			TVsummary.setText(summary);
			TVsummary.setVisibility(View.VISIBLE);
		}
		TVtitle.setText(title);
		setMYBackground(backgroundType, false);
		switch (flag) {
		case CHILD:
			fatherKey = a.getString(R.styleable.Setting_fatherKey);
			if (AppConfig.debug)
				Log.e(TAG, "fatherKey:" + fatherKey);
			// A child row is enabled only while its parent key's stored value is true, and this is
			// read once here, so later changes to the parent need a separate setEnabled call.
			setEnabled(getRecordByKey(fatherKey, false));
			TVsummary.setVisibility(View.GONE);
			iconView.setVisibility(View.GONE);
			break;
		case PREFERENCE:
			iconView.setVisibility(View.VISIBLE);
			break;
		case CHECKBOXPREFERENCE:
			// A checkbox row starts from its stored value, defaulting to unchecked.
			setChecked(getRecordByKey(key, false));
			iconView.setVisibility(View.GONE);
			cb1.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		a.recycle();
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Ignore repeated taps on the lock toggles within a short interval
				if (key.equals("is_using")
						&& System.currentTimeMillis() - onclickTime < 600) {
					return true;
				} else if (key.equals("one_key_lock")
						&& System.currentTimeMillis() - OneKeyonclickTime < 1000) {
					return true;
				}
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setMYBackground(backgroundType, true);
					onOnTouchListenerClickDown();
					if (AppConfig.debug)
						Log.e(TAG, "ACTION_DOWN11111111111");
					return true;
				// Stamping the time on release starts the debounce window: a release at 10,000 ms
				// means any touch before 10,600 ms on is_using, or before 11,000 ms on
				// one_key_lock, is consumed with no effect, including its down event.
				case MotionEvent.ACTION_UP:
					if (key.equals("is_using")) {
						onclickTime = System.currentTimeMillis();
					}
					if (key.equals("one_key_lock")) {
						OneKeyonclickTime = System.currentTimeMillis();
					}
					onOnTouchListenerClickUp();
					if (AppConfig.debug)
						Log.e(TAG, "ACTION_UP22222222222222");
				// Reached both from a cancel and by falling through from ACTION_UP, so the pressed
				// background is cleared after every release.
				case MotionEvent.ACTION_CANCEL:
					setMYBackground(backgroundType, false);
					if (AppConfig.debug)
						Log.e(TAG, "ACTION_CANCEL33333333333");
				default:
					break;
				}
				// Every event is consumed, so no other click or long-click handling on this view
				// runs.
				return true;
			}
		});
	}

	/**
	 * For is_navigator_open with a context, the value comes from SettingsStore's system boolean
	 * and defaultValue is ignored; any other key, or that key without a context (default forced to
	 * false), is read from SQLite with the default passed as "true" or "false".
	 */
	protected boolean getRecordByKey(String key, boolean defaultValue) {
		if (key.equals("is_navigator_open")) {
			if (context != null) {
				Log.e(TAG,"FileSpUtils.getInstance(context).getKeyFromSetting(key) is : "+
						SettingsStore.getInstance(context).getSystemString(key));
				return SettingsStore.getInstance(context).getSystemBoolean(
						key);
					
			} else {
				defaultValue = false;
			}
		}
		if (mDataBaseInfoManager == null) {
			mDataBaseInfoManager = DataBaseInfoManager.getInstance(context);
		}
		return mDataBaseInfoManager.getBoolValueByKeyFromSqlite(key,
				String.valueOf(defaultValue));
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Called on release before the checked state changes, so isChecked() still reports the old
	 * state; returning true lets the base class navigate or toggle and save.
	 */
	protected abstract boolean onClickUp();

	protected boolean onClickDown() {
		return false;
	}

	protected void onOnTouchListenerClickDown() {
		onClickDown();
		if (AppConfig.debug)
			Log.e(TAG, "onClickDown---------------------");
	}

	protected void onOnTouchListenerClickUp() {
		if (onClickUp()) {
			// A row with a target activity navigates instead of toggling, so its checked state
			// never changes here.
			if (startactivitypackage != null) {
				startActivity(startactivitypackage);
			} else {
				if (AppConfig.debug)
					Log.e(TAG, "onClickUp---------------------");
				// Flipping first means the saved value is the new state: an unchecked row becomes
				// checked and true is written under key.
				setChecked(!isChecked());
				setRecordByKey(key, isChecked());

			}
		}
	}

	public void setChecked(boolean isChecked) {
		if (cb1 != null) {
			cb1.setImageResource(isChecked ? 2130837916
					: 2130837915);
			this.isChecked = isChecked;
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The title colour is parsed from one of two string resources, which must hold a colour
		// string that Color.parseColor accepts, or it throws.
		super.setEnabled(enabled);
		if (enabled) {
			TVtitle.setTextColor(Color.parseColor(context
					.getString(2131296260)));
		} else {
			TVtitle.setTextColor(Color.parseColor(context
					.getString(2131296261)));
		}
	}

	/**
	 * Picks a pressed or normal drawable for background styles 1 to 3; here isChecked means
	 * pressed, not the checkbox state, and other styles keep the current background.
	 */
	public void setMYBackground(int flag, boolean isChecked) {
		switch (flag) {
		case 1:
			if (isChecked) {
				setBackgroundResource(2130837957);
			} else {
				setBackgroundResource(2130837956);
			}
			break;
		case 2:
			if (isChecked) {
				setBackgroundResource(2130837955);
			} else {
				setBackgroundResource(2130837954);
			}
			break;
		case 3:
			if (isChecked) {
				setBackgroundResource(2130837952);
			} else {
				setBackgroundResource(2130837951);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Mirrors getRecordByKey: is_navigator_open goes to system settings when a context exists, and
	 * every other key goes to the SQLite store.
	 */
	protected void setRecordByKey(String key, boolean record) {
		if (key.equals("is_navigator_open") && context != null) {
			
			SettingsStore.getInstance(context).putSystemBoolean(key.toString(),
					record);
		} else {
			if (mDataBaseInfoManager == null) {
				mDataBaseInfoManager = new DataBaseInfoManager(context);
			}
			mDataBaseInfoManager.updateValueByKeyToSqlite(key, record);
		}
	}

	/**
	 * Launches a class by name within this app's package through a MAIN intent, then applies a
	 * custom transition; the context must be an Activity.
	 */
	public void startActivity(String activityName) {

		Intent intent = new Intent("android.intent.action.MAIN");

		intent.setClassName(context, activityName);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(2130968589,
				2130968592);
	}
}
