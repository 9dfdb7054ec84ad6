/*
 * Manages the theme folders under Constant.FILE_UXLOCK_UX. listUxNames turns the FileHelper's
 * directory entries into base names with getFileNames, keeps only names whose folder holds a
 * matching .ux file, and sorts them. getImagePaths then maps each kept name to its preview png
 * path or a fallback value. getThumbnail scales a bitmap to a small drawable and reuses drawables
 * made from the same source Bitmap through a shared cache. The static readFile and sortNumeric
 * helpers, and the list helpers, stand apart from that flow.
 */
package com.evvalio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.evvalio.unlock.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UxResourceUtils {

	/**
	 * Source Bitmap to the BitmapDrawable made from it; only getThumbnail fills and trims it, so
	 * it never holds more than six entries.
	 */
	private Map drawableCache = new HashMap();

	private Context context;

	private FileHelper fileHelper;

	public final int smallSize = 16;
	public final int largeSize = 32;
	private static boolean debugLog = false;

	public UxResourceUtils(Context context) {
		super();
		this.context = context;
		fileHelper = new FileHelper(context);
	}

	/**
	 * The array is sized by available() and filled with one read call. Errors are printed, not
	 * thrown, and the result stays null if the array was never allocated.
	 */
	public static byte[] readFile(String path) {
		FileInputStream fis = null;
		byte[] data = null;
		try {
			fis = new FileInputStream(path);
			data = new byte[fis.available()];
			fis.read(data);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError ooe) {

		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
				}
		}
		return data;
	}

	/**
	 * Sorts in place, ascending by integer value, and returns the same array; every entry must
	 * parse as an int. For example, ["3","1","2"] becomes ["1","3","2"] at i=1 and ["1","2","3"]
	 * at i=2. A value moved from index j is rewritten through String.valueOf, so "03" becomes "3".
	 */
	public static String[] sortNumeric(String[] array) {
		int tmp = 0;
		for (int i = 0; i < array.length; i++) {
			for (int j = 0; j < array.length; j++) {
				if (Integer.parseInt(array[i]) < Integer.parseInt(array[j])) {
					tmp = Integer.parseInt(array[j]);
					array[j] = array[i];
					array[i] = String.valueOf(tmp);
				}
			}
		}
		return array;
	}

	/**
	 * The source is chosen in this order: file, then a non-zero resId, then bitmap. Only the file
	 * decode uses inSampleSize 2, which halves each side before scaling. The result is height
	 * pixels wide and 120 high. Whenever bitmap is non-null the drawable is cached under it, even
	 * if it was built from file or resId.
	 */
	public BitmapDrawable getThumbnail(int resId, File file, Bitmap bitmap,
			int height) {
		Bitmap bitmapSrc = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;

		if (file != null) {
			Bitmap decoded = BitmapFactory.decodeFile(file.getPath(), options);
			if (decoded != null)
				bitmapSrc = Bitmap.createScaledBitmap(decoded, height,
						120, true);
		} else if (resId != 0)
			bitmapSrc = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(context.getResources(), resId), height,
					120, true);
		else if (bitmap != null) {

			if (debugLog)
				Log.i("Utils", "Drawable Cache Size:"
						+ drawableCache.keySet().size());

			// Before the lookup, keys are dropped in HashMap iteration order until five remain, so
			// which entry goes does not depend on its age.
			while (drawableCache.keySet().size() > 5) {
				Set keys = drawableCache.keySet();

				Object keyObject = keys.toArray()[0];
				drawableCache.remove(keyObject);
			}
			// On a hit, the stored drawable is returned with the size from the call that created
			// it.
			if (drawableCache.get(bitmap) != null)
				return (BitmapDrawable) drawableCache.get(bitmap);

			bitmapSrc = Bitmap.createScaledBitmap(bitmap, height, 120, true);
		}

		BitmapDrawable drawable = new BitmapDrawable(bitmapSrc);

		if (bitmap != null)
			drawableCache.put(bitmap, drawable);

		return drawable;
	}

	/**
	 * Only 16, the value of smallSize, maps to "ux"; every other value gives the empty string.
	 */
	public String getUxDirName(int MODE_MENUSTYPE) {

		String ozmDirName = "";

		switch (MODE_MENUSTYPE) {
		case 16:
			ozmDirName = "ux";
			break;
		}
		return ozmDirName;
	}

	public List listUxNames() {

		List ux = filterExisting(getFileNames(fileHelper
				.listFiles2(Constant.FILE_UXLOCK_UX)));
		Collections.sort(ux);

		return ux;

	}

	public List getImagePaths(String namesType, List names) {

		String path = "";

		List images = new ArrayList();

		for (int i = 0; i < names.size(); i++) {

			// For name "a" this is FILE_UXLOCK_UX + "a/image/a.png"; namesType is never read.
			path = Constant.FILE_UXLOCK_UX + names.get(i) + "/image/"
					+ names.get(i) + ".png";

			if (new File(path).exists()) {
				images.add(path);
			} else {
				// fall back to the default image resource id
				path = String.valueOf(2131034120);
				images.add(path);
			}
		}

		return images;
	}

	/**
	 * For each name, checks FILE_UXLOCK_UX/name/name.ux. When that file is missing, the folder
	 * FILE_UXLOCK_UX/name is passed to delete, so this call changes the disk.
	 */
	public List filterExisting(String[] names) {

		List items = new ArrayList();

		if (names != null)
			for (String name : names) {

				File file = new File(Constant.FILE_UXLOCK_UX + name
						+ File.separator + name + ".ux");
				File file2 = new File(Constant.FILE_UXLOCK_UX + name);

				if (file.exists())
					items.add(name);
				else
					file2.delete();
			}
		return items;
	}

	public String[] getFileNames(File[] files) {

		String[] fileNames = null;

		// The result has one slot per input file, or is null when files is null.
		fileNames = (files == null) ? null : new String[files.length];

		if (files != null) {
			for (int i = 0; i < files.length; i++) {

				// Names ending in .ux leave their slot null; others keep the text before the first
				// dot, e.g. "theme.zip" gives "theme" and "a.b.c" gives "a".
				if (!files[i].getName().endsWith(".ux"))
					fileNames[i] = files[i].getName().split("\\.")[0];
			}

			return fileNames;
		}

		return fileNames;
	}

	/**
	 * Matches by substring, not equality, and returns the last match: value "b" in ["ab","b","c"]
	 * gives 1. The result is -1 for a null value, an empty list or no match, and every entry must
	 * be a String.
	 */
	public int findIndex(String value, List list) {
		int index = -1;
		if (value == null || list.isEmpty()) {
			return -1;
		} else {
			// the last matching entry wins
			for (int i = 0, count = list.size(); i < count; i++) {
				if (((String) list.get(i)).contains(value))
					index = i;
			}
		}
		return index;
	}

	/**
	 * A null array gives an empty list.
	 */
	public List toList(String[] array) {
		List list = new ArrayList();

		if (array != null)
			for (String value : array) {
				list.add(value);
			}
		return list;
	}

	/**
	 * Builds the same list as toList.
	 */
	public List copyToList(String[] array) {
		List list = new ArrayList();

		if (array != null)
			for (String value : array) {
				list.add(value);
			}
		return list;
	}

}
