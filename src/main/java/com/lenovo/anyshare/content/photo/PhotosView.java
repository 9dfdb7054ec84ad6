/*
 * Shows the device's photos in a pinned expandable list. The list is filled by a PhotoLoadTask run
 * through TaskExecutor. register() stores the content callback, starts a first load, may post a
 * delayed scan, and listens for storage mount/unmount broadcasts and image changes in MediaStore.
 * unregister() removes both listeners. The helper task, observer and receiver classes reach this
 * view's private state through the static accessors. While scanning is true, load() only records a
 * pending refresh instead of starting a task.
 */
package com.lenovo.anyshare.content.photo;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lenovo.anyshare.ContentCallback;
import com.lenovo.anyshare.MediaItem;
import com.lenovo.anyshare.PhotoListAdapter;
import com.lenovo.anyshare.PhotoLoadTask;
import com.lenovo.anyshare.PhotoMediaObserver;
import com.lenovo.anyshare.PhotoMediaReceiver;
import com.lenovo.anyshare.PhotoScanTask;
import com.lenovo.anyshare.ResourceUtils;
import com.lenovo.anyshare.ScanFlags;
import com.lenovo.anyshare.TaskExecutor;
import com.lenovo.anyshare.content.base.BaseTabContentView;
import com.lenovo.anyshare.content.base.PinnedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class PhotosView extends BaseTabContentView {
    /**
     * Kept from initViews; resource lookups and getViewContext use it.
     */
    private Context context;
    /**
     * Album currently shown; in this class it is read and written only through getAlbum and
     * setAlbum.
     */
    private MediaItem album;
    /**
     * Created empty in initViews and handed to the adapter; setItems can later replace this field.
     */
    private List items;
    private PhotoListAdapter adapter;
    private TextView infoText;
    private View progressView;
    private PinnedExpandableListView listView;
    private ContentCallback callback;
    /**
     * Pairs register and unregister so the receiver and observer are each added and removed once.
     */
    private boolean registered = false;
    private BroadcastReceiver mediaReceiver = new PhotoMediaReceiver(this);
	/**
	 * Created on the thread that builds the view; the observer is given it, and the delayed scan
	 * is posted on it.
	 */
	public Handler handler = new Handler();
	private ContentObserver mediaObserver = new PhotoMediaObserver(this,
			handler);
	
	/**
	 * Posted on handler by register when ScanFlags reports that a scan is needed.
	 */
	public Runnable scanTask = new PhotoScanTask(this);
    
    /**
     * While true, load() starts no task and sets pendingRefresh instead.
     */
    public boolean scanning = false;
    /**
     * Set by load() when a load was asked for during a scan.
     */
    public boolean pendingRefresh = false;
	
	public PhotosView(Context context) {
		super(context);
		initViews(context);
	}

	public PhotosView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PhotosView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

    // Accessors used by the helper tasks, observers and receivers.
    public static MediaItem getAlbum(PhotosView view) {
        return view.album;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static MediaItem setAlbum(PhotosView view, MediaItem album) {
        view.album = album;
        return album;
    }

    public static List setItems(PhotosView view, List items) {
        view.items = items;
        return items;
    }

    public static ContentCallback getCallback(PhotosView view) {
        return view.callback;
    }

	/**
	 * Every layout and id is looked up by name through ResourceUtils. The fragment layout is
	 * inflated straight into this view.
	 */
	private final void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(ResourceUtils.getId(context, "layout", "anyshare_content_photo_fragment"), this);
        progressView = view.findViewById(ResourceUtils.getId(this.context, "id", "photo_progress"));
        infoText = (TextView) view.findViewById(ResourceUtils.getId(this.context, "id", "photo_info"));
        listView = (PinnedExpandableListView) view.findViewById(ResourceUtils.getId(this.context, "id", "photo_list"));
        // The header is inflated against listView for its layout params but is not attached
        // (false), because setPinnedHeader takes it instead.
        View headView = inflater.inflate(ResourceUtils.getId(this.context, "layout", "anyshare_content_photo_album_header"), listView, false);
        listView.setPinnedHeader(headView);
        // items must exist before the adapter is built, because the adapter receives this list
        // together with listView.
        items = new ArrayList();
        adapter = new PhotoListAdapter(context, items, listView);
        adapter.setItemListener(itemListener);
        listView.setAdapter(adapter);
        // Hands the list to BaseTabContentView's shared list handling once the adapter is in
        // place.
        bindListView(listView);
	}

    public static Context getViewContext(PhotosView view) {
        return view.context;
    }

    public static List getItems(PhotosView view) {
        return view.items;
    }

    public static PhotoListAdapter getAdapter(PhotosView view) {
        return view.adapter;
    }

    public static TextView getInfoText(PhotosView view) {
        return view.infoText;
    }

    public static PinnedExpandableListView getListView(PhotosView view) {
        return view.listView;
    }

    public static View getProgressView(PhotosView view) {
        return view.progressView;
    }
	
    @Override
    public void unregister(Context context) {
        // Unregistering something that was never registered would throw, so both are removed only
        // after a matching register(). registered is reset so a later register() adds them again.
        if (registered) {
            registered = false;
            ContentResolver resolver = context.getContentResolver();
            resolver.unregisterContentObserver(mediaObserver);
            context.unregisterReceiver(mediaReceiver);
        }
    }
    
    @Override
    public void register(Context context, ContentCallback callback) {
        if (!registered) {
            registered = true;
            this.callback = callback;
            // The callback is stored and given to the adapter before the first load starts.
            adapter.setCallback(callback);
            load(false);
	            // The flag is cleared right after posting, so a later register does not schedule a
	            // second scan; the scan itself runs 5000 ms later.
	            if (ScanFlags.needsScan()) {
	                handler.postDelayed(scanTask, 5000L);
	            		ScanFlags.setNeedsScan(false);
	            }
            IntentFilter mediaFilter = new IntentFilter();
            mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            // Mount and unmount broadcasts carry file: URIs, and a filter that names actions
            // without this scheme would not match them.
            mediaFilter.addDataScheme("file");
            context.registerReceiver(mediaReceiver, mediaFilter);
            ContentResolver resolver = context.getContentResolver();
            // true makes descendant URIs under the external images URI also notify mediaObserver.
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        }
    }
    
    /**
     * forceUpdate is passed unchanged to PhotoLoadTask. Example: load(true) during a scan only
     * sets pendingRefresh, and no task starts.
     */
    public void load(boolean forceUpdate) {
        if (scanning) {
            this.pendingRefresh = true;
            return;
        }
        TaskExecutor.execute(BaseTabContentView.TASK_TAG,
        		new PhotoLoadTask(this, forceUpdate));
    }
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the adapter adjust after a rotation or other configuration change.
        this.adapter.notifyConfigurationChanged();
    }
}
