/*
 * Shows an animated GIF as this view's background by chaining messages on a main-looper Handler.
 * setSrc decodes the stream with GifDecoder and posts the first frame; each REFRESH_GIF message
 * draws its frame, then queues the decoder's next frame after the decoder's delay. The isMovie
 * flag gates the chain, so stopMovie ends it at the next message. Detaching removes pending
 * messages, and reattaching restarts the chain if none is queued. After setWidthAndHeight, each
 * later frame is scaled to that fixed size before drawing.
 */
package com.evvalio.unlock.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.UxResourceUtils;
import com.callevel.image.gif.GifDecoder;

import java.io.InputStream;

public class GifImageView extends ImageView {
	boolean isMovie = false;
	GifDecoder gHelper;
	Bitmap bmp;
	int[] targetSize = null;
	private static final int REFRESH_GIF = 1;
	int delta;
	Thread refreshRunner = null;
	/**
	 * Runs on the main thread, so frame drawing needs no locking. Each message re-posts its
	 * successor, so one chain stays alive only while setSrc and onAttachedToWindow clear or check
	 * pending messages before starting another.
	 */
	Handler mHandler = new Handler(android.os.Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_GIF:
				if (isMovie) {
					Bitmap bmp = (Bitmap) msg.obj;
					if(targetSize != null){
						bmp = scaleBitmap(
								bmp,
								targetSize[0],
								targetSize[1]);
					}
					int[] lo = new int[2];
					GifImageView.this.getLocationOnScreen(lo);
					// only draw while the view sits at the screen origin
					if(lo[0] == 0 && lo[1] == 0){
						// The frame passes through utils.getThumbnail with the screen width, and
						// the returned drawable becomes the view's background, not its image
						// content.
						GifImageView.this.setBackgroundDrawable(
								utils.getThumbnail(0,null,bmp,screen_width));
					}
					Message nextmsg = new Message();
					nextmsg.what = REFRESH_GIF;
					nextmsg.obj = gHelper.nextFrame();
					// delta is read after nextFrame, and that delay in milliseconds schedules the
					// following message.
					delta = gHelper.getDelay();
					mHandler.sendMessageDelayed(nextmsg, delta);
				}
				break;
			}
		}
	};

	public GifImageView(Context context) {
		super(context);
		utils = new UxResourceUtils(context);
		displayUtils = new PhoneUtils(context);
		screen_width = displayUtils.getDisplayMetrics().widthPixels;
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		utils = new UxResourceUtils(context);
		displayUtils = new PhoneUtils(context);
		screen_width = displayUtils.getDisplayMetrics().widthPixels;
	}

	/**
	 * Passing false skips bilinear filtering. When targetSize is set, a new bitmap is created for
	 * every frame.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		Bitmap bmp = Bitmap.createScaledBitmap(bitmap, w, h, false);
		return bmp;
	}

	public void setSrc(int resId) {
		InputStream is = getResources().openRawResource(resId);
		setSrc(is);
	}
	
	public void setSrc(InputStream is) {
		gHelper = new GifDecoder();
		gHelper.read(is);
		bmp = gHelper.getFirstFrame();
		delta = gHelper.getDelay();
		Message msg = new Message();
		msg.what = REFRESH_GIF;
		msg.obj = bmp;
		isMovie = true;
		// Clearing queued refreshes first keeps a previous GIF's chain from running alongside the
		// new one.
		mHandler.removeMessages(REFRESH_GIF);
		mHandler.sendMessage(msg);
	}
	
	public void setWidthAndHeight(int width,int height){
		targetSize = new int[2];
		targetSize[0] = width;
		targetSize[1] = height;
	}

	public void stopMovie() {
		// Only clears the flag. A message already queued is still delivered, but it draws nothing
		// and schedules no successor.
		isMovie = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the chain at once, with no delay, only when an animation was active and nothing
		// is queued, as after onDetachedFromWindow removed the pending message.
		if (isMovie && gHelper != null && !mHandler.hasMessages(REFRESH_GIF)) {
			Message msg = new Message();
			msg.what = REFRESH_GIF;
			msg.obj = gHelper.nextFrame();
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeMessages(REFRESH_GIF);
		super.onDetachedFromWindow();
	}
	public UxResourceUtils utils;
	private PhoneUtils displayUtils;
	
	int screen_width;
	
	private class RefreshRunner extends Thread{
		
		private RefreshRunner(){
		}

		@Override
		public void run() {
			super.run();
		}
		
	}
}
