/*
 * Shows video categories as an icon loaded from the remote files base URL plus a name, and opens
 * the category screen for the tapped entry. The image loader and its display options, built around
 * the video_kinds_item drawable, are fetched once in the constructor and shared by every bind.
 * Holders size their views once in initLayout, so binding only sets content and the click
 * listener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.activity.VideoClassifyActivity;
import com.evvalio.unlock.ttvideo.obj.VideokindsBean;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class VideoKindsItemAdapter extends RecyclerView.Adapter<VideoKindsItemAdapter.MyViewHolder> {

    private List<VideokindsBean> lists;
    private Context context;
    private UniversalImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;

    /**
     * Keeps the list by reference; the context must be an Activity, because the click handler
     * casts it.
     */
    public VideoKindsItemAdapter(List<VideokindsBean> lists, Context context) {
        this.lists = lists;
        this.context = context;

        imageLoader = TTApplication.getImageLoader();
        displayImageOptions = imageLoader.getDisplayImageOptions(R.drawable.video_kinds_item);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_kind_rv_item, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Binding assumes a non-null list; getItemCount returns 0 for null, so bind is not called
        // then.
        if (lists.size() > 0) {
            final VideokindsBean item = lists.get(position);
            // Entries with an empty name show no text and are not clickable. Entries with no icon
            // still show the name, with the placeholder image.
            if (!TextUtils.isEmpty(item.getName())) {
                // The corner radius is set only when an icon is present, so a recycled holder
                // keeps its earlier radius for an entry without an icon.
                if (!TextUtils.isEmpty(item.getIcon())){
                    imageLoader.displayImage("http://files.example/ums3-client2/files/"+item.getIcon(), holder.video_kinds_item_img,displayImageOptions);
                    float roundRadius = TTApplication.getAppThemeUtil().get720WScale(context,R.integer.video_kinds_radius);
                    holder.video_kinds_item_img.setCornerRadius(roundRadius);
                } else {
                    // A null URI makes the loader apply the options' empty-URI image in place of
                    // the recycled holder's previous icon.
                    imageLoader.displayImage(null, holder.video_kinds_item_img, displayImageOptions);
                }

                holder.video_kinds_item_text.setText(item.getName());

                holder.video_kinds_item_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转视频分类页面
                        Intent intent = new Intent(context, VideoClassifyActivity.class);
                        intent.putExtra("title",item.getName());
                        // The id is sent as a String by concatenation, so the receiver has to read
                        // "kindid" with getStringExtra.
                        intent.putExtra("kindid",item.getId()+"");
                        context.startActivity(intent);
                        //设置动画
                        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });
            } else {
                // Clearing the text and listener keeps a recycled holder from showing or opening
                // the previous category; the image is left as it was.
                holder.video_kinds_item_text.setText("");
                holder.video_kinds_item_bg.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (lists != null && lists.size() > 0) {
            return lists.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout video_kinds_item_bg;
        RoundedImageView video_kinds_item_img;
        TextView video_kinds_item_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            video_kinds_item_bg = (RelativeLayout) itemView.findViewById(R.id.video_kinds_item_bg);
            video_kinds_item_img = (RoundedImageView) itemView.findViewById(R.id.video_kinds_item_img);
            video_kinds_item_text = (TextView) itemView.findViewById(R.id.video_kinds_item_text);

            //适配layout
            initLayout();
        }

        private void initLayout() {
            //图片
            RelativeLayout.LayoutParams img_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(120), PhoneUtils.getInstance(context).get720WScale(120));
            img_param.topMargin = PhoneUtils.getInstance(context).get720WScale(30);
            img_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            video_kinds_item_img.setLayoutParams(img_param);

            //文字
            RelativeLayout.LayoutParams text_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(120), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The BELOW rule refers to the icon's id, so the layout must keep video_kinds_item_img
            // as a sibling in the same RelativeLayout for the name to sit under it.
            text_param.addRule(RelativeLayout.BELOW,R.id.video_kinds_item_img);
            text_param.topMargin = PhoneUtils.getInstance(context).get720WScale(27);
            text_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            video_kinds_item_text.setLayoutParams(text_param);
            video_kinds_item_text.setTextColor(ContextCompat.getColor(context, R.color.video_kings_normal));
            video_kinds_item_text.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(26));
            video_kinds_item_text.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
}
