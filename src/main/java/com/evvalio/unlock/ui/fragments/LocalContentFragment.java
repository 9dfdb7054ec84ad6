package com.evvalio.unlock.ui.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evvalio.unlock.mvp.model.LocalLockItemModel;
import com.evvalio.unlock.mvp.view.LockItemRecyclerView;
import com.evvalio.unlock.mvp.view.loadData.LoadDataRecyclerView;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.ui.tab.TabFragment;

/**
 * 本地锁屏列表(我的下载 第二页): 已下载的锁屏主题, 点击打开本地详情
 */
public class LocalContentFragment extends TabFragment<FragmentActivity> {
    private LoadDataRecyclerView<LockItem> lockItemRecyclerView;
    private boolean resumed;

    @Override
    protected int getContentView() {
        return getLockItemRecyclerView().getContentView();
    }

    @Override
    protected void findViews(View view) {
        getLockItemRecyclerView().findViews(view);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        getLockItemRecyclerView().initViews(view);
    }

    /**
     * 从详情页返回时(应用, 删除, 下载完成)重新读取本地文件夹
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            getLockItemRecyclerView().refresh();
        }
        resumed = true;
    }

    public LoadDataRecyclerView<LockItem> getLockItemRecyclerView() {
        if (lockItemRecyclerView == null) {
            lockItemRecyclerView = new LockItemRecyclerView(getHostActivity(), new LocalLockItemModel(getActivity()));
        }
        return lockItemRecyclerView;
    }
}
