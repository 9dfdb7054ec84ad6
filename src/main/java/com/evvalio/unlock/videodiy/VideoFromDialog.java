/*
 * Bottom sheet dialog offering three text buttons for the video source: upload, record and cancel.
 * onCreate sets the content, pins the window to the screen bottom at get720WScale(720) by
 * get720WScale(330), and styles the buttons. The getters hand the buttons to the caller, which
 * attaches the click listeners. The buttons exist only after onCreate, which Dialog runs on the
 * first show(), so the getters return null before that.
 */
package com.evvalio.unlock.videodiy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;

public class VideoFromDialog extends Dialog {

	private TextView btn_upload_video, btn_with_camera, btn_cancel;
	private Context context;


	public VideoFromDialog(Context context) {
		// The ActionSheetDialogStyle theme supplies the sheet look; the context is kept for size,
		// text and color lookups.
		super(context, R.style.ActionSheetDialogStyle);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_content_normal);
		Window dialogWindow = this.getWindow();
		// Zero decor padding lets the get720WScale(720) width span the window without the theme's
		// inset.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = dialogWindow.getAttributes();
		wl.width = PhoneUtils.getInstance(context).get720WScale(720);
		wl.height = PhoneUtils.getInstance(context).get720WScale(330);
		// BOTTOM gravity anchors the sheet to the lower edge of the screen.
		wl.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(wl);
		initView();
	}

	private void initView() {
		btn_upload_video = (TextView) findViewById(R.id.btn_upload_video);
		btn_with_camera = (TextView) findViewById(R.id.btn_with_camera);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		// initLayout must follow the findViewById calls because it dereferences all three buttons.
		initLayout();
	}

	/**
	 * 动态适配View大小
	 */
	private void initLayout() {
		// Each button is full width and get720WScale(109) tall; the three together take 327 units
		// of the 330 window height.
		LinearLayout.LayoutParams upvideo = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(109));
		btn_upload_video.setLayoutParams(upvideo);
		btn_upload_video.setGravity(Gravity.CENTER);
		btn_upload_video.setTextColor(ContextCompat.getColor(context,R.color.wallpaper_detail_text));
		btn_upload_video.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
		btn_upload_video.setText("上传视频");

		LinearLayout.LayoutParams paizhao = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(109));
		btn_with_camera.setLayoutParams(paizhao);
		btn_with_camera.setGravity(Gravity.CENTER);
		btn_with_camera.setTextColor(ContextCompat.getColor(context,R.color.wallpaper_detail_text));
		btn_with_camera.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
		btn_with_camera.setText("拍摄");

		LinearLayout.LayoutParams cancel = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(109));
		btn_cancel.setLayoutParams(cancel);
		btn_cancel.setGravity(Gravity.CENTER);
		btn_cancel.setTextColor(ContextCompat.getColor(context,R.color.wallpaper_detail_text));
		btn_cancel.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
		btn_cancel.setText("取消");
	}


	public TextView getBtn_upload_video() {
		return btn_upload_video;
	}

	public TextView getBtn_with_camera() {
		return btn_with_camera;
	}

	public TextView getBtn_cancel() {
		return btn_cancel;
	}


}
