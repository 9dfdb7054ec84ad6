package com.evvalio.unlock.ttvideo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视频各列表页的fragment基类: 加载 getContentView() 的布局, 然后调用 bacefindViews
 */
public abstract class TopBaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        bacefindViews(view);
        return view;
    }

    protected abstract int getContentView();

    protected abstract void bacefindViews(View view);
}
