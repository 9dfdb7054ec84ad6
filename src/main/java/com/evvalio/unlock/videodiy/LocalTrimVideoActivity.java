/*
 * Full-screen preview of a trimmed video whose URI, name and ad flag arrive as the Intent extras
 * "url", "name" and "showad". onCreate reads the extras, sizes the close, share, delete and apply
 * controls, wires their listeners, and finally starts looping playback; it closes at once when no
 * URI was given. When showad is exactly "true", a TrimVideoCenterDialog appears two seconds after
 * start and apply logs a different analytics event. Apply opens TrimVideoApplyDialog, and delete
 * asks for confirmation, then removes the video's folder on disk before closing.
 */
package com.evvalio.unlock.videodiy;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.shareSdk.BottomShareDialog;
import com.evvalio.unlock.mob.shareSdk.TpShareScheduling;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.unlock.utils.FileHelper;
import com.evvalio.unlock.utils.FullScreenVideoView;
import com.evvalio.unlock.utils.Utils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;

import java.io.File;
import java.util.List;

public class LocalTrimVideoActivity extends FragmentActivity {

	private FullScreenVideoView local_trim_videoview;
	private ImageView local_trim_close;
	private TextView local_trim_apply;
	private ImageView local_trim_share;
	private ImageView local_trim_del;
	private String url;
	private String name;
	private PhoneUtils mPhoneUtils;
	private Utils mUtils;
	/**
	 * Handles no messages of its own; it exists only to post showDialog with a delay, which
	 * onDestroy cancels.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};
	/**
	 * Posted by initData only when showad is "true". It is removed in onDestroy so the dialog is
	 * not opened after the activity is gone.
	 */
	public Runnable showDialog = new Runnable() {

		@Override
		public void run() {
			TrimVideoCenterDialog mCustomDialog = new TrimVideoCenterDialog(LocalTrimVideoActivity.this);
			mCustomDialog.show();
		}

	};
	private String showad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_trim_video);
		if (getIntent().hasExtra("url")) {
			url = getIntent().getStringExtra("url");
		}
		if (getIntent().hasExtra("name")) {
			name = getIntent().getStringExtra("name");
		}
		if (getIntent().hasExtra("showad")){
			showad=getIntent().getStringExtra("showad");
		}
		mPhoneUtils = PhoneUtils.getInstance(this);
		mUtils = new Utils(this);
		mFileHelper = new FileHelper(LocalTrimVideoActivity.this);
		// initView must run first because the later steps use the views it looks up; initData also
		// needs the extras read above.
		initView();
		initLayout();
		initListen();
		initData();
	}

	private void initView() {
		local_trim_videoview = (FullScreenVideoView) findViewById(R.id.local_trim_videoview);
		local_trim_close = (ImageView) findViewById(R.id.local_trim_close);
		local_trim_apply = (TextView) findViewById(R.id.local_trim_apply);
		local_trim_share = (ImageView) findViewById(R.id.local_trim_share);
		local_trim_del = (ImageView) findViewById(R.id.local_trim_del);
	}

	private void initLayout() {
		// Every size and margin goes through get720WScale, and both top buttons are 52 by 52.
		RelativeLayout.LayoutParams close_btn = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(52), PhoneUtils.getInstance(this).get720WScale(52));
		close_btn.topMargin = PhoneUtils.getInstance(this).get720WScale(20);
		close_btn.leftMargin = PhoneUtils.getInstance(this).get720WScale(30);
		local_trim_close.setLayoutParams(close_btn);
		RelativeLayout.LayoutParams share_btn = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(52), PhoneUtils.getInstance(this).get720WScale(52));
		share_btn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		share_btn.topMargin = PhoneUtils.getInstance(this).get720WScale(20);
		share_btn.rightMargin = PhoneUtils.getInstance(this).get720WScale(30);
		local_trim_share.setLayoutParams(share_btn);

		// 追加删除按钮样式
		RelativeLayout.LayoutParams del_btn = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(52), PhoneUtils.getInstance(this).get720WScale(52));
		// Delete is also right-aligned, but with a right margin of 130 against share's 30. Before
		// scaling, share spans 30 to 82 from the right edge and delete sits to its left, starting
		// at 130.
		del_btn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		del_btn.topMargin = PhoneUtils.getInstance(this).get720WScale(20);
		del_btn.rightMargin = PhoneUtils.getInstance(this).get720WScale(130);
		local_trim_del.setLayoutParams(del_btn);

		// The apply button is 328 by 76, centred at the bottom 50 above the edge, with its text
		// size taken from getScaleTextSize.
		RelativeLayout.LayoutParams bottom_btn = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(328), PhoneUtils.getInstance(this).get720WScale(76));
		// 添加属性
		bottom_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		bottom_btn.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		bottom_btn.bottomMargin = PhoneUtils.getInstance(this).get720WScale(50);
		local_trim_apply.setLayoutParams(bottom_btn);
		local_trim_apply.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(31));
		local_trim_apply.setBackgroundResource(R.drawable.client_bottom_btn);
		local_trim_apply.setText("应用");

	}

	private void initListen() {
		local_trim_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalTrimVideoActivity.this.finish();
				overridePendingTransition(R.anim.in_from_bg, R.anim.out_to_top);
			}
		});
		local_trim_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YmengLogUtils.diy_trim_video_share(LocalTrimVideoActivity.this, "diy_trim_video_share");
				AnyscHttpLoadingShow.showLoadingDialog(LocalTrimVideoActivity.this, "");
				// The loading dialog is dismissed in both callbacks; on success the returned lists
				// feed BottomShareDialog.
				TpShareScheduling.getInstance(LocalTrimVideoActivity.this).getlist(0, LocalTrimVideoActivity.this, new TpShareScheduling.GetDataCallBack() {
					@Override
					public void onSuccess(List<String> content, List<String> imageUrl, List<String> urlList, List<String> flag) {
						AnyscHttpLoadingShow.dismissLoadingDialog();
						BottomShareDialog mDialog = new BottomShareDialog(LocalTrimVideoActivity.this, content, imageUrl, urlList, flag);
						mDialog.show();
					}
					@Override
					public void onError(String error) {
						AnyscHttpLoadingShow.dismissLoadingDialog();
						TTApplication.showToast("分享失败，请检查网络");
					}
				});
			}
		});
		local_trim_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCurrUnlock();

			}
		});
		local_trim_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the exact string "true" counts as the ad case; null, empty or any other
				// value logs the local apply event.
				if (!TextUtils.isEmpty(showad)&& showad.equals("true")){
					YmengLogUtils.diy_trim_video_apply(LocalTrimVideoActivity.this, "diy_trim_video_apply");
				}else{
					YmengLogUtils.diy_local_trim_video_apply(LocalTrimVideoActivity.this, "diy_local_trim_video_apply");
				}
				// The fixed "1000" is the same number that forms the last folder of the path
				// removed on delete.
				TrimVideoApplyDialog mCustomDialog = new TrimVideoApplyDialog(LocalTrimVideoActivity.this, name, "1000", local_trim_videoview);
				mCustomDialog.show();
			}
		});

	}

	private void initData() {

		// Without a URI there is nothing to play, so the activity closes.
		if (!TextUtils.isEmpty(url)) {
			local_trim_videoview.setVideoURI(Uri.parse(url));
			local_trim_videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {

					// Looping is set inside onPrepared, where the MediaPlayer is handed over once
					// preparation completes.
					mp.setLooping(true);

					mp.start();
				}
			});
			if (!TextUtils.isEmpty(showad)&& showad.equals("true")){
				handler.postDelayed(showDialog, 2 * 1000L);
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (showDialog != null) {
			handler.removeCallbacks(showDialog);
		}
	}

	// 删除视频
	public void deleteCurrUnlock() {
		if (mPhoneUtils != null) {
			// Any alert still held is dismissed first, so at most one is referenced by
			// mshowDialog.
			if (mshowDialog != null) {
				mshowDialog.dismiss();
				mshowDialog = null;
			}
			// Button one confirms deletion; buttons two and three only close the alert, as handled
			// in deleteAppListener.
			mshowDialog = mUtils.showAlert(R.string.menu_delete,
					"该视频将会被删除，确定吗？", R.string.Alert_conf_btn,
					R.string.cancle, deleteAppListener);
		}
	}

	private showDialog mshowDialog;
	private FileHelper mFileHelper;
	public View.OnClickListener deleteAppListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.dialog_button_one:
					// Removes FILE_LOCSL_WORKS_VIDEO + name + "/1000/"; for example, the name
					// "clip" gives that root followed by clip/1000/.
					String pathStr = Constant.FILE_LOCSL_WORKS_VIDEO + name + "/"
							+ 1000 + File.separator;
					boolean delFlag = mFileHelper.deleteDir(pathStr);
					if (delFlag) {
						try {
							// 以防文件下有空白的文件夹
							File file1 = new File(Constant.FILE_UXLOCK_VIDEO + name);
							// listFiles returns null when the folder is missing or not a
							// directory, and then nothing more is deleted; only a folder with zero
							// entries is removed.
							File[] allFiles = file1.listFiles();
							if (allFiles != null) {
								if (allFiles.length == 0) {
									file1.delete();
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// On success the alert is dismissed and the activity finishes with the
						// same exit animation as close. The dismiss after the if/else runs in both
						// outcomes.
						TTApplication.showToast(getString(R.string.delete));
						mshowDialog.dismiss();
						LocalTrimVideoActivity.this.finish();
						overridePendingTransition(R.anim.in_from_bg,
								R.anim.out_to_top);
					} else {
						mPhoneUtils.DisplayToast(getString(R.string.delete_fail));
					}
					mshowDialog.dismiss();

					break;
				case R.id.dialog_button_two:
					mshowDialog.dismiss();
					break;
				case R.id.dialog_button_three:
					mshowDialog.dismiss();
					break;
			}

		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		LocalTrimVideoActivity.this.finish();
		// Gives back the same exit animation that the close button uses.
		overridePendingTransition(R.anim.in_from_bg, R.anim.out_to_top);
	}
}
