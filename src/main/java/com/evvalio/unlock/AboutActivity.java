/*
 * Builds the About screen on top of the about_view layout. onCreate inflates the layout and
 * creates the PhoneUtils scaler, then initControls looks up the views, showControls sizes and
 * styles them from fixed 480×800 base values, and registerControls attaches this activity as click
 * and touch listener of the back icon. The order matters: views are null until found, and sizing
 * needs the scaler. The back icon and the BACK key both finish the screen with the same fade
 * transition.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.ScreenAdapter;

/**
 * 「关于」画面。
 *
 */
public class AboutActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	 
	 /**
	  * Created in onCreate before showControls; every size on the screen is a base value times a
	  * factor from getWidthScale(w) or getHeightScale(h).
	  */
	 private PhoneUtils scaler;

	 /**
	  * Base layout dimensions handed to the scaler; the margins and font sizes below are in units
	  * of this 480×800 layout and converted at runtime.
	  */
	 final private int w = 480;					// layout宽480
	 final private int h = 800;					// layout高800
	 /**
	  * Font sizes in base units; each is multiplied by the width factor and passed through
	  * toTextSize before setTextSize.
	  */
	 final private float titleFontSize = 26;			// 标题文字大小
	 final private float secondTitleFontSize = 21;
	 final private float showFontSize = 21;

	 /**
	  * Margins in base units, cast to int after scaling, so fractions are dropped: with a factor
	  * of 1.5, 16 becomes 24; with 1.35, 22 gives 29.7 and ends as 29.
	  */
	 final private int text_aboutleftMargin = 16;		// 与左边的距离
	 final private int text_abouttopMargin = 16;		// 与上边的距离
	 final private int about_secLeftMargin = 0;  
	 final private int about_secRightMargin = 0;
	 final private int about_secTopMargin = 16;
	 /**
	  * Equal to w, so the second panel spans the whole scaled width; its side margins are 0.
	  */
	 final private int about_sec_w = 480;
	 final private int secTopMargin = 38;
	 final private int sectext1topMargin = 30;
	 final private int sectext1LeftMargin = 22;
	 /**
	  * Scaled with the height factor, unlike most margins, which use the width factor.
	  */
	 final private int about_botom_TopMargin = 74;
	 final private int titleFontColor = Color.WHITE;
	 final private int secondTitleFontColor = 0xff2e2e2e;
	 final private int threeFontColor = 0xff484848;


	 /**
	  * Filled by initControls; each is null before it runs.
	  */
	 private   RelativeLayout mabout_title;			// 标题导航
	 private   ImageView	mabout_title_logo;				// 退出按钮
	 private   TextView	mabout_title_txt;				// 导航标题
	 private  	LinearLayout about_top_up;

	 private	TextView text_about;

	 
	 private	LinearLayout about_sec;				// 第二栏的背景
	 private  ImageView 	 mabout_sec_logo;	// 第二栏的logo
	 private	TextView mabout_sec_txt_1;
	 private	TextView mabout_sec_txt_qq;
	 private	TextView mabout_sec_txt_luntan_pre;
	 private	TextView mabout_sec_txt_luntan;
	 private	TextView mabout_sec_txt_end;
	 private	ImageView about_botom;
	 
	 
 
	/**
	 * 通过控件ID获得控件。
	 */
	private void initControls () {

		// Must run after setContentView, otherwise findViewById returns null and showControls
		// throws on the first view it touches.
		mabout_title = (RelativeLayout) findViewById (R.id.About_title);
		mabout_title_logo = (ImageView) findViewById (R.id.About_exit);
		mabout_title_txt = (TextView) findViewById (R.id.About_next_txt);
		about_top_up = (LinearLayout)findViewById(R.id.about_up_to);

		text_about = (TextView) findViewById (R.id.text_about);
		about_sec = (LinearLayout) findViewById (R.id.about_secend);
		mabout_sec_logo = (ImageView) findViewById (R.id.About_sec_logo);
		// 获得第1栏的自定义文字
		mabout_sec_txt_1 = (TextView) findViewById (R.id.About_sec_1);
		mabout_sec_txt_qq = (TextView) findViewById (R.id.About_sec_qq);
		mabout_sec_txt_luntan_pre = (TextView) findViewById (R.id.About_sec_luntan_pre);
		mabout_sec_txt_luntan = (TextView) findViewById (R.id.About_sec_luntan);
		mabout_sec_txt_end = (TextView) findViewById (R.id.About_sec_end);
		about_botom     = (ImageView) findViewById (R.id.about_botom);
		
	}
 
	/**
	 * Runs last in onCreate because it needs mabout_title_logo from initControls; this activity
	 * serves as both the click and the press-feedback listener.
	 */
	private void registerControls () {
		mabout_title_logo.setOnClickListener (this);
		mabout_title_logo.setOnTouchListener (this);
	}

	/**
	 * 创建当前画面，预置所有成员的属性。
	 */
	private void showControls () {
		// 导航标题
		mabout_title.setBackgroundDrawable (scaler.getScaledDrawable (R.drawable.zhubg,
				scaler.getWidthScale (w), scaler.getWidthScale (w)));

		// The back icon keeps its natural size, centred vertically; the image set here is the
		// normal state that onTouch swaps on press.
		RelativeLayout.LayoutParams mabout_title_logo_layout = new RelativeLayout.LayoutParams (
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mabout_title_logo_layout.addRule (RelativeLayout.CENTER_VERTICAL);
		mabout_title_logo.setLayoutParams (mabout_title_logo_layout);
		mabout_title_logo.setImageDrawable (ScreenAdapter.getInstance(this).loadDrawable (
				R.drawable.title_back_btn));

		// The title text fills the bar width with zero padding and centre gravity, so it stays
		// centred whatever the back icon's width.
		RelativeLayout.LayoutParams mabout_title_txt_layout = new RelativeLayout.LayoutParams (
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mabout_title_txt_layout.addRule (RelativeLayout.CENTER_VERTICAL);
		mabout_title_txt.setLayoutParams (mabout_title_txt_layout);
		mabout_title_txt.setPadding (0, 0, 0, 0);
		mabout_title_txt.setGravity (Gravity.CENTER);
		mabout_title_txt.setTextSize (scaler.toTextSize (titleFontSize * scaler.getWidthScale (w)));
		mabout_title_txt.setTextColor (titleFontColor);
		mabout_title_txt.setText (getString(R.string.about_taddaohang));
		
		// The header background is scaled by the width factor in both dimensions, like the title
		// bar background.
		about_top_up.setBackgroundDrawable(scaler.getScaledDrawable (R.drawable.about_bg_its, scaler.getWidthScale(w), scaler.getWidthScale(w)));
		  
		//介绍内容
		 LinearLayout.LayoutParams about_m_about = new LinearLayout.LayoutParams(
				    LinearLayout.LayoutParams.WRAP_CONTENT,
				    LinearLayout.LayoutParams.WRAP_CONTENT);
		 // Both margins use the width factor, so the text keeps its place relative to screen
		 // width.
		 about_m_about.leftMargin =  (int) (text_aboutleftMargin * scaler.getWidthScale (w));
		 about_m_about.topMargin =  (int) (text_abouttopMargin * scaler.getWidthScale (w));
		 text_about.setLayoutParams(about_m_about);
		 text_about.setTextSize ( scaler.toTextSize (secondTitleFontSize * scaler.getWidthScale (w)));
		 text_about.setTextColor(secondTitleFontColor);
		 // Shows the about string, a tab, then the version name reported by scaler.
		 text_about.setText(getString(R.string.ab_jianjie ) +'\t'+ scaler.getVersionName());
		   
		// 第2栏的背景
		LinearLayout.LayoutParams about_sec_ff = new LinearLayout.LayoutParams (
				(int) (scaler.getWidthScale (w) * about_sec_w),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		about_sec_ff.leftMargin =  (int) (scaler.getWidthScale (w) * about_secLeftMargin);
		about_sec_ff.rightMargin =  (int) (scaler.getWidthScale (w) * about_secRightMargin);
		// The top margin uses the height factor, so vertical spacing follows screen height while
		// width and side margins follow screen width.
		about_sec_ff.topMargin =  (int) (scaler.getHeightScale (h) * about_secTopMargin);
		about_sec.setLayoutParams (about_sec_ff);
		about_sec.setGravity (Gravity.CENTER);
		about_sec.setBackgroundResource (R.drawable.about2_bg);

		// sec_mabout_logo
		LinearLayout.LayoutParams dddd =  new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ScaleType.CENTER draws the logo unscaled in its bounds; only its top margin is scaled.
		dddd.topMargin = (int) ( scaler.getWidthScale (w) * secTopMargin);
		mabout_sec_logo.setLayoutParams (dddd);
		mabout_sec_logo.setScaleType (ImageView.ScaleType.CENTER);
		mabout_sec_logo.setImageDrawable (ScreenAdapter.getInstance(this).loadDrawable (
				R.drawable.about_home_logo));
		// 获得第1栏的自定义文字
		LinearLayout.LayoutParams about_sec_word0 = new LinearLayout.LayoutParams (
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Left and right both use sectext1LeftMargin, giving symmetric insets inside the panel.
		about_sec_word0.topMargin =  (int) (scaler.getWidthScale (w) * sectext1topMargin);
		about_sec_word0.leftMargin =  (int) (scaler.getWidthScale (w) * sectext1LeftMargin);
		about_sec_word0.rightMargin =  (int) (scaler.getWidthScale (w) * sectext1LeftMargin);
		mabout_sec_txt_1.setLayoutParams (about_sec_word0);
		mabout_sec_txt_1.setGravity (Gravity.LEFT);
		mabout_sec_txt_1.setTextSize ( scaler.toTextSize (showFontSize * scaler.getWidthScale (w)));
		mabout_sec_txt_1.setTextColor(threeFontColor);
		mabout_sec_txt_1.setText(getString(R.string.about_guanyushuoming));
	 
		// This single params object is set on the qq, luntan_pre and end views, so all three share
		// identical margins and editing it changes all of them; unlike about_sec_word0 it has no
		// top margin.
		LinearLayout.LayoutParams about_sec_word1 = new LinearLayout.LayoutParams (
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		about_sec_word1.leftMargin =  (int) (scaler.getWidthScale (w) * sectext1LeftMargin);
		about_sec_word1.rightMargin =  (int) (scaler.getWidthScale (w) * sectext1LeftMargin);
		mabout_sec_txt_qq.setLayoutParams (about_sec_word1);
		mabout_sec_txt_qq.setGravity (Gravity.LEFT);
		mabout_sec_txt_qq.setTextSize ( scaler.toTextSize (showFontSize * scaler.getWidthScale (w)));
		mabout_sec_txt_qq.setTextColor(threeFontColor);
		mabout_sec_txt_qq.setText(getString(R.string.about_qqqun));
		 
		mabout_sec_txt_luntan_pre.setLayoutParams (about_sec_word1);
		mabout_sec_txt_luntan_pre.setGravity (Gravity.LEFT);
		mabout_sec_txt_luntan_pre.setTextSize ( scaler.toTextSize (showFontSize * scaler.getWidthScale (w)));
		mabout_sec_txt_luntan_pre.setTextColor(threeFontColor);
		mabout_sec_txt_luntan_pre.setText(getString(R.string.about_wud));
		 
		// This view gets no new layout params and keeps those from the layout file.
		mabout_sec_txt_luntan.setGravity (Gravity.LEFT);
		mabout_sec_txt_luntan.setTextSize ( scaler.toTextSize (showFontSize * scaler.getWidthScale (w)));
		mabout_sec_txt_luntan.setTextColor(threeFontColor);
		// The text is wrapped in an HTML anchor; without the LinkMovementMethod on the next line
		// the link would show but not respond to taps.
		mabout_sec_txt_luntan.setText(Html.fromHtml("<a href=\"http://bbs.forum.example/forum.php?mod=forumdisplay&fid=36\">" + getString(R.string.about_luntan) + "</a>"));
		mabout_sec_txt_luntan.setMovementMethod(LinkMovementMethod.getInstance());
		 
		mabout_sec_txt_end.setLayoutParams (about_sec_word1);
		mabout_sec_txt_end.setGravity (Gravity.LEFT);
		mabout_sec_txt_end.setTextSize ( scaler.toTextSize (showFontSize * scaler.getWidthScale (w)));
		mabout_sec_txt_end.setTextColor(threeFontColor);
		mabout_sec_txt_end.setText(getString(R.string.about_cyj) );
		
		 LinearLayout.LayoutParams about_botom_ = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		 // The gap above the bottom image follows the height factor.
		 about_botom_.topMargin = (int) (scaler.getHeightScale (h) * about_botom_TopMargin);
		 about_botom.setLayoutParams (about_botom_);
		 
	}

	@Override
	public void onClick (View v) {
		// Only the back icon is registered with this listener, so any other id falls to default.
		switch (v.getId ()) {
			case R.id.About_exit:// 退出
				finish();
				// Called right after finish so this fade pair replaces the default exit animation;
				// the BACK key uses the same pair.
				overridePendingTransition (R.anim.anim_intent_alpha, R.anim.anim_out_alpha);
				break;
			default:
				break;
		}
	}


	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.about_view);
		
		// Must come before showControls, which reads every size through scaler.
		scaler = new PhoneUtils(this);

		initControls ();
		showControls ();
		registerControls ();

	}
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
	  {
	    switch(keyCode)
	    {
	      // BACK mirrors the back icon and returns true to consume the key; every other key goes
	      // to the superclass.
	      case KeyEvent.KEYCODE_BACK: 
	    	  finish();
	    	  overridePendingTransition (R.anim.anim_intent_alpha, R.anim.anim_out_alpha);
	      return true;
	    }
	    return super.onKeyDown(keyCode, event);
	 }

	@Override
	public boolean onTouch (View v, MotionEvent event) {
		// ACTION_DOWN shows the hover image and ACTION_UP or ACTION_CANCEL restore the normal one,
		// so a press that slides off still resets the icon.
		switch (event.getAction ()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				switch (v.getId ()) {
					case R.id.About_exit:// 退出
						mabout_title_logo.setImageDrawable (ScreenAdapter.getInstance(this).loadDrawable (R.drawable.title_back_btn));
						break;
					default:
						break;
				}
				break;
			case MotionEvent.ACTION_DOWN:
				switch (v.getId ()) {
					case R.id.About_exit:// 退出
						mabout_title_logo.setImageDrawable (ScreenAdapter.getInstance(this).loadDrawable (R.drawable.title_back_btn_hover));
						break;
					default:
						break;
				}
				break;
		}
		// Returning false leaves the event unconsumed, so the view still processes it and onClick
		// fires on release.
		return false;
	}
}
