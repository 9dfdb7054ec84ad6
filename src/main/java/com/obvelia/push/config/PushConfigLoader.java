package com.obvelia.push.config;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushConfigLoader {
	private static final String TAG = PushConfigLoader.class.getSimpleName();
	private PushPrefs settings;
	private Context context;
	private DeviceInfo deviceInfo;
	private Map configs;
	private String fmValue = "";

	public PushConfigLoader(Context context) {
		this.context = context;
		settings = new PushPrefs(context);
		deviceInfo = new DeviceInfo(context);
		configs = new HashMap();
		fmValue = PushPrefs.getInstance(this.context).getString("fm_value","");
		Logger.debug(TAG, "fm is : " + fmValue);
	}

	public Map loadDefaultConfig() {
		return parseConfigFile(StoragePaths.pushDir + "push_ads_file.cfg");
	}

	public Map parseConfigFile(String configFile) {
		Map configs = new HashMap();
		Map configItem = new HashMap();
		Map item = new HashMap();

		File file = new File(configFile);
		if (file.exists()) {
			org.a.b.g parser = new org.a.b.g();
			parser.a("UTF-8");
			try {
				List<org.a.j> nodes = parser.a(file).b().g();
				for (int i = 0, len = nodes.size(); i < len; i++) {

					org.a.j node = nodes.get(i);
					Logger.debug(TAG, node.m() + "");
					if (node.m().equals("setup")) {
						List<org.a.j> entrys = node.g();
						Map entry = new HashMap();
						for (int j = 0; j < entrys.size(); j++) {
							org.a.j childNode = entrys.get(j);
							Logger.debug(TAG, childNode.m() + "");
							if (childNode.m().equals("entry")) {
								List<org.a.j> keysAndValues = childNode.g();
								org.a.j keyNode = keysAndValues.get(0);
								org.a.j valueNode = keysAndValues.get(1);
								Logger.debug(TAG, keyNode.m() + ": " + keyNode.e());
								Logger.debug(TAG, valueNode.m() + ": " + valueNode.e());
								entry.put(keyNode.e(), valueNode.e());
							}
						}
						configItem.put(node.m(), entry);
					} else if (node.m().equals("products")) {
						List<org.a.j> list = node.g();
						for (int j = 0; j < list.size(); j++) {
							org.a.j childNode = list.get(j);
							Logger.debug(TAG, childNode.m() + "");
							Map productsItem = new HashMap();
							if (childNode.m().equals("linked-hash-map")) {
								List<org.a.j> entryNodes = childNode.g();
								for (int k = 0; k < entryNodes.size(); k++) {

									org.a.j entryNode = entryNodes.get(k);
									Logger.debug(TAG, entryNode.m() + "");
									if (entryNode.m().equals("entry")) {
										List<org.a.j> keysAndValues = entryNode.g();
										org.a.j keyNode = keysAndValues.get(0);
										org.a.j valueNode = keysAndValues.get(1);
										Logger.debug(TAG, keyNode.m() + ": " + keyNode.e());
										Logger.debug(TAG, valueNode.m() + ": " + valueNode.e());
										productsItem.put(keyNode.e(), valueNode.e());
									}
								}
								configItem.put(String.valueOf(j), productsItem);
							}
						}
					}
					if (!node.m().equals("setup") && !node.m().equals("products")) {
						item = new HashMap();
						item.put(node.m(), node.e());
						configItem.put(node.m(), item);
					}
					configs.put(node.m(), configItem);
					configItem = new HashMap();
				}
			} catch (org.a.g e) {
				e.printStackTrace();
			}
		}
		return configs;
	}
}
