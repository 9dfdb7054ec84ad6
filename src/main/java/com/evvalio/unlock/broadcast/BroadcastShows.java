/*
 * Draws the first broadcast image scaled to screen width, caching scaled bitmaps by path in a map
 * shared by every instance. handleImageShow checks the static show flag, takes the first path from
 * the list and draws the cached or newly decoded bitmap at the top-left. releaseTempImageRes
 * recycles the last bitmap and empties the cache.
 */
package com.evvalio.unlock.broadcast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvalio.utils.PhoneUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BroadcastShows extends FrameLayout {
	private static final String TAG = "BroadcastShows";
	private PhoneUtils deviceUtils;
	private Context mContext;

	private Bitmap bmp = null;
	/**
	 * Static, so cached bitmaps outlive any single view and are shared by all of them.
	 */
	public static Map tempImage = new HashMap();

	public Bitmap textContentBg;
	public int sh;
	public int sw;
	/**
	 * Static, so setShowFlag switches drawing on or off for every instance at once.
	 */
	private static boolean showFlag = true;
	private int Bc_Height;
	public int statusBarH;

	public static void setShowFlag(boolean result) {
		showFlag = result;
	}

	public boolean getShowFlag() {
		return showFlag;
	}

	public BroadcastShows(Context context) {
		super(context);
		this.mContext = context;
		deviceUtils = new PhoneUtils(mContext);
		sw = deviceUtils.getDisplayMetrics().widthPixels;
		sh = deviceUtils.getDisplayMetrics().heightPixels;
		statusBarH = deviceUtils.getStatusBarHeight();
		mTextView = new TextView(mContext);
	}

	public int getCurrShowBcImageHeight() {
		return Bc_Height;
	}

	/**
	 * On a cache miss, decodes the file and scales it to screen width while keeping the aspect
	 * ratio. For example, a 480x200 image on a 720 px screen gets scale 1.5 and becomes 720x300.
	 * Bc_Height keeps the drawn (scaled) height of the returned bitmap.
	 */
	public Bitmap getDrawImageBitmap(String path) {
		if (!tempImage.isEmpty() && tempImage.containsKey(path)) {
			bmp = (Bitmap) tempImage.get(path);
			Bc_Height = bmp.getHeight();

		} else {
			Bitmap bp = BitmapFactory.decodeFile(path);
			if (bp == null) {
				Bc_Height = 0;
				return null;
			}
			float scales = (float) sw / bp.getWidth(); // 缩放比例
			Bc_Height = (int) (scales * bp.getHeight());
			int newH = (int) (scales * bp.getHeight());
			
			bmp = Bitmap.createScaledBitmap(bp, sw, newH, true);
			tempImage.put(path, bmp);
		}

		return bmp;
	}

	private TextView mTextView;

	public void handleImageShow(Canvas canvas, List result, int index) {
		if (!getShowFlag()) {
			PhoneUtils.logMessage(TAG, 102, "getShowFlag() is : "
					+ getShowFlag());
			return;
		}

		String bg1Adr ;
		try{
			// An empty list ends drawing without touching the canvas.
			bg1Adr = (String) result.get(0);
		}catch(IndexOutOfBoundsException e){
			Log.e(TAG, "ArrayIndexOutOfBoundsException");
			return;
		}
		
		Bitmap bmp = null;
		bmp = getDrawImageBitmap(bg1Adr);
		
		if (bmp == null) {
			return;
		}
		canvas.drawBitmap(bmp, 0, 0, null);
	}

	
	public void releaseTempImageRes(){
		Log.e(TAG, "releaseTempImageRes()");
		// Only the most recently returned bitmap is recycled; other cached bitmaps are just
		// dropped from the map.
		if(bmp!= null && !bmp.isRecycled()){
			bmp.recycle();
			bmp = null;
		}
		tempImage.clear();
		Bc_Height = 0;
	}
}
