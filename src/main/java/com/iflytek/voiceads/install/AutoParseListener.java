/*
 * Network-warning callback for parseAd; on approval it hands the stored string to addAd.
 */
package com.iflytek.voiceads.install;

class AutoParseListener implements AdInstallManager.ShowCallback {
	final AdInstallManager manager;
	final String url;

	AutoParseListener(AdInstallManager i, String url) {
		this.manager  = i;
		this.url = url;
	}

	@Override
	public void onProceed() {

		manager.addAd(url);
	}
}
