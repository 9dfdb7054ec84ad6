/*
 * Handles clicks in the dialog owned by ClientUtils; either recognised button dismisses it, one
 * after first calling expandStatusBar.
 */
package com.evvalio.utils;

import android.view.View;

class DialogClickListener2 implements android.view.View.OnClickListener {
	final ClientUtils owner;
	
	DialogClickListener2(ClientUtils paramActor) {
		this.owner = paramActor;
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case 2131165773:
			this.owner.dialog.dismiss();
			break;
		case 2131165771:
			try {
				// A failure here is only printed, so the dismiss below still runs.
				this.owner.expandStatusBar();
			} catch (IllegalArgumentException elne) {
				elne.printStackTrace();
			}
			this.owner.dialog.dismiss();
		}
	}
}
