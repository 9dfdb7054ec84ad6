/*
 * Scans the local video folder and reports the videos it finds through callbacks. Both scans walk
 * a two-level tree, root/name/id/, and accept an entry only if name.mp4 sits in the id folder.
 * localVideoData builds VideoItem entries with a numeric id and an icon path, and skips top-level
 * folders starting with "Video". getlocalmp4Data also requires image/name.jpg and builds
 * VideoLockDataItem entries. Each call replaces its result list and reports on the calling thread;
 * onFail fires only when the root has no entries or cannot be listed.
 */
package com.evvalio.unlock.ttvideo.logic;

import android.content.Context;
import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.obj.VideoLockDataItem;
import com.evvalio.unlock.ttvideo.obj.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoLogic {
	private Context context;
	List<VideoItem> datalist;
	List<VideoLockDataItem> videolists;

	private static LocalVideoLogic instance;

	public interface LocalVideoCallBack {
		public void onSuccess(List<VideoItem> datalists);

		public void onFail(String error);
	}

	public interface Videomp4CallBack {
		public void onSuccess(List<VideoLockDataItem> videos);

		public void onFail(String error);
	}

	/**
	 * Lazily creates one shared instance; later calls return it and ignore their Context argument.
	 */
	public static LocalVideoLogic getInstance(Context c) {
		if (instance == null) {
			instance = new LocalVideoLogic(c);
		}
		return instance;
	}

	public LocalVideoLogic(Context context) {
		this.context = context;
	}

	public void localVideoData(final LocalVideoCallBack callBack) {
		datalist = new ArrayList<VideoItem>();

		String filePath = Constant.FILE_UXLOCK_VIDEO;
		try {
			File filedir = new File(filePath);
			File[] files = filedir.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					String name = files[i].getName();
					if (name.startsWith("Video")) {	//跳过以Video开头的文件夹
						continue;
					} else {
						String innerfilePath = Constant.FILE_UXLOCK_VIDEO
								+ name + "/";
						File innerdir = new File(innerfilePath);
						File[] innerfiles = innerdir.listFiles();
						if (innerfiles != null && innerfiles.length > 0) {
							for (int j = 0; j < innerfiles.length; j++) {
								
								String id = innerfiles[j].getName();

								// For name "sea" and id "12" this is the root followed by
								// sea/12/sea.mp4, so the video file must carry the same name as
								// its top-level folder.
								String mp4filestr = Constant.FILE_UXLOCK_VIDEO
										+ name + "/" + id + "/" + name + ".mp4";

								File mp4file = new File(mp4filestr);
								if (mp4file.exists()) {
									VideoItem item = new VideoItem();
									// A non-numeric id folder name makes parseInt throw here; the
									// outer catch then logs it, and the whole scan ends without
									// any callback.
									item.setId(Integer.parseInt(id));
									item.setIconPath(Constant.FILE_UXLOCK_VIDEO
											+ name + "/" + id + "/" + "image/"
											+ name + ".jpg");
									item.setName(name);
									datalist.add(item);
								}
							}
						}
					}
				}

				// If folders exist but no mp4 matched, the caller gets neither onSuccess nor
				// onFail.
				if (datalist != null && datalist.size() > 0) {
					callBack.onSuccess(datalist);
				}

			} else {
				callBack.onFail("error");
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("localvideo", ">>>>>>>>>>>视频本地模块file读取异常" + e.toString());
		}
	}

	/**
	 * 加锁后的本地视频
	 * 
	 * @param callBack
	 */
	public void getlocalmp4Data(final Videomp4CallBack callBack) {
		videolists = new ArrayList<VideoLockDataItem>();

		String filePath = Constant.FILE_UXLOCK_VIDEO;
		try {
			File filedir = new File(filePath);
			File[] files = filedir.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					// Unlike localVideoData, folders starting with "Video" are not skipped here.
					String name = files[i].getName();

					String innerfilePath = Constant.FILE_UXLOCK_VIDEO + name
							+ "/";
					File innerdir = new File(innerfilePath);
					File[] innerfiles = innerdir.listFiles();
					if (innerfiles != null && innerfiles.length > 0) {
						for (int j = 0; j < innerfiles.length; j++) {
							String id = innerfiles[j].getName();

							String mp4filestr = Constant.FILE_UXLOCK_VIDEO
									+ name + "/" + id + "/" + name + ".mp4";
							String jpgfilestr = Constant.FILE_UXLOCK_VIDEO
									+ name + "/" + id + "/" + "image/" + name
									+ ".jpg";

							File mp4file = new File(mp4filestr);
							File jpgfile = new File(jpgfilestr);
							// Both the video and its thumbnail must exist. The id stays a string,
							// so non-numeric folder names are accepted here.
							if (mp4file.exists() && jpgfile.exists()) {
								videolists.add(new VideoLockDataItem(
										mp4filestr, jpgfilestr, name, id));
							}
						}
					}
				}

				if (videolists != null && videolists.size() > 0) {
					callBack.onSuccess(videolists);
				}
			} else {
				callBack.onFail("error");
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("localvideo", ">>>>>>>>>>>视频本地模块file读取异常" + e.toString());
		}
	}

}
