/*
 * Shows a bottom-anchored share dialog that lists eight share targets and routes a tap on each to
 * a sharing path: a share of the app's own package file, WeChat webpage or timeline messages, an
 * SMS composer, or one of the WeiboShareManager send methods. The constructor copies the share
 * text, link, image path and icon name from the launching Intent. onCreate builds the list and
 * registers a broadcast receiver, and dismiss unregisters it. Taps become integer codes sent to a
 * Handler. The same Handler receives result codes from the send calls and login-complete signals
 * relayed by the receiver, so UI updates and retries all run through handleMessage on the
 * handler's thread.
 */
package com.evvalio.unlock.diy;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.ConnectNetMessage;
import com.evvalio.unlock.R;
import com.evvalio.unlock.upgrade.RecordLog;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.ScreenAdapter;
import com.evvalio.utils.ShareLauncher;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import weibo.WeiboShareManager;
import weibo.wechat.AppChecker;
import weibo.wechat.WeChatShare;

public class DiyShareDialog extends Dialog{

	/**
	 * These values are used three ways at once: as the index into the diy_share_list_content
	 * string array, as the row position in the list built by initData, and as the item index
	 * passed to adapter.chargeItemValue. The rows must therefore stay added in numeric order 0 to
	 * 7 for a tap's position to match its case.
	 */
	public static final int WEIXIN = 1;
	public static final int WEIXIN_PYQ = 2;
	public static final int DUANXIN = 3;
	public static final int TENGXUN = 4;
	public static final int XINLANG = 5;
	public static final int QQKONGJIAN = 6;
	public static final int QIEZI = 0;
	public static final int RENREN=7;
	
	
	private ConnectNetMessage cnms;
	private TextView DiyShare_txt;
	private ListView DiyShare_list;
	private Button DiyShare_close;
	private ImageView DiyShare_Image;
	private LinearLayout DiyShare_logo;
	PhoneUtils pu;
	private RecordLog recordlog;
	AlertAdapt adapter;
	private ArrayList listData;
	Context context;
	private DiyUtils mDiyUtils;
	String diy_share_url=null;
	/**
	 * share_weixin keeps the caller's text alone, while share_text gets diy_share_url appended.
	 * The WeChat paths use the former; the SMS and WeiboShareManager paths use the latter.
	 */
	String share_text=null;
	String share_weixin=null;
	String share_image_path=null;
	String currIconName=null;
	private String[] items;
	private static final String TAG="contextDialog";
	/**
	 * Built only by init and read by sendToWeiXin, so init must run first or the send call gets a
	 * null request.
	 */
	public SendMessageToWX.Req req; 
	public static final String ICON_KEY="icon";
	public static final String TITLE_KEY="title";
	public static final String PROGRESSBAR_KEY="ProgressBar";
	
	public int listviewL;
	public int listviewT;
	public int listviewR;
	public int listviewB;

	int dialogW;
	int dialogH;
	int dialogX;
	int dialogY;
	
	int titleW;
	int titleH;
	
	WeiboShareManager mShareBinder;
	
	/**
	 * Records which login was started so the receiver knows where to resume: 1 after the TENGXUN
	 * path asked for a user, 2 after the QQKONGJIAN path did, and -1 when nothing is pending.
	 */
	int tencentFlag=-1;
	
	private boolean receiverRegistered = false;
	
	public DiyShareDialog(Context context, int  mDialog,Intent intent) {
		super(context, mDialog);
		
		if(AppConfig.DEBUG){ Log.e(TAG, "DiyShareDialog----");}
		this.context =context;
		cnms = new ConnectNetMessage();
		recordlog = new RecordLog(this.context);
		mDiyUtils = new DiyUtils(context);
		cnms=recordlog.getAllMessageConnectNet();
		pu =PhoneUtils.getInstance(this.context);
		items=context.getResources().getStringArray(R.array.diy_share_list_content);
		diy_share_url=intent.getStringExtra("diy_share_url");
		share_text=intent.getStringExtra("share_text");
		share_image_path=intent.getStringExtra("share_image_path");
		currIconName=intent.getStringExtra("currIconName");
		
		// The copy is taken before the append: with text "A " and link "B", share_weixin stays "A
		// " and share_text becomes "A B".
		share_weixin= share_text;
		share_text+=diy_share_url;
		
		if(AppConfig.DEBUG){ 
		Log.e(TAG, "diy_share_url is : "+ diy_share_url);
		Log.e(TAG, "share_text is : "+ share_text);
		Log.e(TAG, "share_image_path is : "+ share_image_path);}		
	}

	
	/**
	 * Prepares a text message carrying the fixed link, titled with share_title and described by
	 * share_text, which already has the link appended. The logo is decoded twice, once for
	 * setThumbImage and once for the raw thumbData bytes, because getBitmapBytes recycles the
	 * bitmap it is given.
	 */
	public void init(Context context) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = "http://a.app.qq.com/o/simple.jsp?pkgname=com.evvalio.unlock&g_f=991653";

		WXMediaMessage msg = new WXMediaMessage();
		msg.title = context.getString(R.string.share_title);
		msg.mediaObject = textObj;
		msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(),
			R.drawable.icon_logo));
		msg.thumbData = getBitmapBytes(BitmapFactory.decodeResource(context
			.getResources(), R.drawable.icon_logo), false);
		msg.description = share_text;

		// 构造一个Req
		req = new SendMessageToWX.Req();
		// transaction用于唯一标识一个请求
		req.transaction = String.valueOf(System
			.currentTimeMillis());
		req.message = msg;
	}
	
	/**
	 * Encodes the bitmap as JPEG at quality 100 and returns the bytes. The bitmap is always
	 * recycled afterwards, so callers must not draw it again. If close throws, the exception is
	 * ignored and the bytes already copied are still returned.
	 */
	public static byte[] getBitmapBytes(Bitmap bitmap, boolean paramBoolean) {
		if (paramBoolean) {
		    bitmap.recycle();
		}
		byte[] array = null;
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
		bitmap.recycle();
		try {
		    array = localByteArrayOutputStream.toByteArray();
		    localByteArrayOutputStream.close();
		} catch (Exception e) {
		}
		return array;
    }

	
	/**
	 * Must run after setContentView, since every view comes from findViewById. Sizes, margins and
	 * colours come from the ScreenAdapter singleton, and the list and close button are set up
	 * last.
	 */
	private void initLayout() {
		DiyShare_txt = (TextView) findViewById(R.id.diy_share_title);
		DiyShare_list = (ListView) findViewById(R.id.diy_share_list);
		DiyShare_close = (Button) findViewById(R.id.diy_share_close);
		((LinearLayout) findViewById(R.id.diy_share_layout)).setBackgroundResource(R.drawable.bg_white_alone);
		DiyShare_txt.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) DiyShare_txt.getLayoutParams()).topMargin = ScreenAdapter
				.getInstance(context).getPaddingSmall();
		((LinearLayout.LayoutParams) DiyShare_txt.getLayoutParams()).bottomMargin = ScreenAdapter
				.getInstance(context).getPaddingSmall();
		DiyShare_txt.setGravity(Gravity.CENTER);
		DiyShare_txt.setTextColor(ScreenAdapter.getInstance(context)
				.getColorPrimary());
		DiyShare_txt.setTextSize(ScreenAdapter.getInstance(context)
				.getTextSizeBody());
		DiyShare_txt.setText(R.string.diy_share_txt);
		initData();
		initbutton();
	}
	
	private void initData() {
		listData = new ArrayList();
		HashMap map1 = new HashMap();
		HashMap map2 = new HashMap();
		HashMap map3 = new HashMap();
		HashMap map4 = new HashMap();
		HashMap map5 = new HashMap();
		HashMap map6 = new HashMap();
		
		HashMap map7 = new HashMap();
		HashMap map8 = new HashMap();
		
		listData.clear();
		
		// Rows are added in the order of the constants, QIEZI through RENREN. That is why map5
		// (DUANXIN) is added before map3 and map4: the variable numbers do not follow the row
		// order.
		map7.clear();
		map7.put(TITLE_KEY, items[QIEZI]);
		map7.put(ICON_KEY, R.drawable.ysf_iocn_bg);
		map7.put(PROGRESSBAR_KEY, 0);
		listData.add(map7);
		
		map1.clear();
		map1.put(TITLE_KEY, items[WEIXIN]);
		map1.put(ICON_KEY, R.drawable.share_weixing);
		map1.put(PROGRESSBAR_KEY, 0);
		listData.add(map1);
		
		map2.clear();
		map2.put(TITLE_KEY, items[WEIXIN_PYQ]);
		map2.put(ICON_KEY, R.drawable.share_weixing);
		map2.put(PROGRESSBAR_KEY, 0);
		listData.add(map2);
		
		map5.clear();
		map5.put(TITLE_KEY, items[DUANXIN]);
		map5.put(ICON_KEY, R.drawable.share_duanxin);
		map5.put(PROGRESSBAR_KEY, 0);
		listData.add(map5);
		
		map3.clear();
		map3.put(TITLE_KEY, items[TENGXUN]);
		map3.put(ICON_KEY, R.drawable.share_qq);
		map3.put(PROGRESSBAR_KEY, 0);
		listData.add(map3);
		
		map4.clear();
		map4.put(TITLE_KEY, items[XINLANG]);
		map4.put(ICON_KEY, R.drawable.share_sina);
		map4.put(PROGRESSBAR_KEY, 0);
		listData.add(map4);
		
		map6.clear();
		map6.put(TITLE_KEY, items[QQKONGJIAN]);
		map6.put(ICON_KEY, R.drawable.share_qzone);
		map6.put(PROGRESSBAR_KEY, 0);
		listData.add(map6);
		
		map8.clear();
		map8.put(TITLE_KEY, items[RENREN]);
		map8.put(ICON_KEY, R.drawable.share_renren);
		map8.put(PROGRESSBAR_KEY, 0);
		listData.add(map8);
		
		adapter = new AlertAdapt(context,listData);
		DiyShare_list.setAdapter(adapter);
		// 设置选择时的背景图
		DiyShare_list.setSelector(R.drawable.pop_item_bg_selector);
		DiyShare_list.setDividerHeight(ScreenAdapter.getInstance(context)
		.getStrokeWidth());
		DiyShare_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// The tap is refused only when both checks report no connection; if either one is
				// true, the share goes ahead.
				if (!pu.isConnected() && !pu.isNetworkAvailable(context)) {
					pu.showToast(R.string.no_network);
				} else {
					// Only QIEZI acts directly, sharing this app's installed package file through
					// ShareLauncher. Every other row posts a code of 1000 or more to the handler,
					// whose tens-digit switch ignores such codes.
					switch (position) {
					case QIEZI:
						ApplicationInfo appInfo = context.getApplicationInfo();
						ShareLauncher.shareFile(context, appInfo.sourceDir, "application/vnd.android.package-archive");
						break;
					case WEIXIN:
						handler.sendEmptyMessage(1000);
						break;
					case WEIXIN_PYQ:
						handler.sendEmptyMessage(1001);
						break;
					case DUANXIN:
						handler.sendEmptyMessage(1006);
						break;
					case RENREN:
						handler.sendEmptyMessage(1005);
						break;
					case XINLANG:
						handler.sendEmptyMessage(1003);
						break;
					case TENGXUN:
						handler.sendEmptyMessage(1002);
						break;
					case QQKONGJIAN:
						handler.sendEmptyMessage(1004);
						break;
					default:
						break;
					}
				}
			}
		});

	}
	

	private void initbutton() {
		DiyShare_close.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) DiyShare_close.getLayoutParams()).topMargin = ScreenAdapter
				.getInstance(context).getMarginSmall();
		((LinearLayout.LayoutParams) DiyShare_close.getLayoutParams()).bottomMargin = ScreenAdapter
				.getInstance(context).getMarginTiny();
		DiyShare_close.setHeight(ScreenAdapter.getInstance(context)
				.getRowHeight());
		DiyShare_close.setWidth(ScreenAdapter.getInstance(context)
				.getPanelWidth());
		DiyShare_close.setText(R.string.cancel);
		DiyShare_close.setPadding(0, 0, 0, 0);
		DiyShare_close.setTextColor(ScreenAdapter.getInstance(context)
				.getColorAccentAlt());
		DiyShare_close.setTextSize(ScreenAdapter.getInstance(context)
				.getTextSizeLarge());
		DiyShare_close.setGravity(Gravity.CENTER);
		DiyShare_close.setBackgroundResource(R.drawable.bg_grey_selector);
		DiyShare_close.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This goes through the overridden dismiss, so the receiver is unregistered as
				// well.
				DiyShareDialog.this.dismiss();
			}

		});
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		if(AppConfig.DEBUG){ Log.e(TAG, "DiyShareDialog--onCreate--");}
		setContentView(R.layout.share_dialog);
		// Registered here and unregistered in dismiss. The receiver turns login-complete
		// broadcasts into handler messages that resume a pending share.
		context.registerReceiver(sendBroadcastReceiver,new IntentFilter("com.evvalio.sendweibo"));
		receiverRegistered = true;
		// mShareBinder is created here, so the handler cases and shareToF that use it depend on
		// onCreate having run, which happens on the first show.
		mShareBinder = new WeiboShareManager(context);
		Window window = this.getWindow();
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		localLayoutParams.width = ScreenAdapter.getInstance(context)
			.getBannerHeight();
		window.setAttributes(localLayoutParams);
		initLayout();
	}
	@Override
	public void show() {
		// super.dismiss bypasses the override, so the receiver stays registered. The dialog is
		// then shown with the bottom animation only when a network is reported; otherwise only a
		// toast appears and the dialog stays hidden.
		super.dismiss();
		if (!pu.isConnected() && !pu.isNetworkAvailable(context)) {
			pu.showToast(R.string.no_network);
		} else {
			this.getWindow().setWindowAnimations(R.style.AnimBottom);
			if (mShareBinder != null && !receiverRegistered) {
				context.registerReceiver(sendBroadcastReceiver,new IntentFilter("com.evvalio.sendweibo"));
				receiverRegistered = true;
			}
			super.show();
		}
	}
	
	/**
	 * Opens a generic chooser. A non-empty path to an existing regular file attaches it as an
	 * image stream, and a null or empty path makes the share plain text. A non-empty path that is
	 * not an existing regular file leaves the type unset.
	 */
	public void share(String str, String path) {
		Intent localIntent = new Intent();
		localIntent.setAction("android.intent.action.SEND");
		if ((path != null) && (!path.equals(""))) {
			File file = new File(path);
			if ((file != null) && (file.exists()) && (file.isFile())) {
				localIntent.setType("image/*");
				localIntent.putExtra("android.intent.extra.STREAM",
					Uri.fromFile(file));
			}
		} else {
			localIntent.setType("text/plain");
		}
		localIntent.putExtra("android.intent.extra.SUBJECT", "分享");
		localIntent.putExtra("android.intent.extra.TEXT", str);
		localIntent.setFlags(268435456);
		this.context.startActivity(Intent.createChooser(localIntent, "分享"));
	}
	
	/**
	 * 朋友圈分享
	 * 
	 * @param file
	 * @param title
	 */
	public void shareToTimeLine(File file, String title) {
		// Targets the WeChat timeline activity directly by component name, passing the file as a
		// file URI and the title as extra text.
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm",
		"com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction("android.intent.action.SEND");
		intent.setType("image/*");
		intent.putExtra("android.intent.extra.TEXT", title);
		intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
		context.startActivity(intent);
	}
	
	/**
	 * Only type 1 changes the scene, to the timeline value marked by the comment below. Any other
	 * value sends req with whatever scene it already has.
	 */
	public void sendToWeiXin(int type) {
		if (type == 1) {
			// 发送到朋友圈
			req.scene = 1;
		}
		mShareBinder.getWxApi(context).sendReq(req);
	}
	
	/**
	 * Appends the current millisecond time to the type: for example, "webpage" at time 1700 gives
	 * "webpage1700". A null type gives just the time.
	 */
	private String buildTransaction(final String type) {
		return type == null ? String.valueOf(System
			.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * Builds a webpage message for the fixed link, with share_weixin as the description and a
	 * scaled copy of share_image_path as the thumbnail.
	 */
	public void shareToF() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.evvalio.unlock&g_f=991653";
		WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
		mediaMessage.title = context.getString(R.string.share_title);
		mediaMessage.description = share_weixin;
		Log.e(TAG, "share_weixin is : "+ share_weixin);
		if(AppConfig.DEBUG_SHARE){ Log.e(TAG, "share_image_path is : "+ share_image_path);}

		// The image is checked before any decoding; a missing file shows a failure toast and
		// nothing is sent.
		File file = new File(share_image_path);
		if (!file.exists()){
			Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both axes are scaled by half of pu.getScaleRatio(480). If that ratio were 1.0, a 480 by
		// 800 image would become a 240 by 400 thumbnail. A file that does not decode is sent
		// without a thumbnail.
		Bitmap thumb = getNewBitmap(share_image_path, pu.getScaleRatio(480) * 0.5f, pu
		.getScaleRatio(480) * 0.5f);
		if (thumb != null) {
			mediaMessage.thumbData = DiyShareDialog.getBitmapBytes(thumb, false);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = mediaMessage;
		// Scene 1 is the value that the comment in sendToWeiXin marks as the timeline.
		req.scene = 1;
	
		// A false return from sendReq is reported through handler code 41, which shows the
		// share_weixin_friend_failed toast.
		boolean rb = mShareBinder.getWxApi(context).sendReq(req);
		if(!rb){
			handler.sendEmptyMessage(41);}
		
		 if(AppConfig.DEBUG_SHARE){Log.e(TAG, "sendReq is : "+rb);}
	}
	
	/**
	 * Decodes the file at path and returns a new bitmap scaled by the given factors, with
	 * filtering turned on, or null when the file does not decode.
	 */
	public Bitmap getNewBitmap(String path, float scaleX, float scaleY) {
		TypedValue value = new TypedValue();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTargetDensity = value.density;
		Bitmap bodyBitmap = BitmapFactory.decodeFile(path, opts);
		if (bodyBitmap == null) {
			return null;
		}
		int w = bodyBitmap.getWidth();
		int h = bodyBitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(bodyBitmap, 0, 0, w, h, matrix, true);
	}
	
	@Override
	public void dismiss() {
		if (receiverRegistered) {
			context.unregisterReceiver(sendBroadcastReceiver);
			receiverRegistered = false;
		}
		super.dismiss();
	}
    
	Handler handler = new Handler() {
		// 延时后发起腾讯微博分享
		Runnable tensent = new Runnable(){
			public void run(){ 
			  handler.sendEmptyMessage(1002);
			}
		};

		@Override
		public void handleMessage(Message msg) {
		  // The tens digit picks the row whose progress bar is cleared, so any result code for a
		  // service resets its bar before the toast. For example, 21 gives 2 and clears TENGXUN.
		  // Codes in the 40s, 101 to 105, and everything from 1000 up give quotients not listed
		  // here, so they leave the bars alone.
		  switch (msg.what / 10) {
			case 1:
				adapter.chargeItemValue(QQKONGJIAN, PROGRESSBAR_KEY, 0);// qq空间进度条控制
				break;
			case 2:
			    adapter.chargeItemValue(TENGXUN, PROGRESSBAR_KEY, 0);// 腾讯进度条控制
				break;
			case 3:
				adapter.chargeItemValue(XINLANG, PROGRESSBAR_KEY, 0);// 新浪进度条控制
				break;
			case 5:
				adapter.chargeItemValue(RENREN, PROGRESSBAR_KEY, 0);// 人人进度条控制
				break;
			default:
				break;
		}
	   // Result codes follow a units pattern per service: 0 sent, 1 success, 2 failed, 3
	   // cancelled, with tens digits 1, 2, 3 and 5 matching the first switch. Only the success
	   // cases call back into mShareBinder before the toast.
	   switch (msg.what) {
			case 10:
				Toast.makeText(context, R.string.diy_share_qq_sent, Toast.LENGTH_SHORT).show();
				break;
			case 11:
				mShareBinder.onQzoneShared();
				Toast.makeText(context, R.string.diy_share_qq_sucess, Toast.LENGTH_SHORT).show();
				break;
			case 12:
			case 22:
			case 32:
			case 52:
				Toast.makeText(context, R.string.diy_share_failed, Toast.LENGTH_SHORT).show();
				break;
			case 13:
				Toast.makeText(context, R.string.diy_share_qq_cancle, Toast.LENGTH_SHORT).show();
				break;
			case 20:
				Toast.makeText(context, R.string.diy_share_tengxun_sent, Toast.LENGTH_SHORT).show();
				break;
			case 21:
				mShareBinder.onShared();
				Toast.makeText(context, R.string.diy_share_tengxun_sucess, Toast.LENGTH_SHORT).show();
				break;
			case 23:
				Toast.makeText(context, R.string.diy_share_tengxun_cancle, Toast.LENGTH_SHORT).show();
				break;
			case 30:
				Toast.makeText(context, R.string.diy_share_xinlang_sent, Toast.LENGTH_SHORT).show();
				break;
			case 31:
				mShareBinder.onSinaShared();
				Toast.makeText(context, R.string.diy_share_xinlang_sucess, Toast.LENGTH_SHORT).show();
				break;
			case 33:
				Toast.makeText(context, R.string.diy_share_xinlang_cancle, Toast.LENGTH_SHORT).show();
				break;
			case 41:
				Toast.makeText(context, R.string.share_weixin_friend_failed, Toast.LENGTH_SHORT).show();
				break;
			case 43:
				Toast.makeText(context, R.string.share_weixin_friend_cancle, Toast.LENGTH_SHORT).show();
				break;
			case 50:
				Toast.makeText(context, R.string.diy_share_renren_sent, Toast.LENGTH_SHORT).show();
				break;
			case 51:
				mShareBinder.onShared();
				Toast.makeText(context, R.string.diy_share_renren_sucess, Toast.LENGTH_SHORT).show();
				break;
			case 53:
				Toast.makeText(context, R.string.diy_share_renren_cancle, Toast.LENGTH_SHORT).show();
				break;
			case 101:
				Toast.makeText(context, R.string.diy_share_weixin_no, Toast.LENGTH_SHORT).show();
				break;
			case 102:
				Toast.makeText(context, R.string.diy_share_weixinpyq_no, Toast.LENGTH_SHORT).show();
				break;
			case 103:
				Toast.makeText(context, R.string.diy_share_duanxin_no, Toast.LENGTH_SHORT).show();
				break;
			case 104:
				Toast.makeText(context, R.string.diy_share_xinlang_no, Toast.LENGTH_SHORT).show();
				break;
			case 105:
				Toast.makeText(context, R.string.diy_share_tengxun_no, Toast.LENGTH_SHORT).show();
				break;
			// WEIXIN row: if the WeChat package is installed, a webpage share goes through
			// WeChatShare, with handler passed so its result can come back as a code. Otherwise a
			// web page is opened in a viewer.
			case 1000:
				adapter.chargeItemValue(WEIXIN,PROGRESSBAR_KEY, 0);//weixin进度条控制
				if(AppChecker.isAppInstalled(context,"com.tencent.mm")){
					WeChatShare mWeiXinShare = new WeChatShare();
					mWeiXinShare.sendWebpage(
							mShareBinder.getWxApi(context),context.getString(R.string.share_title),share_weixin, share_image_path,
							"http://a.app.qq.com/o/simple.jsp?pkgname=com.evvalio.unlock&g_f=991653",handler);
				}else {
					Intent i = new Intent();
					i.setAction(Intent.ACTION_VIEW);
					i.setData(Uri
							.parse("http://weixin.qq.com/cgi-bin/readtemplate?uin=&stype=&promote=&fr=&&ADTAG=&&check=false&t=weixin&lang=zh_CN&setlanguage=1"));

				    context.startActivity(i);
				}
				break;
			// Reached from the WEIXIN_PYQ row. The dialog is dismissed right after the send, so
			// any code 41 toast comes from the context after the dialog is gone.
			case 1001:
				shareToF();
				DiyShareDialog.this.dismiss();
				break;
			case 1007:
				postDelayed(tensent, 1000L);
				break;
			case 1002:
					// Without a stored user, this starts a login, clears the bar and sets
					// tencentFlag to 1 so the receiver can resume. With a user, the bar is set to
					// 1 while the send runs with share_text.
					if (!(mShareBinder.hasTencentUser())) {
						adapter.chargeItemValue(TENGXUN, PROGRESSBAR_KEY, 0);// 腾讯进度条控制
						if(AppConfig.DEBUG){Log.e(TAG, "getTencentUser:");}
						mShareBinder.getTencentUser();
						tencentFlag=1;
					} else {
						adapter.chargeItemValue(TENGXUN, PROGRESSBAR_KEY, 1);// 腾讯进度条控制
						if(AppConfig.DEBUG){Log.e(TAG, "sentTencentWeiBo:");}
						mShareBinder.sendTencentWeibo(context, share_image_path,share_text, handler);
					}
				break;
			case 1003:
					Log.e(TAG, "1003 1003 1003 1003 1003 1003 1003");
					// Same pattern without a flag: the receiver's SinaSpUser broadcast always
					// resends 1003, so the second pass finds the user and sends.
					if (!(mShareBinder.hasSinaUser())) {
						adapter.chargeItemValue(XINLANG, PROGRESSBAR_KEY, 0);// 新浪进度条控制
						if(AppConfig.DEBUG){Log.e(TAG, "getSinaUser:");}
						mShareBinder.getSinaUser();
					} else {
						adapter.chargeItemValue(XINLANG, PROGRESSBAR_KEY, 1);// 新浪进度条控制
		    			if(AppConfig.DEBUG){Log.e(TAG, "sentSinaWeiBo:");}
					    mShareBinder.sendSinaWeibo(share_image_path,share_text,handler);
					}
				break;
			case 1004:
					Log.e(TAG, "1004 1004 1004 1004 1004 1004 1004");
					// Sets tencentFlag to 2 when a login is needed. The receiver then resends
					// 1004, and this time the stored user leads to sendQzone with the link and
					// icon name.
					if (!(mShareBinder.hasQzoneUser())) {
						adapter.chargeItemValue(QQKONGJIAN, PROGRESSBAR_KEY,0);// qq空间进度条控制
						if(AppConfig.DEBUG){Log.e(TAG, "getQzoneUser:");}
						mShareBinder.getQzoneUser();
						tencentFlag=2;
					} else {
						adapter.chargeItemValue(QQKONGJIAN, PROGRESSBAR_KEY,1);// qq空间进度条控制
		    			if(AppConfig.DEBUG){Log.e(TAG, "sentQzone:");}
						mShareBinder.sendQzone(context, share_image_path,share_text,diy_share_url,currIconName, handler);
					}
				break;
			case 1005:
				// Same login-then-resend pattern, resumed by the RenrenSpUser broadcast through
				// code 1005.
				if (!(mShareBinder.hasRenrenUser())) {
					adapter.chargeItemValue(RENREN, PROGRESSBAR_KEY, 0);// 人人进度条控制
					if(AppConfig.DEBUG){Log.e(TAG, "getRenrenUser:");}
					mShareBinder.getRenrenUser();
					
				} else {
					adapter.chargeItemValue(RENREN, PROGRESSBAR_KEY, 1);// 人人进度条控制
    			    if(AppConfig.DEBUG){Log.e(TAG, "sentRenren:");}
					mShareBinder.sendRenren(share_image_path,share_text,handler);
				}
			    break;
			case 1006:
				adapter.chargeItemValue(DUANXIN, PROGRESSBAR_KEY, 0);// 短信进度条控制
				Uri uri = Uri.parse("smsto:");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.putExtra("sms_body", share_text);
				intent.setType("vnd.android-dir/mms-sms");
				// Opens an SMS composer prefilled with share_text. If startActivity throws, the
				// exception is caught and a failure toast is shown instead.
				try{
					context.startActivity(intent);
				}catch(Exception e){
					pu.showToast(R.string.sms_showmyvoice_failed);
				}
				break;
			default:
				break;
		}
	 }
	};

	
    private BroadcastReceiver sendBroadcastReceiver = new BroadcastReceiver(){
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null or empty FLAG is ignored. Unknown flags also fall through with no effect.
		String falgMsg=intent.getStringExtra("FLAG");
		if(falgMsg==null||falgMsg.equals(""))
		{
			return;
		}else {
		    if(falgMsg.equals("qzoneSpUser"))
		    {
		    	// Resumes whichever login tencentFlag recorded: 1 posts 1007, which leads to 1002
		    	// (Tencent Weibo) after the delay, and 2 posts 1004.
		    	if(tencentFlag==1)
		    	{
		    	handler.sendEmptyMessage(1007);
		    	}else if(tencentFlag==2){
		    	handler.sendEmptyMessage(1004);
		    	}
		    	// The reset runs even when no login was pending, so a repeated qzoneSpUser
		    	// broadcast does nothing.
		    	tencentFlag=-1;
		    }else if(falgMsg.equals("SinaSpUser"))
		    {
			handler.sendEmptyMessage(1003);
		    }else if(falgMsg.equals("RenrenSpUser"))
		    {
		    handler.sendEmptyMessage(1005);
		    }
		}
		
	   
	}
   };
   
}
