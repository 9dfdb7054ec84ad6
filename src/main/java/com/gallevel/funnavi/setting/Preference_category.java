/*
 * A header row for the settings screen that inflates a category layout and shows the title
 * attribute; both layout and view ids are looked up by name through ResIdFinder.
 */
package com.gallevel.funnavi.setting;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.gallevel.funnavi.util.ResIdFinder;

//这个布局只用来写标题
public class Preference_category extends RelativeLayout {
	private static final String TAG = "layout";

	/**
	 * The context must be an Activity for its inflater; a missing or empty title leaves the
	 * layout's default text.
	 */
	public Preference_category(Context context, AttributeSet attrs) {
		super(context, attrs);

		((Activity) context).getLayoutInflater().inflate(
				ResIdFinder.getR(context, "R.layout.funnav_setting_preference_category"), this);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Setting);

		title = a.getString(R.styleable.Setting_title);
		a.recycle();

		TVtitle = (TextView) findViewById(ResIdFinder.getR(context, "R.id.title"));

		if (title != null && !title.equals("")) {
			TVtitle.setText(title);
		}

	}

	TextView TVtitle;
	protected String title;

}
