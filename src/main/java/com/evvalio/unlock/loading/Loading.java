/*
 * Splash activity that performs startup setup and then opens the main client. onCreate first
 * queues a message so the loading image is set later on the UI thread. It then creates
 * directories, moves old file locations, and runs a one-time preset guarded by a database flag.
 * Next it copies "fm.txt" if it is absent, imports older preference files, and starts
 * FunlockerClient. The helpers must be created in the order shown, because the preset and import
 * steps read mDataBaseInfoManager, phoneUtils, clientutils and mFileSpUtils.
 */
package com.evvalio.unlock.loading;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.FunlockerClient;
import com.evvalio.unlock.R;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.upgrade.FilesStructureOptimoze;
import com.evvalio.utils.ClientUtils;
import com.evvalio.utils.DataUtils;
import com.evvalio.utils.FileHelper;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Loading extends Activity {

	private static final String TAG = Loading.class.getName();
	private static final int MSG_SHOW_ING = 1;
	ImageView imgLoadBg;
	private FilesStructureOptimoze filesStructureOptimizer;
	private FileHelper filehelper;
	private PhoneUtils phoneUtils;
	private DataBaseInfoManager mDataBaseInfoManager;
	private ClientUtils clientutils;
	private SettingsStore mFileSpUtils;

	/**
	 * Holds the activity explicitly and reacts only to MSG_SHOW_ING. Any other message is ignored.
	 */
	class InitHandler extends Handler {
		final Loading loading;

		InitHandler(Loading loading) {
			this.loading = loading;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW_ING:
				InputStream in = loading.getResources().openRawResource(R.drawable.pic_loading);
				try {
					loading.imgLoadBg.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(in)));
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				break;
			}
		}

	}

	/**
	 * Created while the activity is constructed, so the handler is bound to that thread's looper
	 * and handleMessage runs there.
	 */
	private InitHandler initHandler = new InitHandler(this);

	// Runs the first-launch setup once and records that it has been done.
	public boolean checkIfCopyDefaultToTcard() {
		// Stays false once "presetInfo" reads true, so every launch after the first one logs the
		// error line in onCreate.
		boolean flag = false;
		if (!mDataBaseInfoManager.getBoolValueByKeyFromSqlite("presetInfo", "false")) {
			mDataBaseInfoManager.updateValueByKeyToSqlite("pk_client_install_date", phoneUtils.getInstallDate());
			clientutils.syncMarketConfig();
			clientutils.copyAssetDirectory("CHANGEUnlock", Constant.FILE_UXLOCK_PATH);
			clientutils.refreshLocalUxList();
			File conList = new File(Constant.CONLIST_FILEPATH);
			if (conList.exists()) {
				conList.delete();
			}
			DataUtils dutils = new DataUtils(this);
			String nedname = dutils.updateXmlFile(Constant.CURRENT_FILEPATH, "", "current_id", 3);
			if (AppConfig.DEBUG)
				Log.e(TAG, "nededname is : " + nedname);
			if (nedname != null && !nedname.equals("")) {
				mDataBaseInfoManager.updateValueByKeyToSqlite("curr_use", nedname);
			}
			// Written last, so if any earlier step throws, the flag is never set and the whole
			// preset runs again on the next launch.
			mDataBaseInfoManager.updateValueByKeyToSqlite("presetInfo", "true");
			flag = true;

		}
		return flag;
	}

	public void oldVertionAdapter() {
		// The fallback import of "shared_file" happens only when importing
		// "com.evvalio.unlock_preferences" returns false.
		if (!mFileSpUtils.importPrefsFromXml("com.evvalio.unlock_preferences")) {
			mFileSpUtils.importPrefsFromXml("shared_file");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		imgLoadBg = (ImageView) findViewById(R.id.img);
		// The message is only queued here. Its handler runs after onCreate returns, so the image
		// is set after all of the synchronous setup below has finished.
		initHandler.sendEmptyMessage(MSG_SHOW_ING);
		filehelper = new FileHelper(getApplicationContext());
		mDataBaseInfoManager = DataBaseInfoManager.getInstance(getApplicationContext());
		// filehelper was assigned on the line above, so this branch always runs.
		if (filehelper != null) {
			filehelper.initFileStruct();
		}
		filesStructureOptimizer = new FilesStructureOptimoze(getApplicationContext());
		filesStructureOptimizer.changeOldFilesDirToNewDir();
		phoneUtils = new PhoneUtils(getApplicationContext());
		clientutils = new ClientUtils(getApplicationContext());
		if (!checkIfCopyDefaultToTcard()) {
			Log.e(TAG, "checkIfCopyDefaultToTcard error");
		}

		mFileSpUtils = new SettingsStore(getApplicationContext());
		File keyfile = new File(Constant.fmfile);
		if (!keyfile.exists()) {
			mFileSpUtils.copyAssetToSdcard("fm.txt", Constant.fmfile);
		}
		oldVertionAdapter();
		Intent clientIntent = new Intent();
		clientIntent.setClass(getApplicationContext(), FunlockerClient.class);
		// This activity does not finish itself here. It closes only when a key is pressed or a new
		// intent arrives.
		startActivity(clientIntent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Any key closes the splash screen, and the event is still passed on to the default
		// handling.
		finish();

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		finish();
	}
}
