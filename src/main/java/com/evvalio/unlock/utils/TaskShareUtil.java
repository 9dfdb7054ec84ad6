/*
 * Shares a task link to QQ Zone through ShareSDK, and to WeChat Moments or a WeChat chat through
 * the WeChat open API, as a webpage message with a JPEG thumbnail. The thumbnail comes from a
 * cached download, a network image or a local file. In the timed network path, a 12-second delayed
 * handler message races the async download. The static m* fields carry the share data into
 * handler, and hashandler is set by a path that sends so that handler skips a later message. The
 * other helpers shrink bitmaps toward a 30 KB thumbnail budget, show toasts and check installed
 * packages.
 */
package com.evvalio.unlock.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evvalio.constants.Config;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.user.ShareUtils;
import com.galhttprequest.GalHttpRequest;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.obvelia.common.utils.Md5Utils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 任务分享工具类（QQ空间、微信）
 */
public class TaskShareUtil {


	/********微信部分*********/

	private final static String TAG = TaskShareUtil.class.getSimpleName();
	/**
	 * WeChat app id passed to createWXAPI and registerApp in getWeixinUser for every WeChat send.
	 */
	public static final String App_Key = "YOUR_WECHAT_APP_ID";// 微信

	/**微信分享固定参数*/
	private static String mUrl;// 跳转的地址
	/**
	 * Shared with handler: shareToF and shareToWechatfortask write these fields, and the handler
	 * reads them later on its thread, so a new call overwrites whatever a still-pending share had
	 * stored.
	 */
	private static String mShareCoutext;
	private static String mLocalImagePath;
	private static String mDescription;
	/**
	 * Held statically until the next share call replaces it; it must be an Activity wherever
	 * toastMessage casts it.
	 */
	private static Context mContext;

	/**
	 * Reset to false when a share starts; cases 1000 and 2000 do nothing once it is true, and each
	 * sets it before sending.
	 */
	private static boolean hashandler = false;
	/**
	 * Thumbnail for handler case 2000, taken either from the cached file in shareToF or from the
	 * download callback.
	 */
	private static Bitmap mBitmap;
	/**
	 * The last toast shown; it is cancelled before a new one is made, so messages replace each
	 * other instead of queuing.
	 */
	private static Toast mToast;

	
	//QQ分享
	public static void shareToQzone(Context ac, String url, String shareCoutext,String imageUrl,setOnShareToQzoneListener listener) {
		// A missing QQ app only triggers a hint toast and sharing still proceeds; the cast means
		// ac must be an Activity.
		if(!isExistsAppByPkgName(ac, "com.tencent.mobileqq")){
			toastMessage((Activity)ac, "分享成功后，点击“返回天天锁屏”即可领取奖励");
		}
		// Initialises ShareSDK before getPlatform is asked for QZone.
		ShareSDK.initSDK(ac);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareCoutext);
		sp.setTitleUrl(url); // 标题的超链接
		sp.setText(shareCoutext);
		sp.setImageUrl(imageUrl);
		sp.setSite("");
		sp.setSiteUrl("");
		if(Config.__DEBUG_3_6_12__){
			Log.e("asjjsd", url+";"+shareCoutext+";"+imageUrl);
		}
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		// With no QZone platform available, the listener gets onError and nothing is shared;
		// listener must not be null.
		if(qzone==null){
			listener.onError();
			return ;
		}
		// Maps ShareSDK's three outcomes onto the two-method listener; errors and cancels both end
		// in onError.
		qzone.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				if(Config.__DEBUG_3_6_12__){
					Log.e(TAG, "QQShare ——>onError");
				}
				listener.onError();
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				if(Config.__DEBUG_3_6_12__){
					Log.e(TAG, "QQShare ——>onComplete");
				}
				listener.onComplete();
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				// 分享取消的状态回调
				toastMessage((Activity) ac, "取消分享");
				// A cancel is reported as onError after the toast, so callers treat it like a
				// failure and grant nothing.
				listener.onError();
			}
		});
		// 执行图文分享
		qzone.share(sp);
	}
	
	
	//微信朋友圈
	public static void shareToWechat(Context ac, String url, String shareCoutext,String imageUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// Share type 7 is passed to ShareSDK as-is; only title, link and image carry content
		// because the text is empty.
		sp.setShareType(7);
		sp.setTitle(shareCoutext);
		sp.setTitleUrl(url); // 标题的超链接
		sp.setText("");
		sp.setImageUrl(imageUrl);
		
		// 创建微信分享标记文件
		try {
			// mkdirs first so createNewFile has a parent; createNewFile just returns false if the
			// flag already exists, and an IOException is printed while sharing continues.
			new File(Constant.FILE_UXLOCK_PATH).mkdirs();
			new File(Constant.FILE_FOR_WECHAT_FLAG_PATH).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Platform pl = ShareSDK.getPlatform(WechatMoments.NAME);
		pl.share(sp);
	}
	public static void shareToF(Context ac, String url, String shareCoutext,String imageUrl) {
		
		Bitmap bitmap=null;
		// The cache name is the MD5 of imageUrl plus ".png", so the same URL always maps to the
		// same file.
		File file = new File(Constant.FILE_DOWNLOAD_TASK_IMAGE+File.separator+Md5Utils.getMD5String(imageUrl)+".png");
		// Only a readable, non-empty file is decoded; if decoding yields null, the network path
		// below is used.
		if (file.exists() && file.canRead() && file.length()>0) {
			
			bitmap=BitmapFactory.decodeFile(file.getPath());
			
		}
		// With a cached bitmap, no download or timeout is needed: the fields are filled and case
		// 2000 is posted at once. hashandler is cleared so the handler will send.
		if (bitmap!=null) {
			hashandler=false;
			mBitmap=bitmap;
			mContext=ac;
			mDescription="";
			mShareCoutext=shareCoutext;
			mUrl=url;
			
			handler.sendEmptyMessage(2000);
			
		}else{
			// Otherwise the image is downloaded with an empty description, and the fallback is the
			// path from ShareUtils.getShareImagePath for the name returned by
			// getCurrUseUnlockName.
			shareToWechatfortask(ac, imageUrl, "", shareCoutext, url, ShareUtils.getShareImagePath(TTApplication.getFileSpUtils().getCurrUseUnlockName()));
		}
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that first initialises this class,
	 * and all messages run there.
	 */
	static Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			// 1000 is the 12-second timeout from shareToWechatfortask; it sends the local image
			// stored in mLocalImagePath.
			case 1000:
				if (!hashandler) {
					hashandler=true;
					localshareTOWeChat(mContext, mDescription, mShareCoutext, mUrl, mLocalImagePath);
				}
				break;
			// 2000 means mBitmap holds a usable image, which is shrunk by compressBmpFromBmp
			// before being encoded as thumbData.
			case 2000:
				if(!hashandler){
					hashandler=true;
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = mUrl;
					WXMediaMessage msg1 = new WXMediaMessage(webpage);
					msg1.title = mShareCoutext;
					msg1.description = "";
					
					Bitmap thumb = mBitmap;
					// getBitmapBytes recycles the bitmap it encodes, so mBitmap must not be reused
					// after this send.
					msg1.thumbData = getBitmapBytes(compressBmpFromBmp(thumb), false);
					// 发送到微信朋友圈
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The transaction becomes "webpage" + millis + "task", e.g.
					// "webpage1700000000000task".
					req.transaction = buildTransaction("webpage")+"task";
					req.message = msg1;
					req.scene = SendMessageToWX.Req.WXSceneTimeline;

					IWXAPI api = getWeixinUser(mContext, App_Key);
					boolean send = api.sendReq(req);// 调用
					// A rejected request is only logged in debug builds; the caller gets no
					// signal.
					if (!send) {
						if (Config.__DEBUG_3_6_12__) {
							Log.e("", "微信請求失敗");
						}
					}
				}
				break;

			default:
				break;
			}
			
		};
	};
	/**
	 * 下载网络图片作为缩略图分享到微信朋友圈，下载失败或超时则使用本地图片
	 * 
	 * @param context
	 * @param imageUrl 网络地址imageUrl
	 * @param description
	 * @param shareCoutext 标题
	 * @param url 跳转的地址
	 * @param localImagePath 本地地址imageUrl
	 */
	public static void shareToWechatfortask(final Context context,
			final String imageUrl, final String description,
			final String shareCoutext, final String url,
			final String localImagePath) {
		// Removing any pending 1000 stops an earlier call's timeout from firing with the fields
		// that are about to be overwritten.
		hashandler=false;
		handler.removeMessages(1000);
		mContext=context;
		mDescription=description;
		mShareCoutext=shareCoutext;
		mUrl=url;
		mLocalImagePath=localImagePath;
		// Without WeChat, only a toast is shown, though the fields above are already updated.
		if(!isExistsAppByPkgName(context, "com.tencent.mm")){
			toastMessage((Activity)context, "请先安装微信客户端!");
		}else{
			LogUtils.getInstance().LogDebug(TAG, "微信图片分享地址imageUrl is :"+imageUrl);
			if(Config.__DEBUG_3_6_12__){
				Log.e("微信图片分享地址imageUrl is :", imageUrl);
			}
			// A null or empty URL skips the download and sends the local image right away.
			if (imageUrl != null && !imageUrl.equals("")) {
								
				// 超过12s展示本地图片
				handler.sendEmptyMessageDelayed(1000, 12000);
				
				GalHttpRequest request = GalHttpRequest.requestWithURL(
						context, imageUrl);
				request.startAsynRequestBitmap(new GalHttpRequest.GalHttpLoadImageCallBack() {

					@Override
					public void imageLoaded(Bitmap bitmap) {
						// The loading dialog is dismissed for both a success and a failure.
						AnyscHttpLoadingShow.dismissLoadingDialog();
						if (bitmap != null) {
							mBitmap=bitmap;
							// The bitmap is posted rather than sent here, so the handler's
							// hashandler check settles the race with the timeout.
							handler.sendEmptyMessage(2000);

						} else {
							// On a failed download, the code marks the share handled and sends the
							// local image immediately.
							hashandler=true;
							localshareTOWeChat(context, description, shareCoutext,
									url, localImagePath);
						}
					}
				});
			} else {
				hashandler=true;
				localshareTOWeChat(context, description, shareCoutext, url, localImagePath);
			}
		}
	}
	/**
	 * @Description: 微信分享
	 * @param context
	 * @param imageUrl 网络地址imageUrl
	 * @param description
	 * @param shareCoutext 标题
	 * @param url 跳转的地址
	 * @param localImagePath 本地地址imageUrl
	 */
	public static void shareToWeChatFromNet(final Context context,
			final String imageUrl, final String description,
			final String shareCoutext, final String url,
			final String localImagePath) {
		// Unlike shareToWechatfortask, this uses no timeout or shared fields and waits for the
		// download however long it takes.
		if(!isExistsAppByPkgName(context, "com.tencent.mm")){
			toastMessage((Activity)context, "请先安装微信客户端!");
		}else{
			if (imageUrl != null && !imageUrl.equals("")) {
				GalHttpRequest request = GalHttpRequest.requestWithURL(
						context, imageUrl);
				request.startAsynRequestBitmap(new GalHttpRequest.GalHttpLoadImageCallBack() {

					@Override
					public void imageLoaded(Bitmap bitmap) {
						AnyscHttpLoadingShow.dismissLoadingDialog();
						if (bitmap != null) {
							WXWebpageObject webpage = new WXWebpageObject();
							webpage.webpageUrl = url;
							WXMediaMessage msg = new WXMediaMessage(webpage);
							msg.title = shareCoutext;
							msg.description = "";
							
							// The downloaded bitmap is encoded at full size, without the
							// compressBmpFromBmp step used in handler case 2000.
							msg.thumbData = getBitmapBytes(bitmap, false);
							// 发送到微信朋友圈
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("webpage")+"task";
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneTimeline;

							IWXAPI api = getWeixinUser(context, App_Key);
							boolean send = api.sendReq(req);// 调用
							if (!send) {
								if (Config.__DEBUG_3_6_12__) {
									Log.e("", "微信請求失敗");
								}
							}
						} else {
							localshareTOWeChat(context, description, shareCoutext,
									url, localImagePath);
						}
					}
				});
			} else {
				localshareTOWeChat(context, description, shareCoutext, url, localImagePath);
			}
		}
	}
	/**
	 * @Description: 微信分享
	 * @param context
	 * @param description
	 * @param shareCoutext
	 * @param url
	 * @param localImagePath
	 */
	public static void shareToWeChatFromLocal(final Context context,
			final String description, final String shareCoutext,
			final String url, final String localImagePath) {
		if(!isExistsAppByPkgName(context, "com.tencent.mm")){
			toastMessage((Activity)context, "请先安装微信客户端!");
		}else{
			localshareTOWeChat(context, description, shareCoutext, url,
					localImagePath);
		}
	}

	/**
	 * @Description: 发起分享到微信的请求
	 * @param context
	 * @param description
	 * @param shareCoutext
	 * @param url
	 * @param localImagePath
	 */
	public static void localshareTOWeChat(Context context, String description,
			String shareCoutext, String url, String localImagePath) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareCoutext;
		msg.description = description;
		
		// compressImageFromFile returns null for an unreadable file; getBitmapBytes then catches
		// the failure and thumbData stays null.
		Bitmap thumb = compressImageFromFile(localImagePath);
		msg.thumbData = getBitmapBytes(thumb, false);
		// 发送到微信朋友圈
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		String WxTaskShare=buildTransaction("webpage")+"task";
		req.transaction = WxTaskShare;
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		IWXAPI api = getWeixinUser(context, App_Key);
		boolean send = api.sendReq(req);// 调用
		if (!send) {
			if (Config.__DEBUG_3_6_12__) {
				Log.e("", "微信請求失敗");
			}
		}
	}

	/**
	 * @Description: 微信分享
	 * @param context
	 * @param description
	 * @param shareCoutext
	 * @param url 跳转的地址
	 * @param localImagePath 缩略图地址
	 */
	public static void shareTOWeChat(final Context context,
			final String description, final String shareCoutext,
			final String url, final String localImagePath) {
		if(!isExistsAppByPkgName(context, "com.tencent.mm")){
			toastMessage((Activity)context, "请先安装微信客户端!");
		}else{
			// localImagePath is handed to GalHttpRequest as the address to fetch.
			GalHttpRequest request = GalHttpRequest.requestWithURL(context,
					localImagePath);
			request.startAsynRequestBitmap(new GalHttpRequest.GalHttpLoadImageCallBack() {
				@Override
				public void imageLoaded(Bitmap bitmap) {

					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = shareCoutext;
					msg.description = description;
					
					msg.thumbData = getBitmapBytes(bitmap, false);
					// 发送到微信朋友圈
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The transaction has no "task" suffix, unlike the task-share methods.
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					req.scene = SendMessageToWX.Req.WXSceneTimeline;

					IWXAPI api = getWeixinUser(context, App_Key);
					boolean send = api.sendReq(req);// 调用
					if (!send) {
						if (Config.__DEBUG_3_6_12__) {
							Log.e("", "微信請求失敗");
						}
					}
				}
			});
		}
	}

	/**
	 * @Description: 分享到微信好友，只是变成对话
	 * @param context
	 * @param description
	 * @param shareCoutext 标题
	 * @param url 跳转的地址
	 * @param localImagePath 本地地址imageUrl
	 */
	public static void shareToWeixinFromLocal(final Context context,
			final String description, final String shareCoutext,
			final String url, final String localImagePath) {
		if(!isExistsAppByPkgName(context, "com.tencent.mm")){
			toastMessage((Activity)context, "请先安装微信客户端!");
		}else{
			localshareTOWeixin(context, description, shareCoutext, url,
					localImagePath);
		}
	}

	/**
	 * @Description: 从本地分享到微信
	 * @param context
	 * @param description
	 * @param shareCoutext
	 * @param url
	 * @param localImagePath
	 */
	private static void localshareTOWeixin(Context context, String description,
			String shareCoutext, String url, String localImagePath) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareCoutext;
		msg.description = description;
		
		Bitmap thumb = compressImageFromFile(localImagePath);
		msg.thumbData = getBitmapBytes(thumb, false);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		String WxTaskShare=buildTransaction("webpage");
		req.transaction = WxTaskShare;
		req.message = msg;
		// The session scene sends to a chat instead of Moments.
		req.scene = SendMessageToWX.Req.WXSceneSession; // 发送到对话

		IWXAPI api = getWeixinUser(context, App_Key);
		boolean send = api.sendReq(req);// 调用
		if (!send) {
			if (Config.__DEBUG_3_6_12__) {
				Log.e("", "微信請求失敗");
			}
		}
	}

	/**
	 * Creates the API with signature checking on and registers the app id; each share builds a
	 * fresh instance.
	 */
	public static IWXAPI getWeixinUser(Context context, String Appkey) {
		IWXAPI weixin_api = WXAPIFactory.createWXAPI(context, Appkey, true);
		weixin_api.registerApp(Appkey);
		return weixin_api;
	}

	/**
	 * @Description: 从本地读取bitmap
	 * @param path
	 * @param scale_width
	 * @param scale_Height
	 * @return Bitmap
	 */
	public static Bitmap getNewBitmap(String path, float scale_width,
			float scale_Height) {
		Bitmap bitmap;
		TypedValue value = new TypedValue();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// value is a fresh TypedValue, so its density is the int default 0.
		opts.inTargetDensity = value.density;

		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		int width = bmp.getWidth();
		int height = bmp.getHeight();

		// 缩放图片的尺寸
		Matrix matrix = new Matrix();
		// Scale factors multiply each side, e.g. 0.5 and 0.5 turn 400x300 into 200x150.
		matrix.postScale(scale_width, scale_Height); // 长和宽放大缩小的比例
		bitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
		return bitmap;
	}

	/**
	 * 超过30KB的图片压缩到30KB以内
	 * 
	 * @param image
	 * @return Bitmap
	 */
	public static Bitmap compressBmpFromBmp(Bitmap image) {
		try {
			// The check uses in-memory pixel size, not the encoded size: a 120x120 ARGB_8888
			// bitmap is 57,600 bytes, above 30,720, so it enters the loop.
			if (getByteCount(image) > 30 * 1024) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int options = 100;
				image.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
				// Integer division lets up to 31,743 bytes pass, since 31,743/1024 is 30. Quality
				// goes 100, 95, … 5; when it would reach 0 the loop stops with the quality-5
				// output.
				while ((baos.toByteArray().length / 1024) > 30) { // 循环判断如果压缩后图片是否大于30kb,大于继续压缩
					options -= 5;// 每次都减少5
					if (options <= 0) {
						break;
					}
					baos.reset();// 重置baos即清空baos
					image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
				}
				// The result is a new bitmap decoded from the JPEG; only the encoded size was
				// bounded, not its pixel memory.
				image = BitmapFactory.decodeStream(new ByteArrayInputStream(
						baos.toByteArray()), null, null);

			}
		} catch (Exception e) {

		}
		// If anything throws, including a null image, image is still the original argument, and
		// that is returned.
		return image;
	}

	/**
	 * 计算 bitmap 的大小
	 * 
	 * @param bitmap
	 * @return 字节数
	 */
	public static int getByteCount(Bitmap bitmap) {
		int size = 0;
		// Below API 12, Bitmap.getByteCount is unavailable, so rowBytes × height gives the same
		// figure.
		if (Build.VERSION.SDK_INT < 12) {
			size = bitmap.getRowBytes() * bitmap.getHeight();
		} else {
			size = bitmap.getByteCount();
		}
		return size;
	}

	/**
	 * @Description: 将bitmap转为JPEG字节数组，之后回收bitmap
	 * @param bitmap
	 * @param needRecycle
	 * @return byte[]
	 */
	public static byte[] getBitmapBytes(Bitmap bitmap, boolean needRecycle) {
		byte[] arrayOfByte = null;
		try {
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			// The output is always JPEG at quality 100, and the bitmap is recycled right after, so
			// callers must not draw it again.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					localByteArrayOutputStream);
			bitmap.recycle();
			arrayOfByte = localByteArrayOutputStream.toByteArray();
			localByteArrayOutputStream.close();
		} catch (Exception e) {
			// On failure, such as a null bitmap, the method returns null.
			LogUtils.getInstance().LogDebug(TAG, "微信图片太大，压缩出错");
		}
		return arrayOfByte;
	}

	/**
	 * @Description: 生成唯一的请求标识
	 * @param type
	 * @return String
	 */
	public static String buildTransaction(final String type) {
		// Uniqueness rests on the millisecond clock; two calls in the same millisecond get the
		// same id.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 以Toast消息框形式显示文本消息
	 * 
	 * @param activity
	 * @param content
	 * @param logLevel
	 *            日志级别（w、e、d）
	 */
	public static final void toastMessage(final Activity activity,
			final String content, final String logLevel) {
		// Logging happens only in debug builds; a null or unknown level logs at debug.
		if ("w".equals(logLevel)) {
			if (Config.__DEBUG_3_6_12__) {
				Log.w("OneKeyShareUtils", content);
			}
		} else if ("e".equals(logLevel)) {
			if (Config.__DEBUG_3_6_12__) {
				Log.e("OneKeyShareUtils", content);
			}
		} else {
			if (Config.__DEBUG_3_6_12__) {
				Log.d("OneKeyShareUtils", content);
			}
		}

		// The toast is posted to the UI thread, so this is callable from download callbacks;
		// activity must be non-null.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mToast != null) {
					mToast.cancel();
					mToast = null;
				}
				mToast = Toast.makeText(activity, content, Toast.LENGTH_SHORT);
				mToast.show();
			}
		});
	}

	public static final void toastMessage(Activity activity, String content) {
		toastMessage(activity, content, null);
	}

	/**
	 * 判断指定包名的应用是否已安装
	 * 
	 * @param context
	 * @param pkgname
	 *            包名
	 **/
	public static boolean isExistsAppByPkgName(final Context context,
			String pkgname) {
		boolean overSize = false;
		// A null package name returns false without querying PackageManager.
		if (pkgname != null) {
			try {
				context.getPackageManager().getApplicationInfo(pkgname, 0);
				overSize=true;
			} catch (PackageManager.NameNotFoundException e) {
				overSize=false;
			}
		}
		return overSize;
	}
	/** 
	 * 获取屏幕比例
	 * 
	 * @param context
	 * @param w
	 * @return
	 */
	public static float getWScale(Context context, int w) {
		
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager WM = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		WM.getDefaultDisplay().getMetrics(metrics);
		int widthPhone = metrics.widthPixels;
		// Float division: a 1080-pixel-wide screen with w = 720 gives 1.5; w = 0 gives Infinity.
		float a = ((float)1*widthPhone/w);
		return a;

	}
	/**
	 * @Description: 质量压缩
	 */
	@SuppressLint("NewApi")
	public static Bitmap compressImageFromFile(String srcPath){
		if(Config.__DEBUG_3_6_12__){
			Log.e("srcPath", srcPath);
		}
		// The full decode is used only for its dimensions, and a file that will not decode returns
		// null.
		Bitmap bm = BitmapFactory.decodeFile(srcPath);
		// 压缩图片
		// 对图片所在行列缩放的比例

		if (bm == null) {
			return null;
		} else {
			int ow = bm.getWidth();
			int oh = bm.getHeight();

			// 创建操作图片的BitmapFactory.Options对象
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = true;
			// A bounds-only decode fills outWidth/outHeight without allocating pixels.
			BitmapFactory.decodeFile(srcPath, newOpts);
			newOpts.inJustDecodeBounds = false;
			int w = newOpts.outWidth;
			int h = newOpts.outHeight;

			float ww = 0;
			float hh = 0;

			if (ow >= oh) {
				ww = (float) 120;
				hh = oh / ow * 120;
			} else {
				// A portrait image has its long side fitted to 120 px: 600x900 gives hh = 120 and
				// ww = 600/900 × 120 = 80.
				hh = (float) 120;
				ww = ow * 1.0f / oh * 1.0f * 120;
			}

			int be = 1;

			// The sample size is the long side over its 120-px target, truncated: 600x900 gives
			// 900/120 = 7. A square image matches neither branch and keeps be = 1.
			if (w > h && w > ww) {
				be = (int) (newOpts.outWidth / ww);
			} else if (w < h && h > hh) {
				be = (int) (newOpts.outHeight / hh);
			}
			if (be <= 0) {
				be = 1;
			}
			if(Config.__DEBUG_3_6_12__){
				Log.e("srcPath", ow+","+oh+";"+ww+","+hh+";");
			}
			// 设置缩放比例
			newOpts.inSampleSize = be;

			newOpts.inPreferredConfig = Bitmap.Config.ALPHA_8;

			// inPurgeable takes effect only together with inInputShareable.
			newOpts.inPurgeable = true;
			// 同时设置才会有效
			newOpts.inInputShareable = true;

			bm = BitmapFactory.decodeFile(srcPath, newOpts);
		}
		// The sampled bitmap still goes through the 30 KB quality loop.
		return compressBmpFromBmp(bm);
	}
	
	 /**
	  * Callback for shareToQzone; onError covers a missing platform, a failure and a user cancel.
	  */
	 public interface setOnShareToQzoneListener{
		 void onComplete();
		 void onError();
	 }
	 
}
