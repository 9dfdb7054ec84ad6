/*
 * A toggle switch view drawn from three bitmaps: an "on" background, an "off" background and a
 * sliding ball. onMeasure decodes the images, scales them to the measured size, builds the ball's
 * two end rectangles and registers the view as its own touch listener. onTouch updates dragging,
 * thumbX and checked from touch events, settles the state on release or cancel, and notifies the
 * listener only when the state flips. onDraw reads those fields to pick a background and the
 * ball's left edge, so onMeasure must have run before any draw or touch. setChecked changes the
 * state from code without notifying the listener.
 */
package com.lenovo.anyshare.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lenovo.anyshare.ResourceLookup;
import com.lenovo.anyshare.Switchable;
import com.lenovo.anyshare.OnChangeListener;

public class SlipButton extends View implements View.OnTouchListener, Switchable
{
	
	//记录当前按钮是否打开,true为打开,false为关闭
	private boolean checked = false;
	
	//记录用户是否在滑动的变量
	private boolean dragging = false;
	
	//记录是否设置了监听器
	private boolean hasListener = false;
	
	//监听器对象
	private OnChangeListener listener;
	
	//按钮素材
	private Bitmap onBitmap;
	
	private Bitmap offBitmap;
	
	private Bitmap ballBitmap;
	
	//计算滑动的时候需要的一些变量
	private double downX, thumbX;
	
	/**
	 * One-shot flag: setChecked(true) sets it, so the next onDraw shows the on background with the
	 * ball at onRect, and that onDraw clears it.
	 */
	private boolean changePending;
	
	/**
	 * Only its left edge is read, by onDraw, to place the ball when not dragging; it is rebuilt on
	 * every onMeasure.
	 */
	private Rect onRect;	//记录打开状态的开关矩形
	
	private Rect offRect;	//记录关闭状态的开关矩形
	

    /**
     * Constructor used when instantiating in code.
     *
     * @param context Context this View will execute in.
     */
    public SlipButton(Context context)
    {
        // No bitmaps are created in the constructors; onMeasure creates them, and onDraw and
        // onTouch rely on that.
        super(context);
    }
    
    /**
     * Constructor used when instantiating in XML layout.
     *
     * @param context Context this View will execute in.
     * @param attrs   XML attributes.
     */
    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

	/* (non-Javadoc)
	 * @see com.lenovo.anyshare.Switchable#setOnChangeListener(com.lenovo.anyshare.OnChangeListener)
	 */
	@Override
	public void setOnChangeListener(OnChangeListener listener) 
	{
		
		//将监听器对象赋给listener
		hasListener = true;
		// onTouch tests hasListener rather than the field before calling onCheckedChanged.
		this.listener = listener;
		
	}

	/* (non-Javadoc)
	 * @see com.lenovo.anyshare.Switchable#setChecked(boolean)
	 */
	@Override
	public void setChecked(boolean checked) 
	{
		// A true value also forces the on position on the next draw; thumbX is reset to 0 only
		// when switching off and is left as it is when switching on.
		this.changePending = checked;
		this.checked = checked;
		if(!checked)
		{
			thumbX = 0;
		}
		invalidate();
	}

	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 * 当屏幕上阶见开关按钮时首先执行该方法
	 */
	@Override
	protected void onDraw(Canvas canvas) 
	{	
		super.onDraw(canvas);
		
		//创建一个画笔对象
		Paint paint = new Paint();
		
		//绘制开关按钮的背景
		
		double left;
		double top = 0;
		
		/*根据thumbX坐标来确定当前滑块的位置
		 * 原理是根据手指的中心点来确定滑块的位置
		 */
		
		if(thumbX < (onBitmap.getWidth() / 2.0))
		{
			canvas.drawBitmap(offBitmap, 0, 0, paint);
			left = thumbX - ballBitmap.getWidth() / 2.0;
		}else
		{
			canvas.drawBitmap(onBitmap, 0, 0, paint);
			left = onBitmap.getWidth() - ballBitmap.getWidth() / 2.0;
		}
		
		/*根据当前按钮的状态来确定滑块的位置,
		 * 如果changePending为true,就直接把按钮设置为开的状态。
		 */
		
		if(dragging)
		{
			if(thumbX >= onBitmap.getWidth())
			{
				left = onBitmap.getWidth() - ballBitmap.getWidth() / 2.0; //防止滑动到头
			}else if(thumbX < 0)	//防止滑动到头
			{
				left = 0;
			}else
			{
				left = thumbX - ballBitmap.getWidth() / 2.0;
			}
						
		}else if(checked)
		{
			left = onRect.left;
            canvas.drawBitmap(onBitmap, 0, 0, paint);
			
		}else
		{
			left = offRect.left;
		}
		
		// This runs after the state branches, so a pending on wins for one frame even during a
		// drag or while checked is false.
		if(changePending)
		{
			canvas.drawBitmap(onBitmap, 0, 0, paint);
			left = onRect.left;	//让按钮机械性地来到打开的位置
			changePending = !changePending;	//打开一次按钮后，把变量该为false
		}
		
		//绘制滑块
		if(left < 0)
		{
			left = 0;
		}
		else if(left > onBitmap.getWidth() - ballBitmap.getWidth())
		{
			left = onBitmap.getWidth() - ballBitmap.getWidth();
		}
		
		// The ball is always drawn from the top edge.
		canvas.drawBitmap(ballBitmap, (float)left, (float)top, paint);
		
		
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		//获取开关空间的实际大小，包括上个控件分布后剩余的实际宽度和高度
		
		int realWidth = MeasureSpec.getSize(widthMeasureSpec);
		int realHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		//此处方便求出一个缩放的比例
		BitmapFactory.Options options = new BitmapFactory.Options();
		//设置为true，只读取图片的大小
		options.inJustDecodeBounds = true;
		//获取打开状态图片的大小
		BitmapFactory.decodeResource(getResources(), ResourceLookup.getResourceId(this.getContext(), "drawable", "anyshare_util_setting_checkbutton_on"), options);
		
		// The scales compare the measured size with the on image's natural size. The ball gets the
		// same scales, so it keeps its size relative to the background: a 200x60 spec and a 100x30
		// image give 2.0 and 2.0, turning a 40x30 ball into 80x60.
		double widthScale = realWidth / (options.outWidth + 0.0d);
		double heightScale = realHeight / (options.outHeight + 0.0d);
		
		//解析出滑块图片的宽度和高度
		BitmapFactory.decodeResource(getResources(), ResourceLookup.getResourceId(this.getContext(), "drawable", "anyshare_util_setting_checkbutton_ball"), options);
		// The casts truncate, so fractional pixels are dropped.
		int offsetWidth = (int) (widthScale * options.outWidth);
		int offsetHeight = (int) (heightScale * options.outHeight);
		
		//等比例拉伸/压缩背景图
		Bitmap onTemp = BitmapFactory.decodeResource(getResources(), ResourceLookup.getResourceId(this.getContext(), "drawable", "anyshare_util_setting_checkbutton_on"));
		Bitmap offTemp = BitmapFactory.decodeResource(getResources(), ResourceLookup.getResourceId(this.getContext(), "drawable", "anyshare_util_setting_checkbutton_off"));
		Bitmap ballTemp = BitmapFactory.decodeResource(getResources(), ResourceLookup.getResourceId(this.getContext(), "drawable", "anyshare_util_setting_checkbutton_ball"));
		
		//构造新的拉伸之后的Bitmap对象（关键在于设置realWidth和realHeight）
		onBitmap = ThumbnailUtils.extractThumbnail(onTemp, realWidth, realHeight);
		// extractThumbnail scales and centre-crops each image to exactly the requested size.
		offBitmap = ThumbnailUtils.extractThumbnail(offTemp, realWidth, realHeight);
		ballBitmap = ThumbnailUtils.extractThumbnail(ballTemp, offsetWidth, offsetHeight);
		
		//滑块在关闭(左端)和打开(右端)时所占的矩形
		offRect = new Rect(0, 0, ballBitmap.getWidth(), ballBitmap.getHeight()-20);
		// offRect is the ball at the left end; onRect is the ball at the right end, ending at the
		// off image's right edge. onDraw uses only their left edges.
		onRect = new Rect(offBitmap.getWidth() - ballBitmap.getWidth(), 0, offBitmap.getWidth(), ballBitmap.getHeight()-20);
				
		// The listener is set here, after the bitmaps exist, so no touch is handled before they
		// are created.
		this.setOnTouchListener(this);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// A press beyond the background's right or bottom edge returns false without starting a
		// drag; every handled event returns true and redraws.
		switch(event.getAction())
		{
		//用户按下时执行的内容
		case MotionEvent.ACTION_DOWN:
			
			//如果按钮触屏的坐标不在素材开关的范围内
			if(event.getX() > onBitmap.getWidth() || 
					event.getY() > onBitmap.getHeight())
			{
				return false;
			}
			
			dragging = true;
			downX = event.getX();
			// thumbX starts at the press point, so the ball jumps under the finger.
			thumbX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
		
			// No bounds are applied here; onDraw clamps the ball.
			thumbX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		{
			dragging = false;
			boolean lastChecked = this.checked;
			
			// The release x alone decides: at or past the midpoint turns on and parks thumbX at
			// the right end, otherwise off. E.g. width 100: a release at 50 turns on, at 49 off.
			if(event.getX() >= onBitmap.getWidth() / 2.0)
			{
				thumbX = onBitmap.getWidth() - ballBitmap.getWidth() / 2.0;
				this.checked = true;
			}else
			{
				thumbX = thumbX - ballBitmap.getWidth() / 2.0;
				this.checked = false;
			}
			
			// The listener fires only when the state changed, so a gesture that ends in the old
			// state reports nothing.
			if(hasListener && lastChecked != checked)
			{
				listener.onCheckedChanged(this.checked);
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		{
			dragging = false;
			boolean lastChecked = this.checked;
			
			//取消时根据最后的滑块位置决定状态
			if(thumbX >= onBitmap.getWidth() / 2.0)
			{
				thumbX = onBitmap.getWidth() - ballBitmap.getWidth() / 2.0;
				this.checked = true;
			}else
			{
				thumbX = thumbX - ballBitmap.getWidth() / 2.0;
				this.checked = false;
			}
			
			if(hasListener && lastChecked != checked)
			{
				listener.onCheckedChanged(this.checked);
			}
			break;
		}
		default:
			break;
		}
		// Redrawing after every event, MOVE included, makes the ball track the finger.
		invalidate();
		return true;
	}
	
	
}
