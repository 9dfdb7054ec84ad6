/*
 * Builds a fixed, in-memory list of fifteen built-in app shortcuts, each marked non-editable, and
 * hands it out through getApps. Every instance creates fresh Apps objects. The packageName field
 * carries a numeric string that serves as a key, not a real package name. Because Apps.equals
 * compares only that field, list lookups such as contains or remove match on it.
 */
package com.gallevel.funnavi.config;

import com.gallevel.funnavi.domain.Apps;

import java.util.ArrayList;
import java.util.List;

public class AppsList {
	/**
	 * Raw list whose elements are always Apps, so callers must cast on retrieval.
	 */
	private List apps = new ArrayList();

	/**
	 * Insertion order is the order getApps exposes: keys run 0 to 7, then 15, then 9 through 14,
	 * and 8 is never assigned.
	 */
	public AppsList() {

		Apps app1 = new Apps();
		app1.setEditable(false);
		app1.setName("空间");
		app1.setFlag("kongjian");
		app1.setPackageName("0");
		apps.add(app1);

		Apps app2 = new Apps();
		app2.setEditable(false);
		app2.setName("天气");
		app2.setFlag("mjweather");
		app2.setPackageName("1");
		apps.add(app2);

		Apps app3 = new Apps();
		app3.setEditable(false);
		app3.setName("微信");
		app3.setFlag("weixin");
		app3.setPackageName("2");
		apps.add(app3);

		Apps app4 = new Apps();
		app4.setEditable(false);
		app4.setName("QQ");
		app4.setFlag("mobileqq");
		app4.setPackageName("3");
		apps.add(app4);

		Apps app5 = new Apps();
		app5.setEditable(false);
		app5.setName("地图");
		app5.setFlag("map");
		app5.setPackageName("4");
		apps.add(app5);

		Apps app6 = new Apps();
		app6.setEditable(false);
		app6.setName("公交");
		app6.setFlag("gongjiao");
		app6.setPackageName("5");
		apps.add(app6);

		Apps app7 = new Apps();
		app7.setEditable(false);
		app7.setName("短信");
		app7.setFlag("sms");
		app7.setPackageName("6");
		apps.add(app7);

		Apps app8 = new Apps();
		app8.setEditable(false);
		app8.setName("电话");
		app8.setFlag("call");
		app8.setPackageName("7");
		apps.add(app8);

		// "相册" takes key "15" but sits at index 8, the only entry whose position and key differ;
		// "词典" at index 9 has key "9" again.
		Apps app14 = new Apps();
		app14.setEditable(false);
		app14.setName("相册");
		app14.setFlag("xiangce");
		app14.setPackageName("15");
		apps.add(app14);

		Apps app9 = new Apps();
		app9.setEditable(false);
		app9.setName("词典");
		app9.setFlag("cidian");
		app9.setPackageName("9");
		apps.add(app9);

		Apps app10 = new Apps();
		app10.setEditable(false);
		app10.setName("快传");
		app10.setFlag("kuaichuan");
		app10.setPackageName("10");
		apps.add(app10);

		Apps app11 = new Apps();
		app11.setEditable(false);
		app11.setName("应用");
		app11.setFlag("yingyong");
		app11.setPackageName("11");
		apps.add(app11);

		Apps app12 = new Apps();
		app12.setEditable(false);
		app12.setName("计算");
		app12.setFlag("jisuan");
		app12.setPackageName("12");
		apps.add(app12);

		Apps app13 = new Apps();
		app13.setEditable(false);
		app13.setName("闹钟");
		app13.setFlag("naozhong");
		app13.setPackageName("13");
		apps.add(app13);

		// Last entry: key "14" at index 14, matching its position like every entry except the one
		// at index 8.
		Apps app15 = new Apps();
		app15.setEditable(false);
		app15.setName("制作");
		app15.setFlag("zhizuo");
		app15.setPackageName("14");
		apps.add(app15);
	}
	/**
	 * Returns the internal list itself, so anything a caller adds or removes changes this
	 * instance's contents.
	 */
	public List getApps() {
		return apps;
	}
}
