package com.evvalio.unlock.mvp.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.mvp.view.loadData.LoadDataRecyclerViewAdapter;
import com.evvalio.unlock.obj.LockInitSettingItem;

/**
 * 锁屏初始设置列表: 每项的名称 (字符串名与 key 相同) 和完成状态
 */
public class LockInitSettingItemAdapter extends LoadDataRecyclerViewAdapter<LockInitSettingItem> {

    private Context context;

    public LockInitSettingItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lock_init_setting, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        LockInitSettingItem item = getItem(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        int titleId = context.getResources().getIdentifier(item.getKey(), "string", context.getPackageName());
        itemViewHolder.text_title.setText(titleId != 0 ? context.getString(titleId) : item.getKey());
        itemViewHolder.text_state.setText(item.isDone() ? R.string.lock_init_done : R.string.lock_init_todo);
        itemViewHolder.text_state.setEnabled(!item.isDone());
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView text_title, text_state;

        ItemViewHolder(View itemView) {
            super(itemView);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            text_state = (TextView) itemView.findViewById(R.id.text_state);
        }
    }
}
