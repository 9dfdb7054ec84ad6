/*
 * Orders the string keys of a map by their integer values, using a lexical sort followed by a
 * quadratic swap pass. getInstance creates one shared instance lazily, and that instance keeps the
 * Context from the first call.
 */
package com.obvelia.push.config;

import android.content.Context;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class NumericKeySorter {
	private static final String TAG = NumericKeySorter.class.getSimpleName();
	private static NumericKeySorter instance;
	private Context context;

	public NumericKeySorter(Context context) {
		this.context = context;
	}

	public static NumericKeySorter getInstance(Context context) {
		if (instance == null) {
			instance = new NumericKeySorter(context);
		}
		return instance;
	}

	public String[] sortedKeys(Map map) {
		Set set = map.keySet();
		// Every key must be a String that parses as an int, or sortNumeric throws
		// NumberFormatException.
		String[] keys = (String[]) set.toArray(new String[set.size()]);
		Arrays.sort(keys);
		String[] sortedKeys = this.sortNumeric(keys);
		return sortedKeys;
	}

	/**
	 * Sorts in place and returns the same array. Each moved key is rewritten from its parsed
	 * value, so a key 007 comes back as 7.
	 */
	public String[] sortNumeric(String[] keys) {
		for (int i = 0; i < keys.length; i++) {
			for (int j = 0; j < keys.length; j++) {
				if (Integer.parseInt(keys[i]) < Integer.parseInt(keys[j])) {
					int temp = Integer.parseInt(keys[j]);
					keys[j] = keys[i];
					keys[i] = String.valueOf(temp);
				}
			}

		}
		return keys;

	}
}
