/*
 * Tab fragment that lists the lock items of one category through a LoadDataRecyclerView. The
 * content view, view lookup and view setup are all delegated to that list, which is created once
 * on first access with a ClassLockItemModel built from the host activity, the "id" argument and
 * the current type. reLoad swaps in a new model for another category id and refreshes the list.
 */
package com.evvalio.unlock.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.evvalio.unlock.mvp.model.ClassLockItemModel;
import com.evvalio.unlock.mvp.view.LockItemRecyclerView;
import com.evvalio.unlock.mvp.view.loadData.LoadDataRecyclerView;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.tab.TabFragment;

public class ClassLocksFragmentNew extends TabFragment<DailyLockerMainActivity> {

    /**
     * Comes from the "type" argument, can be replaced by the two-argument reLoad, and is read
     * whenever a model is built.
     */
    private String type;
    private LoadDataRecyclerView<LockItem> lockItemRecyclerView;
    private ClassLockItemModel classLockItemModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the list is created because the model constructor takes the type.
        type = getArguments().getString("type");
        setLockItemRecyclerView();
    }

    @Override
    protected int getContentView() {
        // Goes through the getter, which creates the list if it does not exist yet.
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
     * Keeps the current type and only changes the category id.
     */
    public void reLoad(String lockClassId) {
        setClassLockItemModel(lockClassId);
        getLockItemRecyclerView().setLoadDataPresenterModel(classLockItemModel);
        getLockItemRecyclerView().refresh();

    }

    public void reLoad(String lockClassId, String mtype) {
        // Assigned before the model is rebuilt so the new model uses this type.
        type = mtype;

        setClassLockItemModel(lockClassId);
        getLockItemRecyclerView().setLoadDataPresenterModel(classLockItemModel);
        getLockItemRecyclerView().refresh();
    }

    public LoadDataRecyclerView<LockItem> getLockItemRecyclerView() {
        setLockItemRecyclerView();
        return lockItemRecyclerView;
    }

    public void setLockItemRecyclerView() {

        // Created only once; later category changes swap the model on the existing list instead.
        if (this.lockItemRecyclerView == null) {
            setClassLockItemModel((getArguments().getString("id")));
            this.lockItemRecyclerView = new LockItemRecyclerView(getHostActivity(), classLockItemModel);
        }

    }

    //根据type 获取 classLockItemModel
    public void setClassLockItemModel(String id){
        // Builds a fresh model on each call; the list keeps its old model until
        // setLoadDataPresenterModel is called.
        this.classLockItemModel = new ClassLockItemModel(getHostActivity(), id,type);
    }
}
