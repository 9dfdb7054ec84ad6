/*
 * Feeds a list view from a list of HashMap rows. Each row holds a String under "title", an Integer
 * under "ProgressBar" (0 hides the spinner) and a drawable resource id under "icon".
 * chargeItemValue edits one key of one row and redraws the list, and getProgress reads a key back.
 * The context must be an Activity, because getView takes its layout inflater from it.
 */
package com.evvalio.unlock.diy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.R;

import java.util.ArrayList;
import java.util.HashMap;

class AlertAdapt extends BaseAdapter {

    private static final String TAG = "AlertAdapt";

    /**
     * Raw list: every element must be a HashMap<String, Object>, or the casts below throw
     * ClassCastException.
     */
    private ArrayList listData;

    private Context context;

    public AlertAdapt(Context context, ArrayList listData) {
        this.listData = listData;
        this.context = context;
    }

    /**
     * The map is changed in place. Removing it and adding it back at the same index keeps the list
     * order unchanged. notifyDataSetChanged then makes the list call getView again. A position
     * outside the list throws IndexOutOfBoundsException.
     */
    public void chargeItemValue(int position, String key, Object value) {

        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) listData
                .get(position);
        map.put(key, value);
        listData.remove(position);
        listData.add(position, map);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the value stored under key in that row, or null if the key is absent. The whole row
     * is logged when AppConfig.DEBUG is set.
     */
    public Object getProgress(int position, String key) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) listData.get(position);
        if (AppConfig.DEBUG) {
            Log.e(TAG, map.toString());
        }
        return map.get(key);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        LayoutInflater lif = ((Activity) context).getLayoutInflater();
        // A new row view is inflated on every call and the passed convertView is replaced.
        // Inflating with a null parent means the layout's root parameters are not applied.
        convertView = lif.inflate(R.layout.diy_alertview_item, null);
        viewHolder.text_message = (TextView) convertView
                .findViewById(R.id.text_message);
        viewHolder.ing = (ProgressBar) convertView
                .findViewById(R.id.alertitem_ProgressBar);
        viewHolder.img = (ImageView) convertView.findViewById(R.id.item_ImageView);
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) listData.get(position);
        Object object = map.get("title");
        viewHolder.text_message.setText((String) object);
        // Unboxing in the comparison requires every row to carry an Integer under "ProgressBar". A
        // missing key throws NullPointerException.
        Integer flag = (Integer) map.get("ProgressBar");
        if (flag == 0) {
            viewHolder.ing.setVisibility(View.INVISIBLE);

        } else {
            viewHolder.ing.setVisibility(View.VISIBLE);

        }
        // "icon" must hold a drawable resource id, which is set as the image view's background
        // rather than its source.
        Integer id = (Integer) map.get("icon");
        viewHolder.img.setBackgroundResource(id);
        return convertView;
    }

}
