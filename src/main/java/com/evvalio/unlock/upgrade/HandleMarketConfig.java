/*
 * Handles the market configuration: copying an asset to a file path, reading market_config.xml
 * from the card, and sorting the keys of the resulting map. getMarketConfigInformation turns each
 * <mc> element into a MarketConfigMessage keyed "0", "1", and so on in document order.
 * getMapDataListToSortStringArray can then order those keys. File and parse failures come back as
 * return values (false or an empty map) rather than exceptions.
 */
package com.evvalio.unlock.upgrade;

import android.content.Context;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.Constant;
import com.evvalio.utils.UxResourceUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class HandleMarketConfig {
	private static final String TAG = "HandleMarketConfig";
	private Context mContext;
	private UxResourceUtils utils;

	public HandleMarketConfig(Context context) {
		mContext = context;
		utils = new UxResourceUtils(mContext);
	}

	/**
	 * Copies a file from assets to the given path.
	 *
	 * @param filename name of the file in assets
	 * @param path target path
	 * @return true when the copy succeeded
	 */
	public boolean copyAssertFileToTcard(String filename, String path) {

		// FileOutputStream creates or truncates the target file; if it cannot be opened, the asset
		// stream is closed before returning.
		File file = new File(path);
		InputStream myInputStream;
		try {
			myInputStream = mContext.getAssets().open(filename);
		} catch (IOException e) {
			Log.e(TAG, "src files not find!!");
			return false;
		}
		OutputStream myOutputStream;
		try {
			myOutputStream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			closeQuietly(myInputStream);
			return false;
		}

		// Copies in 1024-byte chunks; read returns -1 at the end of the stream, which ends the
		// loop.
		byte[] buffer = new byte[1024];
		int length;
		try {
			while ((length = myInputStream.read(buffer)) > 0) {
				myOutputStream.write(buffer, 0, length);
			}

			myInputStream.close();
			myOutputStream.close();
		} catch (IOException ioException) {
			// On a read or write error both streams are closed and false is returned.
			closeQuietly(myInputStream);
			closeQuietly(myOutputStream);
			return false;
		}

		return true;
	}

	private static void closeQuietly(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			Log.e(TAG, "close failed");
		}
	}

	public String[] getMapDataListToSortStringArray(Map map) {
		Set keySet = map.keySet();
		// The keys must be Strings, or toArray throws ArrayStoreException. The lexical sort puts
		// "10" before "2", and the result is then handed to sortNumeric.
		String[] array = (String[]) keySet.toArray(new String[keySet.size()]);
		Arrays.sort(array);
		return UxResourceUtils.sortNumeric(array);
	}

	/**
	 * Reads the market config file from the card.
	 *
	 * @return the entries keyed by their position, empty when the file is missing or cannot be read
	 */
	public Map getMarketConfigInformation() {
		// Starts at -1 and is incremented before each use, so the first <mc> element gets key "0".
		int id = -1;
		Map mMc_message = new HashMap();
		String filename = Constant.FILE_UXLOCK_CONFIG
				+ "mc/"
				+ "market_config" + ".xml";
		File file = new File(filename);
		if (!file.exists()) {
			if (AppConfig.logInfo)
				Log.e(TAG, "market config files is not exists!!!");
		} else {

			Document document = null;
			SAXReader saxReader = new SAXReader();
			saxReader.setEncoding("UTF-8");
			try {
				// On a parse failure document stays null and the empty map is returned.
				document = saxReader.read(file);
			} catch (DocumentException e) {
				if (AppConfig.logInfo)
					Log.e(TAG, "saxReader.read... DocumentException");
			}
			if (document != null) {
				Element xmlRoot = document.getRootElement();
				Iterator iterators = xmlRoot.elementIterator("mc");
				while (iterators.hasNext()) {
					id += 1;
					MarketConfigMessage messInfo = new MarketConfigMessage();
					Element e = (Element) iterators.next();
					// Each <mc> element needs a type attribute; without one, type is null and
					// equals throws.
					String type = e.attributeValue("type");
					if (type.equals("drawer")) {
						messInfo.setShowType(e.attributeValue("type"));
						messInfo.setAppPkName(e.elementText("app_pkname"));
						messInfo.setAppDownloadUrl(e
								.elementText("app_downloadurl"));
						messInfo.setLinkUrlReal(e.elementText("linkurl_real"));
						messInfo.setLinkUrlChannel("");
						mMc_message.put(String.valueOf(id), messInfo);
					} else if (type.equals("navi")) {
						String method = e.elementText("method");
						if (method != null) {
							// The "3rd" method takes the navigation links and blanks the app
							// fields; the "app" method takes the app fields and blanks the links.
							if (method.equals("3rd")) {
								messInfo.setNaviMethod(method);
								messInfo.setShowType(type);
								messInfo.setAppPkName("");
								messInfo.setAppDownloadUrl("");
								messInfo.setNavOpenLink(e
										.elementText("navOpenLink"));
								messInfo.setNavHomepageLink(e
										.elementText("navHomepageLink"));
							} else if (method.equals("app")) {
								messInfo.setNaviMethod(method);
								messInfo.setShowType(e.attributeValue("type"));
								messInfo.setAppPkName(e
										.elementText("app_pkname"));
								messInfo.setAppDownloadUrl(e
										.elementText("app_downloadurl"));
								messInfo.setNavHomepageLink("");
								messInfo.setNavOpenLink("");
							}
						}
					}
					// Every element gets an entry, including unknown types and navi methods, which
					// keep a default MarketConfigMessage; for example drawer, navi with method
					// 3rd, then an unknown type give keys "0", "1" and "2".
					mMc_message.put(String.valueOf(id), messInfo);
				}

			} else {
				return mMc_message;
			}

		}

		return mMc_message;
	}
}
