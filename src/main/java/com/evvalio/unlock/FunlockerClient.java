/*
 * Runs the main screen of a lock-screen theme client. On the very first entry it shows a four-page
 * intro pager. Otherwise, or after the intro, it inflates a tabbed layout with a cover-flow
 * gallery of installed themes, a rotating ad strip and a sliding drawer that holds a store
 * WebView. Work is split between worker threads and several main-thread Handlers: the startup
 * methods find views and read the theme list from external storage, then post codes to initHandler
 * so that setContentView, the gallery adapter and the WebView settings run on the main thread. The
 * download callbacks update a percentage badge and pass finished .ux or .apk files on for
 * installing, after which the gallery is rebuilt. Shared state includes the paired lists
 * imgNameForUx and ImageList, the current name currNameForZh, and several static flags read across
 * instances.
 */
package com.evvalio.unlock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.download.DownloadListener2;
import com.download.DownloadParams;
import com.download.DownloadTask;
import com.evvalio.config.AppConfig;
import com.evvalio.unlock.autodecode.AutoDecode;
import com.evvalio.unlock.autodecode.UXDecompress;
import com.evvalio.unlock.diy.CutOutUtils;
import com.evvalio.unlock.entity.Ad;
import com.evvalio.unlock.entity.Ads;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.netmanage.NetWorkServer;
import com.evvalio.unlock.threadexecute.ThreadExecute;
import com.evvalio.unlock.upgrade.AnalyticsEvents;
import com.evvalio.unlock.upgrade.FilesStructureOptimoze;
import com.evvalio.unlock.upgrade.HorizontalPager;
import com.evvalio.unlock.upgrade.RecordLog;
import com.evvalio.unlock.upgrade.ServerManager;
import com.evvalio.unlock.widget.GifImageView;
import com.evvalio.utils.GalleryFlow;
import com.evvalio.utils.AdUtils;
import com.evvalio.utils.ClientUtils;
import com.evvalio.utils.FileHelper;
import com.evvalio.utils.SettingsStore;
import com.evvalio.utils.BitmapCache;
import com.evvalio.utils.ImageAdapter;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.ToastLoader;
import com.evvalio.utils.UxResourceUtils;
import com.callevel.lockview.LockScreenService;
import com.callevel.lockview.MyLockScreenService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Acts as its own click, touch, gallery and download listener, so each callback below switches on
 * a view id or a message code instead of using separate listener objects.
 */
public class FunlockerClient extends ClientBaseActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener, DownloadListener2 {
	private static final String TAG = "FunlockerClient";
	/**
	 * Alias for this activity, used by anonymous handlers and listeners that need it as a Context
	 * or listener.
	 */
	FunlockerClient client = this;
	/**
	 * Message codes handled by InitHandler; they only need to differ from each other inside that
	 * handler.
	 */
	private final static int MSG_LOAD_ALL_DATA_FINISHED = 50;
	private final static int MSG_INVISIBLE_GALLERY_LOADING = 53;
	private final static int MSG_REFRESH_CLIENT_FRAME_UI = 52;
	private final static int MSG_REFRESH_GALLERY_SHOWS = 56;
	private final static int MSG_INIT_WEBVIEW_ATR = 54;
	private final static int MSG_SET_CONTENT_CLIENT_VIEW = 55;
	private static final String LOCAL_LOADING_IMG = Constant.FILE_DIY_USER_IMG_FOULDER + "splash.jpg";
	/**
	 * One indicator dot per ad view, rebuilt by getTopImageCircleResource each time the ad adapter
	 * is set.
	 */
	ImageView[] indicatorImageViews;
	SettingsStore mFileSpUtils;
	private UxResourceUtils utils;
	PhoneUtils pu;
	SlidingDrawer slidingDraw;
	ImageView img_gallery_loading;
	private String currNameForZh;
	/**
	 * ImageList is built from imgNameForUx by getImagePaths, and every reload replaces both
	 * together, so ImageAdapter receives them as a matching pair.
	 */
	List ImageList;
	List imgNameForUx;
	GalleryFlow gallery;
	public DownloadTask mGalDownLoadTask;
	public DownloadParams mGalDownloadParams;
	RelativeLayout mRelativeLayout_download_img;
	TextView mTextView_download_text;
	/**
	 * Last gallery index recorded by onItemSelected; static, so it is shared by every instance in
	 * the process, and refreshGalleryByAllList clamps it when the list shrinks.
	 */
	public static int currentPosition;
	boolean isOnClickButon = false;
	/**
	 * Latest download percentage from onLoadProgress, redrawn by mStartupHandler code 20 and by
	 * onLoadFailed.
	 */
	long percent = 0;
	/**
	 * isDownloading is true only between progress and finish, cancel or failure; isDownloadFailed
	 * enables the retry tap on the download badge.
	 */
	private boolean isDownloading = false;
	private boolean isDownloadFailed = false;
	private final int MENU_SETTING = Menu.FIRST;
	private final int MENU_DELETE = Menu.FIRST + 1;
	/**
	 * Set by initAdImageResource before it fills the ad slots, so the slot views are built only
	 * once; mAdsHandler code 1 checks it before calling initADS.
	 */
	public boolean ADFlag = false;
	boolean isDataChanged = false;
	DataBaseInfoManager mDataBaseInfoManager;
	LinearLayout local_top_ads_point;
	private static boolean isOpenByNavi = false;
	private static boolean isOpenByFirInstall = false;
	/**
	 * Content id of the last finished download; reLoadClientByDownLoad selects it in the gallery
	 * and falls back to the last item when it is empty or not found.
	 */
	public static String CurrDownloadName = "";
	private static boolean execTipFlag = false;
	/**
	 * Main-thread handler: 10 starts or stops the lock services, 13 loads the store link into the
	 * drawer, 19 refreshes the gallery adapter, 20 shows the download badge with the current
	 * percent.
	 */
	public Handler mStartupHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				ExecService();
				break;
			case 13:
				clientutils.loadWebUrl(connetMes, webview, myWebViewDownLoadListener, progressBarWebViewLoader, client, web_container, slidingDraw, url, "");
				// The drawer opens only for a non-empty link, so a plain launch leaves the gallery
				// in view.
				if (url != null && !url.equals("")) {
					slidingDraw.open();
				}
				break;
			case 19:
				imgadt.notifyDataSetChanged();
				break;
			case 20:
				mRelativeLayout_download_img.setVisibility(View.VISIBLE);
				mTextView_download_text.setText(percent + "%");
				mTextView_download_text.setTextColor(Color.BLACK);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Themes live on external storage, so without mounted media the activity shows a toast and
		// finishes without building any UI.
		String storageState = Environment.getExternalStorageState();
		if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(client, getString(R.string.tcard_ban_client), Toast.LENGTH_SHORT).show();
			client.finish();
		} else {
			if (AppConfig.LOG_VERBOSE) {
				Log.e(TAG, "ALBUM_PATH is : " + Constant.ALBUM_PATH);
				Log.e(TAG, "11111111 is : " + Build.BRAND);
				Log.e(TAG, "11111111 is : " + Build.DEVICE);
				Log.e(TAG, "11111111 is : " + Build.DISPLAY);
				Log.e(TAG, "11111111 is : " + Build.MODEL);
				Log.e(TAG, "11111111 is : " + Build.PRODUCT);
				Log.e(TAG, "11111111 is : " + Build.TYPE);
				Log.e(TAG, "11111111 is : " + Build.USER);
			}
			mDataBaseInfoManager = DataBaseInfoManager.getInstance(client);
			// The stored flag stays false until HandonCreate or handleOnClickGirlOrBoy writes
			// true, so it picks the intro path only on the first entry.
			fir_enter_flag = mDataBaseInfoManager.getBoolValueByKeyFromSqlite("fir_enter_client", "false");
			// Optional store link from the launching intent; a non-empty value later forces the
			// drawer open.
			url = this.getIntent().getStringExtra("bc_link_adr");
			SettingsStore.getInstance(client).putSystemBoolean("enter_client", true);
			if (!fir_enter_flag) {
				// First entry: the intro pager is shown at once and preset themes are copied on a
				// worker thread; the main layout is built only when a picture on the last intro
				// page is tapped.
				setContentView(R.layout.welcomvp);
				initClassObj();
				realViewSwitcher = (HorizontalPager) findViewById(R.id.realtabcontent);
				HandleLoadingView();
				new Thread(new Runnable() {
					@Override
					public void run() {
						checkIfCopyDefaultToTcard();
					}
				}).start();
			} else {
				// Returning user: the main layout is inflated but not attached yet, since
				// HandonCreate attaches it through MSG_SET_CONTENT_CLIENT_VIEW. Preset copying
				// runs synchronously here because HandonCreate reads the theme list straight
				// after.
				main = (ViewGroup) getLayoutInflater().inflate(R.layout.tabhost, null);
				initClassObj();
				if (!checkIfCopyDefaultToTcard()) {
					Log.e(TAG, "checkIfCopyDefaultToTcard error");
				}
				HandonCreate();
			}
		}
	}

	/**
	 * Builds the four intro pages and adds them to realViewSwitcher in order; each background is
	 * decoded from a raw resource and cropped for the screen by CutOutUtils. Needs initClassObj to
	 * have set pu, and realViewSwitcher found, before it is called.
	 */
	public void HandleLoadingView() {
		for (int i = 0; i < 4; ++i) {
			View flipperItem = null;
			if (i == 0) {
				flipperItem = LayoutInflater.from(this).inflate(R.layout.fir_install_loading, null);
				img_bg_loading0 = (ImageView) flipperItem.findViewById(R.id.img_bg_loading0);
				img_point_loading0 = (ImageView) flipperItem.findViewById(R.id.img_point_loading0);

				int bgResId = R.drawable.loading0;
				// A fresh CutOutUtils per page works out the crop from that bitmap's own width and
				// height; the field is cleared afterwards so no cutter outlives its page.
				cutImage = new CutOutUtils(client);
				Bitmap customBitmap = decodeRawResource(bgResId);
				cutImage.calcCutMode(customBitmap.getWidth(), customBitmap.getHeight());
				bmp_loading0 = pu.cutBitmap(cutImage, customBitmap);
				img_bg_loading0.setBackgroundDrawable(new BitmapDrawable(bmp_loading0));
				cutImage = null;
				img_point_loading0.setImageResource(R.drawable.point0);
			} else if (i == 1) {
				flipperItem = LayoutInflater.from(this).inflate(2130903100, null);
				img_bg_loading1 = (ImageView) flipperItem.findViewById(R.id.img_bg_loading1);
				img_point_loading1 = (ImageView) flipperItem.findViewById(R.id.img_point_loading1);

				int bgResId = R.drawable.loading1;
				cutImage = new CutOutUtils(client);
				Bitmap customBitmap = decodeRawResource(bgResId);
				cutImage.calcCutMode(customBitmap.getWidth(), customBitmap.getHeight());
				bmp_loading1 = pu.cutBitmap(cutImage, customBitmap);
				img_bg_loading1.setBackgroundDrawable(new BitmapDrawable(bmp_loading1));
				cutImage = null;

				img_point_loading1.setImageResource(R.drawable.point1);
			} else if (i == 2) {
				flipperItem = LayoutInflater.from(this).inflate(2130903101, null);
				img_bg_loading2 = (ImageView) flipperItem.findViewById(R.id.img_bg_loading2);
				img_point_loading2 = (ImageView) flipperItem.findViewById(R.id.img_point_loading2);

				int bgResId = R.drawable.loading2;
				cutImage = new CutOutUtils(client);
				Bitmap customBitmap = decodeRawResource(bgResId);
				cutImage.calcCutMode(customBitmap.getWidth(), customBitmap.getHeight());
				bmp_loading2 = pu.cutBitmap(cutImage, customBitmap);
				img_bg_loading2.setBackgroundDrawable(new BitmapDrawable(bmp_loading2));
				cutImage = null;
				img_point_loading2.setImageResource(R.drawable.point2);
			} else if (i == 3) {
				flipperItem = LayoutInflater.from(this).inflate(R.layout.fir_install_loading_last, null);
				img_boy = (ImageView) flipperItem.findViewById(R.id.img_boy);
				img_girl = (ImageView) flipperItem.findViewById(R.id.img_girl);
				img_bg_loading3 = (ImageView) flipperItem.findViewById(R.id.img_bg_loading3);
				img_point_loading3 = (ImageView) flipperItem.findViewById(R.id.img_point_loading3);

				int bgResId = R.drawable.loading3;
				cutImage = new CutOutUtils(client);
				Bitmap customBitmap = decodeRawResource(bgResId);
				cutImage.calcCutMode(customBitmap.getWidth(), customBitmap.getHeight());
				bmp_loading3 = pu.cutBitmap(cutImage, customBitmap);
				img_bg_loading3.setBackgroundDrawable(new BitmapDrawable(bmp_loading3));
				cutImage = null;

				// Both pictures are scaled by pu.getScale(480) in each direction before being set
				// as backgrounds.
				img_boy.setBackgroundDrawable(pu.getScaledDrawable(R.drawable.boy, pu.getScale(480), pu.getScale(480)));
				img_girl.setBackgroundDrawable(pu.getScaledDrawable(R.drawable.girl, pu.getScale(480), pu.getScale(480)));

				img_point_loading3.setImageResource(R.drawable.point3);

				// Only the last page gets explicit match-parent, centered layout params; the other
				// pages keep the defaults from addView.
				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				flipperItem.setLayoutParams(params);

				img_boy.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// dim the picture while it is pressed
						if (v.getBackground() != null) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								v.getBackground().setAlpha(160);
							} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
								v.getBackground().setAlpha(255);
							}
						}
						// Returning false leaves the touch unconsumed, so the OnClickListener
						// below still receives the tap.
						return false;
					}
				});
				img_boy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Either picture enters the client the same way.
						handleOnClickGirlOrBoy();
					}
				});
				img_girl.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// dim the picture while it is pressed
						if (v.getBackground() != null) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								v.getBackground().setAlpha(160);
							} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
								v.getBackground().setAlpha(255);
							}
						}
						return false;
					}
				});
				img_girl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handleOnClickGirlOrBoy();
					}
				});
			}
			realViewSwitcher.addView(flipperItem);
		}
	}

	/**
	 * Decodes a raw resource into a full-size bitmap and closes the stream even when decoding
	 * throws; a failure to close is ignored.
	 */
	private Bitmap decodeRawResource(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Creates the helper objects that most other methods use; must run before HandleLoadingView,
	 * HandonCreate or checkIfCopyDefaultToTcard. clientutils is created only when null, in the
	 * same way checkIfCopyDefaultToTcard creates it on demand.
	 */
	public void initClassObj() {
		utils = new UxResourceUtils(client);
		pu = new PhoneUtils(client);
		filehelper = new FileHelper(client);
		if (null == clientutils) {
			clientutils = new ClientUtils(client);
		}
		clientadUtils = new AdUtils(client);
		fso = new FilesStructureOptimoze(client);
		pl = new PopupListener(client, this, clientutils);
		mFileSpUtils = SettingsStore.getInstance(client);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		String url = intent.getStringExtra("bc_link_adr");
		boolean isFromDiyOver = intent.getBooleanExtra("diyover", false);
		isOpenByFirInstall = intent.getBooleanExtra("fir_install", false);
		if (AppConfig.LOG_VERBOSE) {
			Log.e(TAG, "onNewIntent() url is : " + url);
			Log.e(TAG, "onNewIntent() isFromDiyOver is : " + isFromDiyOver);
		}
		if (isOpenByFirInstall) {
			slidingDraw.open();
			// The static flag is reset at once, so it affects only this one intent.
			isOpenByFirInstall = false;
		}
		if (isFromDiyOver) {
			String currentUseNameJson = intent.getStringExtra("diy_template_name");
			String afterProductName = intent.getStringExtra("after_production_name");
			reloadClientForDiySave(currentUseNameJson, afterProductName);
		} else if (url != null && !url.equals("") && slidingDraw != null && !slidingDraw.isOpened()) {
			clientutils.loadWebStore(connetMes, webview, myWebViewDownLoadListener, progressBarWebViewLoader, client, web_container, slidingDraw, url);
			// Highlights the second bottom tab to match the store drawer it is about to open.
			if (bottom_sec != null) {
				bottom_fir.setBackgroundDrawable(null);
				bottom_sec.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.second_sec)));
			}
			slidingDraw.open();
		}
	}

	/**
	 * Posts rather than calls, so the WebView work runs on the main thread even when this is
	 * reached from otherHanderThread.
	 */
	private void connectNetAndHandleSlider() {
		mStartupHandler.sendEmptyMessage(13);
	}

	/**
	 * modeType and modle both come from pu.getModeType(); modeType 16 switches the ad indicator
	 * dots to a fixed size.
	 */
	private int modeType;
	int modle;
	private AutoDecode autodecode;
	ConnectNetMessage connetMes;
	private RecordLog recordlog;
	private GifImageView img1, img2, img3, img4, img5;
	private LayoutInflater inflater;
	List adsViews;
	FilesStructureOptimoze fso;
	private ImageView imageView;
	Gallery adsGallery = null;
	RelativeLayout relative_top_ad;
	/**
	 * Started by initADS only when more than one ad is shown, and stopped in onDestroy.
	 */
	AdAutoChangeThread adAutoChangeThread = null;
	GalleryFlingMonitor gfm;

	private String currname;
	public static MyWebViewClient myWebViewClient;
	public static String firInstallConName;
	private AudioManager audio;
	int screen_width;
	private int screen_height;
	private Bitmap bmp_loading0;
	private Bitmap bmp_loading1;
	private Bitmap bmp_loading2;
	private Bitmap bmp_loading3;
	private ImageView img_bg_loading0;
	private ImageView img_bg_loading1;
	private ImageView img_bg_loading2;
	private ImageView img_bg_loading3;
	private ImageView img_point_loading0;
	private ImageView img_point_loading1;
	private ImageView img_point_loading2;
	private ImageView img_point_loading3;
	private CutOutUtils cutImage;
	ImageView img_boy;
	ImageView img_girl;
	float scalew = 1f;
	int deltaH = 15;
	AnimationDrawable animationDrawable = null;
	private ImageView imgStoreTitle;
	FileHelper filehelper;
	ClientUtils clientutils;
	private AdUtils clientadUtils;
	PopupListener pl;
	ImageAdapter imgadt;
	ThreadExecute mThreadExecute;
	WebView webview;

	/**
	 * Wires the settings button, the four bottom tabs, the gallery and the download badge to this
	 * activity; InitAllFindViewById must run first or these fields are null.
	 */
	public void btnEventHandle() {
		local_top_set_btn.setOnClickListener(client);
		local_top_set_btn.setOnTouchListener(client);
		bottom_fir.setOnClickListener(client);
		bottom_fir.setOnTouchListener(client);
		bottom_sec.setOnClickListener(client);
		bottom_sec.setOnTouchListener(client);
		bottom_third.setOnClickListener(client);
		bottom_third.setOnTouchListener(client);
		bottom_four.setOnClickListener(client);
		bottom_four.setOnTouchListener(client);

		gallery.setOnItemSelectedListener(client);

		gallery.setOnItemClickListener(client);
		gallery.setOnItemLongClickListener(client);
		mRelativeLayout_download_img.setOnTouchListener(client);
		mRelativeLayout_download_img.setOnClickListener(client);
	}

	/**
	 * Looks views up inside main rather than the window, because main is attached later by
	 * MSG_SET_CONTENT_CLIENT_VIEW; main must already be inflated.
	 */
	public void InitAllFindViewById() {
		webview = (WebView) main.findViewById(R.id.webview4);
		web_container = (RelativeLayout) main.findViewById(R.id.relative_web_store);
		gallery = (GalleryFlow) main.findViewById(R.id.galleryFlow);
		img_gallery_loading = (ImageView) main.findViewById(R.id.img_gallery_loading);
		relative_local_title = (RelativeLayout) main.findViewById(R.id.relative_local_title);
		local_top_title = (TextView) main.findViewById(R.id.local_top_title);
		linearlayout_bottom = (LinearLayout) main.findViewById(R.id.linearlayout_bottom);
		bottom_fir = (ImageView) main.findViewById(R.id.imageView22);
		bottom_sec = (ImageView) main.findViewById(R.id.imageView33);
		bottom_third = (ImageView) main.findViewById(R.id.imageView44);
		bottom_four = (ImageView) main.findViewById(R.id.imageView55);
		local_top_set_btn = (ImageView) main.findViewById(R.id.local_top_set_btn);
		relative_top_up = (RelativeLayout) main.findViewById(R.id.relative_top_up);
		imgStoreTitle = (ImageView) main.findViewById(R.id.store_title);
		slidingDraw = (SlidingDrawer) main.findViewById(R.id.sliding_drawer);

		mRelativeLayout_download_img = (RelativeLayout) main.findViewById(R.id.relativelayout_download);
		mTextView_download_text = (TextView) main.findViewById(R.id.local_top_download_text);
		progressBarWebViewLoader = (ProgressBar) main.findViewById(R.id.loading_wheel);
	}

	/**
	 * Reads the screen size and mode type from PhoneUtils and sets the spacing of both galleries;
	 * needs gallery from InitAllFindViewById.
	 */
	public void InitClientAttr() {
		adsGallery = (Gallery) main.findViewById(R.id.adGallery);

		adsGallery.setSpacing(10);

		screen_width = pu.getDisplayMetrics().widthPixels;
		screen_height = pu.getDisplayMetrics().heightPixels;
		modeType = pu.getModeType();
		modle = pu.getModeType();

		gallery.setSpacing(clientutils.getSmallPadding());
	}

	String updateVersion = null;
	Runnable updateVersionThread = new Runnable() {

		@Override
		public void run() {
			connectToNetEveryTime();
		}
	};

	/**
	 * Styles the title bar and bottom tabs and chooses the opening tab: when IsOpenByNavi is true
	 * the store drawer opens with the second tab highlighted, otherwise the first tab is
	 * highlighted. It also starts the gallery spinner, which MSG_INVISIBLE_GALLERY_LOADING or a
	 * gallery selection later hides.
	 */
	public void InitClientInterface(boolean IsOpenByNavi) {
		if (url != null && !url.equals("")) {
			// A non-empty launch link forces the store open; this reassigns only the parameter,
			// not the static isOpenByNavi.
			IsOpenByNavi = true;
		}

		// An animation-list set as background yields an AnimationDrawable, which does not run
		// until start() is called.
		img_gallery_loading.setBackgroundResource(R.anim.my_anim);
		animationDrawable = (AnimationDrawable) img_gallery_loading.getBackground();
		if (null != animationDrawable) {
			animationDrawable.start();
		}

		local_top_set_btn.setScaleType(ImageView.ScaleType.CENTER);

		local_top_set_btn.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.local_top_set_btn)));
		relative_local_title.setBackgroundDrawable(new BitmapDrawable(
				BitmapCache.getInstance(client).getResourceBitmap(R.drawable.local_top_title)));
		relative_top_up.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.local_top)));
		imgStoreTitle.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.local_top_under)));
		// The Chinese locale puts a space between the two name parts; other locales join them
		// directly.
		if (pu.getLanguage().equals("zh")) {
			local_top_title.setText(getString(R.string.app_name_zh) + " " + getString(R.string.map_name_zh));
		} else {
			local_top_title.setText(getString(R.string.app_name_zh) + getString(R.string.map_name_zh));
		}
		local_top_title.setTextSize(pu.scaleTextSize(26 * pu.getScale(480)));

		linearlayout_bottom.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.item_bg)));
		if (AppConfig.LOG_UI)
			Log.e(TAG, "storeOpen is : " + IsOpenByNavi);
		// When pu reports the store date key as updated, the second tab gets the second_under
		// marker; tapping that tab rewrites the key.
		isDataChanged = pu.isDataUpdated("client_store_update_time");
		if (isDataChanged) {

			bottom_sec.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.second_under)));
		}
		if (IsOpenByNavi) {
			slidingDraw.open();
			bottom_sec.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.second_sec)));
		} else {
			bottom_fir.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.second_fir)));
		}
	}

	MyWebViewDownLoadListener myWebViewDownLoadListener;

	/**
	 * Configures the store WebView and installs the download listener so file links go to
	 * MyWebViewDownLoadListener; it is reached through MSG_INIT_WEBVIEW_ATR because the WebView
	 * must be used from the main thread.
	 */
	public void InitWebviewAtr() {
		myWebViewDownLoadListener = new MyWebViewDownLoadListener(client);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setVerticalScrollBarEnabled(false);
		// Initial zoom is 39 percent of the page's size.
		webview.setInitialScale(39);
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webview.getSettings().setBlockNetworkImage(false);
		webview.setDownloadListener(myWebViewDownLoadListener);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
	}

	/**
	 * Runs on a worker thread and asks the server for version info. On later entries it parses the
	 * reply into a version name and optional notes, builds the update string from device fields
	 * and posts it to handlerUpdate as code 0. It returns at once if HandleOtherEvents has not yet
	 * filled connetMes.
	 */
	final void connectToNetEveryTime() {
		if (connetMes == null) {
			return;
		}

		updateVersion = clientutils.requestVersionInfo(connetMes, handlerUpdate);
		Log.e(TAG, "updateVersion is : " + updateVersion);
		// On the first entry only the fetch date is stored and no update string is built.
		if (!fir_enter_flag) {
			mDataBaseInfoManager.updateValueByKeyToSqlite("fir_get_bc_data_time", pu.getCurrentDate());
		} else {
			StringBuffer tempbuffer = new StringBuffer();
			tempbuffer.append(getString(R.string.uxclient_cn_only_weibo_3)).append(getString(R.string.about_content_info));
			if (AppConfig.LOG_UPDATE)
				Log.e(TAG, "updateVersion is : " + updateVersion);
			// Replies that are empty, contain no dot or look like HTML count as no update.
			if (updateVersion == null || updateVersion.length() == 0 || updateVersion == null || !updateVersion.contains(".")
					|| updateVersion.startsWith("<html>") || updateVersion.contains("<!")) {
				return;
			}
			String tempUpdateContent = "";
			String versionName;
			// A reply of the form name{notes}, for example 2.1{Fixes}, gives versionName 2.1 and
			// notes Fixes; without braces the whole reply is the version name.
			if (updateVersion.contains("{") && updateVersion.endsWith("}")) {
				String[] tempStrs = updateVersion.split("[{]");
				versionName = tempStrs[0];
				int start = updateVersion.indexOf("{");
				int end = updateVersion.indexOf("}");
				tempUpdateContent = updateVersion.substring(start + 1, end);
			} else {
				versionName = updateVersion;
			}
			// The resource format string takes these ten arguments in this order, so any change to
			// the fields must match its placeholders.
			String tempString = String.format(tempbuffer.toString(), versionName, connetMes.getDesty(), Uri.encode(getString(R.string.fir_launcher_name)),
					connetMes.getImei(), connetMes.getImsi(), connetMes.getLanguage(), connetMes.getFmPkgName(), connetMes.getDownloadMethod(),
					connetMes.getStoreType(), getString(R.string.uxclient_cn_only_wei_bo));

			StringBuffer sb = new StringBuffer(tempString);

			if (tempUpdateContent.equals("")) {
				if (AppConfig.LOG_UPDATE_CONTENT)
					Log.e(TAG, "tempUpdateContent is : " + tempUpdateContent);

			} else {
				// Notes follow the _@&_ separator; handlerUpdate stores the combined string
				// unchanged in updateapk_Url.
				sb.append("_@&_").append(tempUpdateContent);

			}
			sendMsg(0, sb.toString());
		}
	}

	/**
	 * Always targets handlerUpdate, so the string is handled on the main thread.
	 */
	void sendMsg(int what, String obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handlerUpdate.sendMessage(msg);
	}

	/**
	 * Code 0 frees resources and then ends the process; code 1 shows the exit confirmation and
	 * falls back to code 0 if the dialog cannot be shown.
	 */
	Handler exitRun = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				handleAppExit();
				// ShutDown ends with System.exit, so handleAppExit must run first to write the
				// exit flags and free bitmaps.
				ShutDown();
				break;
			case 1:
				try {
					pu.showDialog(R.string.exit_app, R.string.exit_client, R.string.exit_strings, R.string.phoenter, pl.exitClient, pl);
				} catch (Exception e) {
					sendEmptyMessage(0);
				}
				break;
			default:
				break;
			}

		}
	};
	private RelativeLayout relative_top_up;
	private boolean DiySaveOverFlag = false;
	private ImageView imgLoadBg;
	private ImageView local_top_set_btn;
	private TextView local_top_title;
	private RelativeLayout relative_local_title;

	public boolean onDown(MotionEvent arg0) {

		return false;
	}

	/**
	 * Fills up to five ad slots from the given Ads, or from the locally cached ads when ads is
	 * null, ordered by ascending rank. Static images go to mAdsHandler as code 2 and GIF streams
	 * as code 3, and code 1 finally builds the dots and the gallery adapter. Returns false when
	 * the local ads cannot be updated, in which case slot 0 shows the bundled placeholder.
	 */
	public boolean fillTopImageResource(View imgs[], GifImageView[] gifImageView, Ads ads) {
		adsViews = new ArrayList();
		if (ads == null) {
			// With no ads passed in, the cached list is used only when there are slots to fill; an
			// empty slot array returns false.
			if (imgs.length > 0) {
				if (null != clientadUtils) {
					ads = clientadUtils.loadLocalAds();
				}
			} else {
				return false;
			}
		}

		if (clientadUtils.updateLocalAds(ads, mAdsHandler)) {

			int ad_size = 0;
			int i = 0;
			List<Ad> youneedad = ads.getAd();
			final Ad[] youneedarray = new Ad[youneedad.size()];
			youneedad.toArray(youneedarray);
			// Ascending rank, so an ad of rank 1 comes before one of rank 3.
			Arrays.sort(youneedarray, new Comparator<Ad>() {
				@Override
				public int compare(Ad ad1, Ad ad2) {
					return ad1.getRank() - ad2.getRank();
				}
			});
			ad_size = youneedad.size();
			// Caps the strip at the five slot views; for example, eight ads show the five with the
			// lowest rank.
			ad_size = ad_size > 5 ? 5 : ad_size;
			// Stored for mAdsHandler, which wraps auto-rotation at this count.
			adsSize = ad_size;
			for (i = 0; i < ad_size; ++i) {
				Ad ad = youneedarray[i];
				String filePath = Constant.FILE_UXLOCK_AD + ad.getFileName();
				File adFile = new File(filePath);
				// Ads whose file is not on storage are skipped, so adsViews can end up with fewer
				// views than ad_size.
				if (adFile.exists()) {
					if (ad.getFormat().toLowerCase().equals("gif")) {
						try {
							Message adContentMsg = new Message();
							adContentMsg.what = 3;
							adContentMsg.obj = new Object[] { gifImageView[i], new FileInputStream(adFile) };
							mAdsHandler.sendMessage(adContentMsg);//set ad content
							gifImageView[i].setSrc(new FileInputStream(adFile));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							return false;
						}
					} else {
						Message adContentMsg = new Message();
						adContentMsg.what = 2;
						Object[] adObj = new Object[2];
						adObj[0] = (ImageView) gifImageView[i];
						Bitmap adBitmap = null;
						if (new File(filePath).exists()) {
							adBitmap = BitmapCache.getInstance(client).getFileBitmap(filePath);
							adObj[1] = new BitmapDrawable(adBitmap);
						} else {
							adObj[1] = new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.ad_test));
						}
						adContentMsg.obj = adObj;
						mAdsHandler.sendMessage(adContentMsg);
					}

					// Adding stops once the view list reaches the total number of ads.
					synchronized (adsViews) {
						if (adsViews.size() < ads.getAd().size()) {

							adsViews.add(gifImageView[i]);
						} else {

							break;
						}
					}
				}
			}
			// Tap positions index the rank-sorted array; out-of-range positions are ignored, and
			// ads with no link do nothing.
			adsGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position < 0 || position >= youneedarray.length) {
						return;
					}
					Ad ad = youneedarray[position];
					String linkUrl = ad.getLinkUrl();
					if (linkUrl != null && !linkUrl.equals("")) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
					}
				}
			});
			// Code 1 makes mAdsHandler build the dots and the adapter from adsViews on the main
			// thread.
			clientutils.sendMessageToHandler(1, adsViews, 0, mAdsHandler);
			return true;
		} else {
			// Fallback: only slot 0 is shown, with the bundled ad_test image.
			PhoneUtils.recordLog(TAG, 100, "Failed updating local cfg.");

			Message adContentMsg = new Message();
			adContentMsg.what = 2;
			Object[] adObj = new Object[2];
			adObj[0] = (ImageView) gifImageView[0];
			adObj[1] = new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.ad_test));
			adContentMsg.obj = adObj;
			mAdsHandler.sendMessage(adContentMsg);

			adsViews.add(gifImageView[0]);

			clientutils.sendMessageToHandler(1, adsViews, 0, mAdsHandler);
			return false;
		}
	}

	private int adsSize = -1;
	/**
	 * Codes 0 and 5 advance the ad gallery by one and wrap to 0 past the last ad; 1 builds the
	 * dots and the adapter and then starts rotation; 2 sets a drawable background; 3 sets a GIF
	 * source.
	 */
	Handler mAdsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
			case 5:
				int adSize = getAdsSize();
				// Example with 3 ads: selection 2 gives 3, which is not below 3, so it wraps to 0.
				// While adsSize is still -1, every value wraps to 0.
				int selectAdImage = adsGallery.getSelectedItemPosition() + 1;
				if (selectAdImage < 0 || selectAdImage >= adSize) {
					selectAdImage = 0;
				}
				adsGallery.setSelection(selectAdImage, true);
				break;
			case 1:
				getTopImageCircleResource();
				if (adsViews != null && adsViews.size() > 0) {
					// Skipped when no slot was filled, so the gallery keeps its previous adapter.
					adsGallery.setAdapter(new ImageViewAdapter(client, (ImageView[]) adsViews.toArray(new ImageView[adsViews.size()])));
				}
				if (ADFlag) {
					initADS();
				}
				break;
			case 2:
				Object[] obj22 = (Object[]) msg.obj;
				((ImageView) obj22[0]).setBackgroundDrawable((Drawable) obj22[1]);
				break;
			case 3:
				Object[] objFile = (Object[]) msg.obj;
				((GifImageView) objFile[0]).setSrc((FileInputStream) objFile[1]);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Returns -1 until fillTopImageResource has run, then the number of slots used, at most 5.
	 */
	public int getAdsSize() {
		return adsSize;
	}

	boolean fir_enter_flag = false;
	private String entry_client = "false";
	String isNeedShowToast = "true";
	String enterClientTimes = "0";

	/**
	 * Second startup phase: sets up the WebView through the main handler, gathers device and
	 * network fields into connetMes, opens the store if a link was passed, loads tips, and finally
	 * posts MSG_LOAD_ALL_DATA_FINISHED to start the version check. connetMes is filled before code
	 * 13 is posted because that handler passes it to loadWebUrl.
	 */
	public void HandleOtherEvents() {

		initHandler.sendEmptyMessage(MSG_INIT_WEBVIEW_ATR);

		// The empty object is replaced two lines down by the values RecordLog collects.
		connetMes = new ConnectNetMessage();
		recordlog = new RecordLog(client);
		connetMes = recordlog.getAllMessageConnectNet();

		connectNetAndHandleSlider();
		// isNeedShowToast starts as the string "true", so tips are loaded unless that field is
		// changed.
		if (isNeedShowToast.equals("true")) {
			toast = new ArrayList();
			toast = ToastLoader.getInstance(client, pu).loadToasts();
		}

		initHandler.sendEmptyMessage(MSG_LOAD_ALL_DATA_FINISHED);
	}

	Thread onCreateRunnable = new Thread() {

		@Override
		public void run() {
			HandonCreate();
		}
	};
	/**
	 * Started at the end of HandonCreate to run HandleOtherEvents off the main thread.
	 */
	Thread otherHanderThread = new Thread(new Runnable() {
		@Override
		public void run() {
			HandleOtherEvents();
		}

	});

	/**
	 * Created as a field during construction on the main thread, so it uses the main looper;
	 * worker threads send it their view changes.
	 */
	class InitHandler extends Handler {
		InitHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD_ALL_DATA_FINISHED:
				// The version check runs only with a connection, on a new worker thread.
				if (pu.isNetworkConnected(client)) {
					new Thread(connectNetEveryTime).start();
				}
				break;
			case MSG_REFRESH_CLIENT_FRAME_UI:
				// arg1 other than 0 means the activity was opened to the store; HandonCreate sends
				// 0.
				InitClientInterface(msg.arg1 != 0);
				resetImageSize();
				if (gallery != null) {
					gallery.setAdapter(imgadt);
					// With arg1 0 the second setSelection overrides the first and leaves the index
					// equal to the name count, one past the last name; onItemSelected steps such a
					// position back by one.
					if (msg.arg1 == 0) {
						if (imgNameForUx.size() >= 1) {
							gallery.setSelection(gallery.getLastVisiblePosition() - 2);
						}
						gallery.setSelection(getImageNameForUxList().size());
					} else {
						gallery.setSelection(gallery.getLastVisiblePosition());
					}
				}
				break;
			case MSG_INVISIBLE_GALLERY_LOADING:
				img_gallery_loading.setVisibility(View.INVISIBLE);
				break;
			case MSG_INIT_WEBVIEW_ATR:
				InitWebviewAtr();
				break;
			case MSG_SET_CONTENT_CLIENT_VIEW:
				// Attaching main here, on the main thread, is what makes the tabbed layout
				// visible.
				setContentView(main);
				break;
			case MSG_REFRESH_GALLERY_SHOWS:
				// Builds the adapter from the paired image and name lists, selects the theme in
				// use, and then starts or stops the lock services to match, which also happens
				// when the gallery or list is null.
				if (gallery != null && ImageList != null) {
					imgadt = new ImageAdapter(client, ImageList, imgNameForUx);
					gallery.setAdapter(imgadt);
					UpdateShowsGalleyByCurrUnlock();
				}
				ExecService();
				break;
			}
		}

	}

	public List getImageNameForUxList() {
		return imgNameForUx;
	}

	/**
	 * Call after refreshing imgNameForUx, because the image paths are looked up from those names.
	 */
	public void updateLocalImageListInfo() {
		ImageList = utils.getImagePaths(Constant.FILE_UXLOCK_IMG, imgNameForUx);
	}

	/**
	 * Meant for a worker thread: it reads the names and hides the gallery spinner through
	 * initHandler instead of touching the view.
	 */
	public void getAllUnlockFileFromTcard() {

		imgNameForUx = utils.listUxNames();

		initHandler.sendEmptyMessage(MSG_INVISIBLE_GALLERY_LOADING);
	}

	public String getCurrName() {
		return currname;
	}

	public String getCurrentName() {
		return currNameForZh;
	}

	public boolean getDownloadState() {
		return isDownloading;
	}

	/**
	 * Builds the main layout on the returning-user path: finds views, migrates old folders and
	 * preferences, starts loading ads, attaches the layout, reads the theme list and posts the
	 * gallery and frame refreshes. Listeners are wired last, before HandleOtherEvents starts in
	 * the background. The fir_enter_client flag is written at the end so later launches skip the
	 * intro.
	 */
	public void HandonCreate() {

		InitAllFindViewById();

		InitClientAttr();

		if (null != filehelper) {
			filehelper.initFileStruct();
		}

		fso.changeOldFilesDirToNewDir();

		// fm.txt is copied from assets only when missing, so an existing file is left as it is.
		if (!(new File(Constant.fmfile)).exists()) {
			mFileSpUtils.copyAssetToSdcard("fm.txt", Constant.fmfile);
		}
		oldVertionAdapter();

		// The ad strip is prepared on adsThread while startup continues; its view updates come
		// back through mAdsHandler.
		adsThread.start();

		// Messages posted here run after this method returns and in the order posted, so the
		// layout is attached before the gallery adapter and the frame refresh touch it.
		initHandler.sendEmptyMessage(MSG_SET_CONTENT_CLIENT_VIEW);

		UpdateLocalDataSource();

		initHandler.sendEmptyMessage(MSG_REFRESH_GALLERY_SHOWS);

		// When HandonCreate comes from onCreate the flag is already true, so arg1 is 0.
		if (fir_enter_flag) {
			Message reFreshClientMsg = new Message();
			reFreshClientMsg.what = MSG_REFRESH_CLIENT_FRAME_UI;

			if (AppConfig.LOG_UI)
				Log.e(TAG, "fir_enter_flag is : " + fir_enter_flag);
			if (fir_enter_flag) {
				reFreshClientMsg.arg1 = 0;
			} else {
				reFreshClientMsg.arg1 = 1;
			}
			initHandler.sendMessage(reFreshClientMsg);
		}

		btnEventHandle();

		otherHanderThread.start();

		mDataBaseInfoManager.updateValueByKeyToSqlite("fir_enter_client", true);
	}

	/**
	 * First-entry version of HandonCreate, run from the last intro page: it inflates and attaches
	 * the main layout and runs HandleOtherEvents directly on the main thread. It also stores the
	 * install date and sets fir_enter_client so later launches skip the intro.
	 */
	public void handleOnClickGirlOrBoy() {
		main = (ViewGroup) getLayoutInflater().inflate(R.layout.tabhost, null);
		InitAllFindViewById();
		InitClientAttr();
		adsThread.start();
		initHandler.sendEmptyMessage(MSG_SET_CONTENT_CLIENT_VIEW);
		UpdateLocalDataSource();
		initHandler.sendEmptyMessage(MSG_REFRESH_GALLERY_SHOWS);
		// Both checks false means offline, so the client opens on the gallery tab; any connection
		// opens the store drawer instead.
		if (!pu.isWifiConnected() && !pu.isNetworkConnected(client)) {
			InitClientInterface(false);
		} else {
			InitClientInterface(true);
		}
		btnEventHandle();
		HandleOtherEvents();
		mFileSpUtils.putSystemString("fir_install_date_for_log", pu.getCurrentDate());
		mDataBaseInfoManager.updateValueByKeyToSqlite("fir_enter_client", true);
	}

	Thread adsThread = new Thread(new Runnable() {

		@Override
		public void run() {

			initAdImageResource();
		}
	});

	/**
	 * Rotation and fling monitoring start only with more than one ad, since a single ad has
	 * nothing to rotate to.
	 */
	public void initADS() {
		initAdImageResource();
		if (getAdsSize() > 1) {
			client.adAutoChangeThread = new AdAutoChangeThread(mAdsHandler);
			adAutoChangeThread.start();
			gfm = new GalleryFlingMonitor(adsGallery, adAutoChangeThread);
			gfm.start();
		}
	}

	/**
	 * Builds the five GIF-capable slot views, sets the strip background and fills the slots from
	 * the cached ads. ADFlag is set before filling and any exception from the fill is swallowed,
	 * so a failed fill is not retried.
	 */
	public void initAdImageResource() {
		if (!ADFlag) {
			local_top_ads_point = (LinearLayout) main.findViewById(R.id.local_top_ads_point);

			relative_top_ad = (RelativeLayout) main.findViewById(R.id.relative_top_ad);
			try {
				relative_top_ad.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.topimg)));
			} catch (Exception e) {
				// If the strip background cannot be set, ADFlag stays false and a later call tries
				// again.
				return;
			}
			inflater = getLayoutInflater();
			new View(getApplicationContext());
			new View(getApplicationContext());
			new View(getApplicationContext());
			new View(getApplicationContext());
			new View(getApplicationContext());
			View view_img1 = inflater.inflate(R.layout.img1, null);
			View view_img2 = inflater.inflate(R.layout.img2, null);
			View view_img3 = inflater.inflate(R.layout.img3, null);
			View view_img4 = inflater.inflate(R.layout.img4, null);
			View view_img5 = inflater.inflate(R.layout.img5, null);
			img1 = (GifImageView) view_img1.findViewById(R.id.img1_image);
			img2 = (GifImageView) view_img2.findViewById(R.id.img2_image);
			img3 = (GifImageView) view_img3.findViewById(R.id.img3_image);
			img4 = (GifImageView) view_img4.findViewById(R.id.img4_image);
			img5 = (GifImageView) view_img5.findViewById(R.id.img5_image);
			GifImageView imgs[] = new GifImageView[] { img1, img2, img3, img4, img5 };
			View imgsview[] = new View[] { view_img1, view_img2, view_img3, view_img4, view_img5 };
			ADFlag = true;
			try {

				fillTopImageResource(imgsview, imgs, null);

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Rebuilds the dot indicators with one dot per ad view; with one ad or none the row is left
	 * empty.
	 */
	public void getTopImageCircleResource() {
		synchronized (adsViews) {
			if (adsViews != null) {
				// For example, a scale of 1.5 gives 21-pixel dots.
				int pointSize = (int) (14 * pu.getScale(480));
				// small screens use a fixed indicator size
				if (this.modeType == 16) {
					pointSize = 8;
				}
				local_top_ads_point.removeAllViews();
				indicatorImageViews = new ImageView[adsViews.size()];
				if (adsViews.size() > 1) {
					for (int i = 0; i < adsViews.size(); i++) {
						imageView = new ImageView(client);
						imageView.setLayoutParams(new ViewGroup.LayoutParams(pointSize, pointSize));
						indicatorImageViews[i] = imageView;
						if (i == 0) {
							// The first dot gets a different drawable from the rest, marking the
							// ad shown first.
							indicatorImageViews[i].setBackgroundResource(2130837894);
						} else {
							indicatorImageViews[i].setBackgroundResource(2130837893);
						}
						local_top_ads_point.addView(indicatorImageViews[i]);
					}
				}
			}
		}
	}

	/**
	 * Installs a downloaded .ux file: makes a folder named after the content id, moves the file in
	 * as <id>/<id>.ux, runs UXDecompress.checkUXFile and organizeUxFiles on it, then rebuilds the
	 * gallery around it and logs the success. For example, id Rain gives FILE_UXLOCK_UX followed
	 * by Rain/Rain.ux.
	 */
	public void handleAutoDecodeEventUx(String path, String ConIdName) {
		if (!(new File(path)).exists()) {
			pu.showToast("apk解压失败");
		} else {
			StringBuffer UX_File_Path = new StringBuffer(Constant.FILE_UXLOCK_UX);
			UX_File_Path.append(ConIdName);

			StringBuffer UX_Config_XML_File_Path = new StringBuffer(Constant.FILE_UXLOCK_UX);
			UX_Config_XML_File_Path.append(ConIdName).append(File.separator).append(ConIdName).append(".ux");
			File UX_File = new File(UX_File_Path.toString());
			if (!UX_File.exists()) {
				// mkdir creates only the last folder level, so the FILE_UXLOCK_UX folder has to
				// exist already.
				UX_File.mkdir();
			}
			clientutils.renameFileAt(path, UX_Config_XML_File_Path.toString());
			UXDecompress.getUXDecompressInstance().checkUXFile(UX_Config_XML_File_Path.toString());
			clientutils.organizeUxFiles(ConIdName);
			reLoadClientByDownLoad();
			AnalyticsEvents.logAddContentSuccess(client);
		}
	}

	/**
	 * Rebuilds the gallery from storage and reselects the current theme. If the list file existed,
	 * it is deleted and a missing theme falls back to the middle item; otherwise a missing theme
	 * falls back to the last item, and isOpenByNavi moves the selection one past the end.
	 */
	public void reLoadClient() {
		int conListDeleted = 0;
		if (filehelper.fileExists(Constant.CONLIST_FILEPATH)) {
			filehelper.deleteFile(Constant.CONLIST_FILEPATH);
			conListDeleted = 1;
		}
		imgNameForUx = utils.listUxNames();
		updateLocalImageListInfo();
		if (conListDeleted == 1) {
			if (ImageList != null && ImageList.size() != 0) {
				imgadt = new ImageAdapter(client, ImageList, imgNameForUx);
				if (imgadt != null) {
					gallery.setAdapter(imgadt);
					if (currNameForZh != null) {
						// A name containing a down arrow keeps only the text after it, so a↓b
						// becomes b.
						if (currNameForZh.contains("\u2193")) {
							currNameForZh = currNameForZh.split("\u2193")[1];
						}
						int currnum = utils.findIndex(currNameForZh, imgNameForUx);
						if (-1 == currnum) {
							// For example, 7 images select index 3.
							gallery.setSelection(ImageList.size() / 2);
						} else {
							gallery.setSelection(currnum);
						}
						imgadt.notifyDataSetChanged();
					}
				}
			}
		} else if (currNameForZh != null && ImageList != null && ImageList.size() != 0) {
			imgadt = new ImageAdapter(client, ImageList, imgNameForUx);
			gallery.setAdapter(imgadt);
			if (currNameForZh.contains("\u2193")) {
				currNameForZh = currNameForZh.split("\u2193")[1];
			}
			int currnum = utils.findIndex(currNameForZh, imgNameForUx);
			if (-1 == currnum) {
				gallery.setSelection(ImageList.size() - 1);
			} else {
				gallery.setSelection(currnum);
			}
			if (isOpenByNavi) {
				gallery.setSelection(ImageList.size());
			}
			imgadt.notifyDataSetChanged();
		}
	}

	/**
	 * Runs after a download is installed: reloads both lists, selects CurrDownloadName or else the
	 * last item, shows a toast when the store is open or the drawer enabled, and hides the
	 * download badge.
	 */
	public void reLoadClientByDownLoad() {
		if (utils == null) {
			utils = new UxResourceUtils(client);
		}
		imgNameForUx = utils.listUxNames();
		updateLocalImageListInfo();
		imgadt = new ImageAdapter(client, ImageList, imgNameForUx);
		gallery.setAdapter(imgadt);
		if (!CurrDownloadName.equals("")) {
			int currnum = utils.findIndex(CurrDownloadName, imgNameForUx);
			if (currnum != -1) {
				gallery.setSelection(currnum);
			} else {
				gallery.setSelection(ImageList.size() - 1);
			}
		} else {
			gallery.setSelection(ImageList.size() - 1);
		}
		if (isStoreOpen() || slidingDraw.isEnabled()) {
			pu.showToast(R.string.start_now_goto_ux_paipan);
		}
		if (mRelativeLayout_download_img.getVisibility() == View.VISIBLE) {
			mRelativeLayout_download_img.setVisibility(View.INVISIBLE);
		}
		if (mTextView_download_text.getVisibility() == View.VISIBLE) {
			mTextView_download_text.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Used after the list may have shrunk: a saved position equal to the new size steps back by
	 * one. For example, deleting the last of 5 themes leaves 4, so position 4 becomes 3.
	 */
	public void refreshGalleryByAllList() {
		imgNameForUx = utils.listUxNames();
		updateLocalImageListInfo();
		if (ImageList != null) {
			if (currentPosition == ImageList.size() && currentPosition > 0) {
				currentPosition--;
			}
			imgadt = new ImageAdapter(client, ImageList, imgNameForUx);
			gallery.setAdapter(imgadt);
			gallery.setSelection(currentPosition);
			imgadt.notifyDataSetChanged();
		}
	}

	/**
	 * Selects the newly saved DIY theme by afterProductName, falling back to the last item, and
	 * sets DiySaveOverFlag, which onStart clears.
	 */
	public void reloadClientForDiySave(String currentUseNameJson, String afterProductName) {
		if (utils == null) {
			utils = new UxResourceUtils(client);
		}
		imgNameForUx = utils.listUxNames();
		updateLocalImageListInfo();
		imgadt = new ImageAdapter(client, ImageList, imgNameForUx);
		gallery.setAdapter(imgadt);
		if (!afterProductName.equals("")) {
			int currnum = utils.findIndex(afterProductName, imgNameForUx);
			if (currnum != -1) {
				gallery.setSelection(currnum);
			} else {
				gallery.setSelection(ImageList.size() - 1);
			}
		} else {
			gallery.setSelection(ImageList.size() - 1);
		}
		DiySaveOverFlag = true;
	}

	/**
	 * Keeps the lock services in line with the data: they run only when a theme is marked in use
	 * and at least one theme is installed. Otherwise both are stopped, and an in-use value left
	 * over with no themes installed is cleared.
	 */
	public void ExecService() {
		if (mFileSpUtils.getSystemString("is_using_setting") != null && !mFileSpUtils.getSystemString("is_using_setting").equals("") && imgNameForUx != null
				&& imgNameForUx.size() != 0) {
			ServerManager.getInstance(client).startServer("startServer", true, LockScreenService.class);
			startService(new Intent(client, MyLockScreenService.class));
		} else {
			if (null != imgNameForUx && imgNameForUx.size() == 0 && mFileSpUtils.getSystemString("is_using_setting") != null
					&& !mFileSpUtils.getSystemString("is_using_setting").equals("")) {
				mFileSpUtils.putSystemString("is_using_setting", "");
			}
			ServerManager.getInstance(client).startServer("stopServer", true, LockScreenService.class);
			stopService(new Intent(client, MyLockScreenService.class));
		}
	}

	public ImageAdapter getImageAdapter() {
		return imgadt;
	}

	public static String updateapk_Url;
	public static boolean update_flag;

	/**
	 * Sends exitRun code 0, the immediate-exit path, not the confirmation dialog of code 1.
	 */
	public void showSaveDialog() {
		Message msg = new Message();
		msg.what = 0;
		exitRun.sendMessage(msg);
	}

	/**
	 * finish() followed by System.exit(0) ends the whole process, so nothing placed after a call
	 * to this runs.
	 */
	public void ShutDown() {
		finish();
		System.exit(0);
	}

	/**
	 * Frees the thread pool and the adapter's bitmaps, clears the shared bitmap cache, records the
	 * exit flags and deletes the list files; isRecycled is checked so no bitmap is recycled twice.
	 */
	public void handleAppExit() {
		if (mThreadExecute != null) {
			mThreadExecute.release();
		}
		if (imgadt != null) {
			if (imgadt.bitmapCache != null) {
				for (int i = 0; i < imgadt.bitmapCache.size(); i++) {
					if (imgadt.bitmapCache.get(i) != null && !((Bitmap) imgadt.bitmapCache.get(i)).isRecycled()) {
						((Bitmap) imgadt.bitmapCache.get(i)).recycle();
					}
				}
				imgadt.bitmapCache.clear();
				imgadt.bitmapCache = null;
			}
		}
		BitmapCache.getInstance(client).clearCache();

		if (null != mDataBaseInfoManager) {
			// presetInfo makes checkIfCopyDefaultToTcard skip the copy on later starts, and
			// enter_client is cleared after onCreate set it.
			mDataBaseInfoManager.updateValueByKeyToSqlite("presetInfo", true);

			mFileSpUtils.putSystemBoolean("enter_client", false);
		}
		if (null != imgadt) {
			imgadt.recycleBitmaps();
		}
		if (clientutils != null) {
			clientutils.deleteListFiles();
		}
		if (AppConfig.LOG_VERBOSE) {
			// Debug builds only: copies the system ANR traces into the config folder.
			FileHelper.copyFile("/data/anr/traces.txt", Constant.FILE_UXLOCK_CONFIG + "traces.txt");
		}
	}

	/**
	 * With the ring setting on, the volume keys change the music stream, showing the system UI and
	 * a click sound, and the key is consumed. Back shows the exit dialog in the cases below, or
	 * else steps the WebView back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (DataBaseInfoManager.getInstance(client).getBoolValueByKeyFromSqlite("ring", "false")) {
			if (null == audio) {
				audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			}
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP: {

				if (null != audio) {
					audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				} else {
					return false;
				}
				return true;
			}
			case KeyEvent.KEYCODE_VOLUME_DOWN: {

				if (null != audio) {
					audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				} else {
					return false;
				}
				return true;
			}
			default:
				break;

			}
		}

		// Because && binds tighter than ||, this means Back plus any one of: drawer closed,
		// WebView with no history, or the web client's SSL error flag equal to 1.
		if ((((slidingDraw != null && !slidingDraw.isOpened()) && keyCode == KeyEvent.KEYCODE_BACK)) || (keyCode == KeyEvent.KEYCODE_BACK) && webview != null
				&& (!webview.canGoBack()) || (keyCode == KeyEvent.KEYCODE_BACK) && myWebViewClient != null &&

				(null != myWebViewClient && myWebViewClient.getOnReceivedSslErrorFlag() == 1)) {

			if (pu != null) {
				try {
					pu.showDialog(R.string.exit_app, R.string.exit_client, R.string.exit_strings, R.string.phoenter, pl.exitClient, pl);
				} catch (Exception e) {
					// If the dialog cannot be shown, showSaveDialog exits at once instead.
					showSaveDialog();
				}
			}

			if (null != img_gallery_loading) {
				img_gallery_loading.setVisibility(View.INVISIBLE);
			}

			return true;

		} else if (null != webview && webview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webview.goBack();
			return true;
		}
		// Other keys return false and get the default handling.
		return false;

	}

	/**
	 * Makes the WebView spinner a centered square whose side is getStoreLoadingProSize.
	 */
	public void resetImageSize() {
		int storeLoadingProSize = getStoreLoadingProSize();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(storeLoadingProSize, storeLoadingProSize);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		progressBarWebViewLoader.setLayoutParams(params);
	}

	/**
	 * Only the settings button has a pressed image: DOWN swaps in the click image and UP or CANCEL
	 * puts the normal one back. Returning false lets onClick still fire for every registered view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (v.getId()) {
		case R.id.local_top_set_btn:
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				local_top_set_btn.setBackgroundDrawable(
					new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.local_top_set_btn_click)));
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				local_top_set_btn.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.local_top_set_btn)));
				break;
			}
			break;
		}
		return false;
	}

	/**
	 * Imports preferences from the first XML file that succeeds, trying shared_file only if the
	 * other fails.
	 */
	public void oldVertionAdapter() {

		if (!mFileSpUtils.importPrefsFromXml("com.evvalio.unlock_preferences")) {
			mFileSpUtils.importPrefsFromXml("shared_file");
		}
	}

	/**
	 * 55 scaled by pu.getScale(400); for example, a scale of 2 gives 110 pixels.
	 */
	public int getStoreLoadingProSize() {
		return (int) (55 * pu.getScale(400));
	}

	/**
	 * Reloads names and image paths from storage. A single installed theme is marked in use
	 * automatically and execTipFlag is set so the next gallery selection starts the services; with
	 * no themes the spinner is hidden.
	 */
	public void UpdateLocalDataSource() {

		imgNameForUx = utils.listUxNames();
		ImageList = utils.getImagePaths(Constant.FILE_UXLOCK_IMG, imgNameForUx);

		if (imgNameForUx.size() == 1) {
			execTipFlag = true;
			mFileSpUtils.putSystemString("is_using_setting", (String) imgNameForUx.get(0));
		} else if (imgNameForUx.size() == 0 && null != img_gallery_loading) {
			img_gallery_loading.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Selects the theme stored as in use, or the middle item when it is not in the list.
	 */
	public void UpdateShowsGalleyByCurrUnlock() {
		int current_num = utils.findIndex(mFileSpUtils.getUsingSetting(), imgNameForUx);

		if (-1 == current_num) {
			gallery.setSelection(ImageList.size() / 2);
		} else {
			gallery.setSelection(current_num);
		}
		imgadt.notifyDataSetChanged();
	}

	public boolean isStoreOpen() {
		return (null != slidingDraw && slidingDraw.isOpened());
	}

	public MyWebViewClient getMyWebViewClient() {
		return myWebViewClient;
	}

	/**
	 * Keeps a non-empty update string from connectToNetEveryTime in public static fields and sets
	 * update_flag; null or empty messages are ignored.
	 */
	Handler handlerUpdate = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null && msg.obj != null) {
				switch (msg.what) {
				case 0:
					if (msg.obj.equals("")) {
						break;
					}
					updateapk_Url = (String) msg.obj;
					update_flag = true;
					break;
				}
			}
		}
	};
	/**
	 * Created during construction on the main thread, so its messages are handled there.
	 */
	InitHandler initHandler = new InitHandler();
	Thread initTcardThread = new Thread(new Runnable() {
		@Override
		public void run() {
			getAllUnlockFileFromTcard();
		}
	});

	/**
	 * Empty by default; onCreate replaces it with the intent extra, which may be null.
	 */
	String url = "";
	Runnable connectNetEveryTime = new Runnable() {
		@Override
		public void run() {

			connectToNetEveryTime();
		}
	};

	public static boolean updateClient = false;

	/**
	 * Static marker: the first store opening sets it to 1, and later openings only log it.
	 */
	static int openStoreNum = 0;

	@Override
	protected void onStart() {

		super.onStart();

		PhoneUtils.recordLog(TAG, 100, "onStart()");
		if (DiySaveOverFlag) {
			DiySaveOverFlag = false;
		}

	}

	/**
	 * When updateClient was set or entry_client is no longer "false", it clears updateClient and
	 * downloads the current theme file again by name; list files are deleted first if the store
	 * drawer is open.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (updateClient || !entry_client.equals("false")) {
			if (updateClient) {
				updateClient = false;
			}
			if (myWebViewClient != null && slidingDraw != null && slidingDraw.isOpened()) {
				clientutils.deleteListFiles();
			}
			if (clientutils != null) {
				clientutils.downloadUx("general_curr_ux_name.ux", currNameForZh);
			}
		}
	}

	/**
	 * Stops the ad rotation and fling threads so they stop driving the ad gallery after the
	 * activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (adAutoChangeThread != null) {
			adAutoChangeThread.stopChanging();
		}
		if (gfm != null) {
			gfm.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * Dispatches on view id: settings opens Setting with a slide transition; each bottom tab
	 * highlights itself and clears the others, where tab 1 closes the drawer and tabs 2 to 4 open
	 * it on different pages; the download badge retries a failed download.
	 */
	@Override
	public void onClick(View view) {
		String url = null;
		switch (view.getId()) {
		case R.id.local_top_set_btn:
			Intent intent = new Intent(client, Setting.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.imageView22:
			bottom_fir.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.second_fir)));

			bottom_sec.setBackgroundDrawable(null);

			bottom_third.setBackgroundDrawable(null);
			bottom_four.setBackgroundDrawable(null);
			if (slidingDraw.isOpened()) {
				slidingDraw.close();
			}

			break;
		case R.id.imageView33:
			imgStoreTitle.setVisibility(View.VISIBLE);
			bottom_sec.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.second_sec)));

			// Writes the key that InitClientInterface and tab 3 pass to isDataUpdated when
			// choosing the second tab's marker.
			mDataBaseInfoManager.updateValueByKeyToSqlite("client_store_update_time", pu.getCurrentDate());

			bottom_fir.setBackgroundDrawable(null);
			bottom_third.setBackgroundDrawable(null);
			bottom_four.setBackgroundDrawable(null);

			if (openStoreNum == 0) {
				openStoreNum = 1;
			} else {
				PhoneUtils.recordLog(TAG, 101, "getHandleForSlidingDraw() openStoreNum is : " + openStoreNum);
			}
			// Tabs 3 and 4 set OtherStoreOpen after loading other pages, so tab 2 reloads the
			// store URL; it starts true, so the first tap on tab 2 also loads it.
			if (OtherStoreOpen) {
				clientutils.loadStoreUrl(connetMes, webview);
				OtherStoreOpen = false;
				slidingDraw.open();
			} else {

				slidingDraw.open();
			}

			break;

		case R.id.imageView44:

			imgStoreTitle.setVisibility(View.VISIBLE);
			bottom_third.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.second_third)));

			bottom_fir.setBackgroundDrawable(null);
			isDataChanged = pu.isDataUpdated("client_store_update_time");
			if (isDataChanged) {
				bottom_sec.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.second_under)));
			} else {
				bottom_sec.setBackgroundDrawable(null);
			}
			bottom_four.setBackgroundDrawable(null);

			if (openStoreNum == 0) {
				openStoreNum = 1;
			} else {
				PhoneUtils.recordLog(TAG, 101, "getHandleForSlidingDraw() openStoreNum is : " + openStoreNum);
			}
			// The format string must have eleven placeholders for these device fields, in this
			// order.
			url = String.format(getString(R.string.about_content_store), connetMes.getVersion(), connetMes.getDesty(), connetMes.getImei(), connetMes
					.getImsi(), connetMes.getStoreType(), connetMes.getFmPkgName(), connetMes.getDownloadMethod(), connetMes.getLanguage(), connetMes
					.getNetworkType(), connetMes.getMobileType(), connetMes.getPhoneModel());
			slidingDraw.open();

			webview.loadUrl(url);
			OtherStoreOpen = true;
			break;
		case R.id.imageView55:
			imgStoreTitle.setVisibility(View.GONE);

			bottom_fir.setBackgroundDrawable(null);
			if (isDataChanged) {
				bottom_sec.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.second_under)));
			} else {
				bottom_sec.setBackgroundDrawable(null);
			}

			bottom_third.setBackgroundDrawable(null);

			bottom_four.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(R.drawable.second_four)));

			slidingDraw.open();
			webview.loadUrl("http://bbs.lockforum.example/forum.php?mod=forumdisplay&fid=51");
			// Focus is requested so the page can take touch and key input straight away.
			webview.requestFocusFromTouch();
			webview.requestFocus();
			OtherStoreOpen = true;

			break;
		case R.id.relativelayout_download:
			// A retry needs an earlier failure and a connection; clearing mGalDownLoadTask makes
			// getGalDownLoadTask build a new task for the saved params, and code 20 redraws the
			// badge.
			if (isDownloadFailed) {
				if (!pu.isWifiConnected() && !pu.isNetworkConnected(client)) {
					pu.showToast(R.string.uninnet_download_faild);
				} else {
					mGalDownLoadTask = null;
					if (mGalDownloadParams != null) {
						getGalDownLoadTask().execute(mGalDownloadParams);
					}
					mStartupHandler.sendEmptyMessage(20);
					mGalDownloadParams = null;
					isDownloadFailed = false;
				}
			}
			break;
		}
	}

	/**
	 * The second item changes with the drawer: closed, it uses the title and icon of the delete
	 * action handled in onOptionsItemSelected; open, it uses the exit title. onPrepareOptionsMenu
	 * applies the same choice each time the menu opens.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_SETTING, 0, getString(2131230887)).setIcon(2131034139);
		if (slidingDraw != null && !slidingDraw.isOpened()) {
			menu.add(0, MENU_DELETE, 0, getString(2131230890)).setIcon(2131034121);
		} else {
			menu.add(0, MENU_DELETE, 0, getString(R.string.exit_app)).setIcon(2131034133);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem settingItem = menu.findItem(MENU_SETTING);
		settingItem.setTitle(2131230887);
		settingItem.setIcon(2131034139);
		MenuItem deleteItem = menu.findItem(MENU_DELETE);
		if (slidingDraw != null && !slidingDraw.isOpened()) {
			deleteItem.setTitle(2131230890);
			deleteItem.setIcon(2131034121);
		} else {
			deleteItem.setTitle(R.string.exit_app);
			deleteItem.setIcon(2131034133);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SETTING:
			startActivity(new Intent(client, Setting.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case MENU_DELETE:
			if (slidingDraw != null && !slidingDraw.isOpened()) {
				if (imgNameForUx.size() != 0) {
					pu.showDialog(2131230890, "\"" + currNameForZh + "\"" + getString(2131230932), R.string.exit_strings, R.string.phoenter,
							pl.deleteApp, pl);
				} else {
					pu.showToast(getString(2131230933));
				}
				break;
			}
			if (pu != null) {
				pu.showDialog(R.string.exit_app, R.string.exit_client, R.string.exit_strings, R.string.phoenter, pl.exitClient, pl);
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Uses the name onItemSelected already set, reading the tapped position only when no name is
	 * set, and ignores bad positions. The name is saved under diy_use_conid_name before the select
	 * dialog opens.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (currNameForZh == null || currNameForZh.equals("")) {
				currNameForZh = (String) imgNameForUx.get(position);
				currname = currNameForZh;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			return;
		} catch (IndexOutOfBoundsException e) {
			return;
		}
		mDataBaseInfoManager.updateValueByKeyToSqlite("diy_use_conid_name", currNameForZh);
		clientutils.showSelectDialog(pl, currNameForZh, imgNameForUx);
	}

	/**
	 * Long press makes the pressed theme current and asks to delete it through pl.deleteApp.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		currNameForZh = (String) imgNameForUx.get(position);
		if (pu != null) {
			pu.showDialog(2131230890, "\"" + currNameForZh + "\"" + getString(2131230932), R.string.exit_strings, R.string.phoenter,
					pl.deleteApp, pl);
		}
		return false;
	}

	/**
	 * Each selection hides the spinner, runs the one-time service start flagged by execTipFlag,
	 * and records the name and index. A position equal to the list size, which the refresh code
	 * can select, steps back to the last item.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (img_gallery_loading != null) {
			img_gallery_loading.setVisibility(View.INVISIBLE);
		}
		if (execTipFlag) {
			clientutils.sendMessageToHandler(10, null, 0, mStartupHandler);
			execTipFlag = false;
		}
		if (position == imgNameForUx.size()) {
			position--;
		}
		try {
			currNameForZh = (String) imgNameForUx.get(position);
		} catch (ArrayIndexOutOfBoundsException e) {
			if (AppConfig.LOG_GALLERY) {
				Log.e(TAG, "ArrayIndexOutOfBoundsException", e);
			}
			return;
		} catch (IndexOutOfBoundsException e) {
			if (AppConfig.LOG_GALLERY) {
				Log.e(TAG, "IndexOutOfBoundsException", e);
			}
			return;
		}
		currentPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private boolean OtherStoreOpen = true;
	RelativeLayout web_container;

	@Override
	public void onLoadCancel(Context context, DownloadParams downloadParam) {
		isDownloading = false;
	}

	/**
	 * Shows the badge as failed, with a bold red percent, and keeps the params so a tap on the
	 * badge can retry.
	 */
	@Override
	public void onLoadFailed(Context context, DownloadParams downloadParam, int status) {
		isDownloading = false;
		isDownloadFailed = true;
		if (null == pu) {
			pu = new PhoneUtils(client);
		}
		mRelativeLayout_download_img.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(client).getResourceBitmap(2131034132)));
		mTextView_download_text.setText(percent + "%");
		mTextView_download_text.setTextColor(Color.rgb(174, 31, 31));
		mTextView_download_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		mGalDownloadParams = downloadParam;
	}

	@Override
	public void onLoadProgress(Context context, DownloadParams downloadParam, int status, long downloadedBytes, int fileSize) {
		isDownloading = true;
		if (mTextView_download_text.getVisibility() != View.VISIBLE) {
			mTextView_download_text.setVisibility(View.VISIBLE);
		}
		// status is used as the percentage, so 42 shows 42%.
		percent = status;
		mTextView_download_text.setText(percent + "%");
		mTextView_download_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

	}

	/**
	 * Routes by file extension: .apk files go to NetWorkServer with decodeApk set and their
	 * package name, and .ux files are installed directly. CurrDownloadName is set first so the
	 * gallery rebuild selects the new content.
	 */
	@Override
	public void onLoadFinish(Context context, DownloadParams downloadParam) {
		isDownloading = false;
		percent = 0;
		if (mTextView_download_text.getVisibility() != View.VISIBLE) {
			mTextView_download_text.setVisibility(View.VISIBLE);
		}
		mTextView_download_text.setText("配置中");
		if (autodecode == null) {
			autodecode = new AutoDecode(client);
		}
		CurrDownloadName = downloadParam.getConIdName();
		if (downloadParam.getFilePath().endsWith(".apk")) {
			if (!(new File(downloadParam.getFilePath())).exists()) {
				pu.showToast("apk解压失败");
			} else {
				String pkgName1 = null;
				pkgName1 = autodecode.getPkgNameByApkPath(downloadParam.getFilePath());

				Intent intent = new Intent();
				intent.setClass(client, NetWorkServer.class);
				intent.putExtra("decodeApk", true);
				intent.putExtra("apkPath", downloadParam.getFilePath());
				intent.putExtra("ConIdName", downloadParam.getConIdName());
				intent.putExtra("pkName", pkgName1);
				startService(intent);
			}
		} else if (downloadParam.getFilePath().endsWith(".ux")) {
			handleAutoDecodeEventUx(downloadParam.getFilePath(), downloadParam.getConIdName());

		}
		// Cleared so the next download or retry gets a new task from getGalDownLoadTask.
		mGalDownLoadTask = null;
	}

	@Override
	public boolean onLoadFileExisting(Context context, DownloadParams downloadParam) {
		return false;
	}

	/**
	 * Creates the task on first use with this activity as both context and listener; callers set
	 * the field to null to get a new one.
	 */
	public DownloadTask getGalDownLoadTask() {
		if (mGalDownLoadTask == null) {
			mGalDownLoadTask = new DownloadTask(client, client);
		}
		return mGalDownLoadTask;
	}

	private LinearLayout linearlayout_bottom;
	ImageView bottom_fir;
	ImageView bottom_sec;
	ImageView bottom_third;
	ImageView bottom_four;
	ProgressBar progressBarWebViewLoader;

	ViewGroup main;
	List toast = null;

	private HorizontalPager realViewSwitcher;

	/**
	 * 检测是否拷贝预安装资源到tcard
	 */
	public boolean checkIfCopyDefaultToTcard() {
		// Works only while presetInfo is false: records the install date, syncs the market config,
		// deletes stale current and list files, copies the bundled CHANGEUnlock assets to storage,
		// and reads the copied current file to preset the theme in use. Returns true only when
		// this copy ran.
		boolean isFirstStart = DataBaseInfoManager.getInstance(client).getBoolValueByKeyFromSqlite("presetInfo", "false");

		File currentConfigFile = new File(Constant.CURRENT_FILEPATH);
		File conListFile = new File(Constant.CONLIST_FILEPATH);
		if (!isFirstStart) {

			DataBaseInfoManager.getInstance(client).updateValueByKeyToSqlite("pk_client_install_date", pu.getCurrentDate());
			if (null == clientutils) {
				clientutils = new ClientUtils(client);
			}
			clientutils.syncMarketConfig();

			if (currentConfigFile.exists()) {
				currentConfigFile.delete();
			}
			if (conListFile.exists()) {
				conListFile.delete();

			}
			clientutils.copyAssetDirectory("CHANGEUnlock", Constant.FILE_UXLOCK_PATH);
			clientutils.refreshLocalUxList();

			// Deleted again after refreshLocalUxList, so no list file remains after this step.
			if (conListFile.exists()) {
				conListFile.delete();
			}

			if (currentConfigFile.exists()) {
				String neddcurrentname = getCurrentNeddUseUnlockName(currentConfigFile);
				if (AppConfig.LOG_VERBOSE)
					Log.e(TAG, "nededname is : " + neddcurrentname);
				if (neddcurrentname != null && !neddcurrentname.equals("")) {
					// A name ending in DIY is not preset; the in-use value is set to a single
					// space instead.
					if (neddcurrentname.endsWith("DIY")) {

						DataBaseInfoManager.getInstance(client).updateValueByKeyToSqlite("curr_use", "");
						mFileSpUtils.putSystemString("is_using_setting", " ");
					} else {
						DataBaseInfoManager.getInstance(client).updateValueByKeyToSqlite("curr_use", neddcurrentname);
						mFileSpUtils.putSystemString("is_using_setting", neddcurrentname);
						firInstallConName = neddcurrentname;

						// execTipFlag makes the first gallery selection start the lock services.
						execTipFlag = true;
					}
				}
			}
			DataBaseInfoManager.getInstance(client).updateValueByKeyToSqlite("presetInfo", "true");
			return true;
		}
		return false;
	}

	/**
	 * Parses the file with dom4j and returns current_id of the last current element under the
	 * root; a parse error or no such element gives an empty string, and elementText gives null
	 * when that element has no current_id child.
	 */
	public String getCurrentNeddUseUnlockName(File file) {
		String name = "";
		SAXReader saxReader = new SAXReader();
		saxReader.setEncoding("UTF-8");
		Document document;
		try {
			document = saxReader.read(file);
			if (document == null) {
				return "";
			}
		} catch (DocumentException e) {
			if (AppConfig.LOG_XML) {
				Log.e(TAG, "saxReader.read... DocumentException");
			}
			return "";
		}
		Iterator iterator = document.getRootElement().elementIterator("current");
		while (iterator.hasNext()) {
			name = ((Element) iterator.next()).elementText("current_id");
			Log.e(TAG, "name is : " + name);
		}
		return name;
	}

	public FunlockerClient() {
		super();
	}

}
