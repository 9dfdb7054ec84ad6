/*
 * Shows past search terms as tappable rows; tapping one opens MobSearchResultActivity with that
 * term. The holder builds row height, margins, text size and the divider in code with PhoneUtils
 * scaling, replacing the children's layout params from XML. The list is kept by reference, so
 * callers change it and then notify the adapter.
 */
package com.evvalio.unlock.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.obj.MobSearchHistory;
import com.evvalio.unlock.ui.activity.MobSearchResultActivity;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

/**
 * 联动搜索历史记录适配器
 */

public class MobSearchHistoryAdapter extends RecyclerView.Adapter<MobSearchHistoryAdapter.MyViewHolder> {

    /**
     * Used both to start activities and for the transition call, so it must be an Activity for the
     * cast in the click handler to succeed.
     */
    private Context context;
    private List<MobSearchHistory> lists;

    public MobSearchHistoryAdapter(Context context, List<MobSearchHistory> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root gets default params from RecyclerView; the holder
        // sets fresh params on its children.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mob_search_histroy_item, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Guards the empty case, although RecyclerView only binds positions below getItemCount.
        if (lists.size() > 0) {
            final MobSearchHistory item = lists.get(position);
            holder.search_histroy_title.setText(item.getTitle());
            holder.search_histroy_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MobSearchResultActivity.class);
                    // The term is passed as "info", and the new screen slides in from the right.
                    intent.putExtra("info", item.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Equals the list size; there is no null check, so lists must not be null.
        return lists.size() > 0 ? lists.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout search_histroy_bg;
        TextView search_histroy_title;
        ImageView search_histroy_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            search_histroy_bg = (RelativeLayout) itemView.findViewById(R.id.search_histroy_bg);
            search_histroy_title = (TextView) itemView.findViewById(R.id.search_histroy_title);
            search_histroy_line = (ImageView) itemView.findViewById(R.id.search_histroy_line);
            // Row height 83, title left margin 30 and text size 28 are all scaled through
            // PhoneUtils, and the title is centered vertically.
            RelativeLayout.LayoutParams histroy_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(83));
            search_histroy_bg.setLayoutParams(histroy_bg);
            RelativeLayout.LayoutParams histroy_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            histroy_title.addRule(RelativeLayout.CENTER_VERTICAL);
            histroy_title.leftMargin = PhoneUtils.getInstance(context).get720WScale(30);
            search_histroy_title.setLayoutParams(histroy_title);
            search_histroy_title.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(28));
            search_histroy_title.setTextColor(ContextCompat.getColor(context, R.color.search_text));
            // A divider 1 scaled unit high is pinned to the row bottom with 15-unit side margins
            // and colored mob_head_line.
            RelativeLayout.LayoutParams histroy_line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(1));
            histroy_line.leftMargin = PhoneUtils.getInstance(context).get720WScale(15);
            histroy_line.rightMargin = PhoneUtils.getInstance(context).get720WScale(15);
            histroy_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            search_histroy_line.setLayoutParams(histroy_line);
            search_histroy_line.setBackgroundResource(R.color.mob_head_line);
        }
    }
}
