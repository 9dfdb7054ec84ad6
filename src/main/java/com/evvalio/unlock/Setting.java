/*
 * Shows a settings screen with a back arrow and an update row, and runs the client update check. A
 * tap on the update row starts updata() on a worker thread. That thread builds its helpers once,
 * asks ClientUtils for the latest version string, formats it into a payload and posts it to
 * handlerUpdate. The handler runs on the UI thread, splits the payload into a URL and release
 * notes, and opens the update dialog. Handler codes are 0 (payload ready), 1 (no upgrade info), 2
 * (checking) and -1 (failure message). Volume keys change the music stream only when the stored
 * "ring" value is "true".
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.evvalio.config.DebugConfig;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.preference.SettingItemLayout;
import com.evvalio.unlock.upgrade.RecordLog;
import com.evvalio.utils.ClientUtils;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.ScreenAdapter;
import com.umeng.analytics.MobclickAgent;

import java.net.MalformedURLException;
import java.net.URL;

public class Setting extends Activity implements OnClickListener,
		OnTouchListener {

	private static final String TAG = "Setting";
	private RelativeLayout Settings_title = null;

	private ImageView setting_title_logo = null;
	private TextView Settings_txt = null;

	private RelativeLayout Settings_top_up = null;

	/**
	 * Fetched lazily on the first non-back key press while ring is enabled, then reused for later
	 * presses.
	 */
	private AudioManager audio;

	/**
	 * Stays null until the first update check; updata() uses its null state to decide whether
	 * recordlog, popupListener and clientUtils still have to be built.
	 */
	protected ConnectNetMessage connetMes;
	PhoneUtils screenUtil = null;

	private SettingItemLayout updata;

	private DataBaseInfoManager mDataBaseInfoManager = null;
	ClientUtils clientUtils;

	/**
	 * Design width and height that sizes are scaled from; in this class only w is passed to the
	 * scale helpers.
	 */
	private final int w = 480;
	private final int h = 800;
	private final float titleFontSize = 26.0f;
	private final int titleFontColor = 0xFFFFFFFF;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 with RESULT_OK stores lock_password_set as true and syncs the UI: the
		// passcode row is checked and the change-passcode row is enabled.
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				mDataBaseInfoManager.updateValueByKeyToSqlite("lock_password_set", true);
				((SettingItemLayout) findViewById(R.id.passcode_lock)).setChecked(true);
				((SettingItemLayout) findViewById(R.id.passcode_lock_change))
						.setEnabled(true);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View object) {
		switch (object.getId()) {
		// The back arrow closes the screen with the same slide animation the back key uses.
		case R.id.setting_title_logo:
			finish();
			overridePendingTransition(R.anim.activity_slide_out_left,
					R.anim.activity_slide_in_left);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		screenUtil = new PhoneUtils(this);
		mDataBaseInfoManager = new DataBaseInfoManager(getApplicationContext());

		Settings_title = (RelativeLayout) findViewById(R.id.settings_title);
		Settings_txt = (TextView) findViewById(R.id.settings_txt);
		Settings_top_up = (RelativeLayout) findViewById(R.id.settings_top_up);
		setting_title_logo = (ImageView) findViewById(R.id.setting_title_logo);
		// The title background is loaded at a scaled size, and both size arguments come from
		// scaleWidth(w).
		Settings_title.setBackgroundDrawable(screenUtil.loadBackground(
				R.drawable.title,
				screenUtil.scaleWidth(w),
				screenUtil.scaleWidth(w)));

		LayoutParams setting_title_logo_params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setting_title_logo_params.addRule(RelativeLayout.CENTER_VERTICAL);

		setting_title_logo.setLayoutParams(setting_title_logo_params);
		setting_title_logo.setImageDrawable(ScreenAdapter.getInstance(this)
				.loadDrawable(R.drawable.top_left));
		setting_title_logo.setOnClickListener(this);
		setting_title_logo.setOnTouchListener(this);

		LayoutParams Settings_txt_params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		Settings_txt_params.addRule(RelativeLayout.CENTER_VERTICAL);

		Settings_txt.setLayoutParams(Settings_txt_params);
		Settings_txt.setPadding(0, 0, 0, 0);
		Settings_txt.setGravity(Gravity.CENTER);
		// The 26-unit design size is multiplied by the width factor and converted with toSp, so
		// the title text grows with screen width.
		Settings_txt.setTextSize(screenUtil.toSp(titleFontSize
				* screenUtil.scaleWidth(w)));
		Settings_txt.setTextColor(titleFontColor);
		Settings_txt.setText(getString(R.string.setting_txt));

		Settings_top_up.setBackgroundDrawable(screenUtil.loadBackground(
				R.drawable.approve,
				screenUtil.scaleWidth(w),
				screenUtil.scaleWidth(w)));
		updata = (SettingItemLayout) findViewById(R.id.updata);
		// This listener handles the whole gesture and returns true. The row shows its pressed
		// background on down and gets its normal background back on up or cancel.
		updata.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundResource(R.drawable.setting_component_press);
					break;
				case MotionEvent.ACTION_UP:
					// The check starts only when the network is available.
					// Message 2 shows the "getting upgrade info" notice before the worker thread
					// starts.
					if (screenUtil.isNetworkAvailable()) {
						handlerUpdate.sendEmptyMessage(2);
						// 更新客户端
						updata();
					} else {
						screenUtil
								.showMessage(R.string.about_update_network_not_avilable);
					}
					v.setBackgroundResource(R.drawable.setting_component_background);
					break;
				case MotionEvent.ACTION_CANCEL:
					v.setBackgroundResource(R.drawable.setting_component_background);
					break;
				default:
				}

				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.activity_slide_out_left,
					R.anim.activity_slide_in_left);
			return true;
		default:
			// For any key except back, volume keys are taken over only when the stored ring value
			// is the string "true". The default "false" applies when the key is missing, and other
			// keys fall through to the default handling.
			if (mDataBaseInfoManager.getValueByKeyFromSqlite("ring", "false").equals("true")) {
				if (audio == null) {
					audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				}

				switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:
					// If the audio service could not be obtained, the key is reported as
					// unhandled.
					if (audio != null) {
						audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
								AudioManager.ADJUST_RAISE,
								AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

						return true;
					}
					return false;

				case KeyEvent.KEYCODE_VOLUME_DOWN:
					if (audio != null) {
						audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
								AudioManager.ADJUST_LOWER,
								AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

						return true;
					}

					return false;
				default:
					return super.onKeyDown(keyCode, event);
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(getApplicationContext());

	}

	/**
	 * Swaps the back arrow to its pressed image on down and restores it on up or cancel. Returning
	 * false lets the click listener still receive the tap and finish the activity.
	 */
	@Override
	public boolean onTouch(View object, MotionEvent arg1) {
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			switch (object.getId()) {
			case R.id.setting_title_logo:
				setting_title_logo.setImageDrawable(ScreenAdapter
						.getInstance(this).loadDrawable(R.drawable.top_left));
				break;

			default:
				break;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			switch (object.getId()) {
			case R.id.setting_title_logo:
				setting_title_logo.setImageDrawable(ScreenAdapter
						.getInstance(this).loadDrawable(R.drawable.top_left_2));
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Created as a field while the activity is constructed on the UI thread, so messages posted
	 * from the updata() worker thread are handled there. This is what lets the handler show
	 * dialogs and toasts safely.
	 */
	Handler handlerUpdate = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:

				// A null payload becomes an empty string, so the contains and split calls below
				// work on any message.
				FunlockerClient.updateapk_Url = msg.obj == null ? "" : msg.obj.toString();

				PhoneUtils.log(TAG, 102, "handlerUpdate FunlockerClient.updateapk_Url is : "
						+ FunlockerClient.updateapk_Url);
				StringBuffer info = new StringBuffer();
				info.append(getString(R.string.upgrade_update_is_version));

				// The payload is a URL, optionally followed by "_@&_" and '#'-separated notes. For
				// "U_@&_a##b" the URL becomes U and the info gets the lines "a" and "b"; the empty
				// piece between the two '#' is skipped.
				if (FunlockerClient.updateapk_Url.contains("_@&_")) {
					String[] tempArray = FunlockerClient.updateapk_Url.split("_@&_");
					FunlockerClient.updateapk_Url = tempArray[0];
					try {
						String[] updateContent = tempArray[1].split("#");
						for (int j = 0; j < updateContent.length; j++) {
							if (!(updateContent[j].equals(""))) {
								info.append("\n").append(updateContent[j]);
							}
						}
					} catch (ArrayIndexOutOfBoundsException e) {
						Log.e(TAG, "ArrayIndexOutOfBoundsException", e);
					}
				}

				screenUtil.showUpdateDialog(R.string.down_info,
						info.toString(), R.string.down_info,
						R.string.down_info_expect, R.string.down_info_exit,
						popupListener.listener_update, popupListener);
				// The dialog is already shown at this point. update_flag is set to true only when
				// the stored URL parses; otherwise it is left unchanged.
				try {
					new URL(FunlockerClient.updateapk_Url);
					FunlockerClient.update_flag = true;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}

				break;
			case -1:
				screenUtil.showMessage(R.string.client_update_fail);
				break;
			case 1:
				screenUtil.showMessage(R.string.upgrade_no_upgrade_info);
				break;
			case 2:
				screenUtil.showMessage(R.string.upgrade_geting_upgrade_info);
				break;
			default:
				break;
			}
		}
	};
	PopupListener popupListener;
	RecordLog recordlog;
	String updateVersion;

	/**
	 * Runs the version check on a new thread, so the lookup never blocks the UI thread. Results
	 * reach the UI only through handlerUpdate messages.
	 */
	void updata() {
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The helpers are built on the first call only. popupListener is assigned here
				// before message 0 can be posted, so the handler's dialog call always finds it
				// set.
				synchronized (Setting.this) {
				if (connetMes == null) {
					connetMes = new ConnectNetMessage();
					recordlog = new RecordLog(Setting.this);
					connetMes = recordlog.getAllMessageConnectNet();
					popupListener = new PopupListener(Setting.this,
							screenUtil);
					clientUtils = new ClientUtils(Setting.this);
				}
				}
				
				updateVersion = clientUtils.requestVersionInfo(connetMes, handlerUpdate);
				StringBuffer buffer = new StringBuffer();
				buffer.append(getString(R.string.upgrade))
						.append(getString(R.string.uxlock_about_us_detail));
				if (DebugConfig.LOG_UPDATE_VERSION)
					Log.e(TAG, "updateVersion is : " + updateVersion);
				// A reply that is empty, has no dot, or looks like an HTML page counts as no
				// upgrade info. Message 1 is posted and no payload is built.
				if (null == updateVersion || updateVersion.length() == 0
						|| null == updateVersion
						|| !updateVersion.contains(".")
						|| updateVersion.startsWith("<html>")
						|| updateVersion.contains("<!")) {
					handlerUpdate.sendEmptyMessage(1);
					return;
				}
				String tempUpdateContent = "";
				String versionName;
				// A reply such as "2.1{notes}" gives versionName "2.1" and tempUpdateContent
				// "notes". A reply without a closing brace at the end is used whole as the version
				// name.
				if (updateVersion.contains("{") && updateVersion.endsWith("}")) {
					String[] temp = updateVersion.split("[{]");
					versionName = temp[0];
					tempUpdateContent = updateVersion.substring(updateVersion.indexOf("{") + 1, updateVersion.indexOf("}"));
				} else {
					versionName = updateVersion;
				}
				// The two joined resource strings form a format pattern. It is filled in order
				// with the version, device fields from connetMes, the URI-encoded name and the app
				// name. The handler later treats the result as the download URL.
				String sterm = String.format(
						buffer.toString(),
						versionName,
						connetMes.getDesty(),
						Uri.encode(getString(R.string.uxlock_cn_name)),
						connetMes.getImei(),
						connetMes.getImsi(),
						connetMes.getLanguage(),
						connetMes.getFmPkgName(),
						connetMes.getDownloadMethod(),
						connetMes.getStoreType(),
						getString(R.string.app_name)
					);
				StringBuffer sbUpdateContent = new StringBuffer(sterm);
				if (tempUpdateContent.equals("")) {
					if (DebugConfig.LOG_UPDATE_CONTENT) {
						Log.e(TAG, "tempUpdateContent is : " + tempUpdateContent);
					}
				} else {
					// Notes ride after the "_@&_" separator, which the handler splits on.
					sbUpdateContent.append("_@&_").append(tempUpdateContent);

				}
				// Message 0 hands the finished payload to the UI thread.
				Message message = new Message();
				message.what = 0;
				message.obj = sbUpdateContent.toString();
				handlerUpdate.sendMessage(message);
			}

		}).start();
	}
}
