/*
 * Runs one screen where the user builds a customised picture from a template: pick or shoot a
 * photo, position it under the template, add optional text, then save. The static diy_status
 * drives the flow: photo select, then photo edit once a photo is loaded, then finish on the next
 * button, then text edit, then save. setBtnStatue turns each status into the visibility of views
 * and buttons. Picker and camera results come back through onActivityResult, and text comes back
 * through callbackEditTextDialog. Saving captures the whole window, scales it to the template
 * size, composes it onto the template and writes the picture, a preview and the chosen photo to
 * files.
 */
package com.evvalio.unlock.diy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evvalio.config.DebugConfig;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.FunlockerClient;
import com.evvalio.unlock.R;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.utils.BitmapCache;
import com.evvalio.utils.FileHelper;
import com.evvalio.utils.PhoneUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DiyMadingActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	private final static String TAG = "DIY activity";
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private final static int RESULT_FROMCARMER = 0x000; // 从相机拍照
	private final static int RESULT_FROMFOLDER = 0x001; // 从图库获取
	private final static int RESULT_USERTEXT = 0x002; // 输入文字

	private final static int DIY_FINISH_AND_SAVE = 0x000;
	/**
	 * Values of diy_status in flow order. onTouch relies on that order, because it compares with
	 * >= PHOTO_FINISH.
	 */
	private final static int DIY_MAKE_STATUS_PHOTO_SELECT = 0x001;
	private final static int DIY_MAKE_STATUS_PHOTO_EDIT = 0x002;
	private final static int DIY_MAKE_STATUS_PHOTO_FINISH = 0x003;
	private final static int DIY_MAKE_STATUS_TEXT_EDIT = 0x004;
	private final static int DIY_MAKE_STATUS_SAVE = 0x005;

	/**
	 * Rows dropped from the top of the window capture in getSavePruBitmap. toConformBitmap adds
	 * them back as a vertical offset.
	 */
	private final static int  DIY_TOP_SIZE = 0x005;
	/**
	 * The template picture must be exactly 480x854 or initView closes the screen. The saved
	 * picture is scaled to this width.
	 */
	private final static int  diypic_width = 480;
	private final static int  diypic_height = 854;
	/**
	 * Fixed size of the preview image, produced by regetBitmap from the full capture.
	 */
	private final static int  preview_width = 200;
	private final static int  preview_height = 333;

	public final static String result_userText = "USER_INPUTTEXT";

	private static String moudle_name;
	private static String moudle_pr_name;
	private static String moudleDir;
	private static String prouductDir;
	private static String diyPicturePath;
	private static String diyPreviewPath;
	private static String moudlePath;
	private static String photo_save_path;
	private static String diy_user_image_path;
	private int widthPhone, heightPhone;
	public static final String SHARED_PREFS_NAME = "com.evvalio.unlock.diy.setting";
	/**
	 * One-shot tip flags, indexed the same as SET_LIST: photo select, photo edit and text drag.
	 * Being static, they are shared by every instance. getSetting loads them, and only true values
	 * are written back in resaveSetting.
	 */
	private static Boolean[] First_Photo_Edit = {false,false,false};

	// cutting menu buttons!!
	private ImageView folderBtn, cameraBtn, saveBtn, photoeditBtn, gettextBtn, background_Btnview;
	private ImageView moudleImgV;
	private DiyPhotoImgView photoImgV;
	private PhoneUtils diyphoneutils;
	private CutOutUtils cutImage;
	private DiyUtils diyutils;
	/**
	 * Kept as the Context for toasts, dialogs and BitmapCache calls made from listeners.
	 */
	private DiyMadingActivity client = this;
	private LinearLayout text_viewArea;
	private LinearLayout.LayoutParams textparm;
	private FileHelper filehelper;
	public float scale_size;//图片缩放的倍数
	/**
	 * Static, so the current step outlives the instance. onCreate resets it to PHOTO_SELECT.
	 */
	private static int diy_status = 0x001;
	
	/**
	 * Last colour index and font size picked in the text dialog. They are passed back into the
	 * dialog so it reopens with the previous choice.
	 */
	private int color = 1;
	private float font_size = 30;
	/**
	 * Keys under which First_Photo_Edit is kept in the database, in the same index order.
	 */
	private final String[] SET_LIST = new String[] { "DIY_PHOTO_SELECT",
			"DIY_PHPTP_EDIT", "DIY_TEXT_MOVE" };
	private Bitmap photoBitmap;
	private Bitmap moudlebitmap;
	private DTextView textView;
	ProgressDialog save_Progress;
	public showDialog mshowDialog;

	/**
	 * Logging goes through here so nothing is logged unless DebugConfig.DEBUG is set.
	 */
	private static void DiyGetLog(String msg) {
		if (DebugConfig.DEBUG)
			Log.e(TAG, msg);
	}

	/**
	 * Dismisses the save progress dialog if one was shown, then always finishes the activity. An
	 * IllegalArgumentException from dismiss is only logged, so finish still runs.
	 */
	private void closeSaveDialog(){
		if (save_Progress != null) {
			try {
				save_Progress.dismiss();
			} catch (IllegalArgumentException e) {
				DiyGetLog("IllegalArgumentException");
			}
		}
		finish();
	}

	/**
	 * Saves the result only if hasEnoughSpace(1024*1024) passes. Otherwise only a toast is shown.
	 * The status is set to SAVE and applied first, so the buttons and button background are hidden
	 * before the window is captured. On success the result opens FunlockerClient with the template
	 * and product names and then closes this screen. On failure the save button and its background
	 * are restored so the user can retry.
	 */
	final void diyfinished(){
		if(diyphoneutils.hasEnoughSpace(1024*1024) == false){
			Toast.makeText(this, R.string.diy_sd_space_not_enough,Toast.LENGTH_SHORT).show();
		}else{
			diy_status = DIY_MAKE_STATUS_SAVE;
			setBtnStatue();
			if(saveScreenImage()){
				Intent intent = new Intent();
				intent.putExtra("diyover", true);
				intent.putExtra("diy_template_name", moudle_name);
				intent.putExtra("after_production_name", moudle_pr_name);
				intent.setClass(client, FunlockerClient.class);
				startActivity(intent);
				closeSaveDialog();
			}else{
				background_Btnview.setVisibility(View.VISIBLE);
				saveBtn.setVisibility(View.VISIBLE);
				if (save_Progress != null) {
					try {
						save_Progress.dismiss();
					} catch (IllegalArgumentException e) {
						DiyGetLog("IllegalArgumentException");
					}
				}
			}
		}
	}

	/**
	 * Fallback decoder for picker results that have no file path. The stream is read fully into
	 * memory and decoded twice: the first pass reads only the bounds, and the second decodes with
	 * inSampleSize = image width / screen width. In integer division a 2160 px wide image on a 720
	 * px screen gives 3, and an image narrower than the screen gives 0, which the decoder treats
	 * as no subsampling. Any failure returns null.
	 */
	private Bitmap getBitmapFromBarry(Uri originalUri){
		ContentResolver contentResolver = getContentResolver();
		Bitmap decodeStream = null;
		try {
			byte[] readStream = readStream(contentResolver.openInputStream(Uri.parse(originalUri.toString())));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(readStream, 0, readStream.length,options);
            options.inSampleSize = options.outWidth / widthPhone;
            options.inJustDecodeBounds = false;
			decodeStream =  BitmapFactory.decodeByteArray(readStream, 0, readStream.length,options);
		} catch (Exception e) {
			return decodeStream;
		}
		return decodeStream;
	}

	/**
	 * Decodes a file with subsampling chosen against the screen width. For a portrait (90/270)
	 * photo the stored height becomes the displayed width after rotation, so the height is divided
	 * instead. Returns null if the file cannot be decoded.
	 */
	private Bitmap getBitmapFromCard(String filePath, boolean portrait){
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(filePath, options);
		if(portrait){
			options.inSampleSize = options.outHeight / widthPhone;
		}else{
			options.inSampleSize = options.outWidth / widthPhone;
		}

	    options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Resolves a content Uri to a file path through the MediaStore DATA column. Any failure, such
	 * as no cursor or no row, leaves the result null, and the caller then decodes from the stream
	 * instead.
	 */
	private String getFilePathFromUri(Uri uri){
		String filePath = null;
		try{
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor actualimagecursor = managedQuery(uri,proj,null,null,null);
		int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		filePath = actualimagecursor.getString(actual_image_column_index);
		}catch(Exception e){
		}

		return filePath;
	}

	//从文件地址获取图片旋转角度
	@SuppressLint("NewApi")
	private int getImageFileRotate(String imageFile) {
		// Maps the EXIF orientation to a clockwise angle of 0, 90, 180 or 270. Any other tag
		// value, including the mirrored ones, gives 0, and so does a file that cannot be read.
		int imageOri = 0;

		try {
			ExifInterface exifInterface = new ExifInterface(imageFile);
			imageOri = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			return 0;
		}

		switch (imageOri) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			imageOri = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			imageOri = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			imageOri = 270;
			break;
		default:
			imageOri = 0;
			break;
		}

		return imageOri;

	}

	/**
	 * Decodes a whole file at full size. Returns null when the file is missing or cannot be
	 * decoded.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (Exception e) {
			return bitmap;
		}
		return bitmap;
	}

	/**
	 * Needs cutImage.calcCutMode to have run first, as initView does. The source rectangle starts
	 * getCutOut_top_h rows above the top and is stretched by both cut heights. It is then scaled
	 * by the CutOutUtils factors so the template fits the screen.
	 */
	private Bitmap getMoudleBitmap(Bitmap mudlebitmap) {
		int width = mudlebitmap.getWidth();
		int height = mudlebitmap.getHeight();

		// 设置缩放图片所需的Matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(cutImage.getScale_w(), cutImage.getScale_h());

		return Bitmap.createBitmap(mudlebitmap, 0,
				-cutImage.getCutOut_top_h(), width,
				(height + cutImage.getCutOut_top_h() + cutImage.getCutOut_button_h()),
				matrix, true);
	}

	/**
	 * Decodes a resource and scales it by scale_size, which is screen width / 480.
	 */
	@SuppressWarnings("deprecation")
	private Drawable getNewDrawable(int id){
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// 设置缩放图片所需的Matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scale_size, scale_size);
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,matrix, true);
		Canvas canvas = new Canvas();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		canvas.drawBitmap(newBitmap, 0, 0, paint);
		return new BitmapDrawable(newBitmap);
	}

	//customize processing bitmap
	private Bitmap getPruBitmap(Bitmap bitmap, Matrix matrix) {
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Skips the first DIY_TOP_SIZE rows of the capture before applying the matrix.
	 */
	private Bitmap getSavePruBitmap(Bitmap bitmap, Matrix matrix){
		return Bitmap.createBitmap(bitmap, 0, DIY_TOP_SIZE, bitmap.getWidth(), (bitmap.getHeight() - DIY_TOP_SIZE), matrix, true);
	}

	private void getSetting() {
		for(int i=0;i<SET_LIST.length;i++){
			First_Photo_Edit[i] = DataBaseInfoManager.getInstance(client)
					.getBoolValueByKeyFromSqlite(SET_LIST[i],"false");
		}
	}
	/**
	 * Builds every path from the two extras: the template folder with its tu1.png and .ux file,
	 * the product folder with photo/ and image/ subfolders, and the camera output file, which is
	 * named after the product but sits in the template folder. The user image path is the product
	 * name appended directly to FILE_DIY_USER_IMG_FOULDER. These are static fields, so they must
	 * be rebuilt here before any later method uses them.
	 */
	private void initFileString() {
		moudle_name = diyutils.GetValueFromBundleByKey(getIntent()
				.getExtras(), "diy_template_name");
		moudle_pr_name = diyutils.GetValueFromBundleByKey(getIntent()
				.getExtras(), "after_production_name");
		moudleDir = Constant.FILE_UXLOCK_PATH + "/content/" + moudle_name;
		prouductDir = Constant.FILE_UXLOCK_PATH + "/content/" + moudle_pr_name ;
		moudlePath = Constant.FILE_UXLOCK_PATH + "/content/" + moudle_name
				+ "/photo/tu1.png";

		photo_save_path = Constant.FILE_UXLOCK_PATH + "/content/" + moudle_name
		+"/" + moudle_pr_name + ".jpg";
		diyPicturePath = Constant.FILE_UXLOCK_PATH+ "/content/" + moudle_pr_name
				+ "/photo/diy_tu1.jpg";
		diyPreviewPath = Constant.FILE_UXLOCK_PATH + "/content/" + moudle_pr_name
				+ "/image/"+moudle_pr_name+".png";
		diy_user_image_path = Constant.FILE_DIY_USER_IMG_FOULDER + moudle_pr_name;
	}

	/**
	 * Loads the tip flags and the screen size, then loads the template picture. Everything after
	 * the template check depends on that picture: cut mode, template view, buttons with paired
	 * touch and click listeners, and the text view. Any other template size leads straight to a
	 * toast and finish.
	 */
	private void initView() {
		getSetting();
		diyphoneutils = new PhoneUtils(this);
		widthPhone = diyphoneutils.getDisplayMetrics().widthPixels;// 获取屏幕的宽度
		heightPhone = diyphoneutils.getDisplayMetrics().heightPixels;// 获取屏幕的高度

		scale_size = getScale();

		filehelper = new FileHelper(this);
		cutImage = new CutOutUtils(this);

		photoImgV = (DiyPhotoImgView) findViewById(R.id.diy_photo_view);
		photoImgV.initView(widthPhone,heightPhone);
		photoImgV.setVisibility(View.GONE);

		Bitmap localBitmap = getLoacalBitmap(moudlePath);
		// Only a 480x854 template is accepted, because the cut values and the save composition
		// assume that size.
		if(localBitmap != null && localBitmap.getWidth() == diypic_width && localBitmap.getHeight() == diypic_height){
			cutImage.calcCutMode(localBitmap.getWidth(),localBitmap.getHeight());
			moudlebitmap = getMoudleBitmap(localBitmap);
			moudleImgV = (ImageView) findViewById(R.id.diy_mudleView);
			moudleImgV.setImageBitmap(moudlebitmap);
			moudleImgV.setOnTouchListener(this);

			background_Btnview = (ImageView) findViewById(R.id.diy_button_background);
			background_Btnview.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_button_background)));

			folderBtn = (ImageView) findViewById(R.id.diy_menu_folder_btn);
			folderBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_open_folder_out_btn)));
			folderBtn.setOnTouchListener(this);
			folderBtn.setOnClickListener(this);

			saveBtn = (ImageView) findViewById(R.id.diy_menu_save_btn);
			saveBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_save_out_btn)));
			saveBtn.setOnTouchListener(this);
			saveBtn.setOnClickListener(this);

			photoeditBtn = (ImageView) findViewById(R.id.diy_menu_photo_edit_btn);
			photoeditBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_common_next_btn_out)));
			photoeditBtn.setOnTouchListener(this);
			photoeditBtn.setOnClickListener(this);

			cameraBtn = (ImageView) findViewById(R.id.diy_menu_camera_btn);
			cameraBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_camera_out_btn)));
			cameraBtn.setOnTouchListener(this);
			cameraBtn.setOnClickListener(this);

			gettextBtn = (ImageView) findViewById(R.id.diy_menu_text_btn);
			gettextBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_text_out_btn)));
			gettextBtn.setOnTouchListener(this);
			gettextBtn.setOnClickListener(this);

			textView = new DTextView(client,widthPhone,heightPhone);
			textView.setSingleLine(false);
			// Text may wrap at two thirds of the screen width. On a 720 px screen that is
			// (720/3)*2 = 480 px.
			textView.setMaxWidth(((widthPhone/3)*2));
			textView.setOnClickListener(this);

			text_viewArea = (LinearLayout)findViewById(R.id.text_area);
			textparm = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			text_viewArea.addView(textView, textparm);
			if(!First_Photo_Edit[0]){
				Toast.makeText(this, R.string.diy_photo_select_tip, Toast.LENGTH_SHORT).show();
				First_Photo_Edit[0] = true;
			}
		}else{
			DiyGetLog("moudlePath not exit!");
			Toast.makeText(this, R.string.diy_file_not_exit, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * The camera writes its picture to photo_save_path. The result branch reads that file rather
	 * than the returned intent, which is why onActivityResult accepts a null intent for the
	 * camera.
	 */
	private void openSystemCarmer() {
		Intent inputintent = new Intent("android.media.action.IMAGE_CAPTURE");
		Uri fileUri = Uri.fromFile(new File(photo_save_path));
		inputintent.putExtra("orientation", 0);
		inputintent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(inputintent, RESULT_FROMCARMER);
	}

	/**
	 * Opens any app that can return an image. If no activity can take the intent, the exception is
	 * caught and a toast is shown instead.
	 */
	private void openTheSystemFolder() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, RESULT_FROMFOLDER);
		} catch (Exception e) {
			Toast.makeText(client, "该设备不支持", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Copies the stream into memory in 100 KiB chunks until read returns -1, then closes both
	 * streams. The whole image is held as one array.
	 */
	public static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024 * 100];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        bos.close();
        inputStream.close();
        return data;
    }
	/**
	 * Scales to exactly newWidth x nawHeight, ignoring aspect ratio, and only then rotates.
	 * saveScreenImage uses it to turn the full capture into the 200x333 preview.
	 */
	private Bitmap regetBitmap(Bitmap bitmap, int newWidth, int nawHeight,
			int angle) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 设置缩放图片所需的Matrix参数
		Matrix matrix = new Matrix();

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) nawHeight) / height;

		matrix.postScale(scaleWidth, scaleHeight);

		matrix.postRotate(angle);

		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

	}

	/**
	 * Creates the product folder with its photo/ and image/ subfolders, then copies the template's
	 * .ux file under the product name. savePic later writes into those subfolders. Errors are only
	 * printed.
	 */
	private void resaveFiles() {
		try {
			File saveDir = new File(prouductDir);
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			String photo_folder = prouductDir + "/photo";
			File pictureFile = new File(photo_folder);
			if (!pictureFile.exists()) {
				pictureFile.mkdirs();
			}
			String preview_folder = prouductDir + "/image";
			File previewFile = new File(preview_folder);
			if (!previewFile.exists()) {
				previewFile.mkdirs();
			}

			String src_moudlepath = moudleDir + "/" + moudle_name + ".ux";
			String src_produtepath = prouductDir + "/" + moudle_pr_name+".ux";
			FileHelper.copyFile(src_moudlepath, src_produtepath);

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Writes back only flags that are now true, so a tip already shown is never reset to false.
	 */
	private void resaveSetting() {
		for(int i=0;i<SET_LIST.length;i++){
			if(First_Photo_Edit[i]){
				DataBaseInfoManager.getInstance(client)
				.updateValueByKeyToSqlite(SET_LIST[i], First_Photo_Edit[i]);
			}
		}
	}
	/**
	 * Writes the bitmap as JPEG at quality 90, including files named .png. Returns false on any
	 * exception.
	 */
	private boolean savePic(Bitmap picture, String local_path) {
		boolean flag = false;
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(local_path);
			if (null != fos) {
				picture.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();
				flag = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return flag;
	}

	@SuppressLint("NewApi")
	private boolean saveScreenImage() {
		Bitmap bitmap = null;
		Bitmap drawingCache;
		boolean flag = false;
		Matrix matrix;
		Bitmap prebitmap;
		float scale;


		View v = this.getWindow().getDecorView();
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		drawingCache = v.getDrawingCache();
		// The progress dialog is shown after the cache is built, so it is not part of the captured
		// image.
		showSaveDialog();
		resaveFiles();
		scale = (float)diypic_width/(float)widthPhone;
		matrix = new Matrix();
		matrix.postScale(scale, scale);
		try {
			if (drawingCache != null) {
				bitmap = toConformBitmap(getSavePruBitmap(drawingCache, matrix));
				// The preview is taken from the uncropped capture, not from the composed picture.
				prebitmap = regetBitmap(drawingCache, preview_width, preview_height, 0);

			} else {
				Toast.makeText(client, "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
				finish();
				return flag;
			}
		} catch (Exception e) {
			Toast.makeText(client, "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
			finish();
			return flag;
		}
		v.destroyDrawingCache();
		flag = savePic(bitmap, diyPicturePath);
		if (flag) {
			savePic(prebitmap, diyPreviewPath);

			drawingCache.recycle();
			File userimgFile = new File(Constant.FILE_DIY_USER_IMG_FOULDER);
			if (!userimgFile.exists()) {
				userimgFile.mkdir();
			}

			flag = savePic(photoBitmap,diy_user_image_path);
		}
		return flag;
	}

	/**
	 * Applies diy_status to the views. A half-transparent template (alpha 0x77) during photo edit
	 * lets the user see the photo beneath it. Text edit only reveals the text view. Save hides
	 * every control and hides empty text, so none of it appears in the capture.
	 */
	private void setBtnStatue() {
		DiyGetLog("diy_status ="+diy_status);
		switch (diy_status) {
		case DIY_MAKE_STATUS_PHOTO_SELECT:
			photoImgV.setVisibility(View.GONE);
			saveBtn.setVisibility(View.GONE);
			gettextBtn.setVisibility(View.GONE);
			photoeditBtn.setVisibility(View.GONE);
			break;
		case DIY_MAKE_STATUS_PHOTO_EDIT:
			photoImgV.setVisibility(View.VISIBLE);
			moudleImgV.setAlpha(0x77);
			saveBtn.setVisibility(View.GONE);
			photoeditBtn.setVisibility(View.VISIBLE);
			gettextBtn.setVisibility(View.GONE);

			if(!First_Photo_Edit[1]){
				Toast.makeText(this, R.string.diy_photo_edit_tip, Toast.LENGTH_SHORT).show();
				First_Photo_Edit[1] = true;
			}
		
			break;
		case DIY_MAKE_STATUS_PHOTO_FINISH:	
			moudleImgV.setAlpha(0xff);
			saveBtn.setVisibility(View.VISIBLE);
			photoeditBtn.setVisibility(View.GONE);
			gettextBtn.setVisibility(View.VISIBLE);
			break;
		case DIY_MAKE_STATUS_TEXT_EDIT:
			textView.setVisibility(View.VISIBLE);
			break;
		case DIY_MAKE_STATUS_SAVE:
			moudleImgV.setAlpha(0xff);
			if("".equals(textView.getText().toString().trim())){
				textView.setVisibility(View.GONE);
			}
			background_Btnview.setVisibility(View.GONE);
			cameraBtn.setVisibility(View.GONE);
			saveBtn.setVisibility(View.GONE);
			gettextBtn.setVisibility(View.GONE);
			folderBtn.setVisibility(View.GONE);
			break;	
		default:
			break;
		}
	}
 

	private void showSaveDialog() {
		save_Progress = new ProgressDialog(client);
		save_Progress.setCancelable(false);
		save_Progress.setMessage(getString(R.string.diy_saving_hint));
		save_Progress.show();
	}

	/**
	 * Brings the scaled capture to 480x854. If its height is already 854 it is returned unchanged.
	 * Otherwise a new 480x854 bitmap gets the template drawn first and the capture drawn over it.
	 * The capture is moved by -getCutOut_top_h + DIY_TOP_SIZE, undoing the top cut and the trimmed
	 * rows. A 720x1280 screen gives 1275 rows after the trim, and 850 after scaling, so the
	 * template fills the rows the capture leaves uncovered. If the template cannot be loaded, the
	 * capture is returned as it is.
	 */
	private Bitmap toConformBitmap(Bitmap bitmapsource) {
		int comm_string_height = 0 ;

		Bitmap background = getLoacalBitmap(moudlePath);
		if(background != null){
			int source_w = bitmapsource.getHeight();
			if(source_w == diypic_height){
				background.recycle();
				return bitmapsource;
			}else if(source_w <diypic_height){
				comm_string_height = (diypic_height - source_w) / 2;
			}
			Bitmap newbmp = Bitmap.createBitmap(diypic_width, diypic_height, Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(newbmp);
			Paint paint = new Paint();
			paint.setDither(true);
			paint.setFilterBitmap(true);
			cv.drawBitmap(background, 0, 0 , paint);
			cv.drawBitmap(bitmapsource, 0, -cutImage.getCutOut_top_h()+DIY_TOP_SIZE, paint);
			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
			background.recycle();
			background = null;
			return newbmp;
		}else{
			return bitmapsource;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DiyGetLog("DIY activity  onActivityResult!!!resultCode = "+resultCode);
		// A picker result needs a non-null intent for its Uri. The camera result does not, because
		// its image is already at photo_save_path.
		if (resultCode == RESULT_OK && (data != null || requestCode != RESULT_FROMFOLDER)) {
			if(requestCode == RESULT_FROMFOLDER){//从文件选择
				try {
					Uri mImageCaptureUri = data.getData();
					int angle = 0;
					boolean portrait = false;
					Bitmap sourceBitmap;
					// The file path is preferred because EXIF rotation can only be read from a
					// file. Without a path the stream is decoded with angle 0.
					String picturePath = getFilePathFromUri(mImageCaptureUri);
					if (null != picturePath) {
						angle = getImageFileRotate(picturePath);
						if (angle == 90 || angle == 270) {
							portrait = true;
						}
						try{
						sourceBitmap = getBitmapFromCard(picturePath,portrait);}catch(Exception e){
							Toast.makeText(client, "图片发生异常，请重试", Toast.LENGTH_SHORT).show();
							finish();
							return;
						}
					} else {
						// try to get bitmap from
						// MediaStore.Images.Media
						sourceBitmap = getBitmapFromBarry(mImageCaptureUri);
					}
					if (sourceBitmap == null) {
						Toast.makeText(this, R.string.diy_getphoto_error,Toast.LENGTH_SHORT).show();
					} else {
						Matrix matrix = new Matrix();
						float scale = 1;

						// The scale makes the displayed width equal the screen width after
						// rotation. For 90/270 the decoded height becomes the width, so a decoded
						// height of 1224 on a 720 px screen gives a scale of about 0.588.
						if(angle==90 || angle ==270){
							scale = widthPhone / (float) sourceBitmap.getHeight();
						}else{
							scale = widthPhone / (float) sourceBitmap.getWidth();
						}
						matrix.postScale(scale,scale);
						matrix.postRotate(angle);
						photoBitmap = getPruBitmap(sourceBitmap, matrix);
						photoImgV.setImageBitmap(photoBitmap);
						DiyGetLog("photoBitmap width="+photoBitmap.getWidth()+"--height"+photoBitmap.getHeight());

						// A loaded photo moves the flow to photo edit, showing the photo view and
						// the next button.
						diy_status = DIY_MAKE_STATUS_PHOTO_EDIT;
						setBtnStatue();

					}
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}

				return;

			} else if (requestCode == RESULT_FROMCARMER) { // 文件照相

				try {
					// Same decode, scale and rotate steps as the picker branch, but reading the
					// camera's output file.
					int angle = getImageFileRotate(photo_save_path);
					boolean portrait = false;
					Bitmap sourceBitmap;
					if (angle == 90 || angle == 270) {
						portrait = true;
					}

					try {
						sourceBitmap = getBitmapFromCard(photo_save_path,portrait);
						if (sourceBitmap == null) {
							Toast.makeText(this, R.string.diy_getphoto_error,Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (Exception e) {
						Toast.makeText(client, "图片发生异常，请重试", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}

					Matrix matrix = new Matrix();
					float scale = 1;
					if (angle == 90 || angle == 270) {
						scale = widthPhone / (float) sourceBitmap.getHeight();
					} else {
						scale = widthPhone / (float) sourceBitmap.getWidth();
					}
					matrix.postScale(scale, scale);
					matrix.postRotate(angle);
					photoBitmap = getPruBitmap(sourceBitmap, matrix);
					photoImgV.setImageBitmap(photoBitmap);
					DiyGetLog("photoBitmap width="+photoBitmap.getWidth()+"--height"+photoBitmap.getHeight());

					diy_status = DIY_MAKE_STATUS_PHOTO_EDIT;
					setBtnStatue();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}  else if (requestCode == RESULT_USERTEXT) {
				// The text entered elsewhere comes back under result_userText.
				String resultData = data.getExtras().getString(result_userText);
				textView.setText(resultData);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Touch handlers only swap button images. The actions themselves happen here.
		switch (v.getId()) {
		case R.id.diy_menu_folder_btn:
			openTheSystemFolder();
			break;
		case R.id.diy_menu_camera_btn:
			openSystemCarmer();
			break;
		case R.id.diy_menu_save_btn:
			diyfinished();
			break;
		case R.id.diy_menu_photo_edit_btn:
			// The next button only works during photo edit. At any other step it only shows a tip.
			if(diy_status==DIY_MAKE_STATUS_PHOTO_EDIT){
				diy_status = DIY_MAKE_STATUS_PHOTO_FINISH;
				setBtnStatue();
			}else{
				Toast.makeText(this, R.string.diy_photo_no_edit, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.diy_menu_text_btn:
			// The dialog returns its result through callbackEditTextDialog. The status change
			// shows the text view right away.
			openEditTextDialog();
			diy_status = DIY_MAKE_STATUS_TEXT_EDIT;
			setBtnStatue();
			break;
		}
	}

	/**
	 * Screen width over template width, so 720 px gives 1.5. It must run after widthPhone is set
	 * in initView.
	 */
	public float getScale(){
		float scale = 1.0f*widthPhone/diypic_width;
		return scale;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
       DiyGetLog("onCreate1!!!");
		setContentView(R.layout.diy_mading_layout);

		// diyutils must exist before initFileString reads the extras through it.
		diyutils = new DiyUtils(this);
		initFileString();
		File templateFile = new File(moudlePath);

		// Missing template file: a toast, then finish. Otherwise initView runs and the flow starts
		// at photo select.
		if (!templateFile.exists()) {
			DiyGetLog("moudlePath not exit!");
			Toast.makeText(this, R.string.diy_file_not_exit, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			initView();
			diy_status = DIY_MAKE_STATUS_PHOTO_SELECT;
			if (!isFinishing()) {
				setBtnStatue();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

			DiyGetLog("DIY activity  onDestroy!!!");

			// The tip flags are saved before teardown, so a tip shown in this session is not shown
			// again.
			resaveSetting();
			if (photoImgV != null) {
				photoImgV = null;
			}

			if (moudleImgV != null) {
				moudleImgV = null;
			}
			if (background_Btnview != null) {
				background_Btnview = null;
			}
			if (folderBtn != null) {
				folderBtn = null;
			}
			if (saveBtn != null) {
				saveBtn = null;
			}
			if (photoeditBtn != null) {
				photoeditBtn = null;
			}
			if (gettextBtn != null) {
				gettextBtn = null;
			}
			
			if(moudleImgV!= null){
				moudleImgV = null;
			}

			if (text_viewArea != null) {
				text_viewArea = null;
			}

			if (textparm != null) {
				textparm = null;
			}
			if(textView != null){
				textView.release();
				textView = null;
			}

			if (diyphoneutils != null) {
				diyphoneutils = null;
			}
			if(cutImage != null){
				cutImage = null;
			}
			if(diyutils != null){
				diyutils = null;
			}
			if(filehelper != null){
				filehelper = null;
			}
			// Only the two bitmaps held in fields are recycled. Views and helpers are just
			// dropped.
			if ((photoBitmap != null) && !photoBitmap.isRecycled()) {
				photoBitmap.recycle();
				photoBitmap = null;
			}
			if ((moudlebitmap != null) && !moudlebitmap.isRecycled()) {
				moudlebitmap.recycle();
				moudlebitmap = null;
			}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = false;
		// Back shows an exit confirm dialog wired to exitListener and consumes the key, so the
		// dialog decides. Other keys return false and are not consumed.
		if (KeyEvent.KEYCODE_BACK == keyCode) {

			setShowDialog(diyphoneutils.showConfirmDialog(R.string.dialog_exist, R.string.exit_diy_make, R.string.Root_close, R.string.Root_back, exitListener, client));
			return true;

		}
		return bool;

	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DiyGetLog("DIY activity  resume!!!");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.diy_menu_camera_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				cameraBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_camera_in_btn)));
				break;
			case MotionEvent.ACTION_UP:
				cameraBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_camera_out_btn)));
				break;
			}
			break;
		case R.id.diy_menu_folder_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				folderBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_open_folder_in_btn)));
				break;
			case MotionEvent.ACTION_UP:
				folderBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_open_folder_out_btn)));
				break;
			}
			break;
		case R.id.diy_menu_save_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				saveBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_save_in_btn)));
				break;
			case MotionEvent.ACTION_UP:
				saveBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_save_out_btn)));
				break;
			}
			break;
		case R.id.diy_menu_photo_edit_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				photoeditBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_common_next_btn_in)));
				break;
			case MotionEvent.ACTION_UP:
				photoeditBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_common_next_btn_out)));
				break;
			}
			break;
		case R.id.diy_menu_text_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				gettextBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_text_in_btn)));
				break;
			case MotionEvent.ACTION_UP:
				gettextBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.diy_menu_text_out_btn)));
				break;
			}
			break;
		case R.id.diy_mudleView:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(diy_status>=DIY_MAKE_STATUS_PHOTO_FINISH){
					diy_status = DIY_MAKE_STATUS_PHOTO_EDIT;
					setBtnStatue();
				}
				break;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if(diy_status == DIY_MAKE_STATUS_PHOTO_FINISH){
				diy_status = DIY_MAKE_STATUS_PHOTO_EDIT;
				setBtnStatue();
			}
			break;
		}
		return true;
	}

	/**
	 * Empty text is passed as null. The last colour index and font size are passed too, so the
	 * dialog opens with the previous choice.
	 */
	public void openEditTextDialog() {

		DiyEditTextDialog dialog = new DiyEditTextDialog(DiyMadingActivity.this,
				R.style.diy_dialog_theme);
		String tempStr = textView.getText().toString();
		if (tempStr == null || tempStr.equals("")) {
			tempStr = null;
		}

		dialog.setEditDialogText(tempStr, color,font_size);
		dialog.show();
	}

	/**
	 * Stores the chosen colour index and size, then maps the index to a fixed text colour. Index 1
	 * and any unknown index share the same colour. The drag tip is shown once, and only when the
	 * view holds text that is not blank.
	 */
	public void callbackEditTextDialog(String result,int color,float font_size) {
		if(result != null && !result.equals("")){
		this.color = color;
		this.font_size = font_size;

		switch (color) {
		case 1:
			textView.setTextColor(0xFF000000);
			break;
		case 2:
			textView.setTextColor(0xFFE3051A);
			break;
		case 3:
			textView.setTextColor(0xFFBB762B);
			break;
		case 4:
			textView.setTextColor(0xFF2BCBFF);
			break;
		case 5:	
			textView.setTextColor(0xFFFE69BB);
			break;
		default:
			textView.setTextColor(0xFF000000);
			break;
		}
		textView.setText(result);
		textView.setTextSize(font_size);
		}
		if(!First_Photo_Edit[2] && !"".equals(textView.getText().toString().trim())){
			Toast.makeText(this, R.string.diy_drag_tip, Toast.LENGTH_SHORT).show();
			First_Photo_Edit[2] = true;
		}
	}
	
	/**
	 * Stores the dialog that exitListener dismisses. It must be set before either exit button is
	 * pressed.
	 */
	public void setShowDialog(showDialog showDialog) {
		mshowDialog = showDialog;
	}

	/**
	 * The positive button runs the same save path as the save button.
	 */
	android.content.DialogInterface.OnClickListener DiyfinishListener = new android.content.DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				diyfinished();
				break;
				
			}

		}
	};

	/**
	 * The confirm dialog's first button (Root_close) finishes the activity and dismisses the
	 * dialog. Its other button (Root_back) only dismisses the dialog, so the user stays on the
	 * screen.
	 */
	View.OnClickListener exitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mbutton_one:
				finish();
				mshowDialog.dismiss();
				break;
			case R.id.mbutton_three:

				mshowDialog.dismiss();
				break;

			default:
				break;
			}
		}

	};

}
