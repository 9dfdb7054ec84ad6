/*
 * Parses two small XML formats with Android's pull parser. ReadConListXml builds one XMLConList
 * per unlock element, taking its first attribute and the text of its zhName, enName, jpName and
 * adapt children. ReadCurrentXml fills a single XMLCurrent from current_id, install_flag and
 * preset_flag elements found anywhere in the document.
 */
package com.evvalio.unlock.autodecode;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLAnalysis {
	public static final int CONN_LIST = 0x100;// 256
	public static final int CURR = 0x200; // 512

	public static List ReadConListXml(InputStream xml) throws IOException,
			XmlPullParserException {
		XMLConList currentUnlock = null;
		List unlocks = null;
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(xml, "utf-8");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// The first event is START_DOCUMENT, so a document with no unlock elements gives
				// an empty list rather than null.
				unlocks = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				if ("unlock".equals(pullParser.getName())) {
					currentUnlock = new XMLConList();
					// The attribute is taken by position, so the first attribute is used whatever
					// its name.
					currentUnlock.setUnlock(pullParser.getAttributeValue(0));
				} else if ("zhName".equals(pullParser.getName())) {
					currentUnlock.setZh_name(pullParser.nextText());
				} else if ("enName".equals(pullParser.getName())) {
					currentUnlock.setEn_name(pullParser.nextText());
				} else if ("jpName".equals(pullParser.getName())) {
					currentUnlock.setJp_name(pullParser.nextText());
				} else if ("adapt".equals(pullParser.getName())) {
					currentUnlock.setAdapter(pullParser.nextText());
				}
				break;
			// An entry joins the list only at its closing tag, and currentUnlock is cleared so the
			// next unlock element starts fresh.
			case XmlPullParser.END_TAG:
				if ("unlock".equals(pullParser.getName())
						&& currentUnlock != null) {
					unlocks.add(currentUnlock);
					currentUnlock = null;
				}
				break;

			}
			event = pullParser.next();
		}
		return unlocks;

	}

	public static XMLCurrent ReadCurrentXml(InputStream xml) throws IOException,
			XmlPullParserException {
		XMLCurrent current = null;
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(xml, "utf-8");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				current = new XMLCurrent();
				break;
			case XmlPullParser.START_TAG:
				if ("current_id".equals(pullParser.getName())) {
					// The checks are separate ifs, and a repeated tag overwrites the value set by
					// an earlier one.
					current.setCurrent_id(pullParser.nextText());
				}
				if ("install_flag".equals(pullParser.getName())) {
					current.setInstall_flag(pullParser.nextText());
				}
				if ("preset_flag".equals(pullParser.getName())) {
					current.setPreset_flag(pullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:

				break;

			}
			event = pullParser.next();
		}
		return current;

	}

}
