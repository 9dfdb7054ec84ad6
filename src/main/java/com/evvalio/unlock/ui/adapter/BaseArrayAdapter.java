package com.evvalio.unlock.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {

    protected LayoutInflater mInflater;

    public BaseArrayAdapter(Context context, int resource) {
        super(context, resource);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 替换全部数据并刷新
     */
    public void setData(List<T> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
        notifyDataSetChanged();
    }

    public abstract void onItemClick(Activity activity, int position);
}
