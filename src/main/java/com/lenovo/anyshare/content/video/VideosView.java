/*
 * Shows the device's videos in a plain ListView filled by a VideoLoadTask run through
 * TaskExecutor. register() stores the content callback, starts a load, and listens for storage
 * mount/unmount broadcasts and video changes in MediaStore. unregister() removes both listeners.
 * Helper task, observer and receiver classes reach the view's private state through the static
 * accessors. Unlike the photo view, register posts no scan, and load always starts a task.
 */
package com.lenovo.anyshare.content.video;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.anyshare.ContentCallback;
import com.lenovo.anyshare.MediaItem;
import com.lenovo.anyshare.ResourceUtils;
import com.lenovo.anyshare.TaskExecutor;
import com.lenovo.anyshare.VideoListAdapter;
import com.lenovo.anyshare.VideoLoadTask;
import com.lenovo.anyshare.VideoMediaObserver;
import com.lenovo.anyshare.VideoMediaReceiver;
import com.lenovo.anyshare.VideoScanTask;
import com.lenovo.anyshare.content.base.BaseTabContentView;

import java.util.ArrayList;
import java.util.List;

public class VideosView extends BaseTabContentView {
    private VideoListAdapter adapter;
    private View progressView;
    private TextView infoText;
    private ContentCallback callback;
    private ListView listView;
    /**
     * Pairs register and unregister so each listener is added and removed once.
     */
    private boolean registered = false;
    private MediaItem album;
    /**
     * Created empty in initViews and given to the adapter; setItems can later replace the field.
     */
    private List items;
    private BroadcastReceiver mediaReceiver = new VideoMediaReceiver(this);
	/**
	 * Created on the constructing thread and passed to mediaObserver.
	 */
	public Handler handler = new Handler();
    private ContentObserver mediaObserver = new VideoMediaObserver(this, handler);
	public Runnable scanTask = new VideoScanTask(this);
	
	public VideosView(Context context) {
		super(context);
		initViews(context);
	}
	
	public VideosView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public VideosView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

    // Accessors used by the helper tasks, observers and receivers.
    public static MediaItem getAlbum(VideosView view) {
        return view.album;
    }

    /**
     * Returns the stored value so the caller can assign and use it at once.
     */
    public static MediaItem setAlbum(VideosView view, MediaItem album) {
        view.album = album;
        return album;
    }

    public static List setItems(VideosView view, List items) {
        view.items = items;
        return items;
    }

    public static ContentCallback getCallback(VideosView view) {
        return view.callback;
    }
	
	/**
	 *  Initialize component.
	 */
	private void initViews(Context context) {
        // The parameter context inflates the layout; getContext() returns the context the
        // superclass constructor received, and it is used for the name-based id lookups.
        View view = View.inflate(context, ResourceUtils.getId(getContext(), "layout", "anyshare_content_video_fragment"), this);
        listView = (ListView) view.findViewById(ResourceUtils.getId(getContext(), "id", "video_list"));
        items = new ArrayList();
        // items must be built before the adapter, which is created with this list.
        adapter = new VideoListAdapter(context, items);
        listView.setAdapter(adapter);
        // Hands the list to BaseTabContentView's shared list handling.
        bindListView(listView);
        infoText = (TextView) view.findViewById(ResourceUtils.getId(getContext(), "id", "video_info"));
        progressView = view.findViewById(ResourceUtils.getId(getContext(), "id", "video_progress"));	
	}

    public static List getItems(VideosView view) {
        return view.items;
    }

    public static VideoListAdapter getAdapter(VideosView view) {
        return view.adapter;
    }

    public static TextView getInfoText(VideosView view) {
        return view.infoText;
    }

    public static ListView getListView(VideosView view) {
        return view.listView;
    }

    public static View getProgressView(VideosView view) {
        return view.progressView;
    }

    @Override
    public void unregister(Context context) {
        // Unregistering something that was never registered would throw, so removal happens only
        // after register(). registered is cleared afterwards so register() can add them again.
        if (registered) {
            registered = false;
            ContentResolver resolver = context.getContentResolver();
            resolver.unregisterContentObserver(mediaObserver);
            context.unregisterReceiver(mediaReceiver);
        }
    }
    
    @Override
    public void register(Context context, ContentCallback callback) {
        // Does nothing if already registered, so a second call adds no duplicate receiver or
        // observer.
        if (!registered) {
            registered = true;
            this.callback = callback;
            // The callback reaches the adapter before the first load is started.
            adapter.setCallback(callback);
            load(false);
            IntentFilter mediaFilter = new IntentFilter();
            mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            // Mount and unmount broadcasts use file: URIs; without this scheme the filter would
            // not match them.
            mediaFilter.addDataScheme("file");
            context.registerReceiver(mediaReceiver, mediaFilter);
            ContentResolver resolver = context.getContentResolver();
            // true also reports changes on URIs below the external video URI.
            resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        }
    }
    
    public void load(boolean forceUpdate) {
    	// Every call queues a new VideoLoadTask under the shared tab tag; forceUpdate is passed
    	// through unchanged.
    	TaskExecutor.execute(BaseTabContentView.TASK_TAG, new VideoLoadTask(this, forceUpdate));
    }
}
