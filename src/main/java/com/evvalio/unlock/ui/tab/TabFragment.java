package com.evvalio.unlock.ui.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页各tab页的fragment基类: 加载 getContentView() 的布局, 然后依次调用 findViews 和 initViews
 */
public abstract class TabFragment<T extends FragmentActivity> extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        findViews(view);
        initViews(view);
        return view;
    }

    /**
     * @return 布局id
     */
    protected abstract int getContentView();

    /**
     * 查找控件
     */
    protected abstract void findViews(View view);

    /**
     * 初始化控件
     */
    protected void initViews(View view) {
    }

    @SuppressWarnings("unchecked")
    public T getHostActivity() {
        return (T) getActivity();
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewWithGeneric(View view, int id) {
        return (V) view.findViewById(id);
    }
}
