/*
 * Gives the Weibo request listener empty handlers; the Handler passed to the constructor is
 * neither stored nor used.
 */
package weibo.callback;

import android.os.Handler;

import com.weibo.sdk.android.net.g;

// Listener that ignores every outcome of the request.
public class EmptyResultListener implements g {

	public EmptyResultListener(Handler handler) {

	}

	@Override
	public void a(com.weibo.sdk.android.g error) {
		
	}

	@Override
	public void a(String result) {
		
	}
}
