/*
 * Binds News items to list rows showing a remote icon, a title and a description. Rows are
 * inflated once and reused through a ViewHolder kept in the tag. Icons are loaded by a FinalBitmap
 * created for each adapter, and their sizes are derived from the screen width.
 */
package com.gallevel.funnavi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallevel.funnavi.domain.News;
import com.gallevel.funnavi.util.ResIdFinder;
import com.gallevel.funnavi.util.ScreenMeasure;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NaviCategoryListAdapter extends BaseAdapter {
	private Context context = null;
	private List list = null;
	private FinalBitmap fb;

	public NaviCategoryListAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the News object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		View convertView = v;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResIdFinder.getR(context,
							"R.layout.funnav_layout_list_info_item"), null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.img_list_icon"));
			holder.name = (TextView) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.text_list_title"));
			holder.description = (TextView) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.text_list_content"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both sizes come from the width returned by ScreenMeasure.getScreesWidth, with the
		// integer division done first. For a width of 700, the first size is 700/10 = 70. The
		// second is 700/40 = 17, times 3 = 51, slightly below 700*3/40 = 52.
		fb.display(holder.icon, ((News) list.get(position)).getIcon(), ScreenMeasure.getScreesWidth(context)/10, ScreenMeasure.getScreesWidth(context)/40*3);
		holder.description.setText(((News) list.get(position)).getDescribe());
		holder.name.setText(((News) list.get(position)).getTitle());

		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView description;
	}

}
