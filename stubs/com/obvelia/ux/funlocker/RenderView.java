/*
 * STAND-IN for the view over the native UX theme engine (library ux_app_v1.0.3, declared by
 * DrawLockScreen), which is not part of this project and is not rebuilt. This view calls none of
 * the native methods: it draws a plain placeholder of the theme (a solid background with a round
 * unlock target) and, on a tap, hands the theme's unlock command ("deblock") back the way the
 * engine does: as the JS_INVOKED broadcast that JsInvokeReceiver passes to RenderMessageHandler,
 * which calls dispatchFunc and so the listener's onStart. State calls (time, saved value, photo,
 * shake, language, log) are kept or ignored, since there is no engine to pass them to.
 */
package com.obvelia.ux.funlocker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

public class RenderView extends View {

	/** The unlock command of a theme, as the engine hands it to onStart. */
	static final String UNLOCK_COMMAND = "deblock";

	public static String CURR_ACTION_RECEIVED_JS_INVOKED;
	public static RenderInfo mEngine = new RenderInfo();

	boolean invalidate = false;
	Handler jsHandler;
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mEngine.invalidated = false;
			invalidate();
		}
	};

	private final byte[] uxData;
	private final RenderEventListener listener;
	private RenderInfoListener infoListener;
	private JsInvokeReceiver jsReceiver;
	private String savedValue = "0";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RenderView(Context ctx, byte[] uxData, RenderEventListener listener, JsInvokeAction action) {
		super(ctx);
		this.uxData = uxData;
		this.listener = listener;
		CURR_ACTION_RECEIVED_JS_INVOKED = action.getActionName();
		jsHandler = new RenderMessageHandler(this);
		setClickable(true);
	}

	public static boolean ischeckMode() {
		return false;
	}

	public void startEngine() {
		mEngine = new RenderInfo();
		mEngine.startRet = uxData == null || uxData.length == 0 ? -1 : 0;
		jsReceiver = new JsInvokeReceiver(this);
		getContext().getApplicationContext().registerReceiver(jsReceiver, new IntentFilter(CURR_ACTION_RECEIVED_JS_INVOKED));
	}

	public void setModeData(Object data) {
	}

	public void setNotifyLanguage(int language) {
	}

	public void setLogState(boolean on) {
	}

	public void setEngineCallBack(RenderInfoListener listener) {
		infoListener = listener;
	}

	public void updateTime(String time) {
		mEngine.invalidated = true;
	}

	public void restoreValue(String value) {
		savedValue = value;
	}

	public void setPlayPhoto(String path) {
	}

	public void shakeView(int value, int direction, int eventCode) {
	}

	public void resetView() {
		mEngine.invalidated = true;
	}

	/** The stand-in has no theme sounds: no sound is waiting to be played. */
	public int resetAudioMediaPlayOver(int index) {
		return 0;
	}

	public void setRenderState(RenderState state) {
		if (state == RenderState.RENDER_START) {
			if (!invalidate) {
				invalidate = true;
				mEngine.invalidated = true;
				new RenderThread(this).start();
			}
		} else {
			invalidate = false;
			if (state == RenderState.RENDER_STOP && jsReceiver != null) {
				getContext().getApplicationContext().unregisterReceiver(jsReceiver);
				jsReceiver = null;
			}
		}
		if (infoListener != null) {
			infoListener.onRenderInfo(mEngine);
		}
	}

	/** Engine results: the stand-in's only result is the theme's command, handed to onStart. */
	public void dispatchFunc(int address, String result) {
		if (listener != null) {
			listener.onStart(result);
		}
	}

	/** Engine script callback; the stand-in runs no theme scripts. */
	protected void JS_CallBack(String source) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(0x1a, 0x23, 0x7e));
		paint.setColor(Color.rgb(0xff, 0xc1, 0x07));
		float radius = Math.min(getWidth(), getHeight()) / 8f;
		canvas.drawCircle(getWidth() / 2f, getHeight() - radius * 2, radius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent command = new Intent(CURR_ACTION_RECEIVED_JS_INVOKED);
			command.putExtra("Eng_Addr", 0);
			command.putExtra("Eng_Ret", UNLOCK_COMMAND);
			getContext().sendOrderedBroadcast(command, null);
		}
		return true;
	}
}
