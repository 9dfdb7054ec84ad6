/*
 * Feeds a RecyclerView grid of video thumbnails, with the option of one native ad row placed at a
 * fixed adapter position. The four-argument constructor turns the ad on, getItemViewType marks
 * showPosition as TYPE_AD, and onCreateViewHolder inflates the ad layout into the shared adview
 * field. MyViewHolder then chooses which views to look up by checking whether its own view is that
 * same adview instance. onBindViewHolder either requests a native ad into the ad container, or
 * maps the adapter position back to a list index, loads the thumbnail, formats the duration badge
 * and sets a click that opens a local or online details screen. getItemCount adds one row for the
 * ad whenever the ad slot falls inside the list.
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

import com.bumptech.glide.Glide;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.activity.LocalWallPaperDetailsActivity;
import com.evvalio.unlock.ttvideo.obj.VideoItem;
import com.evvalio.unlock.ui.activity.wallpaper.OnlinewallpaperDetailsActivity;
import com.evvalio.unlock.utils.ADRateUtils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

import java.util.List;
import java.util.Locale;

/**
 * Adapter positions and list indices differ by one after the ad slot, so every lookup into lists
 * must go through the shift used in onBindViewHolder.
 */
public class VideoInfoAdAdapter extends RecyclerView.Adapter<VideoInfoAdAdapter.MyViewHolder> {
    /**
     * Read with position adjustment; a null or empty list makes getItemCount return 0.
     */
    private List<VideoItem> lists;
    /**
     * Used for inflation, Glide, resources, ad requests and starting activities; onBindViewHolder
     * casts it to Activity, so ad rows and clicks need an Activity context.
     */
    private Context context;
    /**
     * When false, no position is ever an ad and positions map one-to-one onto list indices.
     */
    private boolean adshow = false;
    /**
     * Holds the most recently inflated ad layout; MyViewHolder compares against this reference to
     * decide which view set to bind.
     */
    private View adview;
    /**
     * Adapter position of the ad row, and also the list index from which items shift down by one
     * position.
     */
    private int showPosition;
    //定义广告布局类型
    private static final int TYPE_AD = 100726;

    /**
     * Holds either the ad views (info_ prefix) or the video views, never both; the other set stays
     * null, so binding code must check the row type before touching a field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout video_item_layout_bg, info_video_addad_bg;
        RoundedImageView video_item_layout_img;
        LinearLayout video_item_layout_inner_bg;
        ImageView video_item_layout_sort;
        TextView video_item_layout_text;

        RelativeLayout info_video_item_layout_bg;
        LinearLayout info_video_item_layout_inner_bg;
        ImageView info_video_item_layout_sort;
        TextView info_video_item_layout_text;
        RelativeLayout info_video_bottom_bg;
        TextView info_video_bottom_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder tells the two row kinds apart by comparing the view's identity with
            // adview, not by view type, so only the exact instance currently held in adview
            // gets the ad layout. Any other view is treated as a normal video row.
            if (itemView == adview) {
                info_video_item_layout_bg = (RelativeLayout) itemView.findViewById(R.id.info_video_item_layout_bg);
                info_video_addad_bg = (RelativeLayout) itemView.findViewById(R.id.info_video_addad_bg);
                info_video_item_layout_inner_bg = (LinearLayout) itemView.findViewById(R.id.info_video_item_layout_inner_bg);
                info_video_item_layout_sort = (ImageView) itemView.findViewById(R.id.info_video_item_layout_sort);
                info_video_item_layout_text = (TextView) itemView.findViewById(R.id.info_video_item_layout_text);
                info_video_bottom_bg = (RelativeLayout) itemView.findViewById(R.id.info_video_bottom_bg);
                info_video_bottom_text = (TextView) itemView.findViewById(R.id.info_video_bottom_text);
                // Ad row frame uses the same scaled width and height as a video row (224 by 373
                // through get720WScale), plus a left margin that video rows do not get.
                LinearLayout.LayoutParams bg_param
                        = new LinearLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(224),
                        TTApplication.getPhoneUtils().get720WScale(373));
                bg_param.topMargin = TTApplication.getPhoneUtils().get720WScale(6);
                bg_param.bottomMargin = TTApplication.getPhoneUtils().get720WScale(6);
                bg_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(6);
                info_video_item_layout_bg.setLayoutParams(bg_param);

                RelativeLayout.LayoutParams img_param
                        = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // The ad container fills the whole frame; showInfoNativeAd later places the ad
                // content inside it.
                info_video_addad_bg.setLayoutParams(img_param);

                // Duration badge in the top right corner, laid out like the video row's badge;
                // onBindViewHolder sets its text to 00:00.
                RelativeLayout.LayoutParams inner_param
                        = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(70),
                        TTApplication.getPhoneUtils().get720WScale(28));
                inner_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                inner_param.topMargin = TTApplication.getPhoneUtils().get720WScale(12);
                inner_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(8);
                info_video_item_layout_inner_bg.setLayoutParams(inner_param);
                info_video_item_layout_inner_bg.setBackgroundResource(R.drawable.video_inner_time_bg);

                LinearLayout.LayoutParams sort_param
                        = new LinearLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(9),
                        TTApplication.getPhoneUtils().get720WScale(11));
                sort_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(8);
                sort_param.gravity = Gravity.CENTER_VERTICAL;
                info_video_item_layout_sort.setLayoutParams(sort_param);
                info_video_item_layout_sort.setBackgroundResource(R.drawable.video_inner_time_sort);

                LinearLayout.LayoutParams text_param
                        = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                text_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(4);
                text_param.gravity = Gravity.CENTER_VERTICAL;
                info_video_item_layout_text.setLayoutParams(text_param);
                info_video_item_layout_text.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(16));
                info_video_item_layout_text.setTextColor(context.getResources().getColor(R.color.white));

                // Caption strip pinned to the bottom edge with a scaled 5-unit gap, transparent so
                // the ad shows through.
                RelativeLayout.LayoutParams bottom_param
                        = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        TTApplication.getPhoneUtils().get720WScale(30));
                bottom_param.bottomMargin = TTApplication.getPhoneUtils().get720WScale(5);
                bottom_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                info_video_bottom_bg.setLayoutParams(bottom_param);
                info_video_bottom_bg.setBackgroundResource(R.color.transparent);

                RelativeLayout.LayoutParams desc_param
                        = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                desc_param.addRule(RelativeLayout.CENTER_IN_PARENT);
                info_video_bottom_text.setLayoutParams(desc_param);
                // The caption text is fixed here at creation and is not changed during binding.
                info_video_bottom_text.setText("点我支持一下哦");
                info_video_bottom_text.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(24));
                info_video_bottom_text.setTextColor(ContextCompat.getColor(context, R.color.white));
                info_video_bottom_text.setGravity(Gravity.CENTER);
            } else {
                video_item_layout_bg = (RelativeLayout) itemView.findViewById(R.id.video_item_layout_bg);
                video_item_layout_img = (RoundedImageView) itemView.findViewById(R.id.video_item_layout_img);
                video_item_layout_inner_bg = (LinearLayout) itemView.findViewById(R.id.video_item_layout_inner_bg);
                video_item_layout_sort = (ImageView) itemView.findViewById(R.id.video_item_layout_sort);
                video_item_layout_text = (TextView) itemView.findViewById(R.id.video_item_layout_text);
                initLayout();
            }
        }

        /**
         * Applies the same scaled sizes as the ad branch, so both row kinds take the same size in
         * the grid; only the ad branch adds a left margin.
         */
        private void initLayout() {
            LinearLayout.LayoutParams bg_param
                    = new LinearLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(224),
                    TTApplication.getPhoneUtils().get720WScale(373));
            bg_param.topMargin = TTApplication.getPhoneUtils().get720WScale(6);
            bg_param.bottomMargin = TTApplication.getPhoneUtils().get720WScale(6);
            video_item_layout_bg.setLayoutParams(bg_param);

            RelativeLayout.LayoutParams img_param
                    = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            video_item_layout_img.setLayoutParams(img_param);
            // Corner rounding comes from the app theme, so thumbnails follow the theme's fillet
            // radius.
            float roundRadius = TTApplication.getAppThemeUtil().getFilletRadius(context);
            video_item_layout_img.setCornerRadius(roundRadius);
            video_item_layout_img.setScaleType(ImageView.ScaleType.FIT_XY);


            RelativeLayout.LayoutParams inner_param
                    = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(70),
                    TTApplication.getPhoneUtils().get720WScale(28));
            inner_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            inner_param.topMargin = TTApplication.getPhoneUtils().get720WScale(12);
            inner_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(8);
            video_item_layout_inner_bg.setLayoutParams(inner_param);
            video_item_layout_inner_bg.setBackgroundResource(R.drawable.video_inner_time_bg);

            LinearLayout.LayoutParams sort_param
                    = new LinearLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(9),
                    TTApplication.getPhoneUtils().get720WScale(11));
            sort_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(8);
            sort_param.gravity = Gravity.CENTER_VERTICAL;
            video_item_layout_sort.setLayoutParams(sort_param);
            video_item_layout_sort.setBackgroundResource(R.drawable.video_inner_time_sort);


            LinearLayout.LayoutParams text_param
                    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            text_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(4);
            text_param.gravity = Gravity.CENTER_VERTICAL;
            video_item_layout_text.setLayoutParams(text_param);
            video_item_layout_text.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(16));
            video_item_layout_text.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Without an ad: adshow stays false and showPosition stays 0, so every position is a plain
     * video row.
     */
    public VideoInfoAdAdapter(List<VideoItem> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    /**
     * adshow is a boxed Boolean, so passing null fails with a NullPointerException on unboxing.
     */
    public VideoInfoAdAdapter(List<VideoItem> lists, Context context, Boolean adshow, int showPosition) {
        this.lists = lists;
        this.context = context;
        this.adshow = adshow;
        this.showPosition = showPosition;
        // adview is first created here. With the two-argument constructor it stays null and adshow
        // stays false, so getItemViewType never returns TYPE_AD.
        adview = LayoutInflater.from(context).inflate(R.layout.video_infoad_item_layout, null);
    }

    @Override
    public VideoInfoAdAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflating with a null root drops the layout's root layout_ attributes, which is why
        // MyViewHolder sets explicit LayoutParams on the child views.
        if (viewType == TYPE_AD) {
            // Each ad holder gets a fresh inflation, kept in adview so the holder recognises it.
            adview = LayoutInflater.from(context).inflate(R.layout.video_infoad_item_layout, null);
            view = adview;
        } else {
            // Video rows inflate from the parent's context, while ad rows use the adapter's
            // context.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_layout, null);
        }
        MyViewHolder mViewHolder = new MyViewHolder(view);
        return mViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the single index showPosition becomes an ad row, and only when adshow is set. The
        // ad adds a row: getItemCount counts it once an item follows it, and the items after it
        // are bound from one index lower.
        if (adshow && position == showPosition) {
            // Any other position gets the RecyclerView default type 0, so video rows all share one
            // recycled pool.
            return TYPE_AD;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(VideoInfoAdAdapter.MyViewHolder holder, int position) {

        // Nothing is bound while the list is empty, even for the ad row.
        if (lists.size() > 0) {
            if (getItemViewType(position) == TYPE_AD) {
                // The ad badge always reads 00:00. A new ADRateUtils is made on every bind, so
                // each rebind of this row issues a fresh showInfoNativeAd request.
                holder.info_video_item_layout_text.setText("00:00");
                ADRateUtils adRateUtils = new ADRateUtils();
                adRateUtils.showInfoNativeAd("vertical", (Activity) context,
                        holder.info_video_addad_bg, "info_native_ad_vertical", new AdListener() {
                            // Only receive and click events are logged, each with the ad's
                            // packageId; failures and closes are ignored.
                            @Override
                            public void onAdReceive(String packageId, String type) {
                                YmengLogUtils.infoad_vertical_show(context, "infoad_vertical_show", packageId);
                            }

                            @Override
                            public void onAdFailed(String packageId, String type, String reason) {

                            }

                            @Override
                            public void onAdClick(String packageId, String type) {
                                YmengLogUtils.infoad_vertical_click(context, "infoad_vertical_click", packageId);
                            }

                            @Override
                            public void onAdClose(String packageId, String type) {
                            }
                        });
            } else {
                // Maps the adapter position back to a list index. With showPosition 2, position 1
                // reads item 1, position 2 is the ad, and position 3 reads item 2.
                final VideoItem item = lists.get(adshow && position > showPosition ? position - 1 : position);
                // Items with an empty name are shown blank, with no image, time or click listener.
                if (!TextUtils.isEmpty(item.getName())) {
                    String path;
                    // A path beginning with /storage is a local file and is loaded as it is; any
                    // other icon path is treated as relative and appended to the remote files
                    // base.
                    if (item.getIconPath().startsWith("/storage")) {
                        path = item.getIconPath();
                    } else {
                        path = "http://files.example/ums3-client2/files/" + item.getIconPath();
                    }
                    // On a load error the default preview drawable is shown instead of the
                    // thumbnail.
                    Glide.with(context).load(path).error(R.drawable.details_bottom_like_default_preview)
                            .into(holder.video_item_layout_img);
                    //视频时常
                    String time = "00:15";
                    // The default 00:15 stays when the duration is negative, since none of the
                    // branches below match that case.
                    holder.video_item_layout_inner_bg.setVisibility(View.VISIBLE);
                    // Durations are seconds. 7 gives 00:07; 75 goes to the next branch and gives
                    // 01:15 (75 / 60 = 1, 75 % 60 = 15).
                    if (item.getDuration() > 0 && item.getDuration() < 10) {
                        time = "00:0" + item.getDuration();
                    } else if (item.getDuration() > 9) {
                        // Locale.US keeps ASCII digits whatever the device locale; minutes are not
                        // capped, so 6000 seconds gives 100:00.
                        time = String.format(Locale.US, "%02d:%02d", item.getDuration() / 60, item.getDuration() % 60);
                    } else if (item.getDuration() == 0) {
                        // The badge is hidden here and made visible again at the start of each
                        // bind, so a recycled holder shows it for later timed items.
                        holder.video_item_layout_inner_bg.setVisibility(View.GONE);
                    }
                    holder.video_item_layout_text.setText(time);
                    // The listener captures the final item, so a recycled holder is rebound with a
                    // new listener pointing at its current item.
                    holder.video_item_layout_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the same /storage prefix test as the image path to choose
                            // between the local and online details screens; both receive the name
                            // and VideoId extras.
                            if (item.getIconPath().startsWith("/storage")) {
                                Intent intent = new Intent(context, LocalWallPaperDetailsActivity.class);
                                intent.putExtra("name", item.getName());
                                intent.putExtra("VideoId", item.getId());
                                // The slide transition is applied right after startActivity, which
                                // is where overridePendingTransition takes effect.
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            } else {
                                Intent intent = new Intent(context, OnlinewallpaperDetailsActivity.class);
                                intent.putExtra("name", item.getName());
                                intent.putExtra("VideoId", item.getId());
                                // Same extras and transition as the local branch; only the target
                                // activity differs.
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            }
                        }
                    });
                } else {
                    // Loading null makes Glide clear whatever image a recycled holder was showing.
                    Glide.with(context).load((String) null).into(holder.video_item_layout_img);
                    holder.video_item_layout_text.setText("");
                    holder.video_item_layout_inner_bg.setVisibility(View.GONE);
                    // Removing the listener keeps a blank row from opening the details of the item
                    // this holder showed before.
                    holder.video_item_layout_bg.setOnClickListener(null);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // The ad row is counted only when an item exists at showPosition. With 3 items and
        // showPosition 2 the count is 4 (items 0 and 1, the ad, item 2); with 2 items it stays 2
        // and the ad never appears.
        return lists != null && lists.size() > 0 ? lists.size() + (adshow && lists.size() > showPosition ? 1 : 0) : 0;
    }
}
