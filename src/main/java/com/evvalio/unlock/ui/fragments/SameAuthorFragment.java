/*
 * Tab fragment that lists lock items by one author, named by the "author_name" argument read in
 * onCreate. Content view id, view lookup and view setup are all handed to a LockItemRecyclerView,
 * backed by a SameAuthorLockItemModel built for that author.
 */
package com.evvalio.unlock.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.evvalio.constants.Config;
import com.evvalio.unlock.mvp.model.SameAuthorLockItemModel;
import com.evvalio.unlock.mvp.view.LockItemRecyclerView;
import com.evvalio.unlock.mvp.view.loadData.LoadDataRecyclerView;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.ui.tab.TabFragment;

public class SameAuthorFragment extends TabFragment<FragmentActivity> {
    private static final String TAG = SameAuthorFragment.class.getSimpleName();
    private LoadDataRecyclerView<LockItem> lockItemRecyclerView;
    private String AuthorName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The author must be read here, before the recycler view is built, because the model is
        // created with this value.
        AuthorName = getArguments().getString("author_name");
        if (Config.__DEBUG_3_6_12__) Log.e(TAG, "作者名称 ： " + AuthorName);
        if (!AuthorName.equals(""))
            setLockItemRecyclerView();
    }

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
     * Builds the recycler view on first use, so the content-view and view-setup callbacks get an
     * instance even when onCreate skipped it for an empty author.
     */
    public LoadDataRecyclerView<LockItem> getLockItemRecyclerView() {
        setLockItemRecyclerView();
        return lockItemRecyclerView;
    }

    public void setLockItemRecyclerView() {
        // The null check makes creation happen once, so onCreate and the getter share one
        // instance.
        if (lockItemRecyclerView == null) {
            lockItemRecyclerView = new LockItemRecyclerView(
                    getHostActivity(),
                    new SameAuthorLockItemModel(getActivity(), AuthorName));
        }
    }
}
