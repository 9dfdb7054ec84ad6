/*
 * The progress dialog of the Sina Weibo login page.
 */
package weibo;

import android.app.ProgressDialog;
import android.content.Context;

import com.evvalio.unlock.R;

public class WeiboDialog extends ProgressDialog {

	public WeiboDialog(Context context) {
		super(context);
		setMessage(context.getString(R.string.weibo_loading));
	}
}
