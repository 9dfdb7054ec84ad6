/*
 * Static helpers for the DIY wallpaper flow. They decode bitmaps from file paths or content URIs,
 * down-sampled relative to the screen width, and crop, scale and rotate them through a Matrix.
 * They save bitmaps as JPEG, create an empty file with its parent folders, and copy one file's
 * bytes to another path. No state is held, so every method works only on its arguments. The
 * loading, saving and file methods catch failures and report them as null or false, while the
 * transform methods, getBitmapFromCard and readStream let exceptions propagate.
 */
package com.evvalio.unlock.diy;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import com.evvalio.constants.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	/**
	 * Decodes the file at the given path and returns null when the file cannot be opened or read;
	 * decodeStream itself yields null for data it cannot decode.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Cuts diyTopSize rows off the top and applies the matrix to the rest, so the source must be
	 * taller than diyTopSize; with a 720x1280 capture and a 480/720 scale, the 720x1275 remainder
	 * becomes 480x850.
	 */
	public static Bitmap getSavePruBitmap(Bitmap ibitmap, Matrix matrix,
			int diyTopSize) {
		// 壁纸制作时，需要裁减掉padding值，生成新的bitmap
		int widthOld = ibitmap.getWidth();
		Bitmap resizedBitmap = Bitmap.createBitmap(ibitmap, 0, diyTopSize,
				widthOld, ibitmap.getHeight() - diyTopSize, matrix, true);
		return resizedBitmap;
	}

	/**
	 * Uses a two-pass decode: the first pass reads only the dimensions, and the second decodes
	 * down-sampled so that the side that will lie across the screen is near widthPhone; widthPhone
	 * must be nonzero or the division throws.
	 */
	public static Bitmap getBitmapFromCard(String filepath, boolean rotate,
			int widthPhone) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, options);
		if (rotate) {
			// A photo turned 90 or 270 degrees shows its height across the screen, so the height
			// drives sampling; integer division makes 3000/720 give 4, and a source narrower than
			// the screen gives 0, which the decoder treats as 1.
			options.inSampleSize = options.outHeight / widthPhone;
		} else {
			options.inSampleSize = options.outWidth / widthPhone;
		}
		options.inJustDecodeBounds = false;
		Bitmap pbitmap = BitmapFactory.decodeFile(filepath, options);
		return pbitmap;
	}

	/**
	 * Uses the same two-pass sampling, always by width, on the whole stream read into memory, for
	 * content URIs without a file path; any failure is printed and gives null.
	 */
	public static Bitmap getBitmapFromBarry(Activity activity, Uri uri_path,
			int widthPhone) {
		ContentResolver resolver = activity.getContentResolver();
		Bitmap bitmap = null;
		try {
			byte[] photoContent = readStream(resolver.openInputStream(Uri
					.parse(uri_path.toString())));
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(photoContent, 0, photoContent.length,
					options);
			options.inSampleSize = options.outWidth / widthPhone;
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeByteArray(photoContent, 0,
					photoContent.length, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Copies the stream into memory in 100 KB chunks until read returns -1, then closes both
	 * streams; an empty stream yields a zero-length array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024 * 100];
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
	}

	/**
	 * Writes JPEG at quality 90 whatever the file extension, returns true only after flush and
	 * close complete, and returns false on any exception.
	 */
	public static boolean savePic(Bitmap b, String filePath) {
		boolean result = false;
		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			if (fos != null) {
				b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();
				result = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Scales to exactly width x height, stretching when the aspect ratios differ, then rotates; a
	 * 720x1280 source sent to 144x240 uses factors 0.2 and 0.1875.
	 */
	public static Bitmap regetBitmap(Bitmap ibitmap, int width, int height,
			int rotate) {
		int widthOld = ibitmap.getWidth();
		int heightOld = ibitmap.getHeight();
		float scaleW = ((float) width) / widthOld;
		float scaleH = ((float) height) / heightOld;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleH);// 长和宽放大缩小的比例
		matrix.postRotate(rotate);
		Bitmap resizedBitmap = Bitmap.createBitmap(ibitmap, 0, 0, widthOld,
				heightOld, matrix, true);
		return resizedBitmap;
	}
	/**
	 * Applies the matrix to the whole bitmap with filtering enabled.
	 */
	public static Bitmap getPruBitmap(Bitmap ibitmap, Matrix matrix) {
		int widthOld = ibitmap.getWidth();
		int heightOld = ibitmap.getHeight();
		Bitmap resizedBitmap = Bitmap.createBitmap(ibitmap, 0, 0, widthOld,
				heightOld, matrix, true);
		return resizedBitmap;
	}
	/**
	 * Returns true only when a new empty file was made; an existing path, a path ending in the
	 * separator, a failed parent mkdirs or a failed createNewFile all give false, each reported on
	 * standard output.
	 */
	public static boolean createFile(String destFileName) {
		boolean created = false;
		File file = new File(destFileName);
		if (file.exists()) {
			System.out.println("创建单个文件" + destFileName + "失败，目标文件已存在！");
		} else if (destFileName.endsWith(File.separator)) {
			System.out.println("创建单个文件" + destFileName + "失败，目标文件不能为目录！");
		} else {
			if (!file.getParentFile().exists()) {
				System.out.println("目标文件所在目录不存在，准备创建它！");
				if (!file.getParentFile().mkdirs()) {
					System.out.println("创建目标文件所在目录失败！");
					return created;
				}
			}
			try {
				if (file.createNewFile()) {
					System.out.println("创建单个文件" + destFileName + "成功！");
					created = true;
				} else {
					System.out.println("创建单个文件" + destFileName + "失败！");
				}
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("创建单个文件" + destFileName + "失败！"
						+ e.getMessage());
			}
		}
		return created;
	}
	
	/**
	 * Copies the source's bytes to toPath with a single read and write and leaves the source in
	 * place; errors are logged only when Config.__DEBUG_3_6_12__ is set.
	 */
	public static void moveFiles(String fromPath,String toPath){
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			try {
				in = new FileInputStream(fromPath);
				out = new FileOutputStream(toPath);
				byte[] b = new byte[in.available()];
				in.read(b);
				out.write(b);
			} catch (Exception e) {
				if (Config.__DEBUG_3_6_12__) {
					Log.e("div", e.getMessage());
				}
			}
		} finally {
			// Closing sits in finally so that whichever streams were opened are released even
			// after a failed copy.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				if (Config.__DEBUG_3_6_12__) {
					Log.e("div", e.getMessage());
				}
			}
		}
	}

}
