/*
 * Works out how a design of size scrW by scrH maps onto the device screen. It yields a width
 * scale, a height scale and a vertical offset. The constructor reads the screen's pixel size, then
 * calcCut, calcCutMode or calcCutForPreset fills the private fields that the getters return. Until
 * one of these is called, the getters give 1.0 scales and 0 offsets.
 */
package com.evvalio.unlock.diy;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class CutOutUtils {
	private float scale_w = 1.0f;
	private float scale_h = 1.0f;
	private int CutOut_w = 0;
	private int CutOut_top_h = 0;
	private int CutOut_button_h = 0;
	/**
	 * The 480 by 854 defaults are always overwritten by the constructor with the real display
	 * size.
	 */
	private int width = 480;
	private int height = 854;

	/**
	 * Pairs of {width, height} in portrait order. The A, B and C tables drive calcCut, the M
	 * tables drive calcCutMode, and the first and last VGA rows give a range of heights.
	 */
	static long[][] ScreeModeA = { { 320, 480 }, { 480, 800 }, { 480, 854 },
			{ 540, 960 }, { 720, 1184 }, { 720, 1280 }, { 800, 1280 } };
	static long[][] ScreeModeB = { { 240, 320 }, { 480, 720 } };
	static long[][] ScreeModeC = { { 640, 960 } };
	static long[][] MScreeModeA = { { 480, 800 }, { 480, 854 }, { 540, 960 },
			{ 720, 1184 }, { 720, 1280 }, { 800, 1280 } };
	static long[][] MScreeModeB = { { 240, 320 }, { 320, 480 } };
	static long[][] MScreeModeC = { { 640, 960 } };
	static long[][] ScreeModeVGA = { { 480, 700 }, { 480, 854 } };
	static long[][] ScreeModeWVGA = { { 720, 1024 }, { 720, 1280 } };

	public CutOutUtils(Context context) {
		this.width = GetScreenWidth(context);
		this.height = GetScreenHeight(context);
	}

	/**
	 * Fills a new DisplayMetrics from the default display on every call, so width and height each
	 * query the window service separately.
	 */
	private DisplayMetrics getScreen(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE)) // 获取窗口对象
				.getDefaultDisplay() // 获取默认显示对象
				.getMetrics(dm); // 得到屏幕信息
		return dm;

	}

	public int GetScreenHeight(Context mContext) {
		int height = getScreen(mContext).heightPixels;
		return height;

	}

	// 获取屏幕宽度
	public int GetScreenWidth(Context mContext) {
		int width = getScreen(mContext).widthPixels;
		return width;

	}

	/**
	 * 获取状态栏高度
	 */
	public int getStatusBar(Context context) {
		int h = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			 h = context.getResources().getDimensionPixelSize(x);
			 
		} catch (Exception e) {
		}
		return h;
	}

	// 计算基础缩放比例
	public void calcCut(int scrW, int scrH) {
		// Swaps the fields themselves so that width is the shorter side. The change persists, so
		// later calls also see portrait values.
		if (width > height) {// 颠倒过来
			int t = width;
			width = height;
			height = t;

		}
		// Example: a 480 by 854 screen with a 480 by 800 design gives scale_w 1.0 and scale_h
		// about 1.0675.
		scale_w = width * 1.0f / scrW;
		scale_h = height * 1.0f / scrH;
		int circle = 0;
		// Width 480 with a height from 700 to 854 gets one uniform scale. For 480 by 854 with an
		// 800-high design, circle = (int)(800 - 854/1.0)/2 = -27, so the top offset becomes 27.
		if (ScreeModeVGA[0][0] == width && height >= ScreeModeVGA[0][1]
				&& height <= ScreeModeVGA[1][1]) {
			circle = (int) ((scrH - height / scale_w)) / 2;
			scale_h = scale_w;
		}
		// Width 720 with a height from 1024 to 1280 gets one uniform scale as well.
		if (ScreeModeWVGA[0][0] == width && height >= ScreeModeWVGA[0][1]
				&& height <= ScreeModeWVGA[1][1]) {
			circle = (int) ((scrH - height / scale_w)) / 2;
			scale_h = scale_w;
		}
		// Only exact table matches count here. A match in a later table overwrites circle and
		// scale_h set by an earlier one.
		for (int i = 0; i < ScreeModeA.length; i++) {
			if (width == ScreeModeA[i][0] && height == ScreeModeA[i][1]) {
				circle = (int) ((scrH - height / scale_w)) / 2;
				scale_h = scale_w;
				break;
			}
		}
		// This case shifts the offset by 20 more and derives scale_h from the remaining height.
		// Example: a 240 by 320 screen with a 480 by 800 design gives scale_w 0.5 and circle (800
		// - 640)/2 - 20 = 60. That makes scale_h (320 - 60)/800 = 0.325 and the top offset -60.
		for (int i = 0; i < ScreeModeB.length; i++) {
			if (width == ScreeModeB[i][0] && height == ScreeModeB[i][1]) {
				circle = (int) ((scrH - height / scale_w)) / 2 - 20;
				scale_h = (height - circle) * 1.0f / scrH;
				break;

			}
		}
		for (int i = 0; i < ScreeModeC.length; i++) {
			if (width == ScreeModeC[i][0] && height == ScreeModeC[i][1]) {
				circle = (int) ((scrH - height / scale_w)) / 2 + 10;
				scale_h = scale_w;
				break;
			}
		}
		// The top offset is the negated circle. With no match, circle stays 0, scale_h stays
		// height/scrH and the offset is 0.
		CutOut_top_h = 0 - circle;

	}
	
	// 按固定的预置尺寸 218x351 计算，不改变屏幕宽高字段
	public void calcCutForPreset(int scrW, int scrH) {
		// These locals hide the screen fields. 218 matches no width in any table, so every branch
		// is skipped. The result is always scale_w = 218/scrW, scale_h = 351/scrH and a top offset
		// of 0.
		int width = 218;
		int height = 351;
		scale_w = width * 1.0f / scrW;
		scale_h = height * 1.0f / scrH;
		int circle = 0;
		if (ScreeModeVGA[0][0] == width && height >= ScreeModeVGA[0][1]
				&& height <= ScreeModeVGA[1][1]) {
			circle = (int) ((scrH - height / scale_w)) / 2;
			scale_h = scale_w;
		}
		if (ScreeModeWVGA[0][0] == width && height >= ScreeModeWVGA[0][1]
				&& height <= ScreeModeWVGA[1][1]) {
			circle = (int) ((scrH - height / scale_w)) / 2;
			scale_h = scale_w;
		}
		for (int i = 0; i < ScreeModeA.length; i++) {
			if (width == ScreeModeA[i][0] && height == ScreeModeA[i][1]) {
				circle = (int) ((scrH - height / scale_w)) / 2;
				scale_h = scale_w;
				break;
			}
		}
		for (int i = 0; i < ScreeModeB.length; i++) {
			if (width == ScreeModeB[i][0] && height == ScreeModeB[i][1]) {
				circle = (int) ((scrH - height / scale_w)) / 2 - 20;
				scale_h = (height - circle) * 1.0f / scrH;
				break;

			}
		}
		for (int i = 0; i < ScreeModeC.length; i++) {
			if (width == ScreeModeC[i][0] && height == ScreeModeC[i][1]) {
				circle = (int) ((scrH - height / scale_w)) / 2 + 10;
				scale_h = scale_w;
				break;
			}
		}
		CutOut_top_h = 0 - circle;

	}

	/**
	 * Same idea as calcCut, using the M tables and no extra shifts. Every match also sets
	 * CutOut_button_h to -circle. With no match, CutOut_top_h becomes 0 but CutOut_button_h keeps
	 * its earlier value.
	 */
	public void calcCutMode(int scrW, int scrH) {
		if (width > height) {// 颠倒过来
			int t = width;
			width = height;
			height = t;

		}
		scale_w = width * 1.0f / scrW;
		scale_h = height * 1.0f / scrH;
		int circle = 0;
		if (ScreeModeVGA[0][0] == width && height >= ScreeModeVGA[0][1]
				&& height <= ScreeModeVGA[1][1]) {
			circle = (int) ((scrH - height / scale_w)) / 2;
			scale_h = scale_w;
			CutOut_button_h = 0 - circle;
		}
		if (ScreeModeWVGA[0][0] == width && height >= ScreeModeWVGA[0][1]
				&& height <= ScreeModeWVGA[1][1]) {
			circle = (int) ((scrH - height / scale_w)) / 2;
			scale_h = scale_w;
			CutOut_button_h = 0 - circle;
		}
		for (int i = 0; i < MScreeModeA.length; i++) {
			if (width == MScreeModeA[i][0] && height == MScreeModeA[i][1]) {
				circle = (int) ((scrH - height / scale_w)) / 2;
				scale_h = scale_w;

				CutOut_button_h = 0 - circle;
				break;
			}
		}
		for (int i = 0; i < MScreeModeB.length; i++) {
			if (width == MScreeModeB[i][0] && height == MScreeModeB[i][1]) {
				circle = (int) ((scrH - height / scale_w)) / 2;
				scale_h = scale_w;
				CutOut_button_h = 0 - circle;
				break;

			}
		}
		for (int i = 0; i < MScreeModeC.length; i++) {
			if (width == MScreeModeC[i][0] && height == MScreeModeC[i][1]) {
				circle = (int) ((scrH - height / scale_w)) / 2;
				scale_h = scale_w;
				CutOut_button_h = 0 - circle;
				break;
			}
		}
		CutOut_top_h = 0 - circle;
	}

	public int getCutOut_button_h() {
		return CutOut_button_h;
	}

	public int getCutOut_top_h() {
		return CutOut_top_h;
	}

	/**
	 * No method here assigns CutOut_w, so this returns 0.
	 */
	public int getCutOut_w() {
		return CutOut_w;

	}

	public float getScale_h() {
		return scale_h;
	}

	public float getScale_w() {
		return scale_w;
	}
}
