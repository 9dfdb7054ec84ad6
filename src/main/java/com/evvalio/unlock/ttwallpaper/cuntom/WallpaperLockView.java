/*
 * Shows lock-screen wallpapers as pages in a WallPaperViewPager. Each record read from the "lock"
 * store becomes one WallLockItemView, and the title of the selected page is remembered in the
 * preference WALLPAPER_LOCKER_SHOW. Construction adds the pager and sets an adapter over an empty
 * list, then posts the load. The load builds the pages and sends UPDATE_WALLPAPER_VIEW; the
 * handler then appends them, refreshes the adapter and jumps to the remembered page. UnlockWall
 * adds swipe-up unlocking and a bottom tap that opens the shown page's link.
 */
package com.evvalio.unlock.ttwallpaper.cuntom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttwallpaper.activity.WallpaperLockActivity;
import com.evvalio.unlock.ttwallpaper.adapter.WallpaperLockAdapter;
import com.evvalio.unlock.ttwallpaper.logic.WallpaperPicLogic;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperLock;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallpaperLockView extends RelativeLayout {
	private static final int UPDATE_WALLPAPER_VIEW=100001;
	private Context context;
	private RelativeLayout wallpaper_locker_vp_bg;
	private WallPaperViewPager tt_wallpaper_locker_vp;
	private List<View> vlists;
	private List<View> walllists;
	/**
	 * Index of the remembered page. It stays 1280 when no title matches, and the handler only
	 * jumps when shownum is below the page count, so with 5 pages the pager stays on page 0.
	 */
	private int shownum=1280;
	private float downY;
	private float downX;
	private List<WallPaperLock> lockList;
	/**
	 * Read from preferences, defaulting to 1280. With num1600/num1920 ≈ 0.833, a tap counts as a
	 * bottom tap on a 1280 screen only when y > 1066.7.
	 */
	private int screenHeight;
	private float num1600=1600;
	private float num1920=1920;
	
	private UniversalImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	private WallpaperLockAdapter adapter;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs this view; the
	 * posted load and the update message both run on that thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_WALLPAPER_VIEW:
				if(walllists.size()>0){
					vlists.addAll(walllists);
					adapter.notifyDataSetChanged();
					if(shownum<vlists.size()){
						tt_wallpaper_locker_vp.setCurrentItem(shownum);
					}
				}
				break;

			default:
				break;
			}
		};
	};
	public WallpaperLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.imageLoader=TTApplication.getImageLoader();
		displayImageOptions=imageLoader.getDisplayImageOptions(R.drawable.wallpaper_lock_bg);
		initView();
		// initView must come first, because initData sets the adapter and listener on the pager it
		// creates.
		initData();
	}
	public WallpaperLockView(Context context) {
		super(context);
		this.context=context;
		this.imageLoader=TTApplication.getImageLoader();
		displayImageOptions=imageLoader.getDisplayImageOptions(R.drawable.wallpaper_lock_bg);
		initView();
		initData();
	}

	private void initView(){
		View view=LayoutInflater.from(context).inflate(R.layout.wallaper_lock_layout, this,true);
		wallpaper_locker_vp_bg=(RelativeLayout) view.findViewById(R.id.wallpaper_locker_vp_bg);
		if(tt_wallpaper_locker_vp==null){
			tt_wallpaper_locker_vp=new WallPaperViewPager(context);
		}
		LayoutParams vp_param=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		tt_wallpaper_locker_vp.setLayoutParams(vp_param);
		wallpaper_locker_vp_bg.addView(tt_wallpaper_locker_vp);
	}
	private void initData(){
		screenHeight=TTApplication.getProcessDataSPOperator().getValueByKey("WALLPAPER_LOCKER_HEIGHT", 1280);
		if(vlists==null){
			vlists=new ArrayList<>();
		}
		vlists.clear();
		// Only posts the load, so it runs after the constructor returns; by then the adapter below
		// exists for handleMessage to refresh.
		getLockData();
		adapter=new WallpaperLockAdapter(vlists,context);
		tt_wallpaper_locker_vp.setIsCanScroll(true);
		tt_wallpaper_locker_vp.setAdapter(adapter);
		tt_wallpaper_locker_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The position indexes lockList directly, because pages are appended in lockList
				// order.
				if(lockList!=null&&position>=0&&lockList.size()>0&&position<lockList.size()){
					TTApplication.getProcessDataSPOperator().putValue("WALLPAPER_LOCKER_SHOW", lockList.get(position).getTitle());
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	public void UnlockWall(final WallCallback callback){
		tt_wallpaper_locker_vp.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX=event.getX();
					downY=event.getY();
					break;
				case MotionEvent.ACTION_UP:
					float moveX=event.getX()-downX;
					float moveY=event.getY()-downY;
					// A negative moveY means the finger moved up. An upward swipe of more than 400
					// px unlocks, and a downward move of more than 100 px does nothing.
					if(moveY>100){
						
					}else if(moveY<-400){
						callback.unlockcalback();
					}
					// a plain tap in the lower part of the screen opens the shown wallpaper's news page
					int touchSlop=ViewConfiguration.get(context).getScaledTouchSlop();
					// A tap means movement within the system touch slop on both axes; the
					// screenHeight > 0 check keeps the ratio below from dividing by zero.
					if(screenHeight>0&&Math.abs(moveY)<=touchSlop&&Math.abs(moveX)<=touchSlop){
						if((event.getY()/screenHeight)>num1600/num1920){
							String title = TTApplication.getProcessDataSPOperator().getValueByKey("WALLPAPER_LOCKER_SHOW", "");
							if(lockList!=null&&lockList.size()>0){
								for (int i = 0; i < lockList.size(); i++) {
									// Each record whose title equals the stored one starts
									// WallpaperLockActivity with its click URL, then unlocks 500
									// ms later.
									if(lockList.get(i).getTitle().equals(title)){
										Intent intent=new Intent(context,WallpaperLockActivity.class);
										intent.putExtra("url", lockList.get(i).getUrl_click());
										context.startActivity(intent);
										handler.postDelayed(new Runnable() {
											
											@Override
											public void run() {
												callback.unlockcalback();
											}
										},500);
									}
								}
							}
							
						}
					}
					break;

				default:
					break;
				}
				// Returning false lets the pager still process the event, so paging keeps working
				// alongside this listener.
				return false;
			}
		});
	}
	private void getLockData(){
		// A fresh list per load; the handler copies it into vlists.
		walllists=new ArrayList<View>();
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				lockList = WallpaperPicLogic.getInstance(context).getWallInFile("lock");
				if(lockList!=null&&lockList.size()>0){
					String showname = TTApplication.getProcessDataSPOperator().getValueByKey("WALLPAPER_LOCKER_SHOW", "");
					for (int i = 0; i < lockList.size(); i++) {
						if(lockList.get(i).getTitle().equals(showname)){
							shownum=i;
						}
						WallLockItemView itemView=new WallLockItemView(context);
						// For a title "sea" the file is FILE_UXLOCK_WALLPAPER + "sea/sea.jpg". If
						// it is missing, the page keeps the image from the item layout.
						String fileurl = Constant.FILE_UXLOCK_WALLPAPER+lockList.get(i).getTitle()+ File.separator+lockList.get(i).getTitle()+".jpg";
						File file=new File(fileurl);
						if(file.exists()){
							imageLoader.displayImage(Uri.decode(Uri.fromFile(file).toString()),itemView.getWallpaper_lockitem_img(),displayImageOptions);
						}
						itemView.getWallpaper_lockitem_bottom_title().setText(lockList.get(i).getTitle());
						itemView.getWallpaper_lockitem_bottom_content().setText(lockList.get(i).getContent());
						walllists.add(itemView);
					}
					// Sent only when records exist; with none, the pager stays empty.
					handler.sendEmptyMessage(UPDATE_WALLPAPER_VIEW);
				}
			}
		});
	}
	public interface WallCallback{
		void unlockcalback();
	}
}
