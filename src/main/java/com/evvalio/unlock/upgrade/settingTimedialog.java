/*
 * Shows a titled dialog that lists the strings of timedata as rows, marks the row at the starting
 * index as checked, and offers one button below the list. The constructor only stores the caller's
 * inputs. onCreate inflates the layout, sizes the window and title, fills the list through
 * TimeListAdapter, then styles the button. Row clicks and the button click go straight to the two
 * listeners the caller passes in, so picking an item and closing are both handled outside this
 * class.
 */
package com.evvalio.unlock.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.utils.ScreenAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class settingTimedialog extends Dialog {

	/**
	 * Package-private so TimeListAdapter can read it when it sizes its rows.
	 */
	Context mcontext;
	private TextView time_show_txt;
	private ListView time_list;
	private Button mButton_close;
	private String[] timedata;
	private ArrayList listdata;
	private AdapterView.OnItemClickListener listener;
	private View.OnClickListener mbut;
	private int button_id;
	private int show_title_id;
	/**
	 * Index of the row drawn as checked. TimeListAdapter reads it each time it builds a row, so an
	 * index that matches no row (e.g. -1) leaves every row unchecked.
	 */
	int choseItem;

	/**
	 * button_id and show_title_id are string resource ids that are later passed to setText(int).
	 * Nothing is inflated here, because the views exist only after onCreate runs.
	 */
	public settingTimedialog(Context context, int theme, int button_id,int show_title_id,String[] timedata,int index, AdapterView.OnItemClickListener listener,
			View.OnClickListener mClickListener) {
		super(context, theme);
		mcontext = context;
		this.button_id=button_id;
		this.show_title_id=show_title_id;
		this.timedata =timedata;
		this.listener = listener;
		mbut = mClickListener;
		choseItem =index;
	}
	/**
	 * Must run after onCreate has found mButton_close. Every size, margin and color comes from the
	 * ScreenAdapter singleton, so the button scales with the screen rather than with the layout
	 * file.
	 */
	private void initbutton() {
		LinearLayout.LayoutParams buttonParamsclose = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParamsclose.topMargin=ScreenAdapter.getInstance(mcontext).getMarginSmall();
		buttonParamsclose.bottomMargin=ScreenAdapter.getInstance(mcontext).getMarginTiny();
		mButton_close.setLayoutParams(buttonParamsclose);
		mButton_close.setHeight(ScreenAdapter.getInstance(mcontext).getButtonHeight());
		mButton_close.setWidth(ScreenAdapter.getInstance(mcontext).getButtonWidth());
		mButton_close.setText(button_id);
		mButton_close.setPadding(0, 0, 0, 0);
		mButton_close.setTextColor(ScreenAdapter.getInstance(mcontext).getColorAccentAlt());
		mButton_close.setTextSize(ScreenAdapter.getInstance(mcontext).getTextSizeLarge());
		mButton_close.setGravity(Gravity.CENTER);
			mButton_close.setBackgroundResource(R.drawable.button);
		mButton_close.setOnClickListener(mbut);
	}
	


	/**
	 * Wraps each string in a map under the key "text", which is the key TimeListAdapter reads
	 * back; e.g. {"5 min","10 min"} gives two rows. A null timedata throws here, and an empty one
	 * gives an empty list. The item listener gets the clicked position, but this class never
	 * updates choseItem itself.
	 */
	private void inittimedata() {
		listdata = new ArrayList();
		for (int i = 0; i < timedata.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("text", timedata[i]);
			listdata.add(i, map);
		}
		TimeListAdapter adapter = new TimeListAdapter(this, mcontext, listdata);
		time_list.setAdapter(adapter);
		time_list.setSelection(0);
		time_list.setSelector(R.drawable.list_item);
		time_list.setDividerHeight(ScreenAdapter.getInstance(mcontext).getStrokeWidth());
		time_list.setOnItemClickListener(listener);
	}
	/**
	 * Converts dp to pixels, rounding half up for positive values: at density 1.5, 3 dp gives
	 * 3*1.5+0.5 = 5.0, so 5.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timesetdialog);
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// Only the width is forced, to the panel width from ScreenAdapter; the height stays as the
		// theme and layout give it.
		lp.width =ScreenAdapter.getInstance(mcontext).getPanelWidth();
		win.setAttributes(lp);
		time_show_txt = (TextView) findViewById(R.id.time_show_txt);
		time_list = (ListView) findViewById(R.id.time_list);
		mButton_close = (Button) findViewById(R.id.button_close);
		LinearLayout show_txt_img = (LinearLayout) findViewById(R.id.show_txt_img);
		show_txt_img.setBackgroundResource(R.drawable.dialog_title_bg);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = ScreenAdapter.getInstance(mcontext).getPaddingSmall();
		titleParams.bottomMargin = ScreenAdapter.getInstance(mcontext).getPaddingSmall();
		time_show_txt.setLayoutParams(titleParams);
		time_show_txt.setGravity(Gravity.CENTER);
		time_show_txt.setTextColor(ScreenAdapter.getInstance(mcontext).getColorPrimary());
		time_show_txt.setTextSize(ScreenAdapter.getInstance(mcontext).getTextSizeBody());
		time_show_txt.setText(show_title_id);
		// Order matters: both helpers use views found above, so they cannot run before
		// findViewById has filled time_list and mButton_close.
		inittimedata();
		initbutton();
	}

}
