package com.evvalio.unlock.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.obj.FrontCategoryInfo;
import com.evvalio.unlock.obj.LockItem;

import java.util.List;

/**
 * 精品列表: 每行一个分类, 分类名下面是该分类的锁屏, 每排三个
 */
public class BoutiqueListAdapter extends BaseArrayAdapter<FrontCategoryInfo> {

    private static final int COLUMNS = 3;

    public BoutiqueListAdapter(Context context) {
        super(context, R.layout.layout_boutique_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_boutique_item, parent, false);
        }
        FrontCategoryInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.boutique_item_name)).setText(info.getName());
        LinearLayout locks = (LinearLayout) convertView.findViewById(R.id.boutique_item_locks);
        locks.removeAllViews();
        List<LockItem> items = info.getFrontThemeFileVoList();
        if (items != null) {
            // 每个分类的锁屏由 LockItemAdapter 画出, 点击时也交给它打开详情
            final LockItemAdapter lockAdapter = new LockItemAdapter(getContext());
            lockAdapter.setData(items);
            LinearLayout row = null;
            for (int i = 0; i < lockAdapter.getCount(); i++) {
                if (i % COLUMNS == 0) {
                    row = new LinearLayout(getContext());
                    locks.addView(row);
                }
                final int index = i;
                View item = lockAdapter.getView(i, null, row);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lockAdapter.onItemClick((Activity) getContext(), index);
                    }
                });
                row.addView(item);
            }
        }
        return convertView;
    }

    /**
     * 行内的锁屏各自响应点击, 分类行本身不响应
     */
    @Override
    public void onItemClick(Activity activity, int position) {
    }
}
