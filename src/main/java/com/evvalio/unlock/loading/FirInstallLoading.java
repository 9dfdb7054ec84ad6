/*
 * Builds a four-page swipeable intro inside a HorizontalPager and lets the user pick a gender on
 * the last page before entering the main client. Each page is inflated from its own layout and
 * given a background decoded from a raw resource and cropped through a fresh CutOutUtils, plus a
 * page-indicator image. On the last page, pressing a figure swaps in its highlighted drawable and
 * releasing restores it. Clicking stores the choice and starts FunlockerClient with "fir_install"
 * set. onCreate must set phoneUtils and realViewSwitcher before HandleLoadingView runs, because
 * every page uses both.
 */
package com.evvalio.unlock.loading;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvalio.unlock.FunlockerClient;
import com.evvalio.unlock.R;
import com.evvalio.unlock.diy.CutOutUtils;
import com.evvalio.unlock.upgrade.HorizontalPager;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;

public class FirInstallLoading extends Activity {

	private HorizontalPager realViewSwitcher;
	PhoneUtils phoneUtils;
	private ImageView img_bg_loading0;
	private ImageView img_bg_loading1;
	private ImageView img_bg_loading2;
	private ImageView img_bg_loading3;
	private ImageView img_point_loading0;
	private ImageView img_point_loading1;
	private ImageView img_point_loading2;
	private ImageView img_point_loading3;
	private Bitmap bmp_loading0;
	private Bitmap bmp_loading1;
	private Bitmap bmp_loading2;
	private Bitmap bmp_loading3;
	private CutOutUtils cutImage;
	ImageView img_boy, img_girl;

	/**
	 * Builds pages 0 to 3 in order. Each pass assigns child in exactly one branch and then appends
	 * it, so the pager's page index equals i. Pages 0 to 2 differ only in their layout and
	 * drawable ids.
	 */
	public void HandleLoadingView() {
		View child = null;
		for (int i = 0; i < 4; i++) {
			if (i == 0) {
				child = LayoutInflater.from(this).inflate(R.layout.loadingview0, null);
				img_bg_loading0 = (ImageView) child.findViewById(R.id.img_bg_loading0);
				img_point_loading0 = (ImageView) child.findViewById(R.id.img_point_loading0);
				// Each page gets a new cutter, configured by calcCutMode from this page's own
				// bitmap width and height, before cutBitmap receives it along with that bitmap.
				cutImage = new CutOutUtils(client);
				Bitmap oriBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.change_step0));
				cutImage.calcCutMode(oriBitmap.getWidth(), oriBitmap.getHeight());
				bmp_loading0 = phoneUtils.cutBitmap(cutImage, oriBitmap);
				img_bg_loading0.setBackgroundDrawable(new BitmapDrawable(bmp_loading0));
				cutImage = null;
				img_point_loading0.setImageResource(R.drawable.change_point0);
			} else if (i == 1) {
				child = LayoutInflater.from(this).inflate(R.layout.loadingview1, null);
				img_bg_loading1 = (ImageView) child.findViewById(R.id.img_bg_loading1);
				img_point_loading1 = (ImageView) child.findViewById(R.id.img_point_loading1);
				cutImage = new CutOutUtils(client);
				Bitmap oriBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.change_step1));
				cutImage.calcCutMode(oriBitmap.getWidth(), oriBitmap.getHeight());
				bmp_loading1 = phoneUtils.cutBitmap(cutImage, oriBitmap);
				img_bg_loading1.setBackgroundDrawable(new BitmapDrawable(bmp_loading1));
				cutImage = null;
				img_point_loading1.setImageResource(R.drawable.change_point1);
			} else if (i == 2) {
				child = LayoutInflater.from(this).inflate(R.layout.loadingview2, null);
				img_bg_loading2 = (ImageView) child.findViewById(R.id.img_bg_loading2);
				img_point_loading2 = (ImageView) child.findViewById(R.id.img_point_loading2);
				cutImage = new CutOutUtils(client);
				Bitmap oriBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.change_step2));
				cutImage.calcCutMode(oriBitmap.getWidth(), oriBitmap.getHeight());
				bmp_loading2 = phoneUtils.cutBitmap(cutImage, oriBitmap);
				img_bg_loading2.setBackgroundDrawable(new BitmapDrawable(bmp_loading2));
				cutImage = null;
				img_point_loading2.setImageResource(R.drawable.change_point2);
			} else if (i == 3) {
				child = LayoutInflater.from(this).inflate(R.layout.loadingview3, null);
				img_boy = (ImageView) child.findViewById(R.id.img_boy);
				img_girl = (ImageView) child.findViewById(R.id.img_girl);
				img_bg_loading3 = (ImageView) child.findViewById(R.id.img_bg_loading3);
				img_point_loading3 = (ImageView) child.findViewById(R.id.img_point_loading3);
				cutImage = new CutOutUtils(client);
				Bitmap oriBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.change_step3));
				cutImage.calcCutMode(oriBitmap.getWidth(), oriBitmap.getHeight());
				bmp_loading3 = phoneUtils.cutBitmap(cutImage, oriBitmap);
				img_bg_loading3.setBackgroundDrawable(new BitmapDrawable(bmp_loading3));
				cutImage = null;
				// Both figures are loaded through loadScaledDrawable with the same dpToPx(480)
				// bounds, and the touch handlers below reuse those bounds.
				img_boy.setBackgroundDrawable(phoneUtils.loadScaledDrawable(R.drawable.icon_boy, phoneUtils.getWidthScale(480), phoneUtils.getWidthScale(480)));
				img_girl.setBackgroundDrawable(phoneUtils.loadScaledDrawable(R.drawable.icon_girl, phoneUtils.getWidthScale(480), phoneUtils.getWidthScale(480)));
				img_point_loading3.setImageResource(R.drawable.change_point3);
				// Only the last page is given explicit full-size params, centered both
				// horizontally and vertically. The first three pages keep whatever defaults
				// addView applies.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				child.setLayoutParams(params);
				img_boy.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN){
							img_boy.setBackgroundDrawable(phoneUtils.loadScaledDrawable(R.drawable.icon_boy_on, phoneUtils.getWidthScale(480), phoneUtils.getWidthScale(480)));
						}else if (event.getAction() == MotionEvent.ACTION_UP){
							img_boy.setBackgroundDrawable(phoneUtils.loadScaledDrawable(R.drawable.icon_boy, phoneUtils.getWidthScale(480), phoneUtils.getWidthScale(480)));
						}
						// Returning false leaves the event unconsumed, so the click listener below
						// still fires after ACTION_UP. Actions other than down and up leave the
						// current drawable unchanged.
						return false;
					}

				});

				img_boy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click acts only when the network is available or hasPermissions
						// passes. Otherwise nothing happens and the user stays on this page.
						if (phoneUtils.isNetworkAvailable() || phoneUtils.hasPermissions(client)) {
							SettingsStore.getInstance(client).putSystemString("client_user_gender", "male");
							Intent clientIntent = new Intent();
							clientIntent.putExtra("fir_install", true);
							clientIntent.setClass(client, FunlockerClient.class);
							startActivity(clientIntent);
							// Finishing after the launch removes the intro, so going back from the
							// client does not return here.
							finish();
						}
					}
				});

				img_girl.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN){
							img_girl.setBackgroundDrawable(phoneUtils.loadScaledDrawable(R.drawable.icon_girl_on, phoneUtils.getWidthScale(480), phoneUtils.getWidthScale(480)));
						}else if (event.getAction() == MotionEvent.ACTION_UP){
							img_girl.setBackgroundDrawable(phoneUtils.loadScaledDrawable(R.drawable.icon_girl, phoneUtils.getWidthScale(480), phoneUtils.getWidthScale(480)));
						}		
						return false;
					}

				});

				img_girl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same gate as the male choice. Only the stored value "female" differs.
						if (phoneUtils.isNetworkAvailable() || phoneUtils.hasPermissions(client)) {
							SettingsStore.getInstance(client).putSystemString("client_user_gender", "female");
							Intent clientIntent = new Intent();
							clientIntent.putExtra("fir_install", true);
							clientIntent.setClass(client, FunlockerClient.class);
							startActivity(clientIntent);
							finish();
						}
					}
				});
			}
			// Runs once per loop pass, outside the branches, so exactly four pages are appended.
			realViewSwitcher.addView(child);
		}
	}

	/**
	 * Field initializers run during construction, so client already refers to this activity when
	 * onCreate calls HandleLoadingView.
	 */
	FirInstallLoading client = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		phoneUtils = new PhoneUtils(this);
		realViewSwitcher = (HorizontalPager) findViewById(R.id.myview);
		// Must come after phoneUtils and realViewSwitcher are assigned, because the page builder
		// dereferences both.
		HandleLoadingView();
	}

}
