/*
 * Builds a two-button prompt from an inflated view and acts on its buttons. createDialog fills in
 * the title and message, wires both buttons back to this listener and wraps the view's inner
 * layout in a styled Dialog. onClick then either dismisses the dialog or opens url in an external
 * viewer. Clicks do nothing until createDialog has run, because loadingDialog stays null until
 * then.
 */
package com.gallevel.funnavi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallevel.funnavi.util.ResIdFinder;

class MyListDialog implements View.OnClickListener {
	Context context;
	Dialog loadingDialog;

	final FunNavWebViewActivity activity;

	/**
	 * Address opened by the OK button; when it is null, OK only dismisses the dialog.
	 */
	String url = null;
	View view;

	public MyListDialog(FunNavWebViewActivity activity, Context context, View view, String url) {
		this.activity = activity;
		loadingDialog = null;
		this.context = context;
		this.view = view;
		this.url = url;
	}

	public Dialog createDialog(String title, String msg) {

		LinearLayout layout = (LinearLayout) view.findViewById(ResIdFinder.getR(activity, "R.id.dialog_view"));
		TextView tipTextView = (TextView) view.findViewById(ResIdFinder.getR(activity, "R.id.tipTextView"));
		tipTextView.setText(title);
		TextView msgTextView = (TextView) view.findViewById(ResIdFinder.getR(activity, "R.id.msgTextView"));
		msgTextView.setText(msg);
		Button okButton = (Button) view.findViewById(ResIdFinder.getR(activity, "R.id.bt_ok"));
		okButton.setOnClickListener(this);
		Button cancelButton = (Button) view.findViewById(ResIdFinder.getR(activity, "R.id.bt_cancel"));
		cancelButton.setOnClickListener(this);

		// Resource ids are looked up through activity, while the Dialog is built on context;
		// longDialog passes the same activity for both.
		loadingDialog = new Dialog(context, ResIdFinder.getR(activity, "R.style.list_dialog_style"));// 创建自定义样式dialog

		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setCanceledOnTouchOutside(false);

		// The content is the dialog_view layout found inside view, sized to fill the dialog
		// window.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;
	}

	@Override
	public void onClick(View view) {
		if (loadingDialog != null) {
			// Ids are resolved by name when the click happens; a click from any view other than
			// the two buttons does nothing.
			if (view.getId() == ResIdFinder.getR(activity, "R.id.bt_cancel")) {
				loadingDialog.dismiss();
			} else if (view.getId() == ResIdFinder.getR(activity, "R.id.bt_ok")) {
				if (url != null) {
					Uri uri = null;
					uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
				}

				loadingDialog.dismiss();
			}
		}

	}

}
