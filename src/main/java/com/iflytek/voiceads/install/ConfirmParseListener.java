/*
 * Install-confirm callback for parseAd; on approval it passes the stored string to addAd.
 */
package com.iflytek.voiceads.install;

class ConfirmParseListener implements AdInstallManager.CreateCallback {
	final AdInstallManager manager;
	final String url;

	ConfirmParseListener(AdInstallManager i, String url) {
		this.manager  = i;
		this.url = url;
	}

	@Override
	public void onProceed() {

		manager.addAd(url);
	}
}
