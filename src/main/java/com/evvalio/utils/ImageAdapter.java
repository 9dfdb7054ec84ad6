/*
 * Supplies Gallery item views, each pairing a name label with a thumbnail loaded from a raw
 * resource id when the path string parses as an integer, or else from a file path. Each thumbnail
 * is composed with a shared overlay, marked with a selection background when its name matches the
 * setting currently in use, and sized from a density table. The constructor decodes the three
 * shared bitmaps and then derives the base item size from the screen density, and getView relies
 * on that size and on applyLayout for margins, image and text size. recycleBitmaps releases the
 * shared bitmaps when the adapter is done.
 */
package com.evvalio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	private RelativeLayout itemLayout;
	/**
	 * Drawn on top of the thumbnail of the item that is currently in use.
	 */
	private Bitmap selectedBitmap = null;
	/**
	 * Composed with every thumbnail in getView.
	 */
	private Bitmap overlayBitmap = null;
	/**
	 * Fallback thumbnail when a file cannot be opened or decoded.
	 */
	private Bitmap placeholderBitmap = null;
	/**
	 * Point at the views of the most recently inflated item; applyLayout writes to them, so it
	 * must run after getView has set them for the same item.
	 */
	private ImageView imageView = null;
	private TextView nameView;
	private PhoneUtils helper;
	private int screenDensity;// 手机的屏幕密度
	private List paths;
	private List names;
	private String itemPath;

	/**
	 * Factor PhoneUtils gives for a 480 reference, multiplied into the base item size in getView.
	 */
	float scaleFactor = (float) 1.0;
	private int baseItemWidth = 0;
	private int baseItemHeight = 0;
	/**
	 * Keyed by the Integer position, not by the path, so an entry belongs to whichever item sits
	 * at that position.
	 */
	public Map bitmapCache = new HashMap();
	private int screenWidth;
	private int screenHeight;
	/**
	 * Label text; it is shortened with an ellipsis in getView before display.
	 */
	private String currentName = "";
	private SettingsStore prefs;
	private FileInputStream inputStream = null;
	private String currentUse = null;

	public ImageAdapter(Context context, List paths, List names) {
		this.context = context;
		this.prefs = new SettingsStore(context);
		this.helper = new PhoneUtils(context);
		this.screenDensity = helper.getDensityDpi();

		this.paths = paths;
		this.names = names;

		try {
			// The null checks always pass on a fresh instance. All three decodes share one try, so
			// an OutOfMemoryError in any of them ends the constructor early and leaves screen
			// size, scale factor and base item size at 0, 0, 1.0 and 0x0.
			if (selectedBitmap == null) {
				selectedBitmap = decodeRawResource(R.drawable.works_item_background);
			}
			if (overlayBitmap == null) {
				overlayBitmap = decodeRawResource(R.drawable.sw_default);
			}
			if (placeholderBitmap == null) {
				placeholderBitmap = decodeRawResource(2131034120);
			}
		} catch (OutOfMemoryError e) {
			if (AppConfig.DEBUG_IMAGE)
				Log.e("ImageAdapter", "OutOfMemoryError", e);

			return;
		}

		this.screenWidth = this.helper.getDisplayMetrics().widthPixels;
		this.screenHeight = this.helper.getDisplayMetrics().heightPixels;
		// Factor from PhoneUtils for a 480 reference, applied later to the base item width and
		// height.
		this.scaleFactor = this.helper.getWidthScale(480);

		// Must come after the screen size assignments, because the density table branches on
		// screenWidth and screenHeight.
		setItemSizeByDensity();
	}

	@Override
	public int getCount() {
		// Counted from paths; names may be one shorter, a case getView handles.
		return this.paths.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is returned unchanged with its old image and name; content is only set
		// on freshly inflated items.
		if (convertView != null) {
			return convertView;// 内存中存在
		}

		// 加载包含imageView和textView的相对布局
		this.itemLayout = ((RelativeLayout) View.inflate(this.context,
				R.layout.gallery_item, null));
		this.imageView = ((ImageView) this.itemLayout
				.findViewById(R.id.gellery_image_view));// imageView
		this.nameView = ((TextView) this.itemLayout
				.findViewById(R.id.ringName));// 底部TextView

		// 只有position == this.names.size()为true时,即产生异常时,(position-1)才有意义
		int namePosition = position;
		if (position == names.size()) {
			namePosition -= 1;
		}
		if (position == paths.size()) {
			position -= 1;
		}

		// 赋值当前条目名字
		try {
			// Any other index past the end of names is caught and leaves itemPath empty, while
			// currentName keeps its value from the previous call.
			this.itemPath = ((String) this.names.get(namePosition));
			this.currentName = itemPath;
		} catch (IndexOutOfBoundsException e) {
			if (AppConfig.DEBUG_IMAGE)
				Log.e("ImageAdapter", "IndexOutOfBoundsException");
			this.itemPath = "";
		}
		// Reads the in-use key from the database and falls back to the general setting when it is
		// empty; a key ending in DIY is blanked so that no named item matches it.
		this.currentUse = this.prefs.getDbValue("curr_use");
		if ((this.currentUse == null) || (this.currentUse.equals("")))
			this.currentUse = this.prefs.getUsingSetting();
		if (this.currentUse.endsWith("DIY"))
			this.currentUse = "";

		// 为ImageView设置图片,先默认设置placeholder
		String pathString = (String) paths.get(position);// id
		String fullName;
		Bitmap bitmap;
		try {
			// Integer path strings are raw resource ids; anything else throws
			// NumberFormatException and is read as a file path in the catch below.
			int id = Integer.parseInt(pathString);
			Bitmap temp = placeholderBitmap;
			// The map key is the autoboxed position, so a resource thumbnail is decoded once per
			// position.
			if (this.bitmapCache.get(position) != null) {
				bitmap = (Bitmap) this.bitmapCache.get(position);
			} else {
				bitmap = decodeRawResource(id);
				this.bitmapCache.put(position, bitmap);// 缓存位图
			}
		} catch (Exception e2) {
			// The catch takes any Exception, so a failed resource decode also falls back to
			// reading the string as a file path.
			try {
				inputStream = new FileInputStream((String) paths.get(position));
				bitmap = BitmapFactory.decodeStream(inputStream);
				// decodeStream gives null for data it cannot decode, so the placeholder is used
				// instead.
				if (bitmap == null) {
					bitmap = placeholderBitmap;
				}
			} catch (FileNotFoundException e) {
				bitmap = placeholderBitmap;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The file branch never reads this cache back, so each newly inflated view reads its
			// file again.
			try {
				this.bitmapCache.put(position, bitmap);
			} catch (Exception e) {
			}
		}
		// Composition failures are swallowed and leave the uncomposed thumbnail. Next, the item
		// gets base size times scaleFactor unless density is 480 or both screen sides exceed 1000,
		// in which case it is a fixed 480x854; e.g. a 208x334 base with a factor of 1.5 gives
		// 312x501.
		try {
			// 合成两幅图片
			bitmap = ImageUtils.composeBitmaps(this.overlayBitmap, bitmap);
		} catch (RuntimeException localRuntimeException) {
		} catch (Exception e1) {
		}
		// 设置ImageView的属性
		if ((this.screenDensity != 480)
				&& ((this.screenWidth <= 1000) || (this.screenHeight <= 1000)))
			this.itemLayout.setLayoutParams(new Gallery.LayoutParams(
					(int) (this.baseItemWidth * this.scaleFactor),
					(int) (this.baseItemHeight * this.scaleFactor)));
		else
			this.itemLayout.setLayoutParams(new Gallery.LayoutParams(480, 854));

		try {// 如果当前项是正在使用的项,设置背景图片
			// Compares the full name, not the shortened label, with the in-use key; itemPath is
			// empty when the name lookup failed, so such an item matches an empty key.
			if (this.itemPath.equals(this.currentUse)) {
				bitmap = ImageUtils.drawOnTop(bitmap, this.selectedBitmap);
			}
		} catch (Exception localException) {
		}

		// RelativeLayout(wrap_content,wrap_content)
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		// applyLayout sets margins, image and text size for this item; the label is then aligned
		// to the image's bottom edge.
		applyLayout(layoutParams, bitmap);
		layoutParams.addRule(8, R.id.gellery_image_view);
		this.nameView.setLayoutParams(layoutParams);
		// 格式化名字并自动切换为省略格式
		if (isAllChinese(this.currentName)) {
			// Chinese-only names longer than 8 characters keep 7 plus an ellipsis; a 10-character
			// name shows 7 characters followed by "...".
			if (this.currentName.length() > 8) {// 汉字自动切换
				fullName = this.currentName.substring(0, 7);
				this.currentName = (fullName + "...");
			}
		} else {
			// Other names longer than 20 characters keep 18 plus an ellipsis, except names
			// starting with the arrow marker, which are never shortened.
			if (!this.currentName.startsWith("↓")
					&& this.currentName.length() > 20) {// 英文或数字自动切换
				fullName = this.currentName.substring(0, 18);
				this.currentName = (fullName + "...");
			}
		}
		this.nameView.setText(this.currentName);

		return this.itemLayout;
	}

	// 判断字符串是否全部由汉字组成
	public static boolean isAllChinese(String str) {
		// Tests each character against the range U+4E00 to U+9FA5 and returns false at the first
		// miss; an empty string returns true, so an empty name follows the 8-character rule.
		boolean isAllChinese = false;
		int letterCount = 0;
		String temp;
		for (int i = 0; i < str.length(); i++) {
			temp = str.substring(i, i + 1);
			if (!temp.matches("[\\u4e00-\\u9fa5]")) {
				return isAllChinese;
			}
			letterCount += 2;
		}
		isAllChinese = true;
		return isAllChinese;
	}

	// 根据屏幕密度设置条目宽高
	public void setItemSizeByDensity() {

		// Picks the base item size by density, with some buckets split on exact screen sizes; e.g.
		// at 320 dpi a 720x1280 screen takes 232x405, while 800x1280 takes 218x351.
		switch (this.screenDensity) {
		case DisplayMetrics.DENSITY_LOW:// 120
			this.baseItemWidth = 178;
			this.baseItemHeight = 284;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:// 160
			this.baseItemWidth = 208;
			this.baseItemHeight = 334;
			break;
		case DisplayMetrics.DENSITY_HIGH:// 240
			if ((screenWidth == 480) || (screenWidth == 640)) {
				if (this.screenHeight == 728) {
					this.baseItemWidth = 208;
					this.baseItemHeight = 334;
				} else {
					this.baseItemWidth = 240;
					this.baseItemHeight = 405;
				}
			} else {
				this.baseItemWidth = 240;
				this.baseItemHeight = 405;
			}
			break;
		case DisplayMetrics.DENSITY_XHIGH:// 320
			if (this.screenHeight <= 1200) {
				this.baseItemWidth = 218;
				this.baseItemHeight = 351;
			} else {
				if ((screenWidth <= 720) || (screenWidth > 800)) {
					this.baseItemWidth = 232;
					this.baseItemHeight = 405;
				} else {
					this.baseItemWidth = 218;
					this.baseItemHeight = 351;
				}
			}
			break;
		// The literal 480 is the same density that getView and applyLayout treat separately.
		case 480:
			this.baseItemWidth = 180;
			this.baseItemHeight = 351;
			break;
		default:// 其他
			// Densities not listed here fall back on screen size alone.
			if ((this.screenWidth > 1000) && (this.screenHeight > 1000)) {
				this.baseItemWidth = 180;
				this.baseItemHeight = 351;
			} else {
				this.baseItemWidth = 208;
				this.baseItemHeight = 334;
			}
		}
	}

	// 根据dpi密度设置ImageView的大小、位置、文字大小,设置image资源
	public void applyLayout(RelativeLayout.LayoutParams paramLayoutParams,
			Bitmap bitmap) {
		// Mirrors the branches of setItemSizeByDensity: low and medium density and small default
		// screens set the bitmap as it is, while the rest wrap it in a drawable that PhoneUtils
		// scales by width and height factors for fixed reference sizes.
		switch (this.screenDensity) {
		case DisplayMetrics.DENSITY_LOW:// 相对布局调整leftMargin、bottomMargin
			paramLayoutParams.leftMargin = 15;
			paramLayoutParams
					.setMargins(
							paramLayoutParams.leftMargin,
							paramLayoutParams.topMargin,
							paramLayoutParams.rightMargin,
							(int) (12.0F * this.helper
									.getHeightScale(480)));
			imageView.setImageBitmap(bitmap);
			nameView.setTextSize(8f);
			break;
		case 160:
			paramLayoutParams.leftMargin = 15;
			paramLayoutParams
					.setMargins(
							paramLayoutParams.leftMargin,
							paramLayoutParams.topMargin,
							paramLayoutParams.rightMargin,
							(int) (12.0F * this.helper
									.getHeightScale(480)));
			imageView.setImageBitmap(bitmap);
			nameView.setTextSize(12f);
			break;
		case 240:
			// The split here is the inverse of the 240 test in setItemSizeByDensity; every inner
			// branch ends in break, so control never reaches the 320 case.
			if ((screenWidth != 480) && (screenWidth != 640)) {
				if (this.screenHeight == 888) {
					paramLayoutParams.leftMargin = 28;
					paramLayoutParams
							.setMargins(
									paramLayoutParams.leftMargin,
									paramLayoutParams.topMargin,
									paramLayoutParams.rightMargin,
									(int) (23.0F * this.helper
											.getHeightScale(Constant.BASIC_SCREEN_WIDTH)));
					imageView
							.setImageDrawable(this.helper.getScaledDrawable(bitmap,
									this.helper.getWidthScale(225),
									this.helper.getHeightScale(405)));
					nameView.setTextSize(16f);
					break;
				} else {
					paramLayoutParams.leftMargin = 28;
					paramLayoutParams
							.setMargins(
									paramLayoutParams.leftMargin,
									paramLayoutParams.topMargin,
									paramLayoutParams.rightMargin,
									(int) (14.0F * this.helper
											.getHeightScale(Constant.BASIC_SCREEN_WIDTH)));
					imageView
							.setImageDrawable(this.helper.getScaledDrawable(bitmap,
									this.helper.getWidthScale(225),
									this.helper.getHeightScale(405)));
					nameView.setTextSize(16f);
					break;
				}
			} else {
				if (this.screenHeight == 728) {
					paramLayoutParams.leftMargin = 20;
					paramLayoutParams
							.setMargins(
									paramLayoutParams.leftMargin,
									paramLayoutParams.topMargin,
									paramLayoutParams.rightMargin,
									(int) (13.0F * this.helper
											.getHeightScale(480)));
					imageView
							.setImageDrawable(this.helper.getScaledDrawable(bitmap,
									this.helper.getWidthScale(208),
									this.helper.getHeightScale(334)));
					nameView.setTextSize(14f);
					break;
				} else {
					paramLayoutParams.leftMargin = 25;
					paramLayoutParams
							.setMargins(
									paramLayoutParams.leftMargin,
									paramLayoutParams.topMargin,
									paramLayoutParams.rightMargin,
									(int) (14.0F * this.helper
											.getHeightScale(480)));
					imageView
							.setImageDrawable(this.helper.getScaledDrawable(bitmap,
									this.helper.getWidthScale(240),
									this.helper.getHeightScale(405)));
					nameView.setTextSize(14f); 
					break;
				}
			}
		case 320:
			if (this.screenHeight <= 1200) {
				paramLayoutParams.leftMargin = 30;
				paramLayoutParams.setMargins(paramLayoutParams.leftMargin,
						paramLayoutParams.topMargin,
						paramLayoutParams.rightMargin,
						(int) (15.0F * this.helper
								.getHeightScale(Constant.BASIC_SCREEN_WIDTH)));

				imageView.setImageDrawable(this.helper.getScaledDrawable(bitmap,
								this.helper.getWidthScale(218),
								this.helper.getHeightScale(351)));
			} else {
				if ((screenWidth <= 720) || (screenWidth > 800)) {
					paramLayoutParams.leftMargin = 30;
					paramLayoutParams
							.setMargins(
									paramLayoutParams.leftMargin,
									paramLayoutParams.topMargin,
									paramLayoutParams.rightMargin,
									(int) (14.0F * this.helper
											.getHeightScale(Constant.BASIC_SCREEN_WIDTH)));
					imageView.setImageDrawable(this.helper.getScaledDrawable(bitmap,
									this.helper.getWidthScale(236),
									this.helper.getHeightScale(405)));
				} else {
					paramLayoutParams.leftMargin = 35;
					paramLayoutParams
							.setMargins(
									paramLayoutParams.leftMargin,
									paramLayoutParams.topMargin,
									paramLayoutParams.rightMargin,
									(int) (14.0F * this.helper
											.getHeightScale(Constant.BASIC_SCREEN_WIDTH)));
					imageView.setImageDrawable(this.helper.getScaledDrawable(bitmap,
									this.helper.getWidthScale(218),
									this.helper.getHeightScale(351)));
				}
			}
			nameView.setTextSize(14f);

			break;
		// 240 + 240 is 480; this case scales the image by the base size computed earlier instead
		// of by fixed numbers.
		case 240 + 240:
			paramLayoutParams.leftMargin = 50;
			paramLayoutParams.setMargins(paramLayoutParams.leftMargin,
					paramLayoutParams.topMargin, paramLayoutParams.rightMargin,
					(int) (10.0F * this.helper
							.getHeightScale(480)));
			imageView.setImageDrawable(this.helper.getScaledDrawable(bitmap,
					this.helper.getWidthScale(this.baseItemWidth),
					this.helper.getHeightScale(this.baseItemHeight)));
			nameView.setTextSize(14f);
			break;
		default:
			if ((this.screenWidth > 1000) && (this.screenHeight > 1000)) {
				paramLayoutParams.leftMargin = 50;
				paramLayoutParams.setMargins(paramLayoutParams.leftMargin,
						paramLayoutParams.topMargin,
						paramLayoutParams.rightMargin,
						(int) (10.0F * this.helper
								.getHeightScale(480)));
				imageView.setImageDrawable(this.helper.getScaledDrawable(bitmap,
								this.helper.getWidthScale(this.baseItemWidth),
								this.helper.getHeightScale(this.baseItemHeight)));
				nameView.setTextSize(14f);
			} else {
				paramLayoutParams.leftMargin = 15;
				paramLayoutParams.setMargins(paramLayoutParams.leftMargin,
						paramLayoutParams.topMargin,
						paramLayoutParams.rightMargin,
						(int) (12.0F * this.helper
								.getHeightScale(480)));
				imageView.setImageBitmap(bitmap);
				nameView.setTextSize(12f);
			}
			break;
		}
	}

	private Bitmap decodeRawResource(int id) {
		InputStream in = this.context.getResources().openRawResource(id);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	// 释放资源
	public void recycleBitmaps() {
		// Each shared bitmap is recycled at most once and then nulled; thumbnails held in
		// bitmapCache are not touched.
		if ((this.selectedBitmap != null) && (!this.selectedBitmap.isRecycled())) {
			this.selectedBitmap.recycle();// 回收图片所占的内存
			this.selectedBitmap = null;
		}
		if ((this.overlayBitmap != null) && (!this.overlayBitmap.isRecycled())) {
			this.overlayBitmap.recycle();
			this.overlayBitmap = null;
		}
		if ((this.placeholderBitmap != null)
				&& (!this.placeholderBitmap.isRecycled())) {
			this.placeholderBitmap.recycle();
			this.placeholderBitmap = null;
		}
	}
}
