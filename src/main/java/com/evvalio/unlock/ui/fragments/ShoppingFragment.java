/*
 * Hosts a shopping page in a web view, with a bottom bar of back, forward, refresh and clear icons
 * and a loading overlay. findViews wires up the views, the web settings and a client that keeps
 * link taps inside the view, then loads the start page. When a page starts, the overlay shows and
 * a countdown driven by the handler restarts. When a page finishes, the overlay hides and the back
 * and forward icons are refreshed from the view's history. The countdown hides the overlay on its
 * own if a page never finishes.
 */
package com.evvalio.unlock.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.custom.ReinforceWebView;
import com.obvelia.common.utils.PhoneUtils;

public class ShoppingFragment extends BackHandledFragment {


	private ReinforceWebView webview;
	private LinearLayout locker_bottom_guide;
	private RelativeLayout progressBar;
	// 底部 4个 按钮
	private ImageView iv_go;
	private ImageView iv_back;
	private ImageView iv_clear;
	private ImageView iv_share;
	private ImageView iv_refresh;

	/**
	 * Start address for the first load; onPageFinished overwrites it with each finished page's
	 * address.
	 */
	private String Url = "https://shop.example/";


	/**
	 * Counted down once per second by setTime; showProgress(true) resets it to 10.
	 */
	private int index = 10;// 取消加载框的时间
	public TranslateAnimation ta;
	public TranslateAnimation ta1;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getHostActivity().hideDiy();
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_shopping;
	}

	@Override
	protected void findViews(View view) {

		// initview must run first, because showProgress and webViewStatus use the views it looks
		// up and webViewStatus does not check them for null.
		initview(view);
		showProgress(true);
		// The view has no history before any page loads, so both arrows get their disabled images
		// here.
		webViewStatus();
		setwebview();

	}

	private void setwebview() {

		iv_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webview.canGoForward()) {
					webview.goForward();
				}
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webview.canGoBack()) {
					webview.goBack();
				}
			}
		});
		iv_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webview.reload();
			}
		});

		iv_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				webview.postDelayed(new Runnable() {
					@Override
					public void run() {
					}
				}, 500);

			}
		});
	}


	private void initview(View view) {
		webview = (ReinforceWebView) view.findViewById(R.id.web_view);
		progressBar = (RelativeLayout) view.findViewById(R.id.base_progress_bar);
		locker_bottom_guide = (LinearLayout) view.findViewById(R.id.locker_bottom_guide);
		iv_go = (ImageView) view.findViewById(R.id.iv_go);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
		iv_share = (ImageView) view.findViewById(R.id.iv_share);
		iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);


		RelativeLayout.LayoutParams rv_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				PhoneUtils.getInstance(getActivity()).get720WScale(98)
		);
		rv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		locker_bottom_guide.setLayoutParams(rv_params);
		// Zero width with weight 1 makes the visible icons share the row equally; with iv_share
		// gone, the other four get a quarter each.
		LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(
				PhoneUtils.getInstance(getActivity()).get720WScale(0),
				PhoneUtils.getInstance(getActivity()).get720WScale(50)
		);
		iv_params.gravity = Gravity.CENTER_VERTICAL;
		iv_params.weight = 1f;
		iv_go.setLayoutParams(iv_params);
		iv_back.setLayoutParams(iv_params);
		iv_clear.setLayoutParams(iv_params);
		iv_share.setLayoutParams(iv_params);
		iv_refresh.setLayoutParams(iv_params);
		locker_bottom_guide.setVisibility(View.GONE);
		iv_share.setVisibility(View.GONE);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				// Returning true after loading the address in this same view keeps navigation here
				// instead of handing it to another app.
				return true;

			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				showProgress(false);
				// History changes only once a page finishes, so the arrow images are refreshed
				// here rather than on start.
				webViewStatus();

				Url = url;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.e("LockerWebViewActivity", "走了 走了走哦");

				showProgress(true);
			}
		});
		webview.loadUrl(Url);


	}
	private void showProgress(boolean canShow) {
		if (progressBar != null) {
			if (canShow) {
				progressBar.setVisibility(View.VISIBLE);

				// Clears any pending tick or message 100, so a new page start runs a single
				// countdown instead of two at once.
				handler.removeCallbacksAndMessages(null);
				index = 10;
				setTime();
			} else {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	private void webViewStatus() {
		if (webview.canGoBack()) {
			iv_back.setImageResource(R.drawable.lockerwebview_backselector);
		} else {
			iv_back.setImageResource(R.drawable.lockerwebview_backdown);
		}
		if (webview.canGoForward()) {
			iv_go.setImageResource(R.drawable.lockerwebview_goselector);
		} else {
			iv_go.setImageResource(R.drawable.lockerwebview_godown);
		}
	}


	/**
	 * One step of the overlay timeout: each tick posts a one-second runnable that decrements index
	 * and sends message 100, which calls back here. Starting from 10, it posts at 10 down to 0, so
	 * after about 11 seconds index is -1 and the overlay is hidden.
	 */
	private void setTime() {
		if (index >= 0) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					index--;
					handler.sendEmptyMessage(100);
				}
			}, 1000);
		} else {
			Log.e("showProgress", "走了 走了走哦3showProgress");
			showProgress(false);
			index = 10;
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 100:
					setTime();
					break;
			}
		}
	};


	@Override
	public boolean onBackPressed() {
		boolean pressed = true;
		Log.e("wjkshop", ">>>>>>>>>>??");
		// Returns false after stepping back in web history, and true when there is nothing to go
		// back to.
		if (webview.canGoBack()) {
			webview.goBack();
			pressed = false;
		}
		return pressed;
	}
}
