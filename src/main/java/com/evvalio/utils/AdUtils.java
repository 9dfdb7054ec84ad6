/*
 * Keeps a local set of ad images in step with a remote list. downloadRemoteAds fetches and parses
 * the XML list into Ads. updateLocalAds downloads the entries the saved list lacks, then
 * serialises the remote list to the local info file, and loadLocalAds reads that file back. Images
 * are stored under Constant.FILE_UXLOCK_AD by each Ad's file name, and downloadAd2 refuses names
 * that resolve outside that folder. The serialised info file is the state these methods share.
 */
package com.evvalio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.entity.Ad;
import com.evvalio.unlock.entity.Ads;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class AdUtils {

	private Context context;
	private PhoneUtils helper;
	private final static String tag = "ClientAdUtils";
	
	public AdUtils(Context context) {
		this.context = context;
		this.helper = new PhoneUtils(context);
	}
	
	// Has three outcomes: an Ads with a null list when the file is missing, null when the file
	// cannot be read or holds something other than Ads, and the stored Ads otherwise.
	public Ads loadLocalAds(){
		// Check if config file exists.
		File fileLocal = new File(Constant.FILE_UXLOCK_AD_LOCAL_INFO);
		Object obj = null;
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fileLocal);
			ois = new ObjectInputStream(fis);
			obj = ois.readObject();
			ois.close();
		} catch (FileNotFoundException e) {
			Ads ads = new Ads();
			ads.setAd(null);
			return ads;
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		if (obj instanceof Ads) {
			return (Ads)obj;
		} else {
			return null;
		}
	}
	
	// 根据单个Ad下载图片资源
	public boolean downloadAd2(Ad ad) {
		// Returns true only when the file was written and is non-empty. Every failure path returns
		// false after the finally block closes whichever streams were opened.
		String adUrl = ad.getDownloadUrl();
		HttpURLConnection conn = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		try {
			conn = (HttpURLConnection) (new URL(adUrl)).openConnection();
			conn.connect();
			bis = new BufferedInputStream(conn.getInputStream());
			File file = new File(Constant.FILE_UXLOCK_AD + ad.getFileName());
			// The check runs before any delete, so a name such as ../x can neither remove nor
			// overwrite a file outside the ad folder.
			if (!isInAdFolder(file)) {
				Log.e(tag,
						"downloadAd() Invalid file name: " + ad.getFileName());
				bis.close();
				return false;
			}

			// An existing copy is replaced, not appended to; if deleting or creating the file
			// fails, the result is false.
			if (file.exists()) {
				if (!file.delete()) {
					bis.close();
					return false;
				}
			}

			if (!file.createNewFile()) {
				bis.close();
				return false;
			}
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[512];
			while (true) {
				int byteRead = bis.read(buffer);

				if (byteRead == -1) {
					break;
				} else {
					fos.write(buffer, 0, byteRead);
				}
			}
			fos.flush();
			fos.close();
			bis.close();
			
			PhoneUtils.log(tag, 100,
					"Download success: " + adUrl);
			
			// A zero-byte response counts as a failure and its empty file is removed, so
			// hasAllAdFiles will try that ad again later.
			if(file.length() == 0){
				file.delete();
				return false;
			}

			return true;

		} catch (MalformedURLException e) {
			Log.e(tag,
					"downloadAd() Download failed: " + adUrl);
		} catch (SocketTimeoutException e) {
			Log.e(tag,
					"downloadAd() SocketTimeoutException");
		} catch (IOException e) {
			Log.e(tag,
					"downloadAd() Download failed: " + adUrl);
		} finally{
			if(fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if(bis != null)
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		
		return false;
	}
	
	// Compares canonical paths, so .. segments and symbolic links are resolved first. With the ad
	// folder at /base/ad, /base/ad/a.gif passes, /base/a.gif fails, and /base/adx/a.gif fails
	// because the prefix ends with the separator. The length test rejects the folder itself.
	private static boolean isInAdFolder(File file) throws IOException {
		String base = new File(Constant.FILE_UXLOCK_AD).getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix) && target.length() > prefix.length();
	}
	
	// 判断本地目录是否具有所有广告资源可以读取
	public boolean hasAllAdFiles(Ads ads) {
		// Missing or unreadable files are fetched on the spot, so true means every listed file was
		// present or downloaded. A missing folder or a null list gives false; an empty list gives
		// true.
		File directory = new File(Constant.FILE_UXLOCK_AD);
		if (directory.exists()) {
			List<Ad> adList = ads.getAd();
			if (adList != null) {
				for (Ad ad : adList) {
					File file = new File(Constant.FILE_UXLOCK_AD
							+ ad.getFileName());
					if (!file.exists() || !file.canRead()) {
						// 下载
						if (!downloadAd2(ad)) {
							Log.i("ads", "Failed downloading ads!");
							// Stops at the first failed download; files already fetched in this
							// pass stay on disk.
							return false;
						}
					}
				}
				return true;
			}
		}
		return false;
	}

	// Update local ads. Return true if any changes are made.
	public boolean updateLocalAds(Ads ads, Handler handler) {
		PhoneUtils.log(tag, 100, "Beginning update local ads.");
		if (ads != null && ads.getAd() != null) {
			// Check if config file exists.
			File fileLocalAds = new File(Constant.FILE_UXLOCK_AD_LOCAL_INFO);
			Ads localAds = null;
			ObjectInputStream objectInputStream = null;
			FileInputStream fileInputStream = null;
			try {
				Object localObject1;
				try {
					if (fileLocalAds.exists()) {
						// An empty file would make the ObjectInputStream constructor throw
						// EOFException. Deleting it turns that case into the FileNotFoundException
						// branch, which means an empty local list.
						if(fileLocalAds.length() == 0)
							fileLocalAds.delete();
					}
					fileInputStream = new FileInputStream(fileLocalAds);
					objectInputStream = new ObjectInputStream(fileInputStream);
					localObject1 = objectInputStream.readObject();
					objectInputStream.close();
					objectInputStream = null;
				} catch (FileNotFoundException fnfe) {
					// no local config yet, start from an empty list
					Ads emptyAds = new Ads();
					emptyAds.setAd(new ArrayList<Ad>());
					localObject1 = emptyAds;
				} catch (EOFException eofexcpt) {
					// A truncated, non-empty file ends the update with false and leaves that file
					// in place.
					return false;
				}
					
				if (localObject1 instanceof Ads) {
					localAds = (Ads) localObject1;	
					// The saved ads' files are restored first. If any cannot be, the saved list is
					// deleted, so the next run starts from an empty list.
					if (hasAllAdFiles(localAds)) {
						// 有的广告就不下载，增量下载
						for (Ad ad : ads.getAd()) {
							// Membership uses List.contains, so Ad.equals decides which remote ads
							// count as new and get downloaded.
							if (!localAds.getAd().contains(ad)) {
								if (downloadAd2(ad)) {
									continue;
								} else {
									Log.i("ads", "Failed downloading ads!");
									return false;
								}
							}
						}
					} else {
						new File(Constant.FILE_UXLOCK_AD_LOCAL_INFO)
								.delete();
						return false;
					}
					
				} 
				
				// write into file after downloading
				fileLocalAds.delete();
				fileLocalAds.createNewFile();
				ObjectOutputStream oos = new ObjectOutputStream(
						new FileOutputStream(fileLocalAds));
				oos.writeObject(ads);
				oos.flush();
				oos.close();
				
				return true;
			} catch (FileNotFoundException fnfe) {
				Log.i("ads", "original cfg file not found!");
				fnfe.printStackTrace();
			} catch (StreamCorruptedException sce) {
				// StreamCorruptedException is an IOException but is caught first, so a corrupt
				// saved list is only logged and the handler is not notified.
				sce.printStackTrace();
			} catch (IOException ioe) {
				if (handler!=null) {
					Message msg = new Message();
					// For any other I/O error, such as failing to create or write the info file,
					// what = 6 is posted to the caller's handler after 2000 ms.
					msg.what = 6;
					handler.sendMessageDelayed(msg, 2000);
				}
				ioe.printStackTrace();
				Log.i("ads", "IO exception!");
			} catch (ClassNotFoundException cnfe) {
				Log.i("ads", "Config class not found!");
				cnfe.printStackTrace();
			} finally {
				if (fileInputStream != null)
					try {
						fileInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}

		} else {
			Log.i("ads", "ads is null!");
			return false;
		}
		PhoneUtils.log(tag, 100, "update local ads returns false");
		return false;
	}

	// Requests and downloads remote ads config file.
	public Ads downloadRemoteAds() {
		PhoneUtils.log(tag, 100,
				"Downloading remote ads image config.");
		StringBuffer sb = new StringBuffer();
		// The request URL is the two string resources joined end to end.
		sb.append(context.getString(R.string.UXLOCK_DOWNLOAD_URL)).append(
				context.getString(R.string.UXLOCK_DOWNLOAD_CONFIG_FILE));
		String downloadUrl = String.format(sb.toString());

		HttpURLConnection connection = null;
		Ads ads = null;
		try {
			connection = (HttpURLConnection) (new URL(downloadUrl))
					.openConnection();
			try {
				connection.connect();
			} catch (UnknownHostException uhe) {
				Log.e(tag, "downloadAdsXml() UnknownHostException");
				return null;
			} catch (SocketTimeoutException ste) {
				Log.e(tag, "downloadAdsXml() SocketTimeoutException");
				return null;
			}

			org.dom4j.io.SAXReader mReader = new org.dom4j.io.SAXReader();
			mReader.setEncoding("UTF-8");
			org.dom4j.Document document = mReader.read(connection.getInputStream());
			org.dom4j.Element root = document.getRootElement();

			// Only direct children of the root named ad are read; other elements are ignored.
			List adList = root.elements("ad");

			ads = new Ads();
			ads.setAd(new ArrayList<Ad>());

			for (Iterator it = adList.iterator(); it.hasNext();) {
				org.dom4j.Element e = (org.dom4j.Element) it.next();
				Ad ad = new Ad();

				ad.setId(e.attribute("id").getValue());
				ad.setFileName(e.attributeValue("fileName"));
				ad.setFormat(e.attributeValue("format"));
				ad.setVersion(Integer.parseInt(e.attributeValue("version")));
				// rank is optional and defaults to 5. For example, an ad element with version="2"
				// and no rank attribute yields version 2 and rank 5.
				String rank = e.attributeValue("rank");
				if (rank != null) {
					ad.setRank(Integer.parseInt(rank));
				} else {
					ad.setRank(5);
				}

				ad.setDownloadUrl(e.elementText("downloadUrl"));
				ad.setLinkUrl(e.elementText("linkUrl"));

				ads.getAd().add(ad);
			}

			connection.disconnect();

		} catch (MalformedURLException mue) {
			// Each of these exceptions can only be thrown before ads is assigned, so a failed
			// request or parse returns null.
			Log.e(tag, "downloadAdsXml() MalformedURLException");
		} catch (IOException ioe) {
			Log.e(tag, "downloadAdsXml() IOException");
		} catch (org.dom4j.DocumentException de) {
			Log.e(tag, "downloadAdsXml() DocumentException");
		}
		PhoneUtils.log(tag, 100, "Done downloading remote ads: "
				+ ads);
		return ads;
	}
	
}
