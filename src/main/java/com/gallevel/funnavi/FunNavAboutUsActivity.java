/*
 * Shows the about screen with the installed version name and a button that opens a forum page in
 * the in-app web view. init resolves the version view by resource name at runtime and fills it
 * from PackageManager. If the package lookup throws, the stack trace is printed and the text stays
 * as the layout set it.
 */
package com.gallevel.funnavi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gallevel.funnavi.util.OutLog;
import com.gallevel.funnavi.util.ResIdFinder;

public class FunNavAboutUsActivity extends FunNavBaseActivity {
	public static Activity activity;
	private TextView version_code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(ResIdFinder.getR(this, "R.layout.funnav_ac_about"));
		init();
		
		OutLog.LogI("tong", "funnav - v140213");
	}
	
	private void init()
	{
		// The view id is looked up by its name "version_code" in this package's resources at
		// runtime.
		int identifier = getResources().getIdentifier("version_code", "id", getPackageName());
	    version_code = (TextView)findViewById(identifier);
	    PackageManager pm = getPackageManager();
		PackageInfo pi;
		String version;
		try {
			pi = pm.getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
			version_code.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	public void back(View view) {
		finish();
		// The transition is applied right after finish() so the closing screen uses the
		// left_in/left_out animations.
		this.overridePendingTransition(ResIdFinder.getR(this, "R.anim.left_in"), ResIdFinder.getR(this, "R.anim.left_out"));
	}
	
	public void goFunBBS(View view)
	{
		Intent intent = new Intent(this,FunNavWebViewActivity.class);
  		// The address is passed under "url", the same key the other screens here use to open the
  		// web view.
  		intent.putExtra("url", "http://bbs.forum.example/");
  		startActivity(intent);
  		this.overridePendingTransition(ResIdFinder.getR(this, "R.anim.left_in"), ResIdFinder.getR(this, "R.anim.left_out"));
	}
	  	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
