/*
 * Binds NaviChannel entries to grid cells showing the first FunResources item's icon and
 * description, the channel title and a recommended badge. Cells are inflated once and reused via a
 * ViewHolder tag. Remote icons are loaded through FinalBitmap, while icon strings naming a
 * resource fall back to a bundled drawable. Each channel must have at least one resource, since
 * get(0) is read without a check.
 */
package com.gallevel.funnavi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallevel.funnavi.domain.NaviChannel;
import com.gallevel.funnavi.util.ResIdFinder;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class XiaoyuAdapter extends BaseAdapter {
	private List list = null;
	private Context context = null;
	private FinalBitmap fb;

	public XiaoyuAdapter(Context context, List list) {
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
					ResIdFinder
							.getR(context,
									"R.layout.funnav_layout_girditem_xiaoyu"),
					null);
			holder = new ViewHolder();
			holder.show_img = (ImageView) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.image"));
			holder.rec = (ImageView) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.ssr"));
			holder.show_title = (TextView) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.title"));
			holder.channel = (TextView) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.channel"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// icons given as resource names use the bundled default image
		if (((NaviChannel) list.get(position)).getRes().get(0)
				.getIcon().startsWith("R.id")) {
			holder.show_img.setImageResource(ResIdFinder.getR(context,
					"R.drawable.funnav_web_nav"));
		} else {
			fb.display(holder.show_img,
					((NaviChannel) list.get(position)).getRes().get(0).getIcon(), 137, 75);
		}

		// Both branches are needed because a recycled cell may still show the badge from its
		// previous channel.
		if (((NaviChannel) list.get(position)).isRecommended()) {
			holder.rec.setVisibility(View.VISIBLE);
		} else {
			holder.rec.setVisibility(View.GONE);
		}

		// The description of the first resource is the main text, and the channel title goes on
		// the line below it.
		holder.show_title.setText(((NaviChannel) list.get(position)).getRes().get(0).getDescription());
		holder.channel.setText(((NaviChannel) list.get(position)).getTitle());

		return convertView;
	}

	class ViewHolder {
		ImageView show_img;
		ImageView rec;
		TextView show_title;
		TextView channel;
	}

}
