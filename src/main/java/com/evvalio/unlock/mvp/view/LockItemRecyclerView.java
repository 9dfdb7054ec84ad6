package com.evvalio.unlock.mvp.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvalio.unlock.mvp.model.LoadDataModel;
import com.evvalio.unlock.mvp.view.loadData.LoadDataRecyclerView;
import com.evvalio.unlock.mvp.view.loadData.LoadDataRecyclerViewAdapter;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.ui.adapter.LockItemAdapter;

import java.util.List;

/**
 * 锁屏分页列表, 每行三个锁屏卡片(卡片由 LockItemAdapter 绘制)
 */
public class LockItemRecyclerView extends LoadDataRecyclerView<LockItem> {

    public LockItemRecyclerView(Activity activity, LoadDataModel<LockItem> model) {
        super(activity, model);
    }

    @Override
    protected int getSpanCount() {
        return 3;
    }

    @Override
    protected LoadDataRecyclerViewAdapter<LockItem> createAdapter(Activity activity) {
        return new LockItemRecyclerAdapter(activity);
    }

    static class LockItemRecyclerAdapter extends LoadDataRecyclerViewAdapter<LockItem> {

        private LockItemAdapter lockItemAdapter;

        LockItemRecyclerAdapter(Activity activity) {
            lockItemAdapter = new LockItemAdapter(activity);
        }

        @Override
        public void setDataList(List<LockItem> dataList) {
            lockItemAdapter.setData(dataList);
            super.setDataList(dataList);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frameLayout) {
            };
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout frameLayout = (FrameLayout) holder.itemView;
            View convertView = frameLayout.getChildCount() > 0 ? frameLayout.getChildAt(0) : null;
            View view = lockItemAdapter.getView(position, convertView, frameLayout);
            if (convertView == null) {
                frameLayout.addView(view);
            }
        }
    }
}
