/*
 * Prepares a lock theme's .ux package for the lock screen: the files appended to the package
 * (its sounds among them) are split off next to it by UXDecompress, and the sound files found
 * there are numbered from 1 for the lock's SoundPool. a() lets go of the list again.
 */
package com.evvalio.utils;

import android.content.Context;

import com.callevel.lockview.LockRenderView;
import com.evvalio.unlock.autodecode.UXDecompress;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UxPackageLoader {

	private static final String[] SOUND_SUFFIXES = { ".ogg", ".mp3", ".wav", ".amr", ".mid" };

	/** How many sounds the last loaded theme has; getSoundPath takes 1 to soundCount. */
	public static int soundCount = 0;

	private final Context context;
	private final List<String> sounds = new ArrayList<String>();

	public UxPackageLoader(Context context) {
		this.context = context;
	}

	public void loadUx(LockRenderView view, String uxPath) {
		File ux = new File(uxPath);
		sounds.clear();
		if (ux.exists()) {
			UXDecompress.getUXDecompressInstance().checkUXFile(uxPath);
			collectSounds(ux.getParentFile());
			Collections.sort(sounds);
		}
		soundCount = sounds.size();
	}

	public void a(LockRenderView view, String uxPath) {
		loadUx(view, uxPath);
	}

	public String getSoundPath(int number) {
		return number >= 1 && number <= sounds.size() ? sounds.get(number - 1) : null;
	}

	/** Releases the sound list of the last theme. */
	public void a() {
		sounds.clear();
		soundCount = 0;
	}

	private void collectSounds(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collectSounds(file);
				continue;
			}
			String name = file.getName().toLowerCase();
			for (String suffix : SOUND_SUFFIXES) {
				if (name.endsWith(suffix)) {
					sounds.add(file.getPath());
					break;
				}
			}
		}
	}
}
