/*
 * Feeds the ad carousel: each position shows one of the prepared ad image views, filling the carousel.
 */
package com.evvalio.unlock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageViewAdapter extends BaseAdapter {

	private final Context context;
	private final ImageView[] imageViews;

	public ImageViewAdapter(Context context, ImageView[] imageViews) {
		this.context = context;
		this.imageViews = imageViews;
	}

	@Override
	public int getCount() {
		return imageViews.length;
	}

	@Override
	public Object getItem(int position) {
		return imageViews[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		imageViews[position].setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		return imageViews[position];
	}
}
