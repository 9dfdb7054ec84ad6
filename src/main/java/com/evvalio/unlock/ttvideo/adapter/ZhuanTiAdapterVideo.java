/*
 * Shows topics as rounded image cards in one of two sizes and opens a video topic screen on tap.
 * The type string is "zhuanti" unless the three-argument constructor sets another value, and at
 * bind time it picks between a small "homevideo" card and a large card with a bigger top margin.
 * Each bind draws a themed bordered background and loads the topic icon through the shared
 * UniversalImageLoader, using options cached at construction. The click passes the whole Topics
 * object to VideoSpecialListActivity.
 */
package com.evvalio.unlock.ttvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.Topics;
import com.evvalio.unlock.ttvideo.activity.VideoSpecialListActivity;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class ZhuanTiAdapterVideo extends RecyclerView.Adapter<ZhuanTiAdapterVideo.MyViewHolder> {
    /**
     * Read in onBindViewHolder to choose the card size. Only "homevideo" and "zhuanti" set a size;
     * any other value keeps the width and height from the inflated layout.
     */
    private String type="zhuanti";
    private List<Topics> lists;
    private Context context;
    private UniversalImageLoader imageLoader;
    /**
     * Built once per adapter from the video_banner drawable and shared by every image load,
     * including the call made for a topic with an empty name.
     */
    private DisplayImageOptions displayImageOptions;
    public ZhuanTiAdapterVideo(List<Topics> lists, Context context) {
        this.lists = lists;
        this.context = context;
        imageLoader = TTApplication.getImageLoader();
        displayImageOptions=imageLoader.getDisplayImageOptions(R.drawable.video_banner);
    }
    /**
     * Works like the two-argument constructor but also sets type.
     */
    public ZhuanTiAdapterVideo(List<Topics> lists, Context context,String type) {
        this.lists = lists;
        this.context = context;
        this.type=type;
        imageLoader = TTApplication.getImageLoader();
        displayImageOptions=imageLoader.getDisplayImageOptions(R.drawable.video_banner);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhuanti_item_layout, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (lists != null && lists.size() > 0) {
            final Topics topics = lists.get(position);
            GradientDrawable gd = new GradientDrawable();// 创建drawable
            gd.setColor(TTApplication.getAppThemeUtil().getColor(context, R.color.app_bg_white));
            gd.setStroke(TTApplication.getScale(1), TTApplication.getAppThemeUtil().getColor(context, R.color.app_txt_shallow_grey));
            int r = TTApplication.getAppThemeUtil().getFilletRadius(context);
            AppThemeUtil.setCornerRadii(gd, r, r, r, r);
            // These params are changed in place on the inflated layout, and the center rule
            // applied below holds for every type.
            RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) holder.rl_bg.getLayoutParams();
            if(type.equals("homevideo")){
                bgParams.width = TTApplication.getPhoneUtils().get720WScale(346);
                bgParams.height = TTApplication.getPhoneUtils().get720WScale(194);
            }else if(type.equals("zhuanti")){
                bgParams.width = TTApplication.getPhoneUtils().get720WScale(696);
                bgParams.height = TTApplication.getPhoneUtils().get720WScale(396);
                RelativeLayout.LayoutParams bg_param = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bg_param.addRule(RelativeLayout.CENTER_VERTICAL);
                bg_param.topMargin= PhoneUtils.getInstance(context).get720WScale(12);
                holder.zhuanti_item_bg.setLayoutParams(bg_param);
            }

            bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // setBackground exists only from API 16, so older systems fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                holder.rl_bg.setBackground(gd);
            } else {
                holder.rl_bg.setBackgroundDrawable(gd);
            }
            // The image gets one scaled size for every type and is centered in rl_bg.
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                    TTApplication.getPhoneUtils().get720WScale(676),
                    TTApplication.getPhoneUtils().get720WScale(375));
            imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.icon.setLayoutParams(imgParams);
            // Integer division gives two thirds of the card radius, so r = 12 gives 8 and r = 10
            // gives 6.
            holder.icon.setCornerRadius(r * 2 / 3);
            // An empty name skips both the image load and the click listener. A recycled holder
            // then shows the placeholder and has no listener.
            if(!TextUtils.isEmpty(topics.getName())){
                String url="";
                // A value starting with "http", "https" included, is used as a full URL. Any other
                // value, such as "b.jpg", gets the server's files path in front.
                if(topics.getIcon().startsWith("http")){
                    url=topics.getIcon();
                }else{
                    url="http://www.appserver.example/ums3-client2/files/" + topics.getIcon();
                }
                imageLoader.displayImage(url, holder.icon,displayImageOptions);
                holder.rl_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click uses the position captured at bind time and looks the topic up
                        // in the list again.
                        OpenSpecialInfoListView(position);
                    }
                });
            }else{
                imageLoader.displayImage(null, holder.icon, displayImageOptions);
                holder.rl_bg.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return lists != null && lists.size() > 0 ? lists.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout zhuanti_item_bg;
        RoundedImageView icon;
        RelativeLayout rl_bg;
        /**
         * As an inner class, the holder reads the adapter's context to compute the scaled top
         * margin of 4.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            zhuanti_item_bg = (RelativeLayout) itemView.findViewById(R.id.zhuanti_item_bg);
            icon = (RoundedImageView) itemView.findViewById(R.id.zhuanti_item_iv_icon);
            rl_bg = (RelativeLayout) itemView.findViewById(R.id.zhuanti_item_rl_bg);
            RelativeLayout.LayoutParams bg_param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bg_param.addRule(RelativeLayout.CENTER_VERTICAL);
            bg_param.topMargin= PhoneUtils.getInstance(context).get720WScale(4);
            zhuanti_item_bg.setLayoutParams(bg_param);
        }
    }

    /**
     * A null entry is ignored. The Topics object is put as the "topic" extra, and this putExtra
     * overload compiles only if Topics is Serializable or Parcelable. The transition call casts
     * the context to Activity.
     */
    public void OpenSpecialInfoListView(int position) {
        Topics topic = lists.get(position);
        if (topic != null) {
            Intent intent = new Intent(context,VideoSpecialListActivity.class);
            intent.putExtra("topic",topic);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}
