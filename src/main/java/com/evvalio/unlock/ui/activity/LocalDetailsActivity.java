/*
 * Shows the detail page for one lock-screen theme already stored on the device, named by the
 * "currNameForZh" intent extra, and lets the user apply, delete, share or browse related themes.
 * onCreate sorts the theme into one of three modes held in CurrViewShow: "isDiyTemp" when the name
 * contains "DIY", "isNormal" when both pre_1.jpg and pre_2.jpg exist under the theme folder, and
 * "isOldVersion" otherwise. InitData then lays out the bottom bar and picks either the two-page
 * gallery fed by DetailsAdapter or a single preview image. Click handling in onClick and
 * deleteAppListener acts on currNameForZh and compares it with currUseName, the theme in use. A
 * broadcast receiver and onResume together open the community feed after a show-off success.
 */
package com.evvalio.unlock.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.constants.Config;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.shareSdk.BottomShareDialog;
import com.evvalio.unlock.mob.shareSdk.TpShareScheduling;
import com.evvalio.unlock.obj.LocalDetailsData;
import com.evvalio.unlock.service.TodoService;
import com.evvalio.unlock.ui.widget.view.MyGallery;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.BitmapUtils;
import com.evvalio.unlock.utils.ClientUtils;
import com.evvalio.unlock.utils.FileHelper;
import com.evvalio.unlock.utils.FileSpUtils;
import com.evvalio.unlock.utils.HandleImageDrawUtils;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.evvalio.unlock.utils.Utils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvelia.common.utils.Base64CoderUtils;
import com.obvelia.common.utils.FileUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;
import com.obvelia.lock.funlocker.system.FunLockerMainActivity;
import com.obvelia.lock.funlocker.system.FunLockerService;
import com.evvalio.unlock.diy.DiyMadingActivity;
import com.evvalio.unlock.diy.DiyUtils;
import com.callevel.community.activity.FeedMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalDetailsActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {
	public static final String QQ_SHARE_SHOW_OFF_ACTION = "com.evvalio.unlock.showoff_qqshare";
	private static final String TAG = LocalDetailsActivity.class.getSimpleName();

	/**
	 * Preview image paths for the gallery; filled with exactly pre_1 and pre_2 only in the
	 * "isNormal" mode and left empty otherwise, which InitData uses to choose between the gallery
	 * and a single image.
	 */
	private List<String> DetailPreviewPath = new ArrayList<String>();
	private String currUseName = "";
	private String currNameForZh;
	/**
	 * Display mode chosen in onCreate: "isDiyTemp", "isNormal" or "isOldVersion"; it stays ""
	 * until then, so methods called earlier see none of these values.
	 */
	private String CurrViewShow = "";
	private ArrayList<String> localCurrZhName;
	/**
	 * Time of the last accepted re-apply click in milliseconds; it starts at 0, so the first click
	 * always passes the 500 ms check in onClick.
	 */
	private long Clicktime;
	private ImageView img_bottom_left,img_bottom_right, imageView, img_preview;
	public ImageView img_top_left, img_top_right;
	private LinearLayout change_layout;
	private ClientUtils clientutils;
	private PhoneUtils mPhoneUtils;
	private FileHelper mFileHelper;
	private Utils mUtils;
	private TextView btn_see_moretheme,text_top_center, btn_bottom_center, lock_details_info;
	/**
	 * Three indicator dots built by InitPreviewPoint; only the first and third are toggled by
	 * onItemSelected. Stays null in DIY mode, where no item-selected listener is set.
	 */
	private ImageView[] imageViews;
	private FileSpUtils mFileSpUtils;
	private MyGallery gallery;
	private UniversalImageLoader mImageLoaderUtils;
	private LinearLayout ll_details_del, ll_details_moretheme;
	private RelativeLayout rl_details_bottom;
	private showDialog mshowDialog;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Set by the receiver when the community reports a successful show-off, and consumed in
     * onResume so the feed opens once per report.
     */
    private boolean showOff = false;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null && "com.callevel.community.showoff_suc".equals(intent.getAction())) {
				showOff = true;
			}
		}
	};
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funlocker_client_local_details);
		// InitClassObj must run first: findViewById and the later layout code read mPhoneUtils,
		// and currUseName comes from mFileSpUtils.
		InitClassObj();

		currNameForZh = getIntent().getStringExtra("currNameForZh");// 当前中文锁屏主题名字
		localCurrZhName = getIntent().getStringArrayListExtra(
				"localCurrZhName");
		// Default empty data so previewData is not null in the DIY branch, which never reads the
		// stored JSON.
		previewData = new LocalDetailsData();
	        
        InitImageLoader();
		// Runs while CurrViewShow is still "", so its non-normal branch always executes: the
		// gallery is hidden and img_preview is looked up and sized, which the branches below rely
		// on when they touch img_preview.
		findViewById();
		// currNameForZh must be non-null here; a name containing "DIY" anywhere, for example
		// "CatDIY01", selects DIY mode, which hides the description and switches the button text
		// to the make action.
		if (currNameForZh.contains("DIY")) {
			CurrViewShow = "isDiyTemp";
			btn_see_moretheme.setText(getString(R.string.to_make));
			change_layout.setVisibility(View.GONE);
			lock_details_info.setVisibility(View.GONE);
			img_bottom_right.setBackgroundResource(R.drawable.selector_client_bottom_xuanyao);
			} else {
				// 获取预览图以及作者等数据信息
				String json = TTApplication.getProcessDataSPOperator().getValueByKey(new StringBuffer("preview_").append(currNameForZh).toString(), "");
				if (Config.__DEBUG_3_4_0__) {
					Log.e(TAG, "数据库获取本地预览数据：" + json);
				}
				try {
					previewData = GsonUtils.loadAs(json, LocalDetailsData.class);
				} catch (Exception e) {
					e.printStackTrace();
					previewData = new LocalDetailsData();
				}

				CurrViewShow = "isNormal";
				btn_see_moretheme.setText(getString(R.string.With_the_theme));//同主题其他锁屏
				img_bottom_right.setBackgroundResource(R.drawable.selector_client_bottom_pinglun);
				
				DetailPreviewPath = new ArrayList<String>();
				
				// Both preview images must exist for the normal gallery mode; if either is missing
				// the theme is treated as the old single-image layout.
				String pre1 = Constant.FILE_UXLOCK_UX + currNameForZh + File.separator + "image/pre_1.jpg";
				String pre2 = Constant.FILE_UXLOCK_UX + currNameForZh + File.separator + "image/pre_2.jpg";
				if(Config.__DEBUG_3_5_8__) {
					Log.e(TAG, "预览图1 is："+ pre1 + " \n预览图2 is："+ pre2);
				}
				File preFile1 = new File(pre1);
				File preFile2 = new File(pre2);
					if(preFile1.exists() && preFile2.exists()){
					img_preview.setVisibility(View.GONE);
					change_layout.setVisibility(View.VISIBLE);
					lock_details_info.setVisibility(View.VISIBLE);
						//从info.txt中获取简介
					String infoPath = Constant.FILE_UXLOCK_UX + currNameForZh +File.separator+"txt/info.txt";
						if(Config.__DEBUG_3_5_5__) {
							Log.e(TAG, "info path is : " + infoPath);
						}
					String info = FileUtils.getStringFromTxt(infoPath);
						if(Config.__DEBUG_3_5_5__) {
							Log.e(TAG, "UX2 锁屏描述 info IS : " + info);
						}
					// The description is the value under the "[ldesc]" key in info.txt; an empty
					// or missing value hides the text view, though InitData may show it again from
					// previewData.
					String desc = ClientUtils.getStringFromSpecifiedKey(info, "tpad2ux", "[ldesc]");
						if(Config.__DEBUG_3_5_5__) {
							Log.e(TAG, "UX2 锁屏描述 desc IS : " + desc);
						}
						if( desc == null || desc.equals("") ) {
							lock_details_info.setVisibility(View.GONE);
						}else {
							lock_details_info.setText(desc);
						}
						
					DetailPreviewPath.clear();
					DetailPreviewPath.add(pre1);
					DetailPreviewPath.add(pre2);
				}else {
					// Old-version themes keep DetailPreviewPath empty, so InitData later looks for
					// a single theme-named .jpg or .png image.
					CurrViewShow = "isOldVersion";
					change_layout.setVisibility(View.VISIBLE);
					lock_details_info.setVisibility(View.VISIBLE);
				}
			// Dots are built for both normal and old-version themes, but only the gallery's
			// item-selected callback updates them.
			InitPreviewPoint();
		}
			
		
		// 获得当前应用中的
		currUseName = mFileSpUtils.getCurrUseUnlockName();
		// A null stored name becomes "" so the equals checks in InitData and the delete listener
		// cannot throw.
		if (currUseName == null)
			currUseName = "";
		// InitData must come before HandRegisterBtnEvent because it replaces btn_bottom_center
		// with the view returned by the typeface converter, and the click listener has to go on
		// that view.
		InitData();
		HandRegisterBtnEvent();
		// Registered last and unregistered in onDestroy; the receiver only raises showOff, and
		// onResume acts on it.
		registerReceiver(receiver, new IntentFilter("com.callevel.community.showoff_suc"));
	}
	
	/**
	 * Takes the shared image loader from the application and builds display options that use the
	 * default preview drawable as placeholder.
	 */
	public void InitImageLoader() {
        mImageLoaderUtils = TTApplication.getImageLoader();
        mDisplayImageOptions = mImageLoaderUtils.getDisplayImageOptions(R.drawable.details_bottom_like_default_preview);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	
	@Override
	protected void onResume()
	{
	    super.onResume();
	    // Clearing the flag before starting the feed makes each show-off success open the feed
	    // only once, even across later resumes.
	    if(showOff) {
	    	showOff = false;
	    	FeedMainActivity.startNewFeed(this);
	    }
        if(Config.__DEBUG_3_6_12__) {
        	Log.e(TAG, "onResume : ");
        }

	}
	
	// 获取同主题其他锁屏URL
	private LocalDetailsData previewData;
	/**
	 * Builds the same-author link from the author name in previewData, Base64-encoded and appended
	 * to the fixed path; returns null when previewData or its author is null or empty, which
	 * startActivityByParamsSameAuthor treats as no author.
	 */
	public String getCurrAuthorThemeLinkUrl() {

		if ((previewData != null) && (previewData.getCurrAuthor() != null)
				&& (!previewData.getCurrAuthor().equals(""))) {
			String currAuthorThemeLinkUrl = "http://www.lockthemes.example/ums3-client2/app/";
			currAuthorThemeLinkUrl += "f/author/";
			currAuthorThemeLinkUrl += Base64CoderUtils.encodeString(previewData.getCurrAuthor());
			return currAuthorThemeLinkUrl;
		} else
			return null;
	}
	/**
	 * Gallery item spacing in pixels; negative so neighbouring previews overlap. InitGallerySpace
	 * assigns the same -10 below 720 px width, so the value applied is -10 on any screen.
	 */
	private int SPACE = -10;
	public void InitGallerySpace() {
		// 720以下的像素 spacing=－10
		if (mPhoneUtils.getPhoneScreen().widthPixels < 720) {
			SPACE = -10;
		}
	}
	public void InitClassObj() {
		mPhoneUtils = PhoneUtils.getInstance(this);
		mFileSpUtils = new FileSpUtils(this);
		clientutils = new ClientUtils(this);
		mFileHelper = new FileHelper(this);
		mUtils = new Utils(this);
	}
	/**
	 * Sizes the bottom bar and centre button relative to screen width, fills the title and button
	 * text, then shows the previews for the current mode. Depends on onCreate having set
	 * CurrViewShow, DetailPreviewPath, previewData and currUseName.
	 */
	public void InitData() {
		// 初始化布局参数
		InitGallerySpace();
		RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (77 * mPhoneUtils.getWScale(480)));
		ps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl_details_bottom.setLayoutParams(ps);
		RelativeLayout.LayoutParams ps1 = new RelativeLayout.LayoutParams(
				(int) (328 * mPhoneUtils.getWScale(720)), (int) (76 * mPhoneUtils.getWScale(720)));
		ps1.addRule(RelativeLayout.CENTER_IN_PARENT);
		btn_bottom_center.setLayoutParams(ps1);

		//锁屏描述
		if( (previewData != null) && (previewData.getUnlockDesc() != null) && (!previewData.getUnlockDesc().equals(""))){
			lock_details_info.setText(previewData.getUnlockDesc());
			lock_details_info.setVisibility(View.VISIBLE);
		}else if(DetailPreviewPath.isEmpty()){
			lock_details_info.setVisibility(View.GONE);
		}
		
		text_top_center.setText(currNameForZh);
		text_top_center.setTextSize(AppThemeUtil.getInstance().getFontLarger(this));
		btn_bottom_center = TTApplication.getTextUtil().ConverTextTypeface(getApplicationContext(), btn_bottom_center);
		btn_bottom_center.setTextSize(AppThemeUtil.getInstance().getFontLarge(this));
		// The button reads as already applied when this theme matches the one in use; onClick
		// reads this text to decide between re-applying and a first apply.
		if (currUseName.equals(currNameForZh)) {
			btn_bottom_center.setText(getString(R.string.already_apply));
		} else
			btn_bottom_center.setText(getString(R.string.apply));
		if(Config.__DEBUG_3_5_8__) {
			Log.e(TAG, "CurrViewShow is : " + CurrViewShow);
		}

		// Both side buttons get the same 82 by 77 size scaled by get480WScale.
		RelativeLayout.LayoutParams ps2 = (RelativeLayout.LayoutParams) img_bottom_left.getLayoutParams();
		ps2.width = mPhoneUtils.get480WScale(82) ;
		ps2.height = mPhoneUtils.get480WScale(77) ;
		
		RelativeLayout.LayoutParams ps3 = (RelativeLayout.LayoutParams) img_bottom_right.getLayoutParams();
		ps3.width = mPhoneUtils.get480WScale(82);
		ps3.height = mPhoneUtils.get480WScale(77);

		// Normal mode uses the two-page gallery; its item-selected listener is added in
		// HandRegisterBtnEvent.
		if (CurrViewShow.equals("isNormal")) {
			img_preview.setVisibility(View.GONE);
			gallery.setVisibility(View.VISIBLE);
			gallery.setAdapter(new DetailsAdapter(this, DetailPreviewPath));
			gallery.setSelection(0);
			gallery.setSpacing(SPACE);
		} else {
			img_preview.setVisibility(View.VISIBLE);
			if (CurrViewShow.equals("isDiyTemp")){
				// DIY themes show the diy_tu1.jpg photo from their content folder instead of a
				// gallery.
				img_preview.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(
						Constant.FILE_UXLOCK_PATH + "/content/"+currNameForZh+"/photo/" + "diy" +"_"+"tu1"+".jpg")));
			}else if(!DetailPreviewPath.isEmpty()){
				img_preview.setVisibility(View.GONE);
				gallery.setVisibility(View.VISIBLE);
				gallery.setOnItemSelectedListener(this);
				gallery.setAdapter(new DetailsAdapter(this, DetailPreviewPath));
				gallery.setSelection(0);
				gallery.setSpacing(SPACE);
			}else{
				// Single image lookup: the theme-named .jpg first, then .png, and the bundled
				// default preview when neither file exists. Example: theme "Rain" tries
				// content/Rain/image/Rain.jpg, then Rain.png.
				String path = Constant.FILE_UXLOCK_PATH + "/content/"+currNameForZh+"/image/"+ currNameForZh +".jpg";
				
				File unLockFile = new File(path);
				if(!unLockFile.exists()){
					path = Constant.FILE_UXLOCK_PATH + "/content/"+currNameForZh+"/image/"+ currNameForZh +".png";
				}
				unLockFile = new File(path);
				if(!unLockFile.exists()){
					img_preview.setBackgroundDrawable(getResources().getDrawable(R.drawable.deails_default_preview));
				}else{
					img_preview.setBackgroundDrawable(new BitmapDrawable(HandleImageDrawUtils.getInstance(getApplicationContext()).getBitmapFromFile(path)));

				}
			}
		}

	}
	
	/**
	 * Creates three dot views sized 10 units scaled by getWScale(480) and appends them to the
	 * viewGroup container; the container is not cleared, so another call would add three more
	 * dots.
	 */
	public void InitPreviewPoint()
	{
		// 用来存放图片的数组
		int count = 3;
		imageViews = new ImageView[count];	
			// 把图片滚动页面下面的三个圆点依次加入到ImageView数组中
			for (int i = 0; i < count; i++) {
				imageView = new ImageView(this);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(
						(int) (10* mPhoneUtils.getWScale(480)), (int) (10* mPhoneUtils.getWScale(480))));
				imageViews[i] = imageView;

				((LinearLayout) findViewById(R.id.viewGroup)).addView(imageView);
				if(Config.__DEBUG_3_5_8__) {
					Log.e(TAG, "InitPreviewPoint InitPreviewPoint InitPreviewPoint " + i);
					Log.e(TAG, "change_layout.getVisibility() is : " + change_layout.getVisibility());
				}
			}
	}
	/**
	 * Wires the bottom and top buttons; the top-left back icon finishes with the same slide-out
	 * animation as the Back key, and the top-right icon opens the same delete confirmation as
	 * ll_details_del.
	 */
	public void HandRegisterBtnEvent() {
		// 按钮
		ll_details_del.setOnClickListener(this);
		ll_details_moretheme.setOnClickListener(this);
		btn_bottom_center.setOnClickListener(this);
		img_bottom_left.setOnClickListener(this);
		img_bottom_right.setOnClickListener(this);
		// Gallery selection updates the dots only in normal mode, where imageViews has been built.
		if (CurrViewShow.equals("isNormal"))
			gallery.setOnItemSelectedListener(this);
		img_top_left.setVisibility(View.VISIBLE);
		img_top_left.setBackgroundResource(R.drawable.selector_top_tilte_back);
		img_top_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		});
		img_top_right.setVisibility(View.VISIBLE);
		img_top_right.setBackgroundResource(R.drawable.selector_client_top_delete);
		img_top_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCurrUnlock();
			}
		});
	}
	
	/**
	 * Back finishes with the left-to-right animation and still passes the event to the default
	 * handler.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
	/**
	 * Binds the views used by the rest of the class, giving the fallback preview a 360 by 600 size
	 * scaled by getWScale(480) and the title bar the navigation height from AppThemeUtil.
	 */
	public void findViewById() {
		gallery = (MyGallery) findViewById(R.id.local_details_gallery);
		if (CurrViewShow.equals("isNormal"))
			gallery.setVisibility(View.VISIBLE);
		else {
			gallery.setVisibility(View.GONE);
			img_preview = (ImageView) findViewById(R.id.img_preview);
			img_preview.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams( 
					(int) (360 * mPhoneUtils.getWScale(480)), (int) (600 * mPhoneUtils.getWScale(480)));
			ps.addRule(RelativeLayout.CENTER_IN_PARENT);
			img_preview.setLayoutParams(ps);
		}
		change_layout = (LinearLayout) findViewById(R.id.change_layout);
		btn_see_moretheme = (TextView) findViewById(R.id.btn_see_moretheme);
		rl_details_bottom = (RelativeLayout) findViewById(R.id.rl_details_bottom);
		lock_details_info = (TextView) findViewById(R.id.lock_details_info);
		img_top_left = (ImageView) findViewById(R.id.top_template_left_icon);
		img_top_right = (ImageView) findViewById(R.id.top_template_right_icon);
		text_top_center = (TextView) findViewById(R.id.top_template_center_tips);
		ll_details_del = (LinearLayout) findViewById(R.id.ll_details_del);
		ll_details_moretheme = (LinearLayout) findViewById(R.id.ll_details_moretheme);
		btn_bottom_center = (TextView) findViewById(R.id.btn_bottom_center);
		img_bottom_left = (ImageView) findViewById(R.id.img_bottom_left);
		img_bottom_right = (ImageView) findViewById(R.id.img_bottom_right);
		RelativeLayout top_title_rl = (RelativeLayout) findViewById(R.id.top_title_rl);
		RelativeLayout.LayoutParams rlp;
		rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppThemeUtil.getInstance().getNavHeight(this));
		top_title_rl.setLayoutParams(rlp);
	}

	/**
	 * The gallery has two pages: position 0 checks the first dot, any other position checks the
	 * third; the middle dot is never changed here.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			imageViews[0].setBackgroundResource(R.drawable.guide_dot_checked0);
			imageViews[2].setBackgroundResource(R.drawable.guide_dot_normal0);
		} else {
			imageViews[2].setBackgroundResource(R.drawable.guide_dot_checked0);
			imageViews[0].setBackgroundResource(R.drawable.guide_dot_normal0);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	/**
	 * Dispatches by view id; the centre button's behaviour depends on the text set in InitData or
	 * by an earlier click.
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.btn_bottom_center:
			// Re-applying an already applied theme restarts the locker, sends the unlock event
			// broadcast, records the theme as in use in both preference stores and opens the
			// locker main screen.
			if (btn_bottom_center.getText().equals(getString(R.string.already_apply))) {
				// Clicks within 500 ms of the last accepted one are ignored, so a double tap does
				// not start the service and activity twice.
				if (System.currentTimeMillis() - Clicktime > 500) {
					Clicktime = System.currentTimeMillis();
					// 重启锁屏进程
					FunLockerService.startLockerService(this);
					sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
					TTApplication.getProcessDataSPOperator().putValue("is_using", true);
					TTApplication.getProcessDataSPOperator().putValue("curr_use", currNameForZh);
					
					mFileSpUtils.setKeyToSetting("is_using_setting", currNameForZh);
					
					Intent intent01 = new Intent();
					intent01.putExtra("listener_confirm",true);
					intent01.setClass(this, TodoService.class);
					this.startService(intent01);
					
					// firstApply defaults to true, is passed to the locker screen and then stored
					// as false, so only the first apply passes true and every later one passes
					// false.
					boolean auto = TTApplication.getProcessDataSPOperator().getValueByKey("firstApply", true);
					Intent intent = new Intent(this, FunLockerMainActivity.class);
					intent.putExtra("firstApply",  auto);
					intent.putExtra("lock_type", "ux");
					startActivity(intent);
					
					TTApplication.getProcessDataSPOperator().putValue("firstApply", false);
					mPhoneUtils.DisplayToast(getString(R.string.already_apply_wait));
					btn_bottom_center.setText(getString(R.string.already_apply));
				}

				break;
			}
			// Any other button text hands the theme to ClientUtils with the previous in-use name
			// and the name list, then records it as in use; names ending in "DIY" keep their
			// current button text.
			clientutils.HandleOnIntemClickbtn(currNameForZh, currUseName,localCurrZhName);// 下载、停用、应用
			currUseName = currNameForZh;
			if (!currNameForZh.endsWith("DIY"))
				btn_bottom_center.setText(getString(R.string.already_apply));
			
			break;
		case R.id.img_bottom_right:
			// The loading dialog is dismissed in onSuccess and onError.
			AnyscHttpLoadingShow.showLoadingDialog(this, "");
			// Fetches the share list for index 0; success opens the bottom share dialog with the
			// four parallel lists, failure shows a network error toast. The analytics event is
			// logged regardless of the outcome.
			TpShareScheduling.getInstance(this).getlist(0, this, new TpShareScheduling.GetDataCallBack() {
				@Override
				public void onSuccess(List<String> content, List<String> imageUrl, List<String> url, List<String> flag) {
					AnyscHttpLoadingShow.dismissLoadingDialog();
					BottomShareDialog shareDialog = new BottomShareDialog(LocalDetailsActivity.this, content, imageUrl, url, flag);
					shareDialog.show();
				}
				@Override
				public void onError(String error) {
					AnyscHttpLoadingShow.dismissLoadingDialog();
					TTApplication.showToast("分享失败，请检查网络");
				}
			});
			YmengLogUtils.share_btn_click(this, "ux_local");
			break;
			
		case R.id.ll_details_moretheme:
			// Both branches need a connection; without Wi-Fi or a mobile network only a toast is
			// shown.
			if (mPhoneUtils.isPhoneCurrWifiOpen() || mPhoneUtils.isPhoneCurrNetworkOpen(this)) {
				if (btn_see_moretheme.getText().equals(getString(R.string.to_make)) && CurrViewShow.equals("isDiyTemp")) {
					// DIY 模板的制作页面: 模板为名称中 "DIY" 之前(含)的部分, 作品名由 DiyUtils 给出
					Intent diyIntent = new Intent(LocalDetailsActivity.this, DiyMadingActivity.class);
					// For "CatDIY01", indexOf("DIY") is 3, so the substring ends at 6 and the
					// template name is "CatDIY".
					diyIntent.putExtra("diy_template_name", currNameForZh.substring(0, currNameForZh.indexOf("DIY") + 3));
					diyIntent.putExtra("after_production_name", DiyUtils.getInstance(LocalDetailsActivity.this).getDiyResAfterMakeName(currNameForZh));
					startActivity(diyIntent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					// The detail page closes after starting the maker, so leaving the maker does
					// not return here.
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				} else{
					startActivityByParamsSameAuthor();
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			} else {
				mPhoneUtils.DisplayToast(getString(R.string.connect_net_tip));
			}
			break;
		case R.id.ll_details_del:
			deleteCurrUnlock(); 	// 弹出删除
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the same-author list with the raw author name; the Base64 URL only serves as a
	 * presence check, so a missing author shows the no-author toast instead.
	 */
	public void startActivityByParamsSameAuthor() {
		
		if ((getCurrAuthorThemeLinkUrl() == null)
				|| (getCurrAuthorThemeLinkUrl().equals(""))) {
			mPhoneUtils.DisplayToast(getString(R.string.no_author_info));
		} else {
			Intent intent = new Intent(this, SameAuthorInterfaceActivity.class);
			intent.putExtra("authorName", previewData.getCurrAuthor());
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
	
	/**
	 * Any open confirmation dialog is dismissed and dropped first so only one is shown;
	 * deleteAppListener receives the dialog's button clicks.
	 */
	public void deleteCurrUnlock() {
			if (mPhoneUtils != null) {
				if (mshowDialog != null) {
					mshowDialog.dismiss();
					mshowDialog = null;
				}
				mshowDialog = mUtils.showAlert(R.string.menu_delete,
						"\"" + currNameForZh + "\""+getString(R.string.deleteTip), R.string.Alert_conf_btn,
						R.string.cancle, deleteAppListener);
			}
	}
	
	
	/**
	 * Confirm refuses to delete the theme in use; otherwise it removes the whole theme folder
	 * under FILE_UXLOCK_UX and closes the page on success, or shows a failure toast. The other two
	 * buttons only close the dialog.
	 */
	public View.OnClickListener deleteAppListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.dialog_button_one:
				if (currUseName.equals(currNameForZh)) {
					TTApplication.showToast(getString(R.string.currUsing));
					mshowDialog.dismiss();
				} else {
					String delDirPath = Constant.FILE_UXLOCK_UX + currNameForZh + File.separator;
					boolean delFlag = FileHelper.deleteDir(delDirPath);
					if (delFlag) {
						TTApplication.showToast(getString(R.string.delete));
						mshowDialog.dismiss();
						finish();
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);

					} else
						mPhoneUtils.DisplayToast(getString(R.string.delete_fail));
					// Runs after both outcomes of the delete attempt.
					mshowDialog.dismiss();
				}
				break;

			case R.id.dialog_button_two:
				mshowDialog.dismiss();
				break;
			case R.id.dialog_button_three:
				mshowDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Feeds the gallery from a list of local image paths, decoding each file into a rounded bitmap
	 * when its view is bound.
	 */
	private class DetailsAdapter extends BaseAdapter {
		private List<String> detailsListUrl;
		private ViewHolder holder = null;
		private Context mContext;
		public DetailsAdapter(Context mContext,
				List<String> detailsListUrl) {
			this.mContext = mContext;
			this.detailsListUrl = detailsListUrl;
		}

		@Override
		public int getCount() {
			// Fixed at two to match the pre_1 and pre_2 paths added in normal mode; getItem and
			// getView index the list directly, so it must hold at least two paths.
			return 2;
		}
	
		@Override
		public Object getItem(int position) {
			return detailsListUrl.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// New item views are sized once and keep their ViewHolder in the tag; recycled views
			// reuse it, so sizes and corner radius are not set again.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.funlocker_client_details_preview_item, null);
				holder = new ViewHolder();
				holder.img = (RoundedImageView) convertView
						.findViewById(R.id.details_preview_img);
				holder.rl_client_content = (RelativeLayout) convertView
						.findViewById(R.id.rl_client_content);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                		 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rlp.leftMargin = (int) (10 * mPhoneUtils.getWScale(480));
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
				holder.rl_client_content.setLayoutParams(rlp);
				
				holder.img.setLayoutParams(new RelativeLayout.LayoutParams(
						(int) (320 * mPhoneUtils.getWScale(480)), (int) (533 * mPhoneUtils.getWScale(480))));
				
				float roundRadius = TTApplication.getAppThemeUtil().get720WScale(mContext, R.integer.app_fillet_radius_lockpreview);// 圆角
				holder.img.setCornerRadius(roundRadius);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// A failed decode or rounding is swallowed, leaving whatever background the view had,
			// so one unreadable preview does not stop the page.
			if (!detailsListUrl.isEmpty() && (detailsListUrl.size()>0)) {
				try {
					holder.img.setBackground(new BitmapDrawable(BitmapUtils.getRoundedCornerBitmap(
							BitmapFactory.decodeFile(detailsListUrl.get(position)), 5)));

				} catch (Exception e) {
				
				}
				if(Config.__DEBUG_3_6_12__) {
					Log.e(TAG, "detailsListUrl.get(position) is : " + detailsListUrl.get(position));
				}
			}
			return convertView;

		}

		class ViewHolder {
			RoundedImageView img;
			RelativeLayout rl_client_content;
		}
	}

	/**
	 * Only logs the new intent; the displayed theme stays the one read in onCreate.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(Config.__DEBUG_3_6_12__) {
			Log.e(TAG, "onNewIntent : " + GsonUtils.toJson(intent));
		}
	}
}
