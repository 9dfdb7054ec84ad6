/*
 * The waiting dialog of the QQ login page: a spinner with a loading text.
 */
package weibo;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvalio.unlock.R;

public class LoadingDialog extends Dialog {

	private LoadingDialog(Activity activity) {
		super(activity);
	}

	public static LoadingDialog create(Activity activity) {
		return new LoadingDialog(activity);
	}

	public void init() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		layout.addView(new ProgressBar(getContext()));
		TextView text = new TextView(getContext());
		text.setText(R.string.weibo_loading);
		text.setPadding(20, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		setCancelable(true);
	}
}
