/*
 * Binds a list of Videobearn clips to grid cards, each showing a thumbnail loaded by Glide from
 * the clip path and the clip's duration, and sends a tap to a trimming screen. The optional type
 * given to the constructor picks the route. The exact value local opens LocalTrimVideoActivity
 * with no checks. Any other value, null included, first applies duration and size limits and then
 * calls TrimmerActivity.go. MyViewHolder sizes every card view in code, and the adapter's context
 * is shared by Glide, the holder and the click handlers.
 */
package com.evvalio.unlock.videodiy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class VideoCutItemAdapter extends RecyclerView.Adapter<VideoCutItemAdapter.MyViewHolder> {

    /**
     * Used for Glide, resources and starting activities; the local route casts it to Activity, so
     * it must be an Activity for that route.
     */
    private Context context;
    /**
     * Held by reference, not copied, and may be null, which getItemCount treats as an empty list.
     */
    private List<Videobearn> Lists;
    /**
     * Stays null with the two-argument constructor, so every tap then goes through the limit
     * checks.
     */
    private String type;

    public VideoCutItemAdapter(Context contexts, List<Videobearn> videoLists) {

        this.context = contexts;
        this.Lists = videoLists;
    }
    public VideoCutItemAdapter(Context contexts, List<Videobearn> videoLists,String type) {

        this.context = contexts;
        this.Lists = videoLists;
        this.type =  type;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so MyViewHolder sets explicit layout params on every sized
        // view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_layout, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Nothing is bound for an empty list; getItemCount already reports 0 in that case.
        if (Lists.size() > 0) {
            final Videobearn item = Lists.get(position);
            // Loads the clip path into the thumbnail; if loading fails, the default preview
            // drawable is shown instead.
            Glide.with(context).load(item.getVideoPath()).error(R.drawable.details_bottom_like_default_preview).into(holder.video_item_layout_img);
            // Duration is stored in milliseconds and truncated to whole seconds before formatting,
            // e.g. 65400 ms becomes 65.
            holder.video_item_layout_text.setText(DateUtil.convertSecondsToTime(item.getDuration() / 1000));
            holder.video_item_layout_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact string local takes this branch; the isEmpty check also keeps
                    // a null type away from equals.
                    if(!TextUtils.isEmpty(type)&&type.equals("local")){
                        Intent intent = new Intent(context, LocalTrimVideoActivity.class);
                        intent.putExtra("url", item.getVideoPath());
                        intent.putExtra("name", item.getVideoName());
                        // showad is sent as the string false, not as a boolean extra.
                        intent.putExtra("showad", "false");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }else {
                        // Limits are in milliseconds and bytes, and each check is strict: 300000
                        // ms (5 min) passes and 300001 fails, under 5000 ms fails, and over
                        // 104857600 bytes (100 MiB) fails. A failing check shows a toast and
                        // returns before TrimmerActivity.go.
                        if (item.getDuration() > 1000 * 60 * 5) {
                            TTApplication.showToast("视频少于5分钟才可以DIY裁剪哦~");
                            return;
                        }
                        if (item.getDuration() < 1000 * 5) {
                            TTApplication.showToast("视频大于5秒才可以DIY裁剪哦~");
                            return;
                        }
                        if (item.getSize() > 1024 * 1024 * 100) {
                            TTApplication.showToast("视频少于100M才可以DIY裁剪哦~");
                            return;
                        }
                        TrimmerActivity.go(context, item);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never binds positions against it.
        if (Lists == null || Lists.size() <= 0) {
            return 0;
        } else {
            return Lists.size();
        }
    }

    /**
     * Non-static inner class so it can read the adapter's context for the corner radius, text size
     * and text color.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout video_item_layout_bg;
        RoundedImageView video_item_layout_img;
        LinearLayout video_item_layout_inner_bg;
        ImageView video_item_layout_sort;
        TextView video_item_layout_text;
        public MyViewHolder(View itemView) {
            super(itemView);

            video_item_layout_bg = itemView.findViewById(R.id.video_item_layout_bg);
            video_item_layout_img = itemView.findViewById(R.id.video_item_layout_img);
            video_item_layout_inner_bg = itemView.findViewById(R.id.video_item_layout_inner_bg);
            video_item_layout_sort = itemView.findViewById(R.id.video_item_layout_sort);
            video_item_layout_text = itemView.findViewById(R.id.video_item_layout_text);

            // The 224 by 373 card and its margins go through get720WScale. LinearLayout params
            // require the card's parent in video_item_layout to be a LinearLayout; a mismatched
            // param class fails at layout time.
            LinearLayout.LayoutParams bg_param = new LinearLayout.LayoutParams(
                    TTApplication.getPhoneUtils().get720WScale(224),TTApplication.getPhoneUtils().get720WScale(373));
            bg_param.topMargin = TTApplication.getPhoneUtils().get720WScale(6);
            bg_param.bottomMargin = TTApplication.getPhoneUtils().get720WScale(6);
            video_item_layout_bg.setLayoutParams(bg_param);


            // -1 by -1 is MATCH_PARENT, filling the card; FIT_XY then stretches the thumbnail to
            // it without keeping the aspect ratio.
            RelativeLayout.LayoutParams img_param = new RelativeLayout.LayoutParams(-1,-1);
            video_item_layout_img.setLayoutParams(img_param);
            float roundRadius = TTApplication.getAppThemeUtil().getFilletRadius(context);
            video_item_layout_img.setCornerRadius(roundRadius);
            video_item_layout_img.setScaleType(ImageView.ScaleType.FIT_XY);


            // Duration badge pinned to the card's top right corner and drawn with
            // video_inner_time_bg.
            RelativeLayout.LayoutParams inner_param = new RelativeLayout.LayoutParams(
                    TTApplication.getPhoneUtils().get720WScale(70),TTApplication.getPhoneUtils().get720WScale(28));
            inner_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            inner_param.topMargin = TTApplication.getPhoneUtils().get720WScale(12);
            inner_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(8);
            video_item_layout_inner_bg.setLayoutParams(inner_param);
            video_item_layout_inner_bg.setBackgroundResource(R.drawable.video_inner_time_bg);


            LinearLayout.LayoutParams sort_param = new LinearLayout.LayoutParams(
                    TTApplication.getPhoneUtils().get720WScale(9),TTApplication.getPhoneUtils().get720WScale(11));
            sort_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(8);
            sort_param.gravity = Gravity.CENTER_VERTICAL;
            video_item_layout_sort.setLayoutParams(sort_param);
            video_item_layout_sort.setBackgroundResource(R.drawable.video_inner_time_sort);

            // -2 is WRAP_CONTENT, so the badge text takes the width of the formatted duration.
            LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(-2,-2);
            text_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(4);
            text_param.gravity = Gravity.CENTER_VERTICAL;
            video_item_layout_text.setLayoutParams(text_param);
            video_item_layout_text.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(16));
            video_item_layout_text.setTextColor(context.getResources().getColor(R.color.white));


        }
    }
}
