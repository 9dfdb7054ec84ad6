/*
 * Turns a push configuration XML file into nested maps, keyed by the element name of each child of
 * the root. The constructor builds PushPrefs and DeviceInfo helpers and reads the stored fm_value,
 * which it only logs. loadDefaultConfig parses push_ads_file.cfg under StoragePaths.pushDir, the
 * file name that PushXmlUpdater.saveResponseIfChanged writes.
 */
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

	/**
	 * Returns an empty map when the file is absent or a DocumentException occurs. setup becomes
	 * {setup: {key: value, ...}}, products becomes {0: {...}, 1: {...}} indexed by child position,
	 * and any other element X becomes {X: {X: text}}.
	 */
	public Map parseConfigFile(String configFile) {
		Map configs = new HashMap();
		Map configItem = new HashMap();
		Map item = new HashMap();

		File file = new File(configFile);
		if (file.exists()) {
			org.dom4j.io.SAXReader parser = new org.dom4j.io.SAXReader();
			parser.setEncoding("UTF-8");
			try {
				List<org.dom4j.Element> nodes = parser.read(file).getRootElement().elements();
				for (int i = 0, len = nodes.size(); i < len; i++) {

					org.dom4j.Element node = nodes.get(i);
					Logger.debug(TAG, node.getName() + "");
					if (node.getName().equals("setup")) {
						List<org.dom4j.Element> entrys = node.elements();
						Map entry = new HashMap();
						for (int j = 0; j < entrys.size(); j++) {
							org.dom4j.Element childNode = entrys.get(j);
							Logger.debug(TAG, childNode.getName() + "");
							if (childNode.getName().equals("entry")) {
								List<org.dom4j.Element> keysAndValues = childNode.elements();
								// Each entry needs at least two child elements, the key first and
								// the value second. With fewer, get throws
								// IndexOutOfBoundsException, which is not caught here.
								org.dom4j.Element keyNode = keysAndValues.get(0);
								org.dom4j.Element valueNode = keysAndValues.get(1);
								Logger.debug(TAG, keyNode.getName() + ": " + keyNode.getText());
								Logger.debug(TAG, valueNode.getName() + ": " + valueNode.getText());
								entry.put(keyNode.getText(), valueNode.getText());
							}
						}
						configItem.put(node.getName(), entry);
					} else if (node.getName().equals("products")) {
						List<org.dom4j.Element> list = node.elements();
						for (int j = 0; j < list.size(); j++) {
							org.dom4j.Element childNode = list.get(j);
							Logger.debug(TAG, childNode.getName() + "");
							Map productsItem = new HashMap();
							if (childNode.getName().equals("linked-hash-map")) {
								List<org.dom4j.Element> entryNodes = childNode.elements();
								for (int k = 0; k < entryNodes.size(); k++) {

									org.dom4j.Element entryNode = entryNodes.get(k);
									Logger.debug(TAG, entryNode.getName() + "");
									if (entryNode.getName().equals("entry")) {
										List<org.dom4j.Element> keysAndValues = entryNode.elements();
										org.dom4j.Element keyNode = keysAndValues.get(0);
										org.dom4j.Element valueNode = keysAndValues.get(1);
										Logger.debug(TAG, keyNode.getName() + ": " + keyNode.getText());
										Logger.debug(TAG, valueNode.getName() + ": " + valueNode.getText());
										productsItem.put(keyNode.getText(), valueNode.getText());
									}
								}
								// The index is the child's position among all children of
								// products, so children that are not linked-hash-map leave gaps in
								// the numbering.
								configItem.put(String.valueOf(j), productsItem);
							}
						}
					}
					if (!node.getName().equals("setup") && !node.getName().equals("products")) {
						item = new HashMap();
						item.put(node.getName(), node.getText());
						configItem.put(node.getName(), item);
					}
					// A later root child with the same name replaces the earlier one. configItem
					// is then replaced so the next element starts with an empty map.
					configs.put(node.getName(), configItem);
					configItem = new HashMap();
				}
			} catch (org.dom4j.DocumentException e) {
				e.printStackTrace();
			}
		}
		return configs;
	}
}
