/*
 * Builds one row of a personal-menu list: an icon, a title, a right arrow and an optional divider,
 * sized through PhoneUtils and filled from a MineItem. Callers call getMineItemView first, which
 * stores the context and inflates the layout, then initMineItemView with that view; the second
 * call needs the stored context. The looked-up children are kept in a MineItemHolder that is
 * replaced on each init call.
 */
package com.evvalio.unlock.ui.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.obj.MineItem;
import com.obvelia.common.utils.PhoneUtils;

/**
 * 我的条目
 */
public class MineItemView {
    /**
     * Set by getMineItemView; read in initMineItemView for PhoneUtils and the title colour.
     */
    private Context context;
    private PhoneUtils phoneUtils;
    /**
     * Replaced on every initMineItemView call, so it refers only to the most recently set-up row.
     */
    private MineItemHolder holder;

    public MineItemView() {
    }

    /**
     * The layout is inflated without a parent, so the caller attaches the returned view itself.
     */
    public View getMineItemView(Context context){
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.mine_item_view_layout, null);
        return view;
    }

    public void initMineItemView(View view, MineItem mineItem){
        phoneUtils = PhoneUtils.getInstance(context);
        holder = new MineItemHolder();
        holder.mine_item_view_bg = (RelativeLayout) view.findViewById(R.id.mine_item_view_bg);
        holder.mine_item_view_img = (ImageView) view.findViewById(R.id.mine_item_view_img);
        holder.mine_item_view_title = (TextView) view.findViewById(R.id.mine_item_view_title);
        holder.mine_item_view_arrow = (ImageView) view.findViewById(R.id.mine_item_view_arrow);
        holder.mine_item_view_line = (ImageView) view.findViewById(R.id.mine_item_view_line);

        // Row height is 100 on the get720WScale scale; the icon below is 42 by 41 and centred
        // vertically in it.
        RelativeLayout.LayoutParams view_bg = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(100));
        holder.mine_item_view_bg.setLayoutParams(view_bg);

        RelativeLayout.LayoutParams view_img = new RelativeLayout.LayoutParams(
                phoneUtils.get720WScale(42), phoneUtils.get720WScale(41));
        view_img.leftMargin = phoneUtils.get720WScale(30);
        view_img.addRule(RelativeLayout.CENTER_VERTICAL);
        holder.mine_item_view_img.setLayoutParams(view_img);

        RelativeLayout.LayoutParams view_title = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view_title.addRule(RelativeLayout.CENTER_VERTICAL);
        // The title's left margin of 92 is the icon's margin of 30, plus its width of 42, plus a
        // gap of 20, so the text starts just past the icon.
        view_title.leftMargin = phoneUtils.get720WScale(92);
        holder.mine_item_view_title.setLayoutParams(view_title);
        holder.mine_item_view_title.setTextColor(ContextCompat.getColor(context, R.color.mine_text_color));
        holder.mine_item_view_title.setTextSize(phoneUtils.getScaleTextSize(28));

        RelativeLayout.LayoutParams view_arrow = new RelativeLayout.LayoutParams(
                phoneUtils.get720WScale(10), phoneUtils.get720WScale(18));
        view_arrow.addRule(RelativeLayout.CENTER_VERTICAL);
        view_arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view_arrow.rightMargin = phoneUtils.get720WScale(30);
        holder.mine_item_view_arrow.setLayoutParams(view_arrow);

        RelativeLayout.LayoutParams view_line = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(2));
        view_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The divider starts at the same 92 as the title, so it runs under the text but not under
        // the icon, and reaches the right edge.
        view_line.leftMargin = phoneUtils.get720WScale(92);
        holder.mine_item_view_line.setLayoutParams(view_line);
        holder.mine_item_view_line.setBackgroundResource(R.color.mine_item_line);

        // A null item leaves the icons and text as inflated, though the sizes and divider colour
        // above are still applied. isShowline sets VISIBLE or GONE explicitly, so the layout
        // file's default does not matter.
        if(mineItem != null){
            holder.mine_item_view_img.setBackgroundResource(mineItem.getLeftImg());
            holder.mine_item_view_title.setText(mineItem.getTitle());
            holder.mine_item_view_arrow.setBackgroundResource(mineItem.getRightImg());
            if(mineItem.isShowline()){
                holder.mine_item_view_line.setVisibility(View.VISIBLE);
            }else{
                holder.mine_item_view_line.setVisibility(View.GONE);
            }

            // The listener goes on the whole background row; a null listener leaves no click
            // handler set here.
            if(mineItem.getOnClickListener() != null) {
                holder.mine_item_view_bg.setOnClickListener(mineItem.getOnClickListener());
            }
        }
    }

    /**
     * Inner, non-static class holding the children found in initMineItemView; its fields are
     * package-private and assigned directly.
     */
    public class MineItemHolder{
        RelativeLayout mine_item_view_bg;
        ImageView mine_item_view_img;
        TextView mine_item_view_title;
        ImageView mine_item_view_arrow;
        ImageView mine_item_view_line;
    }
}
