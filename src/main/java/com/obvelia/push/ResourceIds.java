/*
 * Looks up, by name, the resources the push package uses: the push server host, path, type and
 * default shelf strings, the notification layout with its icon, title and text views, and the
 * notification icon.
 */
package com.obvelia.push;

import android.content.Context;

public class ResourceIds {

	private static ResourceIds instance;

	public static ResourceIds getInstance() {
		if (instance == null) {
			instance = new ResourceIds();
		}
		return instance;
	}

	private int id(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getPushTypeId(Context context) {
		return id(context, "push_type", "string");
	}

	public int getDefaultShelfId(Context context) {
		return id(context, "push_default_shelf", "string");
	}

	public int getHostUrlId(Context context) {
		return id(context, "push_host_url", "string");
	}

	public int getPushPathId(Context context) {
		return id(context, "push_path", "string");
	}

	public int getLayoutId(Context context) {
		return id(context, "push_notification", "layout");
	}

	public int getIconDrawableId(Context context) {
		return id(context, "push_icon", "drawable");
	}

	public int getIconViewId(Context context) {
		return id(context, "push_notifi_icon", "id");
	}

	public int getTitleViewId(Context context) {
		return id(context, "push_notifi_title", "id");
	}

	public int getContentViewId(Context context) {
		return id(context, "push_notifi_content", "id");
	}
}
