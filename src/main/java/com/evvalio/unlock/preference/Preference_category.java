/*
 * Inflates a category header into this view and sets its title from attribute index 1 of
 * R.styleable.Setting, keeping the layout's own text when the attribute is missing or empty.
 */
package com.evvalio.unlock.preference;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;

public class Preference_category extends RelativeLayout {
	private static final String TAG = "layout";
	protected String title;
	TextView TVtitle;
	public Preference_category(Context context, AttributeSet attrs) {
		super(context,attrs);
		((Activity)context).getLayoutInflater().inflate(2130903162, this);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.Setting);
		title = a.getString(R.styleable.Setting_title);
		a.recycle();
		TVtitle = (TextView) findViewById(R.id.title);
		if (title != null && !title.equals("")) {
			TVtitle.setText(title);
		}
	}
}
