/*
 * A dialog that shows a theme's preview image above an editable share text, then passes both to
 * DiyShareDialog. The constructor stores the title and button string resource ids and calls
 * initDIY, which reads the Intent extras and picks the share text and image path from ux_type.
 * onCreate later builds and sizes the views from those fields. The click listener reads the edited
 * text back when the first button is pressed. show() displays the dialog only when offline mode is
 * enabled or a network is available, and shows a toast otherwise.
 */
package com.evvalio.unlock.diy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.ScreenAdapter;

import java.io.File;

public class DiyDialog extends Dialog {
	private static final String TAG = "DiyDialog";
	private EditText share_text_view;
	private LinearLayout show_image;
	private Button hButton_one, hButton_two;
	private TextView home_show_title_id;
	Context mcontext;
	/**
	 * Reference width passed to uiHelper.getScaleRatio; every pixel constant below is multiplied
	 * by that ratio before use.
	 */
	private final int dialogWidth = 720;
	private final int show_title_top = 12;
	private final int show_title_bottom = 4;
	private final int share_text_view_height = 350;
	private final int show_title_left = 5;
	private final int show_title_right = 8;

	private final int imageTopMargin = 12;
	private final int imagebottomMargin = 4;
	private final int imageLeftMargin = 8;
	private final int imageRightMargin = 0;
	private int show_title_id;
	private int botton_text1_id;
	private int botton_text2_id;
	String share_text;
	String share_image_path;
	String currIconName;
	private String diy_share_url;
	private String diy_share_taskid;
	private String ux_type;

	PhoneUtils uiHelper;

	/**
	 * Multiplies by display density and adds 0.5 so the int cast rounds to nearest, e.g. 3dp at
	 * density 1.5 gives 4.5 + 0.5 = 5px.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/*** 
	 * 功能说明：这个构造函数 用户设置 二个 button上面显示的文字 ；注意 只用在二个button 拥有二个button上面显示的文字的地方
	 */
	public DiyDialog(Context context, int theme , PhoneUtils uiHelper ,int home_show_title_id,int botton_text1_id,int botton_text2_id,  Intent Intent) {

		// The theme id is handed straight to Dialog, so window styling comes from that style
		// resource.
		super(context, theme);

		// mcontext must be assigned before initDIY, which calls mcontext.getString.
		mcontext = context;
		this.uiHelper = uiHelper;
		this.show_title_id = home_show_title_id;
		this.botton_text1_id = botton_text1_id;
		this.botton_text2_id = botton_text2_id;
		
		// Fills share_text, share_image_path and currIconName here, before onCreate reads them to
		// populate the views.
		initDIY(Intent);
	}
	
	
	/**
	 * 返回主题 image 目录下第一张图片的路径；目录不存在时返回空字符串
	 */
	public String getShareImagePath(String currIconName){
		if (AppConfig.debug)
			Log.e(TAG, "currName is : " + currIconName);
		
		
		// Looks in the "image" subfolder under the theme directory named by currIconName.
		String sharePath = Constant.FILE_UXLOCK_UX + currIconName +"/image";
		File fileShare = new File(sharePath);
		String[] shareChildrenFile = fileShare.list();
		// File.list returns null when the path is not a directory or cannot be read, so a missing
		// theme folder yields an empty string.
		if(null == shareChildrenFile){
			return "";
		}
		
		String share_image_path = null;
		// The loop only ever takes element 0; File.list gives names in no guaranteed order, so
		// "first" is whatever the platform returns.
		for(int j=0; j<shareChildrenFile.length; j++){
			share_image_path = shareChildrenFile[0];
			break;
		}
		if (AppConfig.debug)
			Log.e(TAG, "share image path is : " + share_image_path);
		
		return share_image_path == null ? "" : sharePath + "/" + share_image_path;
	}
	
	
	/** 
	 * 获取上传到服务器上的那张图片路径,注意服务器上有前缀 diy_
	 */
     public String getserverImagePath(String currIconName){
		
		String commitToServerImagePath = null;
		// Unlike getShareImagePath, this reads the "photo" subfolder.
		String shareImageDirPath = Constant.FILE_UXLOCK_UX + currIconName +"/photo";
		
		File fileShare = new File(shareImageDirPath);
		String[] shareImageName = fileShare.list();
		
		if (shareImageName == null ) {
			commitToServerImagePath = null;
		}else {
			// Every name is scanned and the path is overwritten on each match, so the last
			// "diy_"-prefixed name in list order wins; with no match the result stays null.
			for(int j=0; j<shareImageName.length; j++){
				
				String everyPicName = shareImageName[j];
				if (everyPicName.startsWith("diy_")) {
					commitToServerImagePath = shareImageDirPath + "/" + everyPicName;	
					if (AppConfig.debug)
						Log.e(TAG, "conmmitToServerImagePath is : " + commitToServerImagePath);
				}
			}
		}
		
		return commitToServerImagePath;
		
	}
	
	
	/**
	 * @param Intent
	 *            :这个Intent中包含有:diy_share_url,diy_share_taskid,ux_type,currIconName,
	 *            currShowName,share_text_content(可能没有)
	 */
	private void initDIY(Intent Intent) {

		// Only diy_share_url and diy_share_taskid are stored here; neither field is read anywhere
		// else in this class.
		diy_share_url = Intent.getStringExtra("diy_share_url");
		diy_share_taskid = Intent.getStringExtra("diy_share_taskid");
		
		ux_type = Intent.getStringExtra("ux_type");
		currIconName = Intent.getStringExtra("currIconName");
		String currShowName = Intent.getStringExtra("currShowName");
		
		// The null check comes first so a missing ux_type extra falls through to the default
		// branch instead of throwing. For "2", the image comes from the photo folder.
		if (null != ux_type && ux_type.equals("2")) {
			share_text = mcontext.getString(R.string.umeng_socialize_shareboard_share_simp_default_content);
			share_image_path = getserverImagePath(currIconName);
		}else if (null != ux_type && ux_type.equals("1000")) {
			// For "1000", the caller supplies the text, and it may be null when share_text_content
			// is absent.
			share_text = Intent.getStringExtra("share_text_content");			
			share_image_path = getShareImagePath(currIconName);
		}else {
			// Any other or missing ux_type gets the default share text and the first image from
			// the image folder.
			share_text = mcontext.getString(R.string.umeng_socialize_shareboard_share_simp_default_content);
			share_image_path = getShareImagePath(currIconName);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be inflated before any findViewById call below, or those lookups return
		// null.
		setContentView(R.layout.diy_dialog);
		// 设置对话框宽度
		Window window = getWindow();
		WindowManager.LayoutParams param = window.getAttributes();

		ScreenAdapter dialogScreenAdapter = ScreenAdapter.getInstance(mcontext);
		// The dialog width comes from ScreenAdapter's getBannerHeight value, not from dialogWidth.
		param.width = dialogScreenAdapter.getBannerHeight();
		window.setAttributes(param);

		LinearLayout main_view = (LinearLayout) findViewById(R.id.main_view);

		home_show_title_id = (TextView) findViewById(R.id.home_show_title_id);

		share_text_view = (EditText) findViewById(R.id.share_text_view);

		show_image = (LinearLayout) findViewById(R.id.show_image);

		hButton_one = (Button) findViewById(R.id.hButton_one);
		hButton_two = (Button) findViewById(R.id.hButton_two);

		// 背景图
		main_view.setBackgroundResource(R.drawable.shape);

		/**
		 * 顶部显示一栏
		 */
		LayoutParams layoutParams_home_show_title_id = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_home_show_title_id.topMargin = ScreenAdapter.getInstance(mcontext).getPaddingSmall();
		layoutParams_home_show_title_id.bottomMargin = ScreenAdapter.getInstance(mcontext).getPaddingSmall();
		
		home_show_title_id.setLayoutParams(layoutParams_home_show_title_id);
		home_show_title_id.setGravity(Gravity.CENTER);
		home_show_title_id.setTextSize(ScreenAdapter.getInstance(mcontext).getTextSizeBody());
		home_show_title_id.setTextColor(ScreenAdapter.getInstance(mcontext).getColorPrimary());
		// show_title_id is used as a string resource id, so setText(int) resolves it from
		// resources.
		home_show_title_id.setText(this.show_title_id);

		/**
		 * 中间截图一栏
		 */

		LinearLayout.LayoutParams layoutParams_show_image = new LinearLayout.LayoutParams(
				(int) (217 * uiHelper.getScaleRatio(dialogWidth)),(int) (350 * uiHelper.getScaleRatio(dialogWidth)));
		// The preview size and margins scale with the same ratio, e.g. a ratio of 1.5 turns the
		// 217x350 box into 325x525 px and the 12 top margin into 18 px.
		layoutParams_show_image.topMargin = (int) (imageTopMargin * uiHelper.getScaleRatio(dialogWidth));
		layoutParams_show_image.leftMargin = (int) (imageLeftMargin * uiHelper.getScaleRatio(dialogWidth));
		layoutParams_show_image.rightMargin = (int) (imageRightMargin * uiHelper.getScaleRatio(dialogWidth));
		layoutParams_show_image.bottomMargin = (int) (uiHelper.getScaleRatio(dialogWidth) * imagebottomMargin);
		
		show_image.setLayoutParams(layoutParams_show_image);

		// The path chosen in initDIY is loaded through DiyUtils and becomes the preview box's
		// background rather than an ImageView source.
		Bitmap smallbitmap  = new DiyUtils(mcontext).getNewDrawable(share_image_path);
		BitmapDrawable d = new BitmapDrawable(smallbitmap);
		show_image.setBackgroundDrawable(d);

		/**
		 * 显示分享的文字
		 */

		LinearLayout.LayoutParams layoutParams_share_text_view = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (share_text_view_height * uiHelper.getScaleRatio(dialogWidth)));

		// The text box height and margins use the same ratio-scaled constants as the preview,
		// keeping the two proportional.
		layoutParams_share_text_view.topMargin = (int) (show_title_top * uiHelper.getScaleRatio(dialogWidth));
		layoutParams_share_text_view.leftMargin = (int) (show_title_left * uiHelper.getScaleRatio(dialogWidth));
		layoutParams_share_text_view.rightMargin = (int) (show_title_right * uiHelper.getScaleRatio(dialogWidth));
		layoutParams_share_text_view.bottomMargin = (int) (uiHelper.getScaleRatio(dialogWidth) * show_title_bottom);
		share_text_view.setLayoutParams(layoutParams_share_text_view);
		share_text_view.setGravity(Gravity.TOP | Gravity.LEFT);
		share_text_view.setTextSize(ScreenAdapter.getInstance(mcontext).getTextSizeCaption());
		share_text_view.setTextColor(ScreenAdapter.getInstance(mcontext).getColorSecondary());

		// Prefills the editable box; the user may change it, and the click handler reads the
		// edited value back from the view.
		share_text_view.setText(share_text);

		/**
		 * 底部按钮一栏
		 */
		LinearLayout.LayoutParams layoutParams_hButton_one = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		layoutParams_hButton_one.leftMargin = ScreenAdapter.getInstance(mcontext).getInsetTiny();
		layoutParams_hButton_one.topMargin  = ScreenAdapter.getInstance(mcontext).getMarginSmall();
		layoutParams_hButton_one.bottomMargin  = ScreenAdapter.getInstance(mcontext).getMarginSmall();

		hButton_one.setLayoutParams(layoutParams_hButton_one);
		hButton_one.setHeight(ScreenAdapter.getInstance(mcontext).getListItemHeight());
		hButton_one.setWidth(ScreenAdapter.getInstance(mcontext).getDialogWidth());
		// botton_text1_id is a string resource id passed in through the constructor.
		hButton_one.setText(this.botton_text1_id);

		hButton_one.setGravity(Gravity.CENTER);

		hButton_one.setPadding(0, 0, 0, 0);
		hButton_one.setTextColor(ScreenAdapter.getInstance(mcontext).getColorAccent());
		hButton_one.setTextSize(ScreenAdapter.getInstance(mcontext).getTextSizeLarge());

		// Both buttons share one listener, which dispatches on the clicked view's id.
		hButton_one.setOnClickListener(diy_listener);

		hButton_one.setBackgroundResource(R.drawable.dialog_btn_selector);

		LinearLayout.LayoutParams layoutParams_hButton_two = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		layoutParams_hButton_two.leftMargin = ScreenAdapter.getInstance(mcontext).getInsetSmall();
		layoutParams_hButton_two.rightMargin = ScreenAdapter.getInstance(mcontext).getInsetMedium();
		
		layoutParams_hButton_two.topMargin  = ScreenAdapter.getInstance(mcontext).getMarginSmall();
		layoutParams_hButton_two.bottomMargin  = ScreenAdapter.getInstance(mcontext).getMarginSmall();

		hButton_two.setLayoutParams(layoutParams_hButton_two);
		hButton_two.setHeight(ScreenAdapter.getInstance(mcontext).getListItemHeight());
		hButton_two.setWidth(ScreenAdapter.getInstance(mcontext).getDialogWidth());
		hButton_two.setGravity(Gravity.CENTER);
		hButton_two.setPadding(0, 0, 0, 0);
		// botton_text2_id is likewise a string resource id from the constructor.
		hButton_two.setText(this.botton_text2_id);

		hButton_two.setTextColor(ScreenAdapter.getInstance(mcontext).getColorAccentAlt());
		hButton_two.setTextSize(ScreenAdapter.getInstance(mcontext).getTextSizeLarge());

		hButton_two.setOnClickListener(diy_listener);

		hButton_two.setBackgroundResource(R.drawable.dialog_btn_selector);

	}
	
	/**
	 * 两个按钮的点击处理：第一个打开分享对话框，第二个关闭
	 */
	public View.OnClickListener diy_listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Ids not listed here fall through without any action.
			switch (arg0.getId()) {

			case R.id.hButton_one:
				 
			   Intent intent = new Intent();

			   EditText tv = (EditText) findViewById(R.id.share_text_view);
			   // Trimming means whitespace-only input counts as empty and leads to the toast
			   // instead of sharing; the edited text also replaces the share_text field.
			   share_text= tv.getText().toString().trim();

			   if (null != share_text && !share_text.equals("")) {
		
					// Only image path and icon name travel with the text; the ux_type and task id
					// read in initDIY are not forwarded.
					intent.putExtra("share_text", share_text);
					intent.putExtra("share_image_path", share_image_path);
					intent.putExtra("currIconName", currIconName);
					// The URL sent on is always the default string resource, not the diy_share_url
					// value read from the incoming Intent.
					intent.putExtra("diy_share_url", mcontext.getString(R.string.default_diy_share_url));
					
					// The share dialog is shown before this one is dismissed, so the user moves
					// straight from one to the next.
					DiyShareDialog dialog = new DiyShareDialog(mcontext, R.style.diy_share_dialog_style,intent );
					dialog.show();
					DiyDialog.this.dismiss();

				} else {
					
					uiHelper.showToast(R.string.diy_edittext_nottext);
				}  
				
				
				
				break;

			case R.id.hButton_two:
				DiyDialog.this.dismiss();
				break;

			}

		}
	};
	

	@Override
	public void show() {
		if (AppConfig.debug)
			Log.e(TAG, "DiyDialog--show--");
		// Dismissing first hides any copy already on screen, so with no network the dialog
		// disappears and only the toast remains.
		super.dismiss();
		if (uiHelper.isOfflineEnabled() || uiHelper.isNetworkAvailable(mcontext)) {

			// The window animation must be set before super.show() for it to apply to this
			// appearance.
			getWindow().setWindowAnimations(R.style.e_dialog);
			super.show();

		} else {
			// 提示无网络
			uiHelper.showToast(R.string.user_no_network_enable_offline_service_getdata);
		}

	}

	
}
