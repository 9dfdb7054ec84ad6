/*
 * Turns an ImageIndicatorView into a self-advancing banner of network images.
 * setupLayoutByImageUrl adds one stretched ImageView per URL, loaded through the application's
 * image loader with a banner placeholder. start schedules a tick every five seconds on a
 * background thread. The handler then moves the pager forward one page on the thread that created
 * the view, wrapping back to the first page.
 */
package com.evvalio.unlock.ttvideo.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ui.widget.views.imageindicator.ImageIndicatorView;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NetworkImageIndicatorViewVideo extends ImageIndicatorView {
	private List<String> urlList = new ArrayList<String>();
	private ScheduledExecutorService scheduledExecutorService;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The page advances only when at least 2000 ms have passed since getRefreshTime(). For
			// example, with 3 pages, index 2 becomes 3, reaches getTotalCount() and wraps to 0.
			if(System.currentTimeMillis() - getRefreshTime() >= 2000){
				int currentIndex = getViewPager().getCurrentItem();
				currentIndex ++;
				if(currentIndex >= getTotalCount())currentIndex = 0;
				getViewPager().setCurrentItem(currentIndex, true);
			}
		}
	};
	private UniversalImageLoader imageLoader = TTApplication.getImageLoader();
	/**
	 * Built once per view from the shared loader, with video_banner as the placeholder image.
	 */
	private DisplayImageOptions displayImageOptions = imageLoader.getDisplayImageOptions(R.drawable.video_banner);

	public NetworkImageIndicatorViewVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NetworkImageIndicatorViewVideo(Context context) {
		super(context);
	}
	
	/**
	 * Throws NullPointerException for a null list. Each call appends pages through addViewItem
	 * without removing earlier ones, and an empty list adds nothing.
	 */
	public void setupLayoutByImageUrl(List<String> urlList){
		this.urlList = urlList;
		if(urlList == null)throw new NullPointerException();
		int len = urlList.size();
		if(len > 0){
			for(int index = 0 ; index < len ; index ++){
				ImageView pageItem = new ImageView(getContext());
				pageItem.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(urlList.get(index),
						pageItem, displayImageOptions);
				addViewItem(pageItem);
			}
		}
	}
	
	public List<String> getUrlList(){
		return urlList;
	}
	
	/**
	 * Each call creates a new executor and replaces the field's reference, so stop can only shut
	 * down the most recently started one.
	 */
	public void start() {
		// 线程池大小为1
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

		// 每五秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
			public void run() {
				// 通过Handler切换图片
				handler.sendEmptyMessage(0);
			}
		}, 5, 5, TimeUnit.SECONDS);
	}

	/**
	 * shutdown cancels further periodic ticks, but a message already posted to the handler can
	 * still move the page once.
	 */
	public void stop() {
		try {
			if (scheduledExecutorService != null)
				scheduledExecutorService.shutdown();
		} catch (Exception e) {
		}
	}
}
