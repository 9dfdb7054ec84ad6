package com.evvalio.unlock.upgrade;

import android.content.Context;
import android.util.Log;

import com.evvalio.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.a.b.g;
import org.a.f;
import org.a.j;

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

		f document = null;
		g saxReader = new g();
		saxReader.a("UTF-8");
		try {
			document = saxReader.a(is);
		} catch (org.a.g e) {
			if (AppConfig.logPackage)
				Log.e(TAG, "saxReader.read... DocumentException");
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}

		if (document != null) {
			j xmlRoot = document.b();
			Iterator iterators = xmlRoot.h("mess");
			while (iterators.hasNext()) {
				j e = (j) iterators.next();
				mPackageMess.setNaviDelayDate(e
						.i("navi_delay_time"));
				mPackageMess.setDrawerDelayDate(e
						.i("drawer_delay_time"));
			}

		} else {
			return null;
		}

		return mPackageMess;
	}

}
