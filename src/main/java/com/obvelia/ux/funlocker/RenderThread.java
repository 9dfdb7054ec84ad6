/*
 * Polls while renderView.invalidate stays true, sending an empty message 0 to refreshHandler on
 * each pass where the engine's invalidated flag is set.
 */
package com.obvelia.ux.funlocker;

class RenderThread extends Thread {

	final RenderView renderView;

	RenderThread(RenderView renderView) {
		this.renderView = renderView;
	}

	@Override
	public void run() {
		while (renderView.invalidate) {
			try {
				if (RenderView.mEngine.invalidated) {
					renderView.refreshHandler.sendEmptyMessage(0);
				}

				// Sleeps rate milliseconds per pass, so a rate of 40 gives about 25 passes a
				// second. An interrupt is caught and the loop carries on.
				sleep(RenderView.mEngine.rate);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
