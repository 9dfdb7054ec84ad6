package com.evvalio.unlock.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.UpdateVersionInfo;
import com.evvalio.unlock.service.TodoService;
import com.evvalio.unlock.ui.dialog.TTUpdateDialog;
import com.evvalio.unlock.upgrade.updateShowDialog;
import com.obvelia.common.model.download.downloadmanager.DownloadMd5Util;
import com.obvelia.common.utils.PhoneUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 检测版本号更新版本异步类
 * 
 *         1、获取最新版本号 2、比较当前版本号和服务器版本号，
 *         如果服务器版本较新就需要更新新版本。 3、弹出dialog提示更新新版本
 *         4、在更新版本dialog中点击按钮
 *         就触发开启TodoService[进入时含最新版本更新地址]，进行下载 
 *         
 */
public class UpdateVersionAsyncTask extends AsyncTask<String, Integer, UpdateVersionInfo> {

	private Context mContext = null;
	private PhoneUtils mPhoneUtils = null;
	private UpdateVersionInfo mUpdateVersionInfo = null;
	private String jsondata = null;
	private String jsoncodestate = "";
	/**
	 * Set from isTips; it decides whether onPostExecute shows the no-update toast.
	 */
	private boolean isShowToast = false;
	private boolean canInstallApk = false;
	/**
	 * Kept so that a repeated message 1000 dismisses the earlier dialog before showing a new one.
	 */
	private TTUpdateDialog ttUpdateDialog;
	public UpdateVersionAsyncTask(final Context context,final boolean isTips) {
		super();
		this.mContext = context;
		this.mPhoneUtils = TTApplication.getPhoneUtils();
		this.isShowToast = isTips;
	}

	@Override
	protected UpdateVersionInfo doInBackground(final String... params) {
		UpdateVersionInfo info = null;
		try {
			jsondata = mPhoneUtils.getStringFromUrl("http://www.update-server.example/ums3-client2/app/dd/client.json");
		
			// A null or empty reply skips parsing, and the task returns null.
			if(jsondata != null && !jsondata.equals("")){
				JSONObject newsObject = new JSONObject(jsondata);
				jsoncodestate = newsObject.getString("status");
				// client is read before the status is checked, so a reply without it throws and
				// ends in the catch with a null result, even when the status is not "000".
				JSONObject  jsondatastr = newsObject.getJSONObject("client");
				mUpdateVersionInfo = new UpdateVersionInfo();
				if(jsoncodestate.equals("000")){
					mUpdateVersionInfo.setVersion(jsondatastr.getString("version"));
					mUpdateVersionInfo.setDesc(jsondatastr.getString("description"));
					mUpdateVersionInfo.setDownloadLink(jsondatastr.getString("path"));
					mUpdateVersionInfo.setSize(jsondatastr.getString("size"));
					// The version fields are read only for status "000", and the info is returned
					// only when checkVersion passes with the server version first and the
					// installed version second.
					if(Utils.checkVersion(mUpdateVersionInfo.getVersion(), mPhoneUtils.getPhoneAppVersion())){
						info = mUpdateVersionInfo;
					}
				}
			}
			
		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		// A null result means there is no update to offer, and this includes every parse or
		// network failure caught above.
		return info;
	}

	@Override
	protected void onPostExecute(final UpdateVersionInfo result) {
		super.onPostExecute(result);
		if (result != null) {
			// The dialog is built in mHandler, not here; it reads mUpdateVersionInfo, which
			// doInBackground set before returning.
			mHandler.sendEmptyMessage(1000);
		} else if (isShowToast) {
			mPhoneUtils.DisplayToast(mContext.getString(R.string.noneedupgradeing));
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Created when the task is constructed, so it uses the Looper of the constructing thread, and
	 * the dialog is shown on that thread.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				if(ttUpdateDialog !=null){
					ttUpdateDialog.dismiss();
					ttUpdateDialog = null;
				}
				ttUpdateDialog = new TTUpdateDialog(mContext);
				ttUpdateDialog.setMessage(mUpdateVersionInfo.getDesc());
				ttUpdateDialog.show();
				ttUpdateDialog.getTtupdate_btn().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Any APK already at the update path is deleted before the download
						// service is started.
						File apkFile = new File(Constant.FILE_UXLOCK_PATH + "/" + mContext.getString(R.string.update_apk_name));
						if (apkFile.exists()) {
							apkFile.delete();
						}
						ttUpdateDialog.dismiss();
						Intent client = new Intent();
						// The service gets the UpdateclientNewVersion flag and the server's
						// download link as updateUrl.
						client.putExtra("UpdateclientNewVersion", true);
						client.putExtra("updateUrl", mUpdateVersionInfo.getDownloadLink());
						client.setClass(mContext, TodoService.class);
						mContext.startService(client);
						TTApplication.showToast("下拉状态栏可查看升级进度哦~");
					}
				});
				
				
				
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 对话类 弹出框自定义 showAlert
	 * 
	 * @param title
	 * @param mes
	 * @param po
	 * @param ne
	 * @param clickl
	 */
	public updateShowDialog showAlert(final int title,final String mes, final int po, final int ne,
			final android.view.View.OnClickListener clickl) {

		// Passes title, mes, po, ne and the listener to updateShowDialog, makes it non-cancelable
		// with the dilog_Animation window animation, and returns it already shown so the caller
		// can dismiss it.
		final updateShowDialog mshowDialog = new updateShowDialog(this.mContext,
				R.style.Theme_showdialog,mPhoneUtils, title, mes, po, ne, clickl);
		//设置不可点击外部取消
		mshowDialog.setCancelable(false);
		mshowDialog.getWindow().setWindowAnimations(R.style.dilog_Animation);
		mshowDialog.show();
		
		return mshowDialog;
	}
	
	/**
	 * 判断APK安装包是否下载完整
	 * @param path
	 * @return
	 */
	private boolean isCompleteAPK(final String path){

		//判断apk安装包是否已经下载好
		final File apkFile = new File(Constant.FILE_UXLOCK_PATH + File.separator
				+ mContext.getString(R.string.update_apk_name));
		//默认不完整
		boolean mflag = false;
		//如果存在
		if (apkFile.exists()) {
			// The APK counts as complete only when DownloadMd5Util.isCompleteFile accepts path and
			// the local file; an incomplete file is deleted, and a missing file also gives false.
			mflag = DownloadMd5Util.getInstance().isCompleteFile(path, apkFile.getPath());
			//不完整
			if(!mflag){
				apkFile.delete();
			}
		}
			
		
		return mflag;
	}
	
	
}
