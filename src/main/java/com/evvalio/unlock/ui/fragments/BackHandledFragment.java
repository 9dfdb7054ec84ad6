/*
 * A home page that answers the back key itself: once shown it tells its activity (which must
 * implement BackHandledInterface) that it is the selected one, and the activity hands the back
 * key to onBackPressed, which returns true when the page used it.
 */
package com.evvalio.unlock.ui.fragments;

import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.interfaces.BackHandledInterface;
import com.evvalio.unlock.ui.tab.TabFragment;

public abstract class BackHandledFragment extends TabFragment<DailyLockerMainActivity> {

	public abstract boolean onBackPressed();

	@Override
	public void onStart() {
		super.onStart();
		((BackHandledInterface) getActivity()).setSelectedFragment(this);
	}
}
