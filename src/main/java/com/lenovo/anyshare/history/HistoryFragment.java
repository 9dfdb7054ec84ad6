/*
 * Lists transfer history and keeps each row current. bindListeners attaches a transfer listener
 * and a state listener to the ItemListController at pager page 0. They report progress and results
 * back through the static forwarders, which find the matching TransferItem in the adapter. List
 * refreshes, removals, loading changes and row updates are posted to TaskExecutor as small tasks.
 * onViewCreated also registers a clear-history receiver and starts a periodic HistoryRefreshTimer.
 * onDestroy detaches the two listeners, unregisters the receiver and releases HistoryCache.
 */
package com.lenovo.anyshare.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.log.Logger;
import com.lenovo.anyshare.BaseFragment;
import com.lenovo.anyshare.ClearHistoryReceiver;
import com.lenovo.anyshare.HistoryCache;
import com.lenovo.anyshare.HistoryItemView;
import com.lenovo.anyshare.HistoryListAdapter;
import com.lenovo.anyshare.HistoryPagerAdapter;
import com.lenovo.anyshare.HistoryRefreshTimer;
import com.lenovo.anyshare.ItemListController;
import com.lenovo.anyshare.ItemRecycleListener;
import com.lenovo.anyshare.ItemStateListener;
import com.lenovo.anyshare.Preconditions;
import com.lenovo.anyshare.RecordType;
import com.lenovo.anyshare.RefreshTask;
import com.lenovo.anyshare.RemoveItemsTask;
import com.lenovo.anyshare.ResourceUtils;
import com.lenovo.anyshare.SetLoadingTask;
import com.lenovo.anyshare.ShowItemTask;
import com.lenovo.anyshare.SizeFormatter;
import com.lenovo.anyshare.StatisticsManager;
import com.lenovo.anyshare.TaskExecutor;
import com.lenovo.anyshare.TransferCallback;
import com.lenovo.anyshare.TransferDirection;
import com.lenovo.anyshare.TransferError;
import com.lenovo.anyshare.TransferItem;
import com.lenovo.anyshare.TransferListener;
import com.lenovo.anyshare.TransferRecord;
import com.lenovo.anyshare.TransferStateCallback;
import com.lenovo.anyshare.TransferStateListener;
import com.lenovo.anyshare.ContentItem;
import com.lenovo.anyshare.UpdateItemTask;

import java.util.Collection;

public class HistoryFragment extends BaseFragment implements ItemStateListener {
	private Context context;
	private ListView listView;
	private HistoryListAdapter adapter;
	/**
	 * Row selected last; onItemSelected collapses it when another row is picked.
	 */
	private TransferItem currentItem;
	private TextView noHistoryText;
	private TextView userInfoText;
	private View unusedView;
	private ProgressBar loadingBar;
	private FrameLayout historyInfo;
    private View dataArea;
	private boolean visible = true;
	/**
	 * Set by HistoryActivity before it posts the history load; read through isDataLoaded.
	 */
	private boolean dataLoaded = false;
	private TransferCallback transferListener = new TransferListener(this);
	private TransferStateCallback stateListener = new TransferStateListener(
			this);
	/**
	 * Registered in onViewCreated and unregistered in onDestroy.
	 */
	private BroadcastReceiver clearReceiver = new ClearHistoryReceiver(this);

	// Accessors used by the listeners, receivers and tasks.
	public static HistoryListAdapter getAdapter(HistoryFragment fragment) {
		return fragment.adapter;
	}

	/**
	 * Static forwarders let the listener and receiver classes call these private methods.
	 */
	public static void updateProgress(HistoryFragment fragment, TransferRecord record, long l, long l1) {
		fragment.updateProgress(record, l, l1);
	}

	public static void onItemResult(HistoryFragment fragment, TransferRecord record, boolean success,
			TransferError transferError, boolean flag) {
		fragment.onItemResult(record, success, transferError, flag);
	}

	public static void removeItems(HistoryFragment fragment, Collection collection) {
		fragment.removeItems(collection);
	}

	/**
	 * A null record is rejected. The two long values go unchanged to the matching item, and a
	 * record with no list item is ignored.
	 */
	private void updateProgress(TransferRecord record, long l, long l1) {
		Preconditions.checkNotNull(record);
		TransferItem transferItem = adapter.findItem(record);
		if (transferItem != null)
			transferItem.updateProgress(l, l1);
	}

	private void onItemResult(TransferRecord record, boolean success,
			TransferError transferError, boolean flag) {
		String string;
		// The logged name comes from the content item, or from the file name when the item has
		// none; non-ITEM records use their collection's name.
		if (record.getType() == RecordType.ITEM) {
			ContentItem contentItem = record.getContentItem();
			if (contentItem == null)
				string = record.getFileName();
			else
				string = contentItem.getName();
		} else {
			string = record.getCollection().getName();
		}
		StringBuilder sb = new StringBuilder();
		Logger.info("HistoryFragment", sb
				.append("result:")
				.append(success ? "success" : "failed")
				.append(" content: ")
				.append(string)
				.toString());
		// As in updateProgress, a result for a record with no list item only refreshes the list.
		TransferItem transferItem = adapter.findItem(record);
		// flag is passed on to both the success and the failure path.
		if (transferItem != null && success) {
			transferItem.onSuccess(flag);
		} else if (transferItem != null) {
			transferItem.onFailed(flag, transferError);
		}
		// The list refresh is posted even when no matching item was found.
		TaskExecutor.post(new RefreshTask(this));
	}

	private void removeItems(Collection collection) {
		// A null or empty collection fails Preconditions.checkArgument before any removal task is
		// posted.
		Preconditions.checkArgument(collection != null && !collection.isEmpty());
		TaskExecutor.post(new RemoveItemsTask(this, collection));
	}

	public static boolean getVisible(HistoryFragment fragment) {
		return fragment.visible;
	}

	public static ListView getListView(HistoryFragment fragment) {
		return fragment.listView;
	}

	public static ProgressBar getLoadingBar(HistoryFragment fragment) {
		return fragment.loadingBar;
	}

	public static View getUnusedView(HistoryFragment fragment) {
		return fragment.unusedView;
	}

	public static TextView getNoHistoryText(HistoryFragment fragment) {
		return fragment.noHistoryText;
	}

	public static View getDataArea(HistoryFragment fragment) {
		return fragment.dataArea;
	}

	public static void refreshUserInfo(HistoryFragment fragment) {
		fragment.refreshUserInfo();
	}

	public static HistoryPagerAdapter getPagerAdapter(HistoryFragment fragment) {
		return fragment.pagerAdapter;
	}

	public static boolean isDataLoaded(HistoryFragment fragment) {
		return fragment.dataLoaded;
	}

	public static FrameLayout getHistoryInfo(HistoryFragment fragment) {
		return fragment.historyInfo;
	}

	@Override
	public void bindListeners() {
		// Page 0 must be an ItemListController; any other type makes this cast throw
		// ClassCastException.
		ItemListController itemListController = (ItemListController) pagerAdapter
				.getItem(0);
		itemListController.addTransferCallback(transferListener);
		itemListController.addStateCallback(stateListener);
	}

	@Override
	public void onItemSelected(HistoryItemView view) {
		TransferItem transferItem = view.getItem();
		// Picking a different row collapses the previous one and redraws; picking the same row
		// again leaves it expanded.
		if (currentItem != null && currentItem != transferItem) {
			currentItem.setExpanded(false);
			notifyDataChanged();
		}
		currentItem = transferItem;
		// ShowItemTask runs 20 ms later through the list view's message queue, after the redraw
		// asked for above.
		listView.postDelayed(new ShowItemTask(this, view), 20L);
	}

	@Override
	public void onItemUpdated(HistoryItemView view, boolean flag) {
		TaskExecutor.post(new UpdateItemTask(this, view, flag));
	}

	public void showItemInfo(TransferItem transferItem) {
		ItemListController itemListController = (ItemListController) pagerAdapter
				.getItem(0);
		// Received transfers show only their content; sent ones also pass the peer they went to.
		if (transferItem.getTransfer().getDirection() == TransferDirection.RECEIVE)
			itemListController.showItem(transferItem.getTransfer().getContent());
		else
			itemListController.showItem(transferItem.getTransfer().getContent(), transferItem.getTransfer().getPeer());
	}

	public void setLoading(boolean loading) {
		// The loading change is applied through a posted SetLoadingTask.
		TaskExecutor.post(new SetLoadingTask(this, loading));
	}

	@Override
	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	public void setDataLoaded(boolean dataLoaded) {
		this.dataLoaded = dataLoaded;
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		View view = layoutinflater.inflate(
				ResourceUtils.getId(getActivity(), "layout",
						"anyshare_fragment_history"), viewgroup, false);
		// onViewCreated sets context again from the same view.
		context = view.getContext();
		return view;
	}

	@Override
	public void onViewCreated(View viewv, Bundle bundle) {
		super.onViewCreated(viewv, bundle);
		context = viewv.getContext();
		historyInfo = (FrameLayout) viewv.findViewById(ResourceUtils.getId(
				getActivity(), "id", "historyinfo"));
		userInfoText = (TextView) viewv.findViewById(ResourceUtils.getId(getActivity(), "id", "userinfo"));
		noHistoryText = (TextView) viewv.findViewById(ResourceUtils.getId(getActivity(), "id", "no_history"));
		listView = (ListView) viewv.findViewById(ResourceUtils.getId(getActivity(), "id", "interactive_list"));
		loadingBar = (ProgressBar) viewv.findViewById(ResourceUtils.getId(getActivity(), "id", "progressBarLoading"));
		unusedView = viewv.findViewById(ResourceUtils.getId(getActivity(), "id", "notused"));
		dataArea = viewv.findViewById(ResourceUtils.getId(getActivity(), "id", "dataarea"));
		adapter = new HistoryListAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		// Drawing caches are turned off; 0 is ViewGroup.PERSISTENT_NO_CACHE.
		listView.setDrawingCacheEnabled(false);
		listView.setAlwaysDrawnWithCacheEnabled(false);
		listView.setPersistentDrawingCache(0);
		listView.setFastScrollEnabled(true);
		// ItemRecycleListener is told when rows are recycled.
		listView.setRecyclerListener(new ItemRecycleListener(this));
		// The loading bar is shown and raised above the list until a loading change hides it.
		loadingBar.setVisibility(View.VISIBLE);
		loadingBar.bringToFront();
		IntentFilter clearIntentFilter = new IntentFilter();
        clearIntentFilter.addAction("com.lenovo.anyshare.intent.CLEARHISTORY");
        // Registered here and unregistered in onDestroy, so both must run on the same context.
        context.registerReceiver(clearReceiver, clearIntentFilter);
        startRefreshTimer();
	}

	private void startRefreshTimer() {
		// Starts HistoryRefreshTimer through TaskExecutor.schedule with the values 0 and 500 ms.
		TaskExecutor.schedule(new HistoryRefreshTimer(this), 0L, 500L);
	}

	@Override
	public void onDestroy() {
		// Unlike bindListeners, this checks page 0 for null before removing the callbacks.
		ItemListController itemListController = (ItemListController) pagerAdapter
				.getItem(0);
		if (itemListController != null) {
			itemListController.removeTransferCallback(transferListener);
			itemListController.removeStateCallback(stateListener);
		}
		context.unregisterReceiver(clearReceiver);
		HistoryCache.getInstance().release();
		super.onDestroy();
	}

	/**
	 * Sums sent and received totals. Example: 300,000,000 + 250,000,000 = 550,000,000 bytes, not
	 * below 524,288,000 (500 × 1024 × 1024), so user_info_2 is chosen.
	 */
	private void refreshUserInfo() {
		long l = StatisticsManager.getInstance().getTotalSize(TransferDirection.SEND);
		long l1 = StatisticsManager.getInstance().getTotalSize(TransferDirection.RECEIVE);
		String s = SizeFormatter.formatSize(l + l1);
		String s1 = SizeFormatter.formatSize(l);
		String s2 = SizeFormatter.formatSize(l1);
		String s3;
		if (l + l1 < 524288000L)
			s3 = getString(ResourceUtils.getId(getActivity(), "string",
					"anyshare_history_user_info_1"), s, s1, s2);
		else
			s3 = getString(ResourceUtils.getId(getActivity(), "string",
					"anyshare_history_user_info_2"), s, s1, s2);
		SpannableString spannablestring = new SpannableString(s3);
		// Each search starts after the previous match, so the format string must show total, sent
		// and received in that order. Equal texts such as two "1.0 MB" are highlighted as separate
		// occurrences.
		int i = s3.indexOf(s);
		// 0xFFE86943 is an opaque ARGB color; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
		spannablestring.setSpan(new ForegroundColorSpan(0xFFE86943), i, i
				+ s.length(), 33);
		int j = s3.indexOf(s1, i + s.length());
		spannablestring.setSpan(new ForegroundColorSpan(0xFFE86943), j, j
				+ s1.length(), 33);
		int k = s3.indexOf(s2, j + s1.length());
		spannablestring.setSpan(new ForegroundColorSpan(0xFFE86943), k, k
				+ s2.length(), 33);
		userInfoText.setText(spannablestring);
	}
}
