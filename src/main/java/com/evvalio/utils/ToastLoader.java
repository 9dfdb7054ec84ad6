/*
 * Loads the short tips the client shows on its first runs, from the string array client_tips.
 */
package com.evvalio.utils;

import android.content.Context;

import com.evvalio.unlock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToastLoader {

	private static ToastLoader instance;

	private final Context context;

	private ToastLoader(Context context) {
		this.context = context;
	}

	public static synchronized ToastLoader getInstance(Context context, PhoneUtils phoneUtils) {
		if (instance == null) {
			instance = new ToastLoader(context.getApplicationContext());
		}
		return instance;
	}

	public List<String> loadToasts() {
		return new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.client_tips)));
	}
}
