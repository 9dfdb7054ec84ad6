/*
 * Lists the saved bookmarks from the local database and opens the one tapped. onCreate reads every
 * Bookmark row through finalDb into listData, which backs the adapter; onItemClick indexes the
 * same list by click position, so list rows and list indices must stay in step. A URL starting
 * with "com.gallevel" is used as an activity class name inside the app, with Intent extras parsed
 * from the bookmark's extra string. Any other URL goes to FunNavWebViewActivity under the "url"
 * key, and the screen finishes after either launch.
 */
package com.gallevel.funnavi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallevel.funnavi.adapter.BookmarkAdapter;
import com.gallevel.funnavi.domain.Bookmark;
import com.gallevel.funnavi.util.RequestLog;
import com.gallevel.funnavi.util.ResIdFinder;

import java.util.List;

public class FunBookMarkActivity extends FunNavBaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Set to the current instance in onCreate; this class never clears it.
	 */
	public static Activity activity;

	private TextView title;
	private ListView listview;

	private BookmarkAdapter adapter;

	/**
	 * Raw list shared by the adapter and the click handler, filled once in onCreate.
	 */
	private List listData;

	public void back(View v) {
		RequestLog.doLog("书签", "返回");
		finish();
	}

	@Override
	public void click_home(View v) {
		RequestLog.doLog("书签", "返回");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(ResIdFinder.getR(this, "R.layout.funnav_layout_bookmark"));
		title = (TextView) findViewById(ResIdFinder.getR(this, "R.id.text_title"));
		listview = (ListView) findViewById(ResIdFinder.getR(this, "R.id.listview"));

		listData = finalDb.findAll(Bookmark.class);
		adapter = new BookmarkAdapter(this, listData);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		initMenuModule(0);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the clicked row's position and is used directly as the index into listData.
		if (((Bookmark) listData.get(arg2)).getUrl().startsWith("com.gallevel")) {
			Intent intent = new Intent(this, FunNavWebViewActivity.class);
			String extra = ((Bookmark) listData.get(arg2)).getExtra();
			if (extra != null) {
				// extra holds "key;value;key;value..." pairs
				String[] s = extra.split(";");
				if (s.length >= 2) {
					// i advances twice per pass, once in the loop update and once in s[++i]. For
					// "a;1;b;2", i=0 puts (a,1) and i=2 puts (b,2). For an odd count like "a;1;b",
					// the loop stops at i=2 and the trailing key is dropped.
					for (int i = 0; i < s.length - 1; i++) {
						intent.putExtra(s[i], s[++i]);
					}
				}

			}
			// setClassName replaces the component given in the constructor, so the bookmark's URL
			// becomes the target activity class.
			intent.setClassName(this, ((Bookmark) listData.get(arg2)).getUrl());
			RequestLog.doLog(((Bookmark) listData.get(arg2)).getTitle(),
					((Bookmark) listData.get(arg2)).getUrl());
			startActivity(intent);
			overridePendingTransition(ResIdFinder.getR(this, "R.anim.left_in"), ResIdFinder.getR(this, "R.anim.left_out"));
		} else {
			Intent intent = new Intent(this, FunNavWebViewActivity.class);
			intent.putExtra("url", ((Bookmark) listData.get(arg2)).getUrl());
			RequestLog.doLog(((Bookmark) listData.get(arg2)).getTitle(),
					((Bookmark) listData.get(arg2)).getUrl());
			startActivity(intent);
			overridePendingTransition(ResIdFinder.getR(this, "R.anim.left_in"), ResIdFinder.getR(this, "R.anim.left_out"));
		}
		// Finishing after either launch keeps the bookmark list off the back stack.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false for every key, including back after finish() has been called.
		return false;
	}

}
