package com.evvalio.unlock.ui.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evvalio.unlock.mvp.model.LoadDataModel;
import com.evvalio.unlock.mvp.model.NewLockItemModel;
import com.evvalio.unlock.mvp.view.LockItemRecyclerView;
import com.evvalio.unlock.mvp.view.loadData.LoadDataRecyclerView;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.ui.tab.TabFragment;

/**
 * 最新锁屏列表(NewHotActivity 第一页)
 */
public class HomeNewLocksFragment extends TabFragment<FragmentActivity> {
    private LoadDataRecyclerView<LockItem> lockItemRecyclerView;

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

    public LoadDataRecyclerView<LockItem> getLockItemRecyclerView() {
        if (lockItemRecyclerView == null) {
            lockItemRecyclerView = new LockItemRecyclerView(getHostActivity(), createModel());
        }
        return lockItemRecyclerView;
    }

    protected LoadDataModel<LockItem> createModel() {
        return new NewLockItemModel(getActivity());
    }
}
