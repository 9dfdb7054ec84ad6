/*
 * Shows a small floating button that is dragged by touch and opens the navigation screen on a tap.
 * ACTION_DOWN stores the finger's offset inside the view and its screen position. MOVE repositions
 * the window once the finger has left a 10-pixel box. UP tells a tap from a drag, then snaps the
 * window to the left or right edge. setParams must be called before any touch, because the
 * handlers write into mParams.
 */
package com.evvalio.unlock.floatingwindow;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvalio.unlock.FunlockerClient;
import com.evvalio.unlock.R;
import com.evvalio.unlock.upgrade.AnalyticsEvents;
import com.evvalio.utils.PhoneUtils;
import com.lenovo.safespeed.SpeedUp;
import com.callevel.lockview.UXLock;
import com.gallevel.funnavi.FunNavMainActivity;
import com.gallevel.funnavi.interface2.FunNavIndex;

import java.lang.reflect.Field;

public class FloatWindowSmallView extends LinearLayout {
	private WindowManager windowManager;
	private WindowManager.LayoutParams mParams;
	private PhoneUtils mPhoneUtils;
	ImageView view;
	Animation anim;
	Context mContext;
	ImageView view_bg;
	private float xInView;
	private float yInView;
	private float xDownInScreen;
	private float yDownInScreen;
	private float xInScreen;
	private float yInScreen;
	/**
	 * Shared across instances; 0 means not yet resolved, so a failed lookup is retried on the next
	 * call.
	 */
	private static int statusBarHeight;

	public FloatWindowSmallView(Context context) {
		super(context);
		this.mContext = context;
		this.mPhoneUtils = new PhoneUtils(context);
		windowManager = (WindowManager) context.getSystemService("window");
		LayoutInflater.from(context).inflate(R.layout.float_small, this);
		view_bg = (ImageView) findViewById(R.id.small_view_bg);
		ImageView smallView = (ImageView) findViewById(R.id.small_view);
		// Both images are scaled to getScaledSize(480) squares; view_bg stays invisible except
		// while the tap animation plays.
		view_bg.setBackgroundDrawable(mPhoneUtils.getScaledDrawable(R.drawable.child_small_bg, mPhoneUtils.getScaledSize(480), mPhoneUtils.getScaledSize(480)));
		smallView.setBackgroundDrawable(mPhoneUtils.getScaledDrawable(R.drawable.child_small_normal, mPhoneUtils.getScaledSize(480), mPhoneUtils.getScaledSize(480)));
		view_bg.setVisibility(ImageView.INVISIBLE);
	}

	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}

	/**
	 * Reads the platform's internal status_bar_height dimen through reflection. Raw touch y
	 * includes the status bar, so the callers subtract this value to get window coordinates.
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The finger's offset inside the view is kept so the view's corner follows the finger
			// without jumping.
			xInView = event.getX();
			yInView = event.getY();
			xDownInScreen = event.getRawX();
			yDownInScreen = event.getRawY() - getStatusBarHeight();
			xInScreen = event.getRawX();
			yInScreen = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			xInScreen = event.getRawX();
			yInScreen = event.getRawY() - getStatusBarHeight();
			// 手指移动的时候更新小悬浮窗的位置
			if (xDownInScreen > xInScreen - 10 && xDownInScreen < xInScreen + 10 && yDownInScreen > yInScreen - 10
					&& yDownInScreen < yInScreen + 10) {
				// 移动距离小于10像素时不移动
			} else {
				updateViewPosition();
			}
			break;
		case MotionEvent.ACTION_UP:
			/**
			 * 在松开的时候判断位移距离，如果小于10像素，表示点击事件，则启动另外一个窗口
			 */
			if (xDownInScreen > xInScreen - 10 && xDownInScreen < xInScreen + 10 && yDownInScreen > yInScreen - 10
					&& yDownInScreen < yInScreen + 10) {
				// A tap still falls through to the edge snap below.
				OpenNavi();
				// 起动Lenovo加速
				new Thread(lenovoSpeed).start();
				ShowAnimation();

			}

			// On a 720-pixel-wide screen, a release at x 300 sets x to 0 and a release at x 400
			// sets x to 720; y keeps the finger's offset.
			if (xInScreen < getPhoneScreen().widthPixels / 2) {
				mParams.x = 0;
				mParams.y = (int) (yInScreen - yInView);
				try {
					// updateViewLayout throws if the view is not attached to the window manager;
					// that exception is swallowed here.
					windowManager.updateViewLayout(this, mParams);
				} catch (Exception e) {

				}
			} else {
				mParams.x = getPhoneScreen().widthPixels;
				mParams.y = (int) (yInScreen - yInView);
				try {
					windowManager.updateViewLayout(this, mParams);
				} catch (Exception e) {
				}
			}
			break;

		default:
			break;
		}
		return true;
	}

	public void ShowAnimation() {

		if (view_bg != null) {
			view_bg.setVisibility(ImageView.VISIBLE);
			anim = AnimationUtils.loadAnimation(mContext, R.anim.float_small_animation);
			view_bg.startAnimation(anim);

			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					view_bg.clearAnimation();
					view_bg.setVisibility(ImageView.INVISIBLE);
				}
			});

		}

	}

	public DisplayMetrics getPhoneScreen() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}

	/**
	 * 更新悬浮窗的在屏幕中的位置
	 */
	private void updateViewPosition() {
		mParams.x = (int) (xInScreen - xInView);
		mParams.y = (int) (yInScreen - yInView);
		try {
			windowManager.updateViewLayout(this, mParams);
		} catch (Exception e) {

		}
	}

	/**
	 * 打开悬浮Tab主页面
	 */
	public void OpenNavi() {
		AnalyticsEvents.logOpenNavigation(mContext);
		FunNavIndex.FunMainClass = FunlockerClient.class;
		FunNavIndex.FunUXLockClass = UXLock.class;
		FunNavIndex.isLogOut = false;
		Intent mIntent = new Intent(mContext, FunNavMainActivity.class);
		// This flag lets the start succeed when mContext is not an Activity.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(mIntent);
	}

	/**
	 * Hides view_bg at once instead of waiting for onAnimationEnd in ShowAnimation.
	 */
	public void DismissAnimation() {
		if (view_bg != null) {
			view_bg.setVisibility(ImageView.INVISIBLE);
			view_bg.clearAnimation();
		}
	}

	/**
	 * 起动Lenovo加速服务
	 */
	Runnable lenovoSpeed = new Runnable() {
		@Override
		public void run() {
			Looper.prepare();
			SpeedUp.get(mContext).speedUp();
			handler.sendEmptyMessage(0);
		}
	};

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this view, so b()
	 * runs there; the message content is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SpeedUp.get(mContext).showResult();
		};
	};

}
