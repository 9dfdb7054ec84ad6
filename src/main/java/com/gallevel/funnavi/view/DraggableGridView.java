/*
 * The shortcut grid of the navigator home: four square tiles a row, in the order they were added.
 * A tap reports the tile to the item-click listener. A long press enters edit mode (reported to the
 * edit listener); in edit mode a tile is dragged to a new place, which reorders the children and is
 * reported to the rearrange listener as (old index, new index).
 */
package com.gallevel.funnavi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class DraggableGridView extends ViewGroup {
	private static final int COLUMNS = 4;

	public interface OnRearrangeListener {
		void onRearrange(int oldIndex, int newIndex);
	}

	public interface OnItemEditListener {
		void onEdit(boolean isEdit);
	}

	private AdapterView.OnItemClickListener onItemClickListener;
	private OnRearrangeListener onRearrangeListener;
	private OnItemEditListener onItemEditListener;
	private boolean editing = false;
	private int cellSize;
	private int touchSlop;
	private float downX, downY;
	private int downIndex = -1;
	private int dragged = -1;
	private boolean moved = false;

	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			if (!editing && !moved) {
				downIndex = -1;
				setEditMode(true);
			}
		}
	};

	public DraggableGridView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		onItemClickListener = l;
	}

	public void setOnRearrangeListener(OnRearrangeListener l) {
		onRearrangeListener = l;
	}

	public void setOnItemEditListener(OnItemEditListener l) {
		onItemEditListener = l;
	}

	/** The index of the last tile: a tile added there goes before the trailing one. */
	public int getLastIndex() {
		return Math.max(getChildCount() - 1, 0);
	}

	public boolean isEditing() {
		return editing;
	}

	/** Enters or leaves edit mode; a change is reported to the edit listener. */
	public void setEditMode(boolean edit) {
		if (editing == edit) {
			return;
		}
		editing = edit;
		if (onItemEditListener != null) {
			onItemEditListener.onEdit(edit);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		cellSize = width / COLUMNS;
		int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
		int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
		setMeasuredDimension(width, resolveSize(rows * cellSize, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			if (i == dragged) {
				continue;
			}
			int x = (i % COLUMNS) * cellSize;
			int y = (i / COLUMNS) * cellSize;
			getChildAt(i).layout(x, y, x + cellSize, y + cellSize);
		}
	}

	/** The tile under (x, y), or -1. */
	private int indexAt(float x, float y) {
		if (cellSize == 0 || x < 0 || y < 0 || x >= cellSize * COLUMNS) {
			return -1;
		}
		int index = (int) (y / cellSize) * COLUMNS + (int) (x / cellSize);
		return index < getChildCount() ? index : -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downIndex = indexAt(downX, downY);
			moved = false;
			postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moved && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
				moved = true;
				removeCallbacks(longPress);
				if (editing && downIndex != -1) {
					dragged = downIndex;
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragged != -1) {
				int x = (int) ev.getX() - cellSize / 2;
				int y = (int) ev.getY() - cellSize / 2;
				getChildAt(dragged).layout(x, y, x + cellSize, y + cellSize);
			}
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPress);
			if (dragged != -1) {
				int from = dragged;
				int to = indexAt(ev.getX(), ev.getY());
				dragged = -1;
				if (to != -1 && to != from) {
					View v = getChildAt(from);
					removeViewAt(from);
					addView(v, to);
					if (onRearrangeListener != null) {
						onRearrangeListener.onRearrange(from, to);
					}
				}
				requestLayout();
			} else if (!moved && downIndex != -1 && onItemClickListener != null) {
				onItemClickListener.onItemClick(null, getChildAt(downIndex), downIndex, downIndex);
			}
			downIndex = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			dragged = -1;
			downIndex = -1;
			requestLayout();
			break;
		default:
			break;
		}
		return true;
	}
}
