/*
 * Shows one page of installed-package entries as icon-and-label cells. The constructor cuts the
 * full list down to this page's slice once, and getView then reads PackageInfo objects from that
 * slice, asking the PackageManager for each icon and label. Entries whose package name is the
 * marker string stay in the slice, so the page keeps its cell positions, but they are drawn
 * invisible.
 */
package com.gallevel.funnavi.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallevel.funnavi.util.ResIdFinder;

import java.util.List;

public class AppAdapter extends BaseAdapter {
	private PackageManager pManager = null;
	private List list = null;
	private Context mContext;

	public AppAdapter(Context context, List list, int page, int size) {
		super();
		mContext = context;
		this.pManager = mContext.getPackageManager();
		// The last page may be short: with 10 items and size 4, page 2 gives 12 > 10, so the slice
		// is 8..10. page*size must not exceed list.size(), otherwise subList throws.
		if ((page + 1) * size > list.size()) {
			this.list = list.subList(page * size, list.size());
		} else {
			this.list = list.subList(page * size, (page + 1) * size);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// convertView为null的时候初始化convertView。
		ViewHolder holder = null;
		View convertView = v;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					ResIdFinder.getR(mContext,
							"R.layout.funnav_layout_app_item"), null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(ResIdFinder
					.getR(mContext, "R.id.ivAppIcon"));
			holder.name = (TextView) convertView.findViewById(ResIdFinder
					.getR(mContext, "R.id.tvAppName"));
			holder.clickable = convertView.isClickable();
			convertView.setTag(holder);
		} else {
			// Reused views keep their holder in the tag, so the child lookups happen only once per
			// inflated cell.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// placeholder entries are kept in the grid but hidden
		if(((PackageInfo) list.get(position)).packageName.equals("it_is_no_needed")) {
			convertView.setClickable(false);
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setClickable(holder.clickable);
			convertView.setVisibility(View.VISIBLE);
			holder.icon.setImageDrawable(pManager
					.getApplicationIcon(((PackageInfo) list.get(position)).applicationInfo));
			holder.name.setText(pManager.getApplicationLabel(
					((PackageInfo) list.get(position)).applicationInfo)
					.toString());
		}
		

		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		boolean clickable;
	}

}
