/*
 * Fills a grid of News cells for one of three sections chosen by ViewType, matching the INFO, LIFE
 * and YULE constants. Titles are cut to fit the screen, and every fifth position is styled as a
 * header with a section-specific background. Each cell's click is logged through RequestLog, then
 * either opens the category list for a header or opens the item's link in the web view activity.
 * The stored context is cast to Activity when starting screens, so it must be one.
 */
package com.gallevel.funnavi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallevel.funnavi.FunNavBaseActivity;
import com.gallevel.funnavi.FunNavListInfoActivity;
import com.gallevel.funnavi.FunNavWebViewActivity;
import com.gallevel.funnavi.domain.News;
import com.gallevel.funnavi.util.RequestLog;
import com.gallevel.funnavi.util.ResIdFinder;
import com.gallevel.funnavi.util.ScreenMeasure;

import java.util.List;

public class XIaowenNaviAdapter extends BaseAdapter {

	List listData;
	public Context context;
	public static int INFO = 0;
	public static int LIFE = 1;
	public static int YULE = 2;
	private int ViewType = 0;

	public XIaowenNaviAdapter(FunNavBaseActivity context, List listData,
			int ViewType) {
		this.listData = listData;
		this.context = context;
		this.ViewType = ViewType;
	}

	@Override
	public int getCount() {
		return listData.size();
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
	public View getView(final int i, View v, ViewGroup parent) {
		ViewHolder holder = null;
		View convertView = v;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResIdFinder.getR(context,
							"R.layout.funnav_layout_grid_info"), null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.text_gird_tiem"));
			holder.bg = (RelativeLayout) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.layout_gird_bg"));
			holder.defaultColors = holder.name.getTextColors();
			holder.defaultBg = convertView.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// narrow screens show only the first two characters of the title
		int length = 3;
		// With a width of 600 or less, "ABCD" becomes "AB"; on wider screens it becomes "ABC".
		// Titles at or under the limit are left unchanged.
		if (ScreenMeasure.getScreesWidth(context) <= 600) {
			length = 2;
		}

		String title = ((News) listData.get(i)).getTitle();
		if (title.length() > length) {
			title = title.substring(0, length);
		}

		holder.name.setText(title);

		// every fifth cell is a category header
		if (i % 5 == 0) {
			holder.name.setTextColor(Color.rgb(255, 255, 255));
			switch (ViewType) {
			case 1:
				convertView
						.setBackgroundDrawable(context
								.getResources()
								.getDrawable(
										ResIdFinder
												.getR(context,
														"R.drawable.funnav_navbar_life_selector")));
				break;
			case 2:
				convertView
						.setBackgroundDrawable(context
								.getResources()
								.getDrawable(
										ResIdFinder
												.getR(context,
														"R.drawable.funnav_navbar_yule_selector")));
				break;
			default:
				convertView
						.setBackgroundDrawable(context
								.getResources()
								.getDrawable(
										ResIdFinder
												.getR(context,
														"R.drawable.funnav_navbar_info_selector")));
				break;
			}
		} else {
			holder.name.setTextColor(holder.defaultColors);
			convertView.setBackgroundDrawable(holder.defaultBg);
		}

		// The listener is replaced on every bind and captures the final position i, so a recycled
		// cell acts for the item it currently shows.
		holder.bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (i % 5 == 0) {
					RequestLog.doLog("小雯", ((News) listData.get(i)).getTitle());
					Intent detailsIntent = new Intent(context,
							FunNavListInfoActivity.class);
					// The category is passed as text, converted by string concatenation, together
					// with the title.
					detailsIntent.putExtra("category",
							((News) listData.get(i)).getCategory() + "");
					detailsIntent.putExtra("title",
							((News) listData.get(i)).getTitle());
					((Activity) context).startActivity(detailsIntent);
					((Activity) context).overridePendingTransition(ResIdFinder
							.getR(context, "R.anim.left_in"), ResIdFinder.getR(
							context, "R.anim.left_out"));
				} else {
					RequestLog.doLog(((News) listData.get(i)).getTitle(),
							((News) listData.get(i)).getLink());
					Intent intent = new Intent(context,
							FunNavWebViewActivity.class);
					// Non-header cells pass their link under "url" and use the same slide-in
					// transition as headers.
					intent.putExtra("url", ((News) listData.get(i)).getLink());
					((Activity) context).startActivity(intent);
					((Activity) context).overridePendingTransition(ResIdFinder
							.getR(context, "R.anim.left_in"), ResIdFinder.getR(
							context, "R.anim.left_out"));
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView name;
		RelativeLayout bg;
		ColorStateList defaultColors;
		Drawable defaultBg;
	}

}
