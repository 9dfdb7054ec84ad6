/*
 * Builds the rows of the list shown by settingTimedialog. Each row shows the text stored under
 * "text" in one map of listData, plus a check image that is on only for the row whose position
 * equals the dialog's choseItem. Sizes, margins and colors come from ScreenAdapter through the
 * dialog's context, so the rows scale the same way as the dialog around them.
 */
package com.evvalio.unlock.upgrade;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.utils.ScreenAdapter;

import java.util.ArrayList;
import java.util.HashMap;

class TimeListAdapter extends BaseAdapter {
	/**
	 * Kept so that mcontext and choseItem are read when each row is drawn, rather than copied
	 * once.
	 */
	private final settingTimedialog dialog;
	/**
	 * Each element is expected to be a HashMap<String, Object> holding a String under "text", as
	 * built by settingTimedialog.inittimedata.
	 */
	private ArrayList listData;
	private Context context;
	private ImageView gRadioButton;
	private TextView time_text;
	public TimeListAdapter(settingTimedialog dialog, Context context, ArrayList listData) {
		this.dialog = dialog;
		this.context = context;
		this.listData = listData;
	}


	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the row's map; a caller that wants the text has
		// to read listData.
		return position;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so nothing from an
		// earlier row carries over. The cast requires context to be an Activity; any other Context
		// throws ClassCastException here.
		final View retvalue = ((Activity) context).getLayoutInflater().inflate(R.layout.timelistview, null);
		retvalue.setMinimumHeight(ScreenAdapter.getInstance(dialog.mcontext).getListItemHeight());
		time_text = (TextView) retvalue.findViewById(R.id.time_text);
		gRadioButton = (ImageView) retvalue.findViewById(R.id.gRadioButton);
		final HashMap<String, Object> map = (HashMap<String, Object>) listData
				.get(position);

		final String time = (String) map.get("text");
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin=ScreenAdapter.getInstance(dialog.mcontext).getPaddingLarge();
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		time_text.setLayoutParams(titleParams);
		time_text.setGravity(Gravity.CENTER);
		time_text.setTextColor(ScreenAdapter.getInstance(dialog.mcontext).getColorSecondary());
		time_text.setTextSize(ScreenAdapter.getInstance(dialog.mcontext).getTextSizeCaption());
		time_text.setText(time);

		RelativeLayout.LayoutParams gRadioButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		gRadioButtonParams.rightMargin=ScreenAdapter.getInstance(dialog.mcontext).getPaddingMedium();
		gRadioButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		gRadioButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		gRadioButton.setLayoutParams(gRadioButtonParams);
		gRadioButton.setScaleType(ImageView.ScaleType.CENTER);
		// Checked on every bind, so the mark follows choseItem as it stands when the list redraws;
		// e.g. choseItem 2 turns on only the third row.
		if (position==dialog.choseItem) {
			gRadioButton.setImageResource(R.drawable.checkbox_on);
		}else {
			gRadioButton.setImageResource(R.drawable.checkbox_off);
			}
		return retvalue;
	}



}
