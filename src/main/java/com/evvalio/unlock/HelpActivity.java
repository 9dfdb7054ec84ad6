/*
 * Shows a help screen: a title bar with a back arrow above a panel holding a WebView, which loads
 * a bundled HTML page chosen by the device language. onCreate inflates the layout, looks up the
 * views, sizes them through the PhoneUtils scaler, adds the WebView into help_sec and then
 * attaches listeners, because each step uses what the one before set up. Tapping the arrow or
 * pressing Back closes the activity with the same exit animation.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.ScreenAdapter;

public class HelpActivity extends Activity implements OnClickListener,
																										OnTouchListener 
{ 
	public static final String TAG = "HelpActivity";
	//controls
	private PhoneUtils scaler;
	/**
	 * Passed to scaler.scaleWidth and scaleHeight, whose results are used as multipliers for every
	 * size and font size below.
	 */
	private final int screenWidth = 480;
	private final int screenHeight = 800;
	private LinearLayout help_sec;
	private LinearLayout help_top_up;
	private RelativeLayout help_title;
	private ImageView help_title_logo;
	private TextView help_title_txt;
	/**
	 * These values are multiplied by the scale factors in showControls. For example, with a width
	 * factor of 1.5 the 480 width becomes 720, and with a height factor of 1.5 the 16 top margin
	 * becomes 24.
	 */
	private final int help_sec_topMargin = 16;
	private final int help_sec_leftMargin = 0;
	private final int help_sec_rightMargin = 0;
	private final int help_sec_w = 480;
	private final float titleFontSize =26.0f;
	private final int titleFontColor = Color.WHITE;
	
	//web url
	private String url = null;

	/**
	 * Must run after setContentView, since before it findViewById returns null and every later
	 * step that touches these fields would throw.
	 */
	private void initControls() 
	{
		// Init controls
		help_title = (RelativeLayout)findViewById(R.id.help_title);
		help_title_logo = (ImageView)findViewById(R.id.help_title_logo);
		help_title_txt = (TextView)findViewById(R.id.help_title_txt);
		help_sec = (LinearLayout)findViewById(R.id.help_sec);
		help_top_up = (LinearLayout)findViewById(R.id.help_top_up);	
	}
	
	private void initWebView()
	{
		WebView webView = new WebView(this);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The client retries a failed load once, and it recognizes the first failure by the
		// LOAD_DEFAULT mode set just above.
		webView.setWebViewClient(new helpWebViewClient(this)); 	
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// help_sec must already be looked up, so this depends on initControls having run first.
		help_sec.addView(webView, lp);
		
      // Maps the language code to an asset page: "ja" loads the _jp file, and any other code falls
      // back to the English page.
      if (scaler.getLanguage().equals("zh")) 
      {
      	url = "file:///android_asset/funlocker_help_zh.html";
      }
      else if (scaler.getLanguage().equals("en")) 
      {
      	url = "file:///android_asset/funlocker_help_en.html";
      }
      else if (scaler.getLanguage().equals("ja")) 
      {
      	url = "file:///android_asset/funlocker_help_jp.html";
      }
      else 
      {
      	url = "file:///android_asset/funlocker_help_en.html";
      }

		
		webView.loadUrl(url);
	}
	
	private void registerControls() 
	{
		//register listener
		help_title_logo.setOnClickListener(this);
		help_title_logo.setOnTouchListener(this);
	}
	
	private void showControls() 
	{
		// help title adjustment
		help_title.setBackgroundDrawable(scaler.loadScaledDrawable(R.drawable.help_title_bg, scaler.scaleWidth(screenWidth), scaler.scaleWidth(screenWidth)));
		
		// One variable is reused, but each view gets a fresh instance, so the logo's rule does not
		// carry over to the title text.
		RelativeLayout.LayoutParams rlp = null;
		
		//title logo wraps its content, centered vertically
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		help_title_logo.setLayoutParams(rlp);
		help_title_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.help_title_arrow));
		
		//title text fills the width, centered vertically
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		help_title_txt.setLayoutParams(rlp);
		help_title_txt.setGravity(Gravity.CENTER);
		// The base size of 26 is multiplied by the width factor and then passed through
		// scaleFontSize.
		help_title_txt.setTextSize(scaler.scaleFontSize(titleFontSize * scaler.scaleWidth(screenWidth)));		
		help_title_txt.setTextColor(titleFontColor);
		help_title_txt.setPadding(0, 0, 0, 0);
		help_title_txt.setText(this.getString(R.string.help_title));
		
		// help_top_up adjustment
		help_top_up.setBackgroundDrawable(scaler.loadScaledDrawable(R.drawable.help_sec_top, scaler.scaleWidth(screenWidth), scaler.scaleWidth(screenWidth)));
		
		//width of help_sec becomes fixed, height wraps content, margins scaled
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(help_sec_w * scaler.scaleWidth(screenWidth)), LayoutParams.WRAP_CONTENT);
		// The side margins are zero, so they stay zero after scaling; only the top margin uses the
		// height factor.
		lp.leftMargin = (int)(help_sec_leftMargin * scaler.scaleWidth(screenWidth));
		lp.rightMargin = (int)(help_sec_rightMargin * scaler.scaleWidth(screenWidth));
		lp.topMargin = (int)(help_sec_topMargin * scaler.scaleHeight(screenHeight));
		help_sec.setLayoutParams(lp);
		help_sec.setBackgroundResource(R.drawable.help_msg_bg);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		scaler = new PhoneUtils(this);
		setContentView(R.layout.helplayout);
		
		//init controls
		initControls();
		// scaler is created earlier because showControls and initWebView both call it, and
		// registerControls comes last because it needs the looked-up logo.
		showControls();
		initWebView();
		registerControls();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	/**
	 * Back closes the screen the same way the arrow does and consumes the key, while all other
	 * keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{
		switch (keyCode) 
		{
    		case KeyEvent.KEYCODE_BACK:
    		{
    			finish();
    			overridePendingTransition(R.anim.back_to_ani_left, R.anim.back_to_ani_right);
    			return true;            				
    		}
    	}    	
    	return super.onKeyDown(keyCode, msg);
	}

	@Override
	protected void onRestart() 
	{
		super.onRestart();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	/**
	 * Returns false so the click still reaches onClick after ACTION_UP; this method only swaps the
	 * pressed and normal arrow images.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{				
			  switch (v.getId())                       
			  {                            
    			case R.id.help_title_logo:
    			{               
    				help_title_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.help_title_arrow_cur));
    				break;
    			} 
			  }
			  break;
			}
        
      // Cancel shares the release branch, so the normal arrow comes back even when the gesture is
      // interrupted.
      case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			{
			  switch (v.getId()) 
			  {                            
	  			case R.id.help_title_logo:
	  			{               
	  				help_title_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.help_title_arrow));
	  				break;
	  			}
			  }
			  break;
			} 
			
			case MotionEvent.ACTION_MOVE:
			{
				break;
			}    
		}
    return false;
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.help_title_logo:
			{
				finish();
  			overridePendingTransition(R.anim.back_to_ani_left, R.anim.back_to_ani_right);
  			break;
			}
		}
	}
}
