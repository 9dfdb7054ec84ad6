/*
 * Stand-in for the Lenovo "reaper" analytics SDK (not served): the parameters of an event, kept
 * by index.
 */
package com.lenovo.lps.reaper.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {
	private final Map<Integer, String[]> params = new HashMap<Integer, String[]>();

	public void put(int index, String name, String value) {
		params.put(index, new String[] { name, value });
	}
}
