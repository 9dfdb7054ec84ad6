/*
 * Where the push package keeps its files: the downloaded XML (push_ads_file.cfg) and the icons
 * under image/, in the app's folder on external storage.
 */
package com.obvelia.push.config;

import com.evvalio.unlock.Constant;

public class StoragePaths {

	public static String pushDir = Constant.FILE_UXLOCK_PATH + "/push/";
}
