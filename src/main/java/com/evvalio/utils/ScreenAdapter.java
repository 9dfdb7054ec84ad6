/*
 * Converts layout sizes designed for a 480-pixel-wide screen into pixels for the current display,
 * and scales drawables the same way. Each getter multiplies a design value by getScale (screen
 * width divided by 480) and truncates to int, while text sizes additionally pass through pxToSp
 * for APIs that take sp. Screen metrics and the Japanese-locale text sizes are fixed when the
 * singleton is first built, so later rotation or locale changes are not picked up.
 */
package com.evvalio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;

public class ScreenAdapter {

	private Context context;

	private int screenWidth;
	private int screenHeight;
	private float density = 0;
	private int densityDpi = 0;
	/**
	 * Only designWidth enters the scale; designHeight is not read in this class.
	 */
	public int designWidth = 480;
	public int designHeight = 800;

	/**
	 * Text sizes in design pixels; four of them shrink in the constructor for the Japanese locale.
	 */
	private float bodyTextSize = 25f;
	/**
	 * Colors are packed ARGB ints returned unscaled; -1 is opaque white.
	 */
	private int colorPrimary = -1;
	private int paddingSmall = 16;
	private int paddingMedium = 51;
	private float captionTextSize = 23f;
	private int colorSecondary = -14869219;
	private int buttonHeight = 70;
	private int buttonWidth = 260;
	private int dualButtonHeight = 60;
	private int editMarginLeft = 20;
	private int colorGray = -2829100;
	private float strokeBase = 1f;
	private int marginSmall = 20;
	private int marginTiny = 20;
	private int panelWidth = 322;
	private int rowHeight = 53;

	private int iconSizeA = 31;

	private int iconSizeB = 31;

	private int iconSizeC = 31;

	private int iconSizeD = 31;
	private int dialogWidth = 158;
	private int listItemHeight = 53;
	private int insetTiny = 23;
	private int insetMini = 22;
	private int insetSmall = 23;
	private int insetMedium = 23;
	private int insetLarge = 112;
	private int colorAccentAlt = -11579569;
	private int checkSize = 53;
	private int iconInset = 14;
	private int gapTiny = 10;
	private int gapMini = 10;
	private int gapSmall = 14;

	private int rowPadding = 40;

	private int buttonPaddingH = 30;

	private int buttonPaddingV = 30;

	private float textSizeLarge = 23f;
	private int colorAccent = -14869219;
	private float textSizeSmall = 25f;
	private int colorWhite = -1;

	private int headerHeight = 24;

	private int footerHeight = 34;

	private int iconSmall = 18;

	private int iconSmallAlt = 18;

	private int textIndent = 20;

	private int iconMedium = 20;

	private int iconLarge = 20;

	private int labelWidth = 27;

	private int labelHeight = 22;
	private int hintSizeAlt = 22;

	private int tabHeight = 60;

	private int tabWidth = 46;

	private float hintTextSize = 25f;

	private int contentWidth = 328;

	private int contentHeight = 60;

	private static ScreenAdapter instance;

	protected ScreenAdapter(Context context) {
		this.context = context;

		DisplayMetrics displayMetrics = this.getDisplayMetrics2();
		this.screenWidth = displayMetrics.widthPixels;
		this.screenHeight = displayMetrics.heightPixels;
		this.density = displayMetrics.density;
		this.densityDpi = displayMetrics.densityDpi;
		// The locale check happens once, at construction, and lowers the body, caption, small and
		// large text sizes.
		if (this.context.getResources().getConfiguration().locale.getLanguage().equals("ja")) {
			bodyTextSize = 20f;
			captionTextSize = 18f;
			textSizeSmall = 17f;
			textSizeLarge = 17f;
		}
	}

	private DisplayMetrics getDisplayMetrics2() {
		WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wManager.getDefaultDisplay();
		DisplayMetrics dMetrics = new DisplayMetrics();
		d.getMetrics(dMetrics);
		return dMetrics;
	}

	/**
	 * Lazy singleton with no synchronization; later calls ignore their Context and reuse the first
	 * one.
	 */
	public static ScreenAdapter getInstance(Context paramContext) {
		if (instance == null) {
			instance = new ScreenAdapter(paramContext);
		}
		return instance;
	}

	public int getIconInset() {
		// Example: on a 720-wide screen the scale is 1.5, so 14 becomes 21; on a 540-wide screen
		// 1.125 gives 15.75, truncated to 15.
		return (int) (iconInset * this.getScale());
	}

	public int getGapTiny() {
		return (int) (gapTiny * this.getScale());
	}

	public int getGapMini() {
		return (int) (gapMini * this.getScale());
	}

	public int getGapSmall() {
		return (int) (gapSmall * this.getScale());
	}

	public int getRowPadding() {
		return (int) (rowPadding * this.getScale());
	}

	public int getButtonPaddingH() {
		return (int) (buttonPaddingH * this.getScale());
	}

	public int getButtonPaddingV() {
		return (int) (buttonPaddingV * this.getScale());
	}

	public float getTextSizeLarge() {
		// Example: 23 design pixels at scale 1.5 is 34.5 px; with scaledDensity 2.0, pxToSp gives
		// 34.5 / 2 + 0.5 = 17.75, returned as 17.
		return pxToSp(textSizeLarge * this.getScale());
	}

	public int getColorAccent() {
		return colorAccent;
	}

	public int getColorAccentAlt() {
		return colorAccentAlt;
	}

	public float getTextSizeSmall() {
		return pxToSp(textSizeSmall * this.getScale());
	}

	public int getColorWhite() {
		return colorWhite;
	}

	public int getHeaderHeight() {
		return (int) (headerHeight * this.getScale());
	}

	public int getBannerHeight() {
		// Fixed 384 design pixels with no backing field.
		return (int) (384 * this.getScale());
	}

	public int getFooterHeight() {
		return (int) (footerHeight * this.getScale());
	}

	public int getIconSmall() {
		// Reads the iconMedium field; getIconMedium below reads iconLarge.
		return (int) (iconMedium * this.getScale());
	}

	public int getIconMedium() {
		return (int) (iconLarge * this.getScale());
	}

	public int getTextIndent() {
		return (int) (textIndent * this.getScale());
	}

	public int getLabelWidth() {
		return (int) (labelWidth * this.getScale());
	}

	public int getLabelHeight() {
		return (int) (labelHeight * this.getScale());
	}

	public float getHintTextSize() {
		return pxToSp(hintTextSize * this.getScale());
	}

	public int getTabHeight() {
		return (int) (tabHeight * this.getScale());
	}

	public int getTabWidth() {
		return (int) (tabWidth * this.getScale());
	}

	public int getContentWidth() {
		return (int) (contentWidth * this.getScale());
	}

	public int getContentHeight() {
		return (int) (contentHeight * this.getScale());
	}


	public float getScale() {
		// Width-only ratio; e.g. a 1080-wide screen gives 2.25 whatever its height.
		final float designDensity = 1.0f * screenWidth / designWidth;
		return designDensity;
	}

	/***
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dpToPx(float dpValue) {
		// Adds 0.5 before truncating, which rounds positive values to nearest; e.g. 1.2 dp at
		// density 2.0 gives 2.9, returned as 2.
		final float scale = this.context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public Drawable loadDrawable(int drawableID) {
		TypedValue value = new TypedValue();
		// Opening the raw resource fills value with the resource's own density, which then becomes
		// inTargetDensity so the decode keeps the stored pixel size.
		try {
			this.context.getResources().openRawResource(drawableID, value).close();
		} catch (IOException e) {
		}

		Options opts = new Options();
		opts.inTargetDensity = value.density;
		Bitmap temp = BitmapFactory.decodeResource(context.getResources(), drawableID, opts);
		int width = temp.getWidth();
		int height = temp.getHeight();
		Matrix matrix = new Matrix();
		// The whole decoded image is then scaled by getScale on both axes.
		matrix.postScale(getScale(), getScale());

		Bitmap result = Bitmap.createBitmap(temp, 0, 0, width, height, matrix, true);
		result.setDensity(densityDpi);
		Drawable drawable = new BitmapDrawable(result);
		return drawable;
	}

	public Drawable composeDrawable(int backgroundId, int foreId) {
		Options opts = new Options();
		// inScaled false keeps both images at their stored pixel size, so the result takes the
		// foreground's dimensions.
		opts.inScaled = false;
		Bitmap backgroundDrawable = BitmapFactory.decodeResource(this.context.getResources(),
				backgroundId, opts);
		Bitmap logoDrawable = BitmapFactory.decodeResource(this.context.getResources(), foreId, opts);

		int width = logoDrawable.getWidth();
		int height = logoDrawable.getHeight();
		
		int backgroundWidth = backgroundDrawable.getWidth();
		int backgroundHeight = backgroundDrawable.getHeight();

		Bitmap result = Bitmap.createBitmap(logoDrawable.getWidth(), logoDrawable.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Marks the composed bitmap as 160 dpi before it is scaled.
		result.setDensity(160);
		Matrix matrix = new Matrix();
		Canvas canvas = new Canvas(result);
		// Centers the background on the foreground-sized canvas; e.g. a 120x120 background under a
		// 100x100 logo is drawn at (-10, -10), clipping 10 pixels on each side.
		canvas.drawBitmap(backgroundDrawable, (width - backgroundWidth) / 2, (height - backgroundHeight) / 2, null);
		// The matrix is still identity here, so the logo is drawn unscaled at the origin.
		canvas.drawBitmap(logoDrawable, matrix, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		// The scale is added after drawing, so it only affects the copy made next, not the drawing
		// above.
		matrix.postScale(getScale(), getScale());
		Bitmap final_result = Bitmap.createBitmap(result, 0, 0, width, height, matrix, true);
		Drawable drawable = new BitmapDrawable(final_result);
		return drawable;
	}

	public float getTextSizeBody() {
		return pxToSp(this.bodyTextSize * this.getScale());
	}

	/**
	 * 将px(像素)转成sp(缩放比例=字体大小)
	 */
	public int pxToSp(float fontSize) {
		// Divides by scaledDensity, which includes the user's font scale, then adds 0.5 so the
		// truncation rounds to nearest.
		fontSize = fontSize
				/ (context.getResources().getDisplayMetrics().scaledDensity) + 0.5f;
		return (int) fontSize;
	}

	public int getColorPrimary() {
		return colorPrimary;
	}

	public float getTextSizeCaption() {
		return pxToSp(captionTextSize * this.getScale());
	}

	public int getColorSecondary() {
		return colorSecondary;
	}

	public int getPaddingSmall() {
		return (int) (paddingSmall * this.getScale());
	}

	public int getPaddingMedium() {
		return (int) (paddingMedium * this.getScale());
	}

	public int getPaddingLarge() {
		// Uses the same paddingMedium field as getPaddingMedium, so both return the same value.
		return (int) (paddingMedium * this.getScale());
	}

	public int getButtonHeight() {
		return (int) (buttonHeight * this.getScale());
	}

	public int getButtonWidth() {
		return (int) (buttonWidth * this.getScale());
	}

	public int getDualButtonHeight() {
		return (int) (dualButtonHeight * this.getScale());
	}

	public int getEditMarginLeft() {
		return (int) (editMarginLeft * this.getScale());
	}

	public int getStrokeWidth() {
		// Stroke width follows dp density, not the screen-width scale used by the other getters.
		return this.dpToPx(strokeBase);
	}

	public int getMarginSmall() {
		return (int) (marginSmall * this.getScale());
	}

	public int getMarginTiny() {
		return (int) (marginTiny * this.getScale());
	}

	public int getPanelWidth() {
		return (int) (panelWidth * this.getScale());
	}

	public int getRowHeight() {
		return (int) (rowHeight * this.getScale());
	}

	public int getIconSizeA() {
		return (int) (iconSizeA * this.getScale());
	}

	public int getIconSizeB() {
		return (int) (iconSizeB * this.getScale());
	}

	public int getIconSizeC() {
		return (int) (iconSizeC * this.getScale());
	}

	public int getIconSizeD() {
		return (int) (iconSizeD * this.getScale());
	}

	public int getDialogWidth() {
		return (int) (dialogWidth * this.getScale());
	}

	public int getListItemHeight() {
		return (int) (listItemHeight * this.getScale());
	}

	public int getInsetTiny() {
		return (int) (insetTiny * this.getScale());
	}

	public int getInsetMini() {
		return (int) (insetMini * this.getScale());
	}

	public int getInsetSmall() {
		return (int) (insetSmall * this.getScale());
	}

	public int getInsetMedium() {
		return (int) (insetMedium * this.getScale());
	}

	public int getInsetLarge() {
		return (int) (insetLarge * this.getScale());
	}

	public int getCheckSize() {
		return (int) (checkSize * this.getScale());
	}
}
