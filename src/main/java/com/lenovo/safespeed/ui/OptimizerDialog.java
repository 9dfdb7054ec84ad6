/*
 * The speed-up's own dialog (layout speed_dialog_factory): a title, a message and up to two
 * buttons, built with OptimizerDialog.Builder in the manner of AlertDialog.Builder. A button
 * calls its listener with BUTTON_POSITIVE or BUTTON_NEGATIVE; the listener dismisses the dialog.
 */
package com.lenovo.safespeed.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.safespeed.util.ResourcesUtil;

public class OptimizerDialog extends Dialog {

	public OptimizerDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private int title;
		private String message;
		private int positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public OptimizerDialog create() {
			final OptimizerDialog dialog = new OptimizerDialog(context);
			ResourcesUtil res = new ResourcesUtil(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(res.get("dialog_factory", "layout"));
			((TextView) dialog.findViewById(res.get("dialog_title", "id"))).setText(title);
			((TextView) dialog.findViewById(res.get("dialog_message", "id"))).setText(message);
			bind(dialog, (Button) dialog.findViewById(res.get("dialog_positive", "id")), positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) dialog.findViewById(res.get("dialog_negative", "id")), negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void bind(final OptimizerDialog dialog, Button button, int text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == 0) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
