/*
 * Turns one item of the online-configured "share_pupil" JSON list into per-platform share entries,
 * and pre-downloads the pictures those entries refer to. getData and saveShareImg each parse that
 * same config string; getlist picks one item and fills four index-aligned lists of text, local
 * picture path, link and flag for a GetDataCallBack. The local paths are the MD5 of the image URL,
 * or of the icon URL joined with the item index, under FILE_TTSP_SHARE. These are the same names
 * saveShareImg checks on disk, so the pictures exist only after saveShareImg has run and its
 * downloads have finished.
 */
package com.evvalio.unlock.mob.shareSdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.TTApplication;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.model.net.NetImageOperator;
import com.obvelia.common.model.net.NetResponseCallback;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.Md5Utils;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TpShareScheduling {
	private Context mContext;
	private List<String> url;
	private List<String> content;
	private List<String> flag;
	private List<String> imageUrl;
	private static TpShareScheduling mTpShareScheduling;

	public TpShareScheduling(Context context) {
		this.mContext = context;
	}

	/**
	 * Lazily creates one shared instance; contexts passed on later calls are ignored, so getData
	 * and saveShareImg always use the first caller's context.
	 */
	public static TpShareScheduling getInstance(Context context) {
		if (mTpShareScheduling == null) {
			mTpShareScheduling = new TpShareScheduling(context);
		}
		return mTpShareScheduling;
	}

	public interface GetDataCallBack {
		void onSuccess(List<String> paramString, List<String> imageUrl,
				List<String> url, List<String> flag);

		void onError(String paramString);
	}

	/**
	 * Each path entry of item i adds two positions to every list, first for its qq value, then for
	 * its qqspace value. A value of "0" picks the full image file and flag "0"; anything else
	 * picks the icon file and flag "1". Example: two path entries, both with qq "0" and qqspace
	 * "1", give flags 0,1,0,1. When the config list is non-empty, i must index into it or get(i)
	 * throws.
	 */
	public void getlist(int i, Context mContext, GetDataCallBack getDataCallBack) {
		String newurl = "http://www.share-site.example/ums3-share/share.html";
		content = new ArrayList<>();
		flag = new ArrayList<>();
		imageUrl = new ArrayList<>();
		// getData() parses the config on each call, so the list used below comes from a second
		// parse. A null result reports an error.
		if (getData() == null) {
			getDataCallBack.onError("");
		} else {
			final List<ShareScheduInfo> newShareScheduInfos = getData();// 获取要分享的适配的显示方式
			url = new ArrayList<>();
			if (newShareScheduInfos.size() != 0) {
				final List<SharePathInfo> newSharePathInfos = newShareScheduInfos
						.get(i).getPath();
				for (int j = 0; j < newSharePathInfos.size(); j++) {
					if (newSharePathInfos.get(j).getQq().equals("0")) {
						flag.add("0");
						imageUrl.add(Constant.FILE_TTSP_SHARE
								+ Md5Utils.getMD5String(newShareScheduInfos.get(i).getImage()));
						content.add(newShareScheduInfos.get(i).getContent());
						// An empty url in the config falls back to the fixed default page held in
						// newurl.
						if (newShareScheduInfos.get(i).getUrl().equals("")) {
							url.add(newurl);
						} else {
							url.add(newShareScheduInfos.get(i).getUrl());
						}
					} else {
						flag.add("1");
						// The index is appended before hashing, so one icon URL shared by two
						// items maps to two separate files.
						imageUrl.add(Constant.FILE_TTSP_SHARE
								+ Md5Utils.getMD5String(newShareScheduInfos.get(i).getIcon()
										+ i));
						content.add(newShareScheduInfos.get(i).getContent());
						if (newShareScheduInfos.get(i).getUrl().equals("")) {
							url.add(newurl);
						}else {
							url.add(newShareScheduInfos.get(i).getUrl());
						}
					}
					if (newSharePathInfos.get(j).getQqspace().equals("0")) {
						flag.add("0");
						imageUrl.add(Constant.FILE_TTSP_SHARE
								+ Md5Utils.getMD5String(newShareScheduInfos.get(i).getImage()));
						content.add(newShareScheduInfos.get(i).getContent());
						if (newShareScheduInfos.get(i).getUrl().equals("")) {
							url.add(newurl);
						} else {
							url.add(newShareScheduInfos.get(i).getUrl());
						}
					}else {
						flag.add("1");
						imageUrl.add(Constant.FILE_TTSP_SHARE
								+ Md5Utils.getMD5String(newShareScheduInfos.get(i).getIcon()
										+ i));
						content.add(newShareScheduInfos.get(i).getContent());
						if (newShareScheduInfos.get(i).getUrl().equals("")) {
							url.add(newurl);
						}else{
							url.add(newShareScheduInfos.get(i).getUrl());
						}
					}
				}
			}
			// Because each path entry adds two items, one path entry is enough for success; an
			// empty config list or an empty path list ends in onError with an empty message.
			if (content.size() > 1 && imageUrl.size() >1 && url.size()> 1 && flag.size()> 1) {
				getDataCallBack.onSuccess(content, imageUrl, url, flag);
			}else {
				getDataCallBack.onError("");	
			}

		}
	}
	/**
	 * Returns null both when parsing throws and when the parse gives null, so callers must check
	 * the result.
	 */
	public List<ShareScheduInfo> getData() {
		String localString = OnlineConfigAgent.getInstance().getConfigParams(
				mContext, "share_pupil");
		Log.e("wjkshare", ">>>>>>>>>>>>>localString>>>>>>>>>>>>>>>>>>>"
				+ localString);
		List<ShareScheduInfo> list = null;
		try {
			list = GsonUtils.loadAs(localString,
					new TypeToken<List<ShareScheduInfo>>() {
					}.getType());
		} catch (Exception localException) {
		}
		return list;
	}
	/**
	 * Starts two asynchronous downloads per config item and returns before they finish. A parse
	 * exception, or a null list failing at size(), is caught by the outer try and does nothing.
	 */
	public void saveShareImg() {
		String localString = OnlineConfigAgent.getInstance().getConfigParams(
				mContext, "share_pupil");

		try {
			List<ShareScheduInfo> bossCollegeInfos = GsonUtils
					.loadAs(localString,
							new TypeToken<List<ShareScheduInfo>>() {
							}.getType());
			if (bossCollegeInfos.size() != 0) {
				for (int i = 0; i < bossCollegeInfos.size(); i++) {
					final int j = i;
					final String imageurl = bossCollegeInfos.get(i).getImage();
					final String iconurl = bossCollegeInfos.get(i).getIcon();
					bossCollegeInfos.get(i).getUrl();
					NetImageOperator.getInstance(mContext).request(imageurl,
							new NetResponseCallback<Bitmap>() {
								@Override
								public void onSuccess(Bitmap response) {
									// 成功返回
									if (response != null) {
										try {
											File imagesfile = new File(
													Constant.FILE_TTSP_SHARE
															+ Md5Utils
																	.getMD5String(imageurl));
											// Deleting first means each successful image download
											// replaces the stored file.
											imagesfile.delete();
											if (!imagesfile.exists()) {// 判断文件是否存在
												BitmapUtils
														.saveBitmap(
																response,
																imageurl,
																new BitmapUtils.BimapCallBack() {

																	public void bitmapCallback(
																			Bitmap bitmap) {

																	}

																	@Override
																	public void StringCallback(
																			String bitmap) {

																	}
																});
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								}

								@Override
								public void onFailure(String error) {
									// 失败返回
								}
							});
					NetImageOperator.getInstance(mContext).request(iconurl,
							new NetResponseCallback<Bitmap>() {
								@Override
								public void onSuccess(Bitmap response) {
									// 成功返回
									if (response != null) {
										try {
											File iconfile = new File(
													Constant.FILE_TTSP_SHARE
															+ Md5Utils
																	.getMD5String(iconurl
																			+ j));
											// An icon already on disk is kept and the new download
											// is discarded.
											if (!iconfile.exists()) {// 判断文件是否存在
												BitmapUtils
														.saveBitmap(
																response,
																iconurl
																		+ j,
																new BitmapUtils.BimapCallBack() {

																	public void bitmapCallback(
																			Bitmap bitmap) {

																	}

																	@Override
																	public void StringCallback(
																			String bitmap) {

																	}
																});
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}

								@Override
								public void onFailure(String error) {
									// Only a failed icon download shows the network error toast; a
									// failed image download is silent.
									TTApplication.showToast("网络错误");
									// 失败返回
								}
							});
				}
			}
		} catch (Exception localException) {

		}
	}
}
