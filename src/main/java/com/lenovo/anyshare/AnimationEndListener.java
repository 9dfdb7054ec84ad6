/*
 * Watches the removed row's fade animation. When the fade ends, it posts a PostAnimationRunnable
 * to the fragment's list view with a 5 ms delay, so the adapter changes after the animation
 * callback returns rather than inside it.
 */
package com.lenovo.anyshare;

import android.view.animation.Animation;

import com.lenovo.anyshare.history.HistoryFragment;

class AnimationEndListener implements Animation.AnimationListener {

	final AnimateRemoveTask task;

	AnimationEndListener(AnimateRemoveTask animateRemoveTask) {
		this.task = animateRemoveTask;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		HistoryFragment.getListView(this.task.fragment).postDelayed(new PostAnimationRunnable(this), 5L);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
