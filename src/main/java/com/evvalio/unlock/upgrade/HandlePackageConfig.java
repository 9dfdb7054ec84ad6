/*
 * Reads package_config.xml from the app assets into a PackageConfigMessage holding the navi and
 * drawer delay values. Returns null when the asset cannot be opened or parsed.
 */
package com.evvalio.unlock.upgrade;

import android.content.Context;
import android.util.Log;

import com.evvalio.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class HandlePackageConfig {
	private static final String TAG = "HandlePackageConfig";

	private Context mContext;

	public HandlePackageConfig(Context context) {
		super();
		mContext = context;
	}

	/**
	 * Reads package_config.xml from the assets.
	 *
	 * @return null when the file is missing or cannot be parsed
	 */
	public PackageConfigMessage getMarketConfigInformation() {
		PackageConfigMessage mPackageMess = new PackageConfigMessage();

		InputStream is = null;
		try {
			is = mContext.getResources().getAssets()
					.open("package_config.xml");
			if (is == null) {
				return null;
			}
		} catch (IOException e) {
			if (AppConfig.logError)
				Log.e(TAG, "package_config.xml is not exists!!!");
			return null;
		}

		Document document = null;
		SAXReader saxReader = new SAXReader();
		saxReader.setEncoding("UTF-8");
		try {
			document = saxReader.read(is);
		} catch (DocumentException e) {
			if (AppConfig.logPackage)
				Log.e(TAG, "saxReader.read... DocumentException");
		} finally {
			// Closed in finally so the stream is released whether or not parsing succeeded; a
			// failed close is ignored.
			try {
				is.close();
			} catch (IOException e) {
			}
		}

		if (document != null) {
			Element xmlRoot = document.getRootElement();
			Iterator iterators = xmlRoot.elementIterator("mess");
			// Each <mess> element overwrites both values, so the last one wins, and a missing
			// child element sets that field to null. With no <mess> elements, the message is
			// returned with its default values.
			while (iterators.hasNext()) {
				Element e = (Element) iterators.next();
				mPackageMess.setNaviDelayDate(e
						.elementText("navi_delay_time"));
				mPackageMess.setDrawerDelayDate(e
						.elementText("drawer_delay_time"));
			}

		} else {
			return null;
		}

		return mPackageMess;
	}

}
