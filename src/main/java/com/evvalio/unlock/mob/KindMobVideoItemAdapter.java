/*
 * Grid adapter for category tiles. Each tile holds two overlaid variants, a normal one and a
 * larger selected one, and exactly one of them is made visible per bind. selectNum says which
 * position gets the selected variant, and a tap reports the tapped position to the OnMobKindsClick
 * listener. The holder sizes every view once when created, scaling with get720WScale and
 * getScaleTextSize, so binding only sets image, text and visibility. The caller owns the list and
 * redraws after changing selectNum.
 */
package com.evvalio.unlock.mob;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvalio.unlock.R;
import com.evvalio.unlock.mob.obj.VideoMobKindsBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class KindMobVideoItemAdapter extends RecyclerView.Adapter<KindMobVideoItemAdapter.MyViewHolder> {
    private List<VideoMobKindsBean> lists;
    private Context context;
    /**
     * Position drawn with the selected variant. If it is not below lists.size(), onBindViewHolder
     * binds nothing at all.
     */
    private int selectNum;
    /**
     * Must be set through setOnKindClickListener before any tile with a name is tapped; onClick
     * calls it without a null check.
     */
    public OnMobKindsClick onMobKindsClick;

    public KindMobVideoItemAdapter(List<VideoMobKindsBean> lists, Context context, int selectNum) {
        this.lists = lists;
        this.context = context;
        this.selectNum = selectNum;
    }

    /**
     * Only stores the value. The caller must call notifyDataSetChanged, or a similar call, to
     * redraw the tiles.
     */
    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kind_mob_video_item_layout, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only returns when the list is empty; the empty branch above does nothing.
        if (lists.size() > 0) {
        } else {
            return;
        }

        // With 5 items and selectNum 5, every bind returns here, so recycled holders keep whatever
        // they last showed.
        if(selectNum >= lists.size()){
            return;
        }

        VideoMobKindsBean item = lists.get(position);
        // Nameless items are drawn empty, keeping their size, and without a click listener, so a
        // reused view does not keep stale content.
        if(TextUtils.isEmpty(item.getName())){
            holder.kind_mob_video_item_normal_bg.setVisibility(View.INVISIBLE);
            holder.kind_mob_video_item_select_bg.setVisibility(View.INVISIBLE);
            holder.kind_mob_video_item_rl_bg.setOnClickListener(null);
            return;
        }
        // Each branch loads the image into its own variant's view, sets its text, then hides the
        // other variant with GONE.
        if(position == selectNum){
            // The URL is a fixed prefix plus img_link. If loading fails,
            // R.drawable.video_kinds_item is shown instead.
            Glide.with(context).load("http://www.files-host.example/ums3-client2/files/" + item.getImg_link())
                    .error(R.drawable.video_kinds_item)
                    .into(holder.kind_mob_video_item_select_img);
            holder.kind_mob_video_item_select_text.setText(item.getName());
            holder.kind_mob_video_item_normal_bg.setVisibility(View.GONE);
            holder.kind_mob_video_item_select_bg.setVisibility(View.VISIBLE);
        }else {
            Glide.with(context).load("http://www.files-host.example/ums3-client2/files/" + item.getImg_link())
                    .error(R.drawable.video_kinds_item)
                    .into(holder.kind_mob_video_item_normal_img);
            holder.kind_mob_video_item_normal_text.setText(item.getName());
            holder.kind_mob_video_item_normal_bg.setVisibility(View.VISIBLE);
            holder.kind_mob_video_item_select_bg.setVisibility(View.GONE);

        }

        // position is captured at bind time. The listener gets the index the tile had when it was
        // last bound.
        holder.kind_mob_video_item_rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMobKindsClick.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Equal to lists.size(); the conditional returns 0 only when the size is already 0.
        return lists.size() > 0 ? lists.size() : 0;
    }

    /**
     * An inner class so initLayout can use the adapter's context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout kind_mob_video_item_rl_bg;
        RelativeLayout kind_mob_video_item_normal_bg;
        RoundedImageView kind_mob_video_item_normal_img;
        TextView kind_mob_video_item_normal_text;
        RelativeLayout kind_mob_video_item_select_bg;
        RoundedImageView kind_mob_video_item_select_img;
        TextView kind_mob_video_item_select_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            kind_mob_video_item_rl_bg = (RelativeLayout) itemView.findViewById(R.id.kind_mob_video_item_rl_bg);
            kind_mob_video_item_normal_bg = (RelativeLayout) itemView.findViewById(R.id.kind_mob_video_item_normal_bg);
            kind_mob_video_item_normal_img = (RoundedImageView) itemView.findViewById(R.id.kind_mob_video_item_normal_img);
            kind_mob_video_item_normal_text = (TextView) itemView.findViewById(R.id.kind_mob_video_item_normal_text);
            kind_mob_video_item_select_bg = (RelativeLayout) itemView.findViewById(R.id.kind_mob_video_item_select_bg);
            kind_mob_video_item_select_img = (RoundedImageView) itemView.findViewById(R.id.kind_mob_video_item_select_img);
            kind_mob_video_item_select_text = (TextView) itemView.findViewById(R.id.kind_mob_video_item_select_text);

            initLayout();
        }

        /**
         * Both variants share a 130×150 box. The selected variant has a 90 rather than 80 image,
         * text size 24 rather than 21, and a different text colour. Text is pinned to the bottom,
         * centred.
         */
        private void initLayout() {
            //background
            RelativeLayout.LayoutParams normal_bg = new RelativeLayout.LayoutParams(
                    PhoneUtils.getInstance(context).get720WScale(130),
                    PhoneUtils.getInstance(context).get720WScale(150)
            );
            kind_mob_video_item_normal_bg.setLayoutParams(normal_bg);

            //image
            RelativeLayout.LayoutParams normal_img = new RelativeLayout.LayoutParams(
                    PhoneUtils.getInstance(context).get720WScale(80),
                    PhoneUtils.getInstance(context).get720WScale(80)
            );
            normal_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
            normal_img.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Lifts the image 50 scaled units above the bottom so it clears the bottom-aligned
            // label.
            normal_img.bottomMargin = PhoneUtils.getInstance(context).get720WScale(50);
            kind_mob_video_item_normal_img.setLayoutParams(normal_img);

            //text
            RelativeLayout.LayoutParams normal_text = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            normal_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
            normal_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            kind_mob_video_item_normal_text.setLayoutParams(normal_text);
            kind_mob_video_item_normal_text.setTextColor(ContextCompat.getColor(
                    context, R.color.app_txt_dark_grey));
            kind_mob_video_item_normal_text.setTextSize(
                    PhoneUtils.getInstance(context).getScaleTextSize(21));


            //background
            RelativeLayout.LayoutParams select_bg = new RelativeLayout.LayoutParams(
                    PhoneUtils.getInstance(context).get720WScale(130),
                    PhoneUtils.getInstance(context).get720WScale(150)
            );
            // Same box size as the normal variant, so switching variants does not resize the tile.
            kind_mob_video_item_select_bg.setLayoutParams(select_bg);

            //image
            RelativeLayout.LayoutParams select_img = new RelativeLayout.LayoutParams(
                    PhoneUtils.getInstance(context).get720WScale(90),
                    PhoneUtils.getInstance(context).get720WScale(90)
            );
            select_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
            select_img.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            select_img.bottomMargin = PhoneUtils.getInstance(context).get720WScale(50);
            kind_mob_video_item_select_img.setLayoutParams(select_img);

            //text
            RelativeLayout.LayoutParams select_text = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            select_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
            select_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            kind_mob_video_item_select_text.setLayoutParams(select_text);
            kind_mob_video_item_select_text.setTextColor(ContextCompat.getColor(
                    context, R.color.message_item_sixin));
            kind_mob_video_item_select_text.setTextSize(
                    PhoneUtils.getInstance(context).getScaleTextSize(24));

        }
    }

    /**
     * Replaces any previous listener. Only one receiver exists per adapter.
     */
    public void setOnKindClickListener(OnMobKindsClick onMobKindsClick) {
        this.onMobKindsClick = onMobKindsClick;
    }

    public interface OnMobKindsClick {
        void onClick(int position);
    }

}
