/*
 * Loads the sounds that come with a UX theme for the lock screen. A theme's sounds sit beside its
 * .ux file in media/ as playvoice1.<ext>, playvoice2.<ext>, ...; loadUx finds them for the theme
 * the renderer shows and sets soundCount, getSoundPath(i) gives the file of sound i, and release()
 * forgets them again when the lock screen has released its sounds.
 */
package com.evvalio.utils;

import android.content.Context;

import com.obvelia.ux.funlocker.RenderView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UxPackageLoader {

	public static int soundCount = 0;

	private final Map soundPaths = new HashMap();

	public UxPackageLoader(Context context) {
	}

	public void loadUx(RenderView view, String uxPath) {
		release();
		File mediaDir = new File(new File(uxPath).getParentFile(), "media");
		String[] names = mediaDir.list();
		if (names == null) {
			return;
		}
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			int dot = name.lastIndexOf('.');
			if (!name.startsWith("playvoice") || dot < 0) {
				continue;
			}
			try {
				int index = Integer.parseInt(name.substring("playvoice".length(), dot));
				soundPaths.put(index, new File(mediaDir, name).getPath());
				soundCount = Math.max(soundCount, index);
			} catch (NumberFormatException e) {
				PhoneUtils.log("UxPackageLoader", 100, "not a theme sound: " + name);
			}
		}
	}

	public String getSoundPath(int index) {
		return (String) soundPaths.get(index);
	}

	public void release() {
		soundPaths.clear();
		soundCount = 0;
	}
}
