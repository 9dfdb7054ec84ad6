/*
 * Binds a list of video category items into grid cells, each an image above a name.
 * onCreateViewHolder inflates the cell, and the holder sizes its views once through PhoneUtils.
 * onBindViewHolder then loads each item's icon with Glide, sets the name and attaches a click
 * action. A click either opens the feedback screen for one fixed name or starts
 * VideoClassifyActivity with the item's name and id. The context given to the constructor is used
 * for binding, sizing and navigation, and the transition call casts it to Activity.
 */
package com.evvalio.unlock.ttvideo.adapter;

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

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.evvalio.unlock.R;
import com.evvalio.unlock.ttvideo.activity.VideoClassifyActivity;
import com.evvalio.unlock.ttvideo.obj.VideokindsBean;
import com.evvalio.unlock.utils.GlideRoundTransform;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class VideoTopDataAdapter extends RecyclerView.Adapter<VideoTopDataAdapter.MyViewHolder> {
    private Context context;
    private List<VideokindsBean> lists;

    public VideoTopDataAdapter(Context context, List<VideokindsBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with no parent, so the layout params of its root in XML are not
        // applied. initView sets the sizes in code instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_top_data_item, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final VideokindsBean item = lists.get(position);
        // Items with an empty name are bound as nothing. A recycled holder is cleared of the
        // image, text and click listener of whatever item it showed before.
        if(TextUtils.isEmpty(item.getName())){
            Glide.with(context).load((String) null).into(holder.video_top_data_img);
            holder.video_top_data_name.setText("");
            holder.video_top_data_ll.setOnClickListener(null);
        }else{
            String url="";
            // Icons that begin with "http" are used as full URLs, and any other value is taken as
            // a file name under the server's files path. For example, "a.png" becomes that path
            // plus "a.png", while a value starting with "https" also passes the test and is kept
            // unchanged.
            if(item.getIcon().startsWith("http")){
                url=item.getIcon();
            }else{
                url="http://www.appserver.example/ums3-client2/files/" + item.getIcon();
            }
            // Glide loads the URL into the image and uses the default category drawable if loading
            // fails. GlideRoundTransform, built with the value 45, transforms the loaded image.
            Glide.with(context).
                    load(url)
                    .error(R.drawable.video_kinds_item)
                    .transform(new GlideRoundTransform(context,45))
                    .into(holder.video_top_data_img);
                holder.video_top_data_name.setText(item.getName());
                holder.video_top_data_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fixed name marks a special cell: a tap records a count through
                        // YmengLogUtils and opens the feedback screen instead of a category.
                        if(item.getName()!=null&&item.getName().equals("求视频")){
                            YmengLogUtils.video_request_count(context,"video_request_count");
                            FeedbackAPI.openFeedbackActivity();
                        }else{
                            // Other items open the category screen with the name as "title" and
                            // the id as the string extra "kindid", which is made by concatenating
                            // the id with an empty string.
                            Intent intent = new Intent(context,VideoClassifyActivity.class);
                            intent.putExtra("title", item.getName());
                            intent.putExtra("kindid", item.getId() + "");
                            // After the activity starts, the context is cast to Activity to apply
                            // a slide transition, so the adapter must be built with an Activity
                            // context.
                            context.startActivity(intent);
                            ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    }
                });
        }
    }
    @Override
    public int getItemCount() {

        // A null list and an empty list both give 0, so no cell is bound; a list of 3 gives 3.
        return lists!=null&&lists.size()>0?lists.size():0;
    }

    /**
     * The class is non-static, so its constructor and initView read the adapter's context field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {
        LinearLayout video_top_data_ll;
        ImageView video_top_data_img;
        TextView video_top_data_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            video_top_data_ll=(LinearLayout)itemView.findViewById(R.id.video_top_data_ll);
            video_top_data_img=(ImageView) itemView.findViewById(R.id.video_top_data_img);
            video_top_data_name=(TextView) itemView.findViewById(R.id.video_top_data_name);
            initView();
        }

        /**
         * Sets the cell height, a square image size with a top margin, and the text margins, size
         * and color. Every size comes from PhoneUtils scaling helpers, and this runs once per
         * holder rather than on each bind.
         */
        private void initView() {
            RelativeLayout.LayoutParams bg_param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(170));
            video_top_data_ll.setLayoutParams(bg_param);

            LinearLayout.LayoutParams img_param = new LinearLayout.LayoutParams(
                    PhoneUtils.getInstance(context).get720WScale(90),
                    PhoneUtils.getInstance(context).get720WScale(90));
            img_param.topMargin=PhoneUtils.getInstance(context).get720WScale(21);
            img_param.gravity= Gravity.CENTER_HORIZONTAL;
            video_top_data_img.setLayoutParams(img_param);

            LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            text_param.topMargin=PhoneUtils.getInstance(context).get720WScale(10);
            text_param.gravity= Gravity.CENTER_HORIZONTAL;
            video_top_data_name.setLayoutParams(text_param);

            video_top_data_name.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(20));
            video_top_data_name.setTextColor(ContextCompat.getColor(context,R.color.video_top_item_name));
       }
    }
}
