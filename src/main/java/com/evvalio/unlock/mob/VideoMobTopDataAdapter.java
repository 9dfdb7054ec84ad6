/*
 * Builds the grid of category tiles for a video screen. Each VideoMobKindsBean in the supplied
 * list becomes one tile, with an image loaded through Glide and a name, and tapping a tile opens
 * either a "more" screen or a category screen for that item. MyViewHolder fixes tile and text
 * sizes once per holder, while onBindViewHolder fills only the content and the click listener. The
 * adapter keeps the caller's list by reference, so changes to it appear only after the caller
 * notifies the adapter.
 */
package com.evvalio.unlock.mob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.evvalio.unlock.mob.obj.VideoMobKindsBean;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class VideoMobTopDataAdapter extends RecyclerView.Adapter<VideoMobTopDataAdapter.MyViewHolder>{
    private Context context;
    /**
     * Caller's list, read on every bind and count; getItemCount treats null as empty.
     */
    private List<VideoMobKindsBean> lists;

    public VideoMobTopDataAdapter(Context context , List<VideoMobKindsBean> lists){
        this.context = context;
        this.lists = lists;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The sizes of the tile's views come from MyViewHolder.initView in code, not from this
        // layout.
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.videomob_top_data_item, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Items whose name is null or empty get an empty tile with no image, text or click
        // listener, so a recycled holder shows nothing of the item it showed before.
        final VideoMobKindsBean item = lists.get(position);
        if(!TextUtils.isEmpty(item.getName())) {
            String url;
            // Links starting with "http" (https included) are used as they are. Any other value is
            // taken as a path under the fixed CDN base, so "kinds/a.png" becomes the base followed
            // by "kinds/a.png".
            if (item.getImg_link().startsWith("http")) {
                url = item.getImg_link();
            } else {
                url = "http://cdn.files.example/ums3-client2/files/" + item.getImg_link();
            }
            // Transparent background, so only the loaded image or the error drawable shows.
            holder.videomob_top_data_img.setBackgroundResource(R.color.transparent);
            // If the load fails, Glide puts the video_kinds_item drawable in the view instead.
            Glide.with(context).load(url).error(R.drawable.video_kinds_item).into(holder.videomob_top_data_img);
            holder.videomob_top_data_name.setText(item.getName());
            // The listener captures this position's item, and rebinding the holder replaces it, so
            // a recycled tile does not open the old item.
            holder.videomob_top_data_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item named 更多 logs a click event and opens KindsMobVideoMoreActivity
                    // with no extras.
                    if (item.getName() != null && item.getName().equals("更多")) {
                        YmengLogUtils.mob_kinds_more_click(context, "mob_kinds_more_click");
                        Intent intent = new Intent(context, KindsMobVideoMoreActivity.class);
                        // Both branches cast context to Activity for the slide-in transition, so
                        // the adapter must be built with an Activity context.
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    } else {
                        // Any other item opens VideoMobKindsActivity, passing its name as
                        // "mobtitle" and its link as "mobid".
                        Intent intent = new Intent(context, VideoMobKindsActivity.class);
                        intent.putExtra("mobtitle", item.getName());
                        intent.putExtra("mobid", item.getLink());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
            });
        } else {
            // Cancels any Glide request still pending for this view, so an image from an earlier
            // bind cannot arrive after the tile has been emptied.
            Glide.clear(holder.videomob_top_data_img);
            holder.videomob_top_data_img.setImageDrawable(null);
            holder.videomob_top_data_name.setText("");
            holder.videomob_top_data_ll.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so onBindViewHolder is then never called.
        int number = 0;
        if(lists != null && lists.size() > 0){
            number = lists.size();
        }
        return number;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout videomob_top_data_ll;
        ImageView videomob_top_data_img;
        TextView videomob_top_data_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            videomob_top_data_ll = (LinearLayout) itemView.findViewById(R.id.videomob_top_data_ll);
            videomob_top_data_img = (ImageView) itemView.findViewById(R.id.videomob_top_data_img);
            videomob_top_data_name = (TextView) itemView.findViewById(R.id.videomob_top_data_name);
            // Sizes are set once when the holder is created, and every tile shares them, so
            // binding never has to reset them.
            initView();
        }

        private void initView() {
            // The tile root gets RelativeLayout params, so its parent in the item layout must be a
            // RelativeLayout. Its height is 130 units through get720WScale.
            RelativeLayout.LayoutParams bg_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(130));
            videomob_top_data_ll.setLayoutParams(bg_param);
            // The image is a square of 80 units, centred, with a 10-unit gap above it. The name
            // sits 13 units below the image.
            LinearLayout.LayoutParams img_param = new LinearLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(80), PhoneUtils.getInstance(context).get720WScale(80));
            img_param.topMargin = PhoneUtils.getInstance(context).get720WScale(10);
            img_param.gravity = Gravity.CENTER_HORIZONTAL;
            videomob_top_data_img.setLayoutParams(img_param);
            LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            text_param.topMargin = PhoneUtils.getInstance(context).get720WScale(13);
            text_param.gravity = Gravity.CENTER_HORIZONTAL;
            videomob_top_data_name.setLayoutParams(text_param);
            // Text size and colour are fixed here rather than per item, so binding changes only
            // the name text.
            videomob_top_data_name.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(20));
            videomob_top_data_name.setTextColor(ContextCompat.getColor(context,R.color.video_top_item_name));


        }
    }
}
