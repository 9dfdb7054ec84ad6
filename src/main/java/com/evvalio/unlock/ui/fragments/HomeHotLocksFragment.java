package com.evvalio.unlock.ui.fragments;

import com.evvalio.unlock.mvp.model.HotLockItemModel;
import com.evvalio.unlock.mvp.model.LoadDataModel;
import com.evvalio.unlock.obj.LockItem;

/**
 * 最热锁屏列表(NewHotActivity 第二页): 最新列表换成最热的数据
 */
public class HomeHotLocksFragment extends HomeNewLocksFragment {

    @Override
    protected LoadDataModel<LockItem> createModel() {
        return new HotLockItemModel(getActivity());
    }
}
