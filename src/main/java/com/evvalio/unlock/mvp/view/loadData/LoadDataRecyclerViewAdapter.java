package com.evvalio.unlock.mvp.view.loadData;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.unlock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器基类: 数据项之后可显示一个"加载更多"的底部项
 */
public abstract class LoadDataRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private List<T> dataList = new ArrayList<>();
    private boolean showFooter;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * @return 该位置是否为底部项
     */
    public boolean isFooter(int position) {
        return showFooter && position == dataList.size();
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_data_footer, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            return;
        }
        onBindItemViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
