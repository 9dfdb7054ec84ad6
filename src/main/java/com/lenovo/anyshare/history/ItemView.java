/*
 * A history list row that holds both a send layout and a receive layout inflated from one
 * resource. Only one is visible at a time. showSendView or showReceiveView sets activeView, and
 * every HistoryItemView call except getRootView is forwarded to it. Those calls therefore need one
 * of the two show methods to run first, since activeView starts unset. As an Observer, update is
 * forwarded the same way.
 */
package com.lenovo.anyshare.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lenovo.anyshare.HistoryItemView;
import com.lenovo.anyshare.ItemStateListener;
import com.lenovo.anyshare.ReceiveItemView;
import com.lenovo.anyshare.ResourceUtils;
import com.lenovo.anyshare.SendItemView;
import com.lenovo.anyshare.TransferItem;

import java.util.Observable;

public class ItemView extends FrameLayout implements HistoryItemView {
	private Context context;
	private View rootView;
	private LayoutInflater inflater;
	private SendItemView sendView;
	private ReceiveItemView receiveView;
	/**
	 * Starts null; set to sendView or receiveView by the show methods.
	 */
	private HistoryItemView activeView;

	public ItemView(Context context) {
		super(context);
		init(context);
	}

	public ItemView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService("layout_inflater");
		// With attachToRoot true, inflate returns this frame itself, so rootView refers to this
		// view.
		rootView = inflater.inflate(
				ResourceUtils.getId(context, "layout",
						"anyshare_history_item"), this, true);
		// Both sub-views are built over the same inflated hierarchy, and visibility decides which
		// one is seen.
		sendView = new SendItemView(context, rootView);
		receiveView = new ReceiveItemView(context, rootView);
	}

	@Override
	public int getState() {
		return activeView.getState();
	}

	@Override
	public void setState(int i) {
		activeView.setState(i);
	}

	@Override
	public void setItem(TransferItem transferItem) {
		activeView.setItem(transferItem);
	}

	@Override
	public void showSendView(boolean first, boolean flag,
			ItemStateListener itemStateListener) {
		// activeView is switched before forwarding, so the arguments reach the send view.
		activeView = sendView;
		sendView.setVisibility(View.VISIBLE);
		receiveView.setVisibility(View.GONE);
		activeView.showSendView(first, flag, itemStateListener);
	}

	/**
	 * Only switches the active view and visibility; nothing is forwarded to the receive view.
	 */
	public void showReceiveView() {
		activeView = receiveView;
		receiveView.setVisibility(View.VISIBLE);
		sendView.setVisibility(View.GONE);
	}

	@Override
	public float getSpeed() {
		return activeView.getSpeed();
	}

	@Override
	public float getPercent() {
		return activeView.getPercent();
	}

	@Override
	public TransferItem getItem() {
		return activeView.getItem();
	}

	@Override
	public View getRootView() {
		// Returns the inflated root held since init.
		return rootView;
	}

	@Override
	public void update(Observable observable, Object obj) {
		// Observer notifications go to whichever sub-view is active.
		activeView.update(observable, obj);
	}
}
