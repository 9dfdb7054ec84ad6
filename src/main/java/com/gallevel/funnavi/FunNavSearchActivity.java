/*
 * Shows a search box and ten slots of hot words, paged ten at a time, and opens a web view for a
 * search URL built from the typed keyword. Hot words come from the launching intent under
 * "listHots". If that list is null or empty, it is replaced by an empty list and the loader
 * runnable runs on a new thread; a handler bound to this activity is also created. huanHot moves
 * to the next page, and searchMsg starts a search runnable on its own thread and then launches the
 * web view with the URL as the "url" extra.
 */
package com.gallevel.funnavi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallevel.funnavi.bean.HotWord;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FunNavSearchActivity extends FunNavBaseActivity {

	private InputMethodManager inputManager;
	private EditText searchEdit;
	private boolean inputVisible = false;
	private static String baiduPrexUrl = "http://m.baidu.com/s?from=YOUR_FROM_ID&word=";
	String query = "";
	List hotWords;
	/**
	 * One-based page number: page p reads list indices (p-1)*10 through (p-1)*10+9.
	 */
	int hotPage = 1;
	private int hotPageSize = 10;
	private TextView[] hotViews = new TextView[hotPageSize];
	private Runnable loadHotRunnable = new HotWordsLoader(this);
	
	Handler handler = new HotWordsHandler(this);

	private void bindViews() {
		searchEdit = (EditText) findViewById(getResIdByName("R.id.et_search"));
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		for (int i = 0; i < hotPageSize; i++) {
			// Ids are looked up by name as hot01 through hot10, from the zero-padded i+1.
			hotViews[i] = (TextView) (findViewById(getResIdByName("R.id.hot" + String.format("%02d", i + 1))));
			hotViews[i].setOnClickListener(new HotWordClickListener(this));
		}
		loadHotWords();
	}

	final void showHotWords() {
		for (int i = 0; i < hotPageSize; i++) {
			// With 25 words page 2 reads indices 10..19; slots past the end of a short list are
			// left blank.
			if ((hotPage - 1) * hotPageSize + i >= hotWords.size()) {
				hotViews[i].setText("");
				continue;
			}
			String word = ((HotWord) hotWords.get((hotPage - 1) * hotPageSize + i)).getWord();
			// these slots are narrower, so their words are cut shorter
			if (i == 0 || i == 3 || i == 4 || i == 7 || i == 8) {
				// A 12-character word in slot 0 becomes its first 6 characters plus an ellipsis; a
				// word of exactly 7 characters is kept whole.
				if (word.length() > 7) word = word.substring(0, 6) + "…";
			} else {
				if (word.length() > 10) word = word.substring(0, 9) + "…";
			}
			if (AppConfig.debug) {
				Log.e("word", "" + ((hotPage - 1) * hotPageSize + i));
			}
			hotViews[i].setText(word);
		}
	}

	private void loadHotWords() {
		if (hotWords != null && hotWords.size() > 0) {
			showHotWords();
		} else {
			// The empty list is assigned before the loader thread starts.
			hotWords = new ArrayList();
			new Thread(loadHotRunnable).start();
		}
	}

	public void huanHot(View v) {
		if (hotWords != null && hotWords.size() > 0) {
			// Integer division sets the page count: with 25 words 25/10 is 2, so pages cycle 1, 2,
			// 1; with fewer than 10 words the page stays 1.
			if (hotPage < hotWords.size() / hotPageSize) hotPage++;
			else hotPage = 1;
			showHotWords();
		} else {
			Toast.makeText(this, "正在加载热刺请稍候!", Toast.LENGTH_SHORT).show();
			loadHotWords();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResIdByName("R.layout.funnav_ac_search"));
		hotWords = (List) getIntent().getSerializableExtra("listHots");
		bindViews();
	}

	public void returnMain(View v) {
		finish();
	}

	public void searchMsg(View v) {
		Intent intent = new Intent(this, FunNavWebViewActivity.class);
		String keyword = searchEdit.getText().toString();
		// The keyword is URL encoded as UTF-8 before it is appended to the query.
		String url;
		try {
			url = baiduPrexUrl + URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is reported unsupported, the raw keyword is appended instead.
			url = baiduPrexUrl + keyword;
		}
		new Thread(new SearchRunnable(this, keyword, url)).start();
		intent.putExtra("url", url);
		startActivity(intent);

	}

	public void showOrHideInput(View v) {
		if (inputVisible) {
			// The keyboard is hidden only when the input method is active on the search field, but
			// the flag is cleared either way.
			if (inputManager.isActive() && inputManager.isActive(searchEdit)) {
				inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			inputVisible = false;
		} else {
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			inputVisible = true;
		}

	}

}
