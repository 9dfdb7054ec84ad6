/*
 * Lists saved bookmarks with a title, an address line and a delete button, and opens the afinal
 * FinalDb database in the constructor. Each bound row's delete button carries that bookmark's _id
 * as its tag. Clicking it removes the record, reloads the whole table into list and redraws, so
 * after a delete the adapter shows the full table rather than the list it was given.
 */
package com.gallevel.funnavi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gallevel.funnavi.config.AppDataConfig;
import com.gallevel.funnavi.domain.Bookmark;
import com.gallevel.funnavi.util.ResIdFinder;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class BookmarkAdapter extends BaseAdapter {
	List list;
	private Context context;
	FinalDb finalDb;

	public BookmarkAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
		finalDb = FinalDb.create(context, AppDataConfig.databaseName, false);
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
	public View getView(final int position, View v, ViewGroup parent) {
		// convertView为null的时候初始化convertView。
		ViewHolder holder = null;
		View convertView = v;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResIdFinder.getR(context,
							"R.layout.funnav_layout_list_bookmark_item"), null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.text_title"));
			holder.url = (TextView) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.text_url"));
			holder.delete = (Button) convertView.findViewById(ResIdFinder
					.getR(context, "R.id.bt_delete"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.delete.setTag(((Bookmark) list.get(position)).get_id());

		holder.title.setText(((Bookmark) list.get(position)).getTitle());
		// Addresses beginning with "com.gallevel" are not shown; the second line gets a fixed
		// label followed by the title instead.
		if(((Bookmark) list.get(position)).getUrl().startsWith("com.gallevel")) {
			holder.url.setText("FUN导航 > " + ((Bookmark) list.get(position)).getTitle());
		} else {
			holder.url.setText(((Bookmark) list.get(position)).getUrl());
		}

		// The id is read back from the tag as text and captured by the listener. The listener is
		// reattached on every bind, so a recycled row deletes the bookmark it currently shows.
		final String id = holder.delete.getTag().toString();

		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finalDb.deleteByWhere(Bookmark.class, "_id = " + id);
				// Reloading replaces the list, so later positions refer to the fresh table.
				list = finalDb.findAll(Bookmark.class);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView url;
		Button delete;
	}

}
