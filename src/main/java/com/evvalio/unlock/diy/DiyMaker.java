/*
 * Drives one DIY lock-screen wallpaper build: it launches the camera or an image picker, then
 * decodes the returned photo scaled to the screen width and rotated by its EXIF orientation. Later
 * it saves a capture of the editing layout as the product image, together with a small preview and
 * the user's original photo. All output paths sit in the DIVBean built once in the constructor
 * from the module and product names. saveScreenImage first copies the module's .ux file into the
 * product folder and returns false if that copy is absent. CutOutUtils supplies the scale and top
 * cut-out height used to reshape module images, and recovery drops it, so recovery must be called
 * last.
 */
package com.evvalio.unlock.diy;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evvalio.constants.Config;
import com.evvalio.unlock.Constant;

import java.io.File;
import java.io.IOException;

public class DiyMaker{
	private static final String TAG = DiyMaker.class.getSimpleName();
	
	/**
	 * Sets the rows trimmed from the top of the layout capture in saveScreenImage; toConformBitmap
	 * adds the same amount back to the foreground's vertical offset.
	 */
	private static final int DIY_TOP_SIZE = 5;
	
	/**
	 * Sets the client preview size passed to regetBitmap.
	 */
	private static final int preview_width = 144;
	private static final int preview_height = 240;
	/**
	 * Sets the module and product image size; getMoudleBitmap accepts only modules of exactly this
	 * size, and saveScreenImage scales captures to this width.
	 */
	private static final int diypic_width = 480;
	private static final int diypic_height = 854;
	
	private String moudle_name ;
	private String moudle_pr_name;
	
	private DIVBean divBean;
	private Activity activity;
	private int widthPhone;
	private CutOutUtils cutOutUtils;
	
	/**
	 * Paths are computed once here from the names, so each DiyMaker serves one module/product
	 * pair; widthPhone is the screen width in pixels used for all sampling and scaling.
	 */
	public DiyMaker(Activity activity, String moudle_name, String moudle_pr_name, String moudleDirPrefix,int widthPhone) {
		this.activity = activity;
		this.widthPhone = widthPhone;
		this.moudle_name = moudle_name;
		this.moudle_pr_name = moudle_pr_name;
		setDivBean(moudle_name, moudle_pr_name, moudleDirPrefix);
		cutOutUtils = new CutOutUtils(activity);
	}

	/**
	 * Places the product folder under Constant.FILE_UXLOCK_PATH + "/content/", holding
	 * photo/diy_tu1.jpg and image/<product>.png, while the camera photo goes into the module's
	 * folder as <product>.jpg.
	 */
	private void setDivBean(String moudle_name, String moudle_pr_name,
			String moudleDirPrefix) {
		// 制作后的文件夹
		String prouductDir = Constant.FILE_UXLOCK_PATH + "/content/"+ moudle_pr_name;
		if (Config.__DEBUG_3_6_12__) {
			Log.e(TAG, "制作后文件路径 is : " + prouductDir);
		}
		// 拍照保存路径
		String photo_save_path = Constant.FILE_UXLOCK_PATH+ "/content/" + moudle_name + "/" + moudle_pr_name + ".jpg";
		// 制作后的图片路径
		String diyPicturePath = Constant.FILE_UXLOCK_PATH + "/content/"+ moudle_pr_name + "/photo/diy_tu1.jpg";
		if (Config.__DEBUG_3_6_12__) {
			Log.e(TAG, "製作后鎖屏預覽圖騙地址 is : " + diyPicturePath);
		}
		// 客户端预览图
		String diyPreviewPath = Constant.FILE_UXLOCK_PATH + "/content/"+ moudle_pr_name + "/image/" + moudle_pr_name + ".png";
		if (Config.__DEBUG_3_6_12__) {
			Log.e(TAG, "制作后客户端预览地址 is : " + diyPreviewPath);
		}
		// 客户端原图
		String diy_user_image_path = Constant.FILE_DIY_USER_IMG_FOULDER+ moudle_pr_name;
		divBean = new DIVBean(prouductDir, photo_save_path, diyPicturePath,
				diyPreviewPath, diy_user_image_path);
	}
	
	/***
	 * 读取模块图片，仅当模块尺寸为480*854时按裁切参数生成新模块，否则返回null
	 * 
	 * @param modulePath
	 * @return
	 */
	public Bitmap getMoudleBitmap(String modulePath) {
		// Returns null when the file is missing or undecodable, or when it is not exactly 480x854.
		Bitmap moudlebitmap = null;
		Bitmap defaultbitmap = BitmapUtils.getLoacalBitmap(modulePath);
		if (defaultbitmap == null) {
			return moudlebitmap;
		} else if (defaultbitmap.getWidth() != diypic_width
				|| defaultbitmap.getHeight() != diypic_height) {
			return moudlebitmap;
		}
		// 计算并且生成新的壁纸
		cutOutUtils.calcCutMode(defaultbitmap.getWidth(),
				defaultbitmap.getHeight());
		int widthOld = defaultbitmap.getWidth();
		int heightOld = defaultbitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(cutOutUtils.getScale_w(), cutOutUtils.getScale_h());
		int heightNew = cutOutUtils.getCutOut_top_h() + heightOld
				+ cutOutUtils.getCutOut_button_h();
		moudlebitmap = Bitmap.createBitmap(defaultbitmap, 0,
				-cutOutUtils.getCutOut_top_h(), widthOld, heightNew, matrix,
				true);
		return moudlebitmap;
	}
	
	/**
	 * 	打开手机拍照
	 */
	public void openSystemCarmer(int resultCode) {
		// Creates an empty file first so that its parent folders exist before the camera app
		// writes to it.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File f = new File(divBean.getPhoto_save_path());
		if (!f.exists()) {
			BitmapUtils.createFile(divBean.getPhoto_save_path());
		}
		Uri u = Uri.fromFile(f);
		intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0); // 设置竖屏显示
		// The camera writes the full photo to this file, and getBitmapBySelectFromCarmer later
		// reads it back from the same path.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		activity.startActivityForResult(intent, resultCode);
	}

	/**
	 * 	调取系统相册
	 */
	public void openTheSystemFolder(int resultCode) {
		Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
		getImage.addCategory(Intent.CATEGORY_OPENABLE);
		getImage.setType("image/*");
		// Shows a short toast instead of failing when no app can handle the picker intent.
		try {
			activity.startActivityForResult(getImage, resultCode);
		} catch (Exception e) {
			Toast.makeText(activity, "该设备不支持" , Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 通过手机图库返回一个bitmap
	 * 
	 * @param data
	 * @return
	 */
	public Bitmap getBitmapBySelectFromFolder(Intent data) {
		// Returns null when data is null or when decoding yields nothing.
		Bitmap photoBitmap = null;
		if (data != null) {
			Uri originalUri = data.getData();
			int orientation = 0;
			boolean need_rotate = false;
			Bitmap mbitmap;

			// When the MediaStore lookup finds a file path, the EXIF rotation is read and the file
			// is sampled; otherwise the URI stream is decoded and the rotation stays 0.
			String filepath = getFilePathFromUri(originalUri);
			if (filepath != null) {
				orientation = getImageFileRotate(filepath);
				if (orientation == 90 || orientation == 270) {
					need_rotate = true;
				} else {
					need_rotate = false;
				}
				BitmapUtils.getBitmapFromCard(filepath, need_rotate,widthPhone);
				// A decode failure here abandons the whole selection and returns null.
				try {
					mbitmap = BitmapUtils.getBitmapFromCard(filepath, need_rotate, widthPhone);
				} catch (Exception e) {
					if (Config.__DEBUG_3_6_12__) {
						Log.e("div", "图片发生异常", e);
					}
					return null;
				}
			} else {
				mbitmap = BitmapUtils.getBitmapFromBarry(activity, originalUri, widthPhone);
			}
			if (mbitmap != null) {
				Matrix matrix = new Matrix();
				float scaleW;
				// Scales so that the side lying horizontal after rotation equals widthPhone; on a
				// 720 screen, a 1000x750 bitmap tagged 90 degrees scales by 720/750 = 0.96 to
				// 960x720, then turns to 720x960.
				if (orientation == 90 || orientation == 270) {
					scaleW = ((float) widthPhone) / mbitmap.getHeight();
				} else {
					scaleW = ((float) widthPhone) / mbitmap.getWidth();
				}
				matrix.postScale(scaleW, scaleW);// 长和宽放大缩小的比例
				matrix.postRotate(orientation);
				photoBitmap = BitmapUtils.getPruBitmap(mbitmap, matrix);
			}
		}
		return photoBitmap;
	}

	/**
	 * 通过拍照返回一个bitmap
	 * 
	 * @return
	 */
	public Bitmap getBitmapBySelectFromCarmer() {
		// Applies the gallery path's sampling, scaling and rotation to the file that
		// openSystemCarmer handed to the camera.
		int orientation = getImageFileRotate(divBean.getPhoto_save_path());
		boolean need_rotate = false;
		Bitmap mbitmap;
		Bitmap photoBitmap = null;
		if (orientation == 90 || orientation == 270) {
			need_rotate = true;
		}
		try {
			mbitmap = BitmapUtils.getBitmapFromCard(divBean.getPhoto_save_path(),need_rotate, widthPhone);
		} catch (Exception e) {
			if (Config.__DEBUG_3_6_12__) {
				Log.e("div", "图片发生异常", e);
			}
			return null;
		}
		Matrix matrix = new Matrix();
		float scaleW;
		if (orientation == 90 || orientation == 270) {
			scaleW = ((float) widthPhone) / mbitmap.getHeight();
		} else {
			scaleW = ((float) widthPhone) / mbitmap.getWidth();
		}
		matrix.postScale(scaleW, scaleW);// 长和宽放大缩小的比例
		matrix.postRotate(orientation);
		photoBitmap = BitmapUtils.getPruBitmap(mbitmap, matrix);
		return photoBitmap;
	}

	/**
	 * 保存屏幕，并且进行移库操作
	 * 
	 * @param diyRelativeLayout
	 * @param photoBitmap
	 * @return
	 */
	public boolean saveScreenImage(ViewGroup diyRelativeLayout, Bitmap photoBitmap,String moudlePath ,String moudleDir) {
		// The drawing cache gives a screen-sized bitmap of the edited layout.
		diyRelativeLayout.setDrawingCacheEnabled(true);
		diyRelativeLayout.buildDrawingCache();
		Bitmap b1 = diyRelativeLayout.getDrawingCache();

		// Copies the .ux file first; if <product>.ux did not appear in the product folder, nothing
		// is saved and false is returned.
		resaveFiles(moudleDir);
		if (!new File(divBean.getProuductDir() + "/" + moudle_pr_name + ".ux").exists()) {
			return false;
		}
		// Scales from screen width to 480; on a 720-wide screen this is 0.667, so a 720x1280
		// capture minus the 5 trimmed rows becomes 480x850, which toConformBitmap then places on a
		// 480x854 background.
		float scaleW = ((float) diypic_width) / widthPhone;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleW);// 长和宽放大缩小的比例
		boolean result = false;
		Bitmap proudect_img = null;
		Bitmap prview_img = null;
		if (b1 == null) {
			return false;
		}
		try {
			proudect_img = toConformBitmap(BitmapUtils.getSavePruBitmap(b1,
					matrix, DIY_TOP_SIZE),moudlePath);
			// Builds the preview from the untrimmed capture, stretched to 144x240.
			prview_img = BitmapUtils.regetBitmap(b1,
					preview_width, preview_height, 0);
		} catch (Exception e) {
			// A failure while cropping, compositing or scaling returns false before anything is
			// written.
			return result;
		}
		diyRelativeLayout.destroyDrawingCache();
		// Returns true only if the product image and then the user's original photo are both
		// saved; the preview's save result is ignored.
		result = BitmapUtils.savePic(proudect_img, divBean.getDiyPicturePath());
		if (result) {
			BitmapUtils.savePic(prview_img, divBean.getDiyPreviewPath());
			b1.recycle();
			// 保存用户原图到指定路径中
			File diyimg = new File(Constant.FILE_DIY_USER_IMG_FOULDER);
			if (!diyimg.exists()) {
				// mkdir creates only the last folder level, so the folder's parent must already
				// exist.
				diyimg.mkdir();
			}
			result = BitmapUtils.savePic(photoBitmap,
					divBean.getDiy_user_image_path());
		}
		return result;
	}

	/**
	 * 高度不为854时，将前景图绘制到模块背景上，合成480*854的图片
	 * 
	 * @param foreground
	 * @param moudlePath
	 * @return
	 */
	private Bitmap toConformBitmap(Bitmap foreground,String moudlePath) {
		// If the module background cannot be loaded, the foreground is returned unchanged whatever
		// its height.
		Bitmap background = BitmapUtils.getLoacalBitmap(moudlePath);
		if (background != null) {
			int for_height = foreground.getHeight();
			// A foreground already 854 pixels tall is used as it is, and the background is only
			// released.
			if (for_height == diypic_height) {
				background.recycle();
			} else {
				Bitmap newbmp = Bitmap.createBitmap(
						diypic_width, diypic_height,
						Bitmap.Config.ARGB_8888);
				Paint iconPaint = new Paint();
				iconPaint.setDither(true);
				iconPaint.setFilterBitmap(true);
				Canvas cv = new Canvas(newbmp);
				// 根据 图片位置进行绘图
				cv.drawBitmap(background, 0, 0, iconPaint);
				// Shifts the foreground up by the top cut-out height and down by the 5 trimmed
				// rows; anything outside the 480x854 canvas is clipped.
				cv.drawBitmap(foreground, 0, -cutOutUtils.getCutOut_top_h()+DIY_TOP_SIZE, iconPaint);
				cv.save(Canvas.ALL_SAVE_FLAG);
				cv.restore();
				background.recycle();
				foreground = newbmp;
			}
		}
		return foreground;
	}

	/**
	 * 資源移庫 1.創建product壁紙文件夾 2.創建product壁紙文件夾下的文件夾 3.ux 移庫
	 */
	private void resaveFiles(String moudleDir) {
		// Creates the product folder and its photo and image subfolders, which the saved product
		// image and preview need, then copies <moudleDir>/<module>.ux to <product
		// folder>/<product>.ux; failures are only printed.
		try {
			// 壁紙庫 文件加
			String prouductDir = divBean.getProuductDir();
			File newFile = new File(prouductDir);
			if (!newFile.exists()) {
				newFile.mkdirs();
			}
			String photoDir = prouductDir + "/photo";
			File newPhotoFile = new File(photoDir);
			if (!newPhotoFile.exists()) {
				newPhotoFile.mkdirs();
			}
			String imageDir = prouductDir + "/image";
			File newImageFile = new File(imageDir);
			if (!newImageFile.exists()) {
				newImageFile.mkdirs();
			}
			// ux 移庫
			String olduxFile = moudleDir + "/"
					+ moudle_name + ".ux";
			String newuxFile = prouductDir + "/"
					+ moudle_pr_name + ".ux";
			if (Config.__DEBUG_3_6_12__) {
				Log.e("", "olduxFile is : " + olduxFile);
				Log.e("", "newuxFile is : " + newuxFile);
			}
			BitmapUtils.moveFiles(olduxFile, newuxFile);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Reads a content URI's file path from the MediaStore DATA column; any failure, such as no
	 * cursor, no such column or an empty result, returns null, and the caller then falls back to
	 * the stream decode.
	 */
	private String getFilePathFromUri(Uri uri) {
		String filePath = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = activity.managedQuery(uri,
					proj, null, null, null);
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			filePath = actualimagecursor
					.getString(actual_image_column_index);
		} catch (Exception e) {
		}
		return filePath;
	}

	/**
	 * Maps the EXIF orientation tag to degrees; a missing tag, flipped or transposed values, and
	 * an unreadable file all give 0.
	 */
	private int getImageFileRotate(String filepath) {
		int orientation;
		try {
			ExifInterface exifInterface = new ExifInterface(
					filepath);
			int tag = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (tag == ExifInterface.ORIENTATION_ROTATE_90) {
				orientation = 90;
			} else if (tag == ExifInterface.ORIENTATION_ROTATE_180) {
				orientation = 180;
			} else if (tag == ExifInterface.ORIENTATION_ROTATE_270) {
				orientation = 270;
			} else {
				orientation = 0;
			}
		} catch (IOException e) {
			orientation = 0;
		}
		return orientation;
	}

	/**
	 * Drops the CutOutUtils reference, which getMoudleBitmap and the compositing in
	 * saveScreenImage both need, so call this only once the maker is no longer used.
	 */
	public void recovery(){
		if (cutOutUtils!=null) {
			cutOutUtils = null;
		}
		
	}
}
