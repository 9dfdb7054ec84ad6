/*
 * Supplies the per-key click behaviour for settings rows, run from ItemLayout when a row is
 * released. onClickUp dispatches on the row's key to start or stop the lock services, open the
 * password screen, install or drive the one-key lock package, change the wallpaper, or send
 * floating-navigator broadcasts. Its return value decides whether the base class then toggles and
 * saves the checkbox; some keys, such as clear_lock and one_key_lock, always return false.
 * Wallpaper restoration runs on a worker thread and reports back through wallpaperHandler.
 */
package com.evvalio.unlock.preference;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.PasswordLockActivity;
import com.evvalio.unlock.R;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.upgrade.ServerManager;
import com.evvalio.utils.ClientUtils;
import com.evvalio.utils.FileHelper;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;
import com.evvalio.utils.WallpaperUtils;
import com.lenovo.safespeed.SpeedUp;
import com.callevel.lockview.LockScreenService;
import com.callevel.lockview.MyLockScreenService;

import java.util.List;

public class SettingItemLayout extends ItemLayout {

	Context context;
	private DataBaseInfoManager mDataBaseInfoManager;
	private SettingsStore fileSpUtils;
	protected static final String TAG = "SettingItemLayout";

	public SettingItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mDataBaseInfoManager = new DataBaseInfoManager(context);
		fileSpUtils = new SettingsStore(context);
	}

	/**
	 * A plain launch of the password screen, used by the password-value row.
	 */
	private void openPasswordScreen() {
		Intent intent = new Intent();
		intent.setClass(context, PasswordLockActivity.class);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(2130968610,
				2130968611);
	}

	/**
	 * Launched for a result with request code 0, so the hosting activity is called back after the
	 * first password is set; the row is not toggled meanwhile.
	 */
	private void openPasswordScreenFirst() {
		Intent intent = new Intent();
		intent.setClass(context, PasswordLockActivity.class);
		((Activity) context).startActivityForResult(intent, 0);
		((Activity) context).overridePendingTransition(2130968610,
				2130968611);
	}

	@Override
	protected boolean onClickUp() {
		// Starts true for any non-null key, so keys that don't clear it are toggled and saved by
		// the base class after this returns.
		boolean shouldChange = key != null;
		if (key != null) {
			if (key.equals("is_using")) {
				// isChecked() is the state before this tap, so unchecked means locking is being
				// turned on.
				if (!isChecked()) {
					String unlock_activity = fileSpUtils.getUsingSetting();

					// Falls back to the curr_use value in SQLite when the settings store has none;
					// with neither, a toast is shown and returning false keeps the row unchecked.
					if (unlock_activity == null) {
						unlock_activity = mDataBaseInfoManager
								.getValueByKeyFromSqlite("curr_use", "");
					}
					if (unlock_activity == null || unlock_activity.equals("")) {
						pu.showToast(2131230950);
						return false;
					}
					context.startService(new Intent(context,
							MyLockScreenService.class));
					context.startService(new Intent(context,
							LockScreenService.class));
					mDataBaseInfoManager.updateValueByKeyToSqlite("is_using",
							true);
				} else {
					context.stopService(new Intent(context,
							MyLockScreenService.class));
					context.stopService(new Intent(context,LockScreenService.class));
					mDataBaseInfoManager.updateValueByKeyToSqlite("is_using",
							false);
				}
			} else if (key.equals("clear_lock")) {
				try {
					Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
				}
				// This row only launches the system password screen and never toggles; a failed
				// launch is ignored.
				shouldChange = false;
			} else if (key.equals("one_key_lock")) {
				if (!isChecked()) {
					// When the one-key lock package isn't installed, its bundled asset is copied
					// out and passed to the installer; otherwise that app is started with
					// "active". The checkbox is never toggled here.
					String gestureLock = pu.getPackagePath("com.evvalio.onekeylock");
					if (gestureLock == null) {
						FileHelper f = new FileHelper(context);
						boolean success = f
								.copyAssetToFile(
										"ONEKEY",
										Constant.FILE_UXLOCK_PATH + "/"
												+ "ONEKEY");
						if (success) {
							ClientUtils c_u = new ClientUtils(context);
							c_u.installAPK((Constant.FILE_UXLOCK_PATH + "/"
									+ "ONEKEY"));
						} else {
							pu.showToast(2131230929);
						}
					}else
					startActivityPackage("active");
				}else {
					String gestureLock = pu
							.getPackagePath("com.evvalio.onekeylock");
					// If the package is gone while the row is checked, returning true lets the
					// base class uncheck the row and save false.
					if (gestureLock==null) {
						return true;
					}startActivityPackage("unactive");
				}
				shouldChange = false;
			} else if (key.equals("child_checkbox_preference")) {
				startActivityPackage("shortCut");
			} else if (key.equals("lock_password_value_layout")) {
				openPasswordScreen();
			}else if (key.equals("un_one_key_lock")) {
				String gestureLock = pu.getPackagePath("com.evvalio.onekeylock");
				if (gestureLock==null) {
					pu.showToast(2131230968);
				}
				else if (getRecordByKey("one_key_lock",false)) {
					pu.showToast(2131230969);
				}else {
					startActivityPackage("uninstaller");
				}
			} else if (key.equals("lock_password_set")) {
				// If the row is already checked or a password is already stored, the
				// password-value row is enabled to match the new checked state; if there is no
				// password yet, the password screen opens and the toggle is held back.
				if (isChecked()
						|| !mDataBaseInfoManager.getValueByKeyFromSqlite(
								"lock_password_value", "").equals("")) {
					((SettingItemLayout) (((Activity) context)
							.findViewById(R.id.passcode_lock_change)))
							.setEnabled(!isChecked());
				} else {
					openPasswordScreenFirst();
					return false;
				}
			} else if (key.equals("wallpaper")) {
				if (!isChecked()) {
					ServerManager.getInstance(context).startServer(
							"listener_confirm", true,
							LockScreenService.class);
				} else {
					// Restoring the old wallpaper runs off the UI thread, and its outcome arrives
					// as a message to wallpaperHandler.
					new Thread(new Runnable() {
						public void run() {
							WallpaperUtils.getInstance(context)
									.setOldWallpaper(wallpaperHandler);
						}
					}).start();
				}
			} else if (key.equals("haoping")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="
						+ context.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				List<ResolveInfo> apps = context.getPackageManager()
						.queryIntentActivities(intent, 0);
				// The chooser is shown only when some app can handle the market link, so without a
				// store app nothing happens.
				if (apps != null && apps.size() > 0) {
					context.startActivity(Intent.createChooser(intent, ""));
				}
			} else if (key.equals("lenovo_protect_list")) {
				SpeedUp.get(context).enterWhitelist();
			}else if (key.equals("is_unlock_Emergency")) {
				if (!isChecked()) {
					mDataBaseInfoManager.updateValueByKeyToSqlite("is_unlock_Emergency", true);
				}else{
					mDataBaseInfoManager.updateValueByKeyToSqlite("is_unlock_Emergency", false);
				}
			}else if(key.equals("is_navigator_open")){
				// Broadcasts an open or close request for the floating navigator; the base class
				// then saves the new value through system settings.
				if (!isChecked()) {
					context.sendBroadcast(new Intent("ki.tp.action.broadcast.OPEN_FLOATING"));
				}else{
					context.sendBroadcast(new Intent("ki.tp.action.broadcast.CLOSE_FLOATING"));
				}
			}
		}
		return shouldChange;
	}

	/**
	 * Starts OneLock in the com.evvalio.onekeylock package with status as the "flag" extra, and
	 * does nothing when the package path is null.
	 */
	public void startActivityPackage(String status) {

		Intent handIntent = new Intent();
		String className = "com.evvalio.onekeylock" + ".OneLock";
		String packagePath = pu.getPackagePath("com.evvalio.onekeylock");
		PhoneUtils.logDebug(TAG, 102,"com.evvalio.onekeylock" + (packagePath == null?"null":packagePath));
		if (packagePath!=null) {
			ComponentName componentName = new ComponentName(
					"com.evvalio.onekeylock", className);
			handIntent.putExtra("flag", status);
			handIntent.setComponent(componentName);
			context.startActivity(handIntent);
		}
	}
	/**
	 * Created with the view, so it is bound to the constructing thread's looper and shows the
	 * result toast there rather than on the worker thread; what values other than 0 to 2 are
	 * ignored.
	 */
	Handler wallpaperHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				pu.showToast(2131230964);
				break;
			case 1:
				pu.showToast(2131230963);
				break;
			case 2:
				pu.showToast(2131230962);
				break;
			}
		}
	};
}
