/*
 * Lists news items of one category from the local database and opens a tapped item's link in the
 * web view. The category and the header text come from the launching Intent's "category" and
 * "title" extras. listData backs the adapter and is indexed by click position in onItemClick, and
 * each click is reported through RequestLog.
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

import com.gallevel.funnavi.adapter.NaviCategoryListAdapter;
import com.gallevel.funnavi.domain.News;
import com.gallevel.funnavi.util.RequestLog;
import com.gallevel.funnavi.util.ResIdFinder;

import java.util.List;

public class FunNavListInfoActivity extends FunNavBaseActivity implements
		AdapterView.OnItemClickListener {
	public static Activity activity;
	private TextView title;
	private ListView listview;

	private NaviCategoryListAdapter adapter;

	/**
	 * Raw list of News rows shared by the adapter and the click handler.
	 */
	private List listData;
	
	/**
	 * logName and logLink hold the last clicked item's title and link for RequestLog.
	 */
	private String logName = "";
	private String logLink = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(ResIdFinder.getR(this, "R.layout.funnav_ac_list_info"));
		title = (TextView) findViewById(ResIdFinder.getR(this, "R.id.text_title"));
		listview = (ListView) findViewById(ResIdFinder.getR(this, "R.id.listview"));
		
		Intent intent = this.getIntent();
		// A missing extra is null, and String.valueOf below turns it into the text "null", so the
		// query then matches that literal category. A value such as O'Neil is sent as 'O''Neil'.
		String category = intent.getStringExtra("category");
		String title_value = intent.getStringExtra("title");
		title.setText(title_value);

		// quote the value so the extra cannot alter the query
		listData = finalDb.findAllByWhere(News.class, "category = '"
				+ String.valueOf(category).replace("'", "''") + "'");
		adapter = new NaviCategoryListAdapter(this, listData);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		initMenuModule(2);
	}
	
	
	public void back(View v){
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Unlike the bookmark screen, this activity is not finished, so back from the web view
		// returns to this list.
		Intent intent = new Intent(this,FunNavWebViewActivity.class);
		intent.putExtra("url", ((News)listData.get(arg2)).getLink());
		logName = ((News)listData.get(arg2)).getTitle();
		logLink = ((News)listData.get(arg2)).getLink();
		RequestLog.doLog(logName,logLink);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes and consumes the key; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	public void click_back(View v){
		this.finish();
	}
	
	/**
	 * This screen has no forward step, so the handler does nothing.
	 */
	public void click_forward(View v){
	}
	
	

}
