/*
 * Installs a companion APK described by a YMDownAPP. A copy already at
 * FILE_UXLOCK_APK/ttunlockdiy.apk whose MD5 matches is installed at once; otherwise the file is
 * deleted and downloaded again through DownloadManagerOperator. Progress and results go to the
 * caller's Handler as message codes: 100001 with the percent in obj, 100002 when the file is
 * verified and install has started, and 100003 on failure or checksum mismatch. The supplied
 * ProgressDialog is shown before each download attempt.
 */
package com.evvalio.unlock.videodiy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.obj.YMDownAPP;
import com.obvelia.common.model.download.downloadmanager.DownloadConfig;
import com.obvelia.common.model.download.downloadmanager.DownloadInfo;
import com.obvelia.common.model.download.downloadmanager.DownloadManagerOperator;
import com.obvelia.common.utils.Md5Utils;

import java.io.File;

public class DownloadDIYLogic {
	private Context mContext;
	private DownloadManagerOperator downloadManagerOperator;
	private static DownloadDIYLogic instance;
	private  long downloadInfo ;

	public DownloadDIYLogic(Context context) {
		super();
		this.mContext = context;
	}

	public static DownloadDIYLogic getInstance(Context context) {

		if (instance == null) {
			instance = new DownloadDIYLogic(context);
		}

		return instance;
	}

	public void downloadDIYData(ProgressDialog mprogressDialog, Handler handler, YMDownAPP mymganap) {
		// A null MD5 stops everything here. An empty one passes this check but can never match, so
		// the cached file is deleted and downloaded again.
		if (mymganap == null || mymganap.getMd5() == null) {
			return;
		}
		try {
			String path = Constant.FILE_UXLOCK_APK + File.separator + "ttunlockdiy.apk";
			File mfile = new File(path);
			if (mfile == null || (!mfile.exists())) {
				downLoadDIYAPP(mprogressDialog, handler, mymganap);
			} else {
				if (!TextUtils.isEmpty(mymganap.getMd5()) && mymganap.getMd5().equals(Md5Utils.getFileMD5String(mfile))) {
					installApp(mfile, mContext);
				} else {
					mfile.delete();
					downLoadDIYAPP(mprogressDialog, handler, mymganap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 下载安装
	 * 
	 * @param mymganap
	 */
	public void downLoadDIYAPP(final ProgressDialog mprogressDialog, final Handler handler, final YMDownAPP mymganap) {
		showProgressDialog(mprogressDialog);
		// The dialog is already showing at this point; each branch below that does not start a
		// download dismisses it.
		if (DownloadManagerOperator.getInstance(mContext).isCanDownload()) {

			DownloadManagerOperator.DownloadListener mDownloadListenerArrayMap = new DownloadManagerOperator.DownloadListener() {

				@Override
				public void onReady(DownloadInfo info) {

				}

				@Override
				protected void finalize() throws Throwable {
					super.finalize();
				}

				@Override
				public void onDownloading(DownloadInfo info, int finishedSize, int totalSize) {

					// For example, 512 of 2048 bytes gives 0.25 and a percent of 25. The clamp
					// handles odd totals: with totalSize 0, a positive count becomes Infinity,
					// which casts to Integer.MAX_VALUE and is clamped to 100, while 0/0 is NaN,
					// which casts to 0.
					float tempNum = (float) finishedSize / (float) totalSize;
					int percent = (int) (tempNum * 100);
					if (percent < 0) {
						percent = 0;
					} else if (percent > 100) {
						percent = 100;
					}
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(100001, percent));
					}

				}

				@Override
				public void onPause(DownloadInfo info) {

				}

				@Override
				public void onComplete(DownloadInfo info, String filePath) {
					try {
						File mfile = new File(filePath);
						if (mfile != null && mfile.exists()) {
							// Install happens only when the downloaded file's MD5 equals the
							// expected one. A mismatch deletes the file, and an empty expected MD5
							// reports failure without deleting it.
							if (!TextUtils.isEmpty(mymganap.getMd5())) {
								String mdt = Md5Utils.getFileMD5String(mfile);
								if (mymganap.getMd5().equals(mdt)) {
									installApp(mfile, mContext);
									if (handler != null) {
										handler.sendEmptyMessage(100002);
									}
								} else {
									mfile.delete();
									if (handler != null) {
										handler.sendEmptyMessage(100003);
									}
								}
							} else if (handler != null) {
								handler.sendEmptyMessage(100003);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailed(DownloadInfo info, String errMsg) {
					// Removes any partly written file before reporting failure.
					if (info.getLocal_filename() != null) {
						File file = new File(info.getLocal_filename());
						if (file.exists()) {
							file.delete();
						}
					}
					if (handler != null) {
						handler.sendEmptyMessage(100003);
					}

				}
			};
			if (mymganap != null && !TextUtils.isEmpty(mymganap.getApkUrl())) {
				// The file is saved under the same fixed name that downloadDIYData checks, so a
				// completed download with a matching MD5 is reused on the next call.
				DownloadConfig config = new DownloadConfig(mymganap.getApkUrl(), Constant.FILE_UXLOCK_APK, "ttunlockdiy" + ".apk", false);

				downloadManagerOperator = DownloadManagerOperator.getInstance(mContext);
				try {
					downloadInfo = downloadManagerOperator.download(config);
				} catch (Exception e) {
					e.printStackTrace();
				}
				downloadManagerOperator.monitorDownloadStatus(mContext, downloadInfo, mDownloadListenerArrayMap);

			} else {
				mprogressDialog.dismiss();
			}
		} else {
			mprogressDialog.dismiss();
			return;
		}

	}

	public void showProgressDialog(ProgressDialog mprogressDialog) {
		mprogressDialog.setMax(100);
		mprogressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Resets progress to zero by stepping back by its current value, for example 40 + (-40) =
		// 0, so a reused dialog starts empty.
		mprogressDialog.incrementProgressBy(-mprogressDialog.getProgress());
		mprogressDialog.setCanceledOnTouchOutside(false);
		mprogressDialog.setCancelable(false);
		mprogressDialog.setMessage("DIY组件安装中~,完成后需重新打开APP");
		mprogressDialog.show();
	}

	public void installApp(File file, Context context) {
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer start from any Context, not only an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);

	}
}
