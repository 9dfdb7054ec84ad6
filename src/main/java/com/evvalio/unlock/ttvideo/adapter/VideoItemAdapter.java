/*
 * Binds a list of VideoItem entries into a RecyclerView and, when ads are on, interleaves
 * horizontal and vertical native ad slots that are not in the list. getItemViewType decides from
 * the position alone whether a slot is an ad. getItemCount adds those slots to the list size, and
 * listIndex maps a normal position back to the list, so all three depend on that one rule.
 * onCreateViewHolder stores each new ad view in a field that the holder constructor compares
 * against to pick its branch. A tapped named item opens a local or online detail screen, chosen by
 * its icon path.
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
 * Grid adapter for video items that can also emit two ad view types. Ad slots are inserted
 * between the list items: getItemCount adds them and a normal item's list index is its position
 * less the ad slots before it.
 */
public class VideoItemAdapter extends RecyclerView.Adapter<VideoItemAdapter.MyViewHolder> {

    /**
     * Held by reference, so the caller's later edits to this list change what gets bound;
     * getItemCount treats null as empty.
     */
    private List<VideoItem> lists;
    /**
     * Used for inflation, Glide, logging and starting activities; the ad branches and click
     * handlers cast it to Activity, so it must be one.
     */
    private Context context;
    /**
     * 信息流中是否展示广告
     */
    private boolean adshow = false;
    /**
     * 广告插入位置
     */
    private int showPosition;
    /**
     * 水平信息流广告图片布局
     */
    private final static int TYPE_HORIZONTAL = 100721;
    /**
     * 垂直信息流广告图片布局
     */
    private final static int TYPE_VERTICAL = 100726;
    /**
     * 水平信息流广告图片
     */
    private View adview_horizontal;
    /**
     * 垂直信息流广告图片
     */
    private View adview_vertical;

    /**
     * Leaves adshow false and both ad views null, so getItemViewType never returns an ad type and
     * every holder takes the normal branch.
     */
    public VideoItemAdapter(List<VideoItem> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    /**
     * Both ad views are inflated here and replaced by a fresh view for each new holder of their
     * type, so several visible ad slots never share a View. The first constructor leaves them
     * null, which is why adshow must stay false there.
     */
    public VideoItemAdapter(List<VideoItem> lists, Context context, Boolean adshow, int showPosition) {
        this.lists = lists;
        this.context = context;
        // The parameter is a Boolean, so passing null throws NullPointerException on unboxing.
        this.adshow = adshow;
        // showPosition + 1 is the divisor in getItemViewType, so with adshow true a showPosition
        // of -1 makes every position from 1 on throw ArithmeticException.
        this.showPosition = showPosition;
        // No holder ever receives these first views, because onCreateViewHolder replaces the field
        // before building an ad holder.
        adview_horizontal = LayoutInflater.from(context).inflate(R.layout.video_infostream_ad_layout, null);
        adview_vertical = LayoutInflater.from(context).inflate(R.layout.video_infoad_item_layout, null);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Ad types inflate a new view per holder and keep it in the ad view field so the holder
        // can tell its type. A parent of null is passed when inflating, so the root layout params
        // from XML are dropped and the holder sets its own sizes.
        if (viewType == TYPE_HORIZONTAL) {
            // This assignment must happen before the MyViewHolder call below, because the
            // constructor chooses its branch by comparing itemView to this field.
            view = adview_horizontal = LayoutInflater.from(context).inflate(R.layout.video_infostream_ad_layout, null);//加载水平广告
        } else if (viewType == TYPE_VERTICAL) {
            view = adview_vertical = LayoutInflater.from(context).inflate(R.layout.video_infoad_item_layout, null);//加载垂直广告
        } else {
            // Normal cells inflate with the parent's context, while the ad views use the adapter's
            // context.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_layout, null);
        }
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Ad slots use the modulus m = showPosition + 1. A position p > 0 with (p + 1) % m == 0 is
     * horizontal; otherwise p >= 20 with (p - 14) % m == 0 is vertical. With showPosition 5 (m =
     * 6), horizontal slots fall at 5, 11, 17, 23, 29 and vertical ones at 20, 26, 32. With
     * showPosition 4 (m = 5), both tests match the same positions 24, 29 and so on, and horizontal
     * wins because it is tested first.
     */
    @Override
    public int getItemViewType(int position) {
        // 按 showPosition 间隔插入水平广告，第20个之后再插入垂直广告
        if (adshow) {
            if (position != 0 && (position + 1) % (showPosition + 1) == 0) {
                return TYPE_HORIZONTAL;
            }
            // Only reached when the horizontal test failed, so a position never gets both types.
            if (position >= 20 && (position - 14) % (showPosition + 1) == 0) {
                return TYPE_VERTICAL;
            }
        }
        // Non-ad positions return the default type 0; getItemCount and listIndex find ad slots by
        // comparing against this default.
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int positions) {
        // Normal items read the list at their position less the ad slots before it, so no list
        // entry is hidden by an ad.
        int position = positions;
        if (lists.size() > 0) {
            // Each ad branch builds a new ADRateUtils and calls showInfoNativeAd on every bind, so
            // an ad slot scrolled back into view requests again into the same container.
            if (getItemViewType(position) == (TYPE_HORIZONTAL)) {
                //展示水平广告
                ADRateUtils adRateUtils = new ADRateUtils();
                adRateUtils.showInfoNativeAd("horizontal", ((Activity) context), holder.video_infostream_ad_bg, "info_native_ad", new AdListener() {
                    @Override
                    public void onAdReceive(String adAgent, String adReponseId) {
                        // The placeholder is hidden only when an ad arrives and stays visible on
                        // failure. Nothing in bind shows it again; only the holder constructor
                        // sets it visible.
                        holder.video_infostream_img.setVisibility(View.GONE);
                        YmengLogUtils.infoad_horizontal_show(context, "infoad_horizontal_show", adAgent);
                    }

                    @Override
                    public void onAdFailed(String adAgent, String adReponseId, String msg) {
                    }

                    @Override
                    public void onAdClick(String adAgent, String adReponseId) {
                        YmengLogUtils.infoad_horizontal_click(context, "infoad_horizontal_click", adAgent);
                    }

                    @Override
                    public void onAdClose(String adAgent, String adReponseId) {

                    }
                });
            } else if (getItemViewType(position) == (TYPE_VERTICAL)) {
                //展示垂直广告
                holder.info_video_item_layout_text.setText("00:00");
                ADRateUtils adRateUtils = new ADRateUtils();
                // Unlike the horizontal slot, nothing is hidden when this ad arrives; the
                // callbacks only log show and click events.
                adRateUtils.showInfoNativeAd("vertical", ((Activity) context), holder.info_video_addad_bg, "info_native_ver_ad", new AdListener() {
                    @Override
                    public void onAdReceive(String adAgent, String adReponseId) {
                        YmengLogUtils.infoad_vertical_show(context, "infoad_vertical_show", adAgent);
                    }

                    @Override
                    public void onAdFailed(String adAgent, String adReponseId, String msg) {
                    }

                    @Override
                    public void onAdClick(String adAgent, String adReponseId) {
                        YmengLogUtils.infoad_vertical_click(context, "infoad_vertical_click", adAgent);
                    }

                    @Override
                    public void onAdClose(String adAgent, String adReponseId) {

                    }
                });
            } else {
                //展示普通item
                final VideoItem item = lists.get(listIndex(position));
                // Items with an empty name are shown blank, with no image, time or click listener.
                if (TextUtils.isEmpty(item.getName())) {
                    // Loading null through Glide clears an image left from a recycled holder, and
                    // removing the listener stops a tap from opening the previously bound item.
                    Glide.with(context).load((String) null).into(holder.video_item_layout_img);
                    holder.video_item_layout_text.setText("");
                    holder.video_item_layout_inner_bg.setVisibility(View.GONE);
                    holder.video_item_layout_bg.setOnClickListener(null);
                }
                if (!TextUtils.isEmpty(item.getName())) {
                    String url_img = "";
                    // Paths starting with /storage are used as local file paths unchanged;
                    // anything else is appended to the remote files base URL. The click handler
                    // repeats the same test to choose the detail screen.
                    if (item.getIconPath().startsWith("/storage")) {
                        url_img = item.getIconPath();
                    } else {
                        url_img = "http://files.example/ums3-client2/files/" + item.getIconPath();
                    }
                    // If the load fails, the default preview drawable is shown instead.
                    Glide.with(context).load(url_img).error(R.drawable.details_bottom_like_default_preview).into(holder.video_item_layout_img);
                    // Durations are formatted as "mm:ss". Negative values keep the default "00:15".
                    String time = "00:15";
                    // Set visible before the duration checks because a recycled holder may have
                    // had the badge hidden by a zero-duration or empty item.
                    holder.video_item_layout_inner_bg.setVisibility(View.VISIBLE);
                    // Duration is split as seconds: 7 gives "00:07", 75 gives 75/60 = 1 and 75%60
                    // = 15, so "01:15", and 3600 gives "60:00" because there is no hour field.
                    // Zero hides the badge and leaves the text at the default.
                    if (item.getDuration() > 0 && item.getDuration() < 10) {
                        time = "00:0" + item.getDuration();
                    } else if (item.getDuration() > 9) {
                        time = String.format(Locale.US, "%02d:%02d", item.getDuration() / 60, item.getDuration() % 60);
                    } else if (item.getDuration() == 0) {
                        holder.video_item_layout_inner_bg.setVisibility(View.GONE);
                    }
                    holder.video_item_layout_text.setText(time);

                    // The listener captures this bind's item, and every named bind installs a new
                    // one, so a recycled holder opens the item currently shown.
                    holder.video_item_layout_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both screens receive the name under "name" and the id under
                            // "VideoId"; only the target activity differs.
                            if (item.getIconPath().startsWith("/storage")) {
                                //跳转到本地壁纸详情页
                                Intent i = new Intent(context, LocalWallPaperDetailsActivity.class);
                                i.putExtra("name", item.getName());
                                i.putExtra("VideoId", item.getId());
                                // overridePendingTransition has to follow startActivity directly
                                // for the slide animation to apply to this launch.
                                context.startActivity(i);
                                //设置动画
                                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            } else {
                                //跳转到在线壁纸详情页
                                Intent i = new Intent(context, OnlinewallpaperDetailsActivity.class);
                                i.putExtra("name", item.getName());
                                i.putExtra("VideoId", item.getId());
                                context.startActivity(i);
                                //设置动画
                                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            }

                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items. onBindViewHolder does not null-check the list, so
        // it relies on this count keeping it from running. Each ad slot before the last list item
        // adds one position.
        if (lists != null && lists.size() > 0) {
            int count = lists.size();
            // The loop bound grows with count, so positions added for ads are checked too. With 11
            // items and showPosition 5, ads at 5 and 11 raise count to 13, position 12 is not an
            // ad, and the loop ends with 13 positions holding 11 items. An ad is never the last
            // position, because finding one inside the bound adds another position.
            for (int i = 0; i < count; i++) {
                if (getItemViewType(i) != super.getItemViewType(i)) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * The list index of the normal item at position: the position less the ad slots before it.
     */
    private int listIndex(int position) {
        // Recounts from position 0 on each call, so the cost grows with the position. With
        // showPosition 5, position 12 has ads at 5 and 11 before it and maps to index 10, the last
        // of 11 items.
        int index = position;
        for (int i = 0; i < position; i++) {
            if (getItemViewType(i) != super.getItemViewType(i)) {
                index--;
            }
        }
        return index;
    }

    /**
     * One holder class serves all three layouts. Only the fields of the branch taken in the
     * constructor are non-null, so bind code may touch only the fields matching the view type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        //视频大背景
        RelativeLayout video_item_layout_bg;
        RoundedImageView video_item_layout_img;
        LinearLayout video_item_layout_inner_bg;
        ImageView video_item_layout_sort;
        TextView video_item_layout_text;
        //水平信息流广告图片背景和图片
        RelativeLayout video_infostream_ad_bg;
        ImageView video_infostream_img;
        //垂直信息流广告图片背景和图片
        RelativeLayout info_video_item_layout_bg;
        LinearLayout info_video_item_layout_inner_bg;
        ImageView info_video_item_layout_sort;
        TextView info_video_item_layout_text;
        RelativeLayout info_video_addad_bg;
        RelativeLayout info_video_bottom_bg;
        TextView info_video_bottom_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder type is chosen by comparing the view against the latest ad views, not by
            // the view type. Only the fields of the matching branch are set, and the others stay
            // null.
            if (itemView == adview_horizontal) {
                video_infostream_ad_bg = (RelativeLayout) itemView.findViewById(R.id.video_infostream_ad_bg);
                video_infostream_img = (ImageView) itemView.findViewById(R.id.video_infostream_img);
                //适配layout
                LinearLayout.LayoutParams ad_bg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TTApplication.getPhoneUtils().get720WScale(400));
                video_infostream_ad_bg.setLayoutParams(ad_bg);
                video_infostream_ad_bg.setBackgroundResource(R.color.white);
                RelativeLayout.LayoutParams img_bg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                video_infostream_img.setLayoutParams(img_bg);
                // The placeholder fills the container and starts visible, so it covers the slot
                // until onAdReceive hides it.
                video_infostream_img.setVisibility(View.VISIBLE);
            } else if (itemView == adview_vertical) {
                info_video_item_layout_bg = (RelativeLayout) itemView.findViewById(R.id.info_video_item_layout_bg);
                info_video_addad_bg = (RelativeLayout) itemView.findViewById(R.id.info_video_addad_bg);
                info_video_item_layout_inner_bg = (LinearLayout) itemView.findViewById(R.id.info_video_item_layout_inner_bg);
                info_video_item_layout_sort = (ImageView) itemView.findViewById(R.id.info_video_item_layout_sort);
                info_video_item_layout_text = (TextView) itemView.findViewById(R.id.info_video_item_layout_text);
                info_video_bottom_bg = (RelativeLayout) itemView.findViewById(R.id.info_video_bottom_bg);
                info_video_bottom_text = (TextView) itemView.findViewById(R.id.info_video_bottom_text);
                //背景
                LinearLayout.LayoutParams bg_param = new LinearLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(224), TTApplication.getPhoneUtils().get720WScale(373));
                bg_param.topMargin = TTApplication.getPhoneUtils().get720WScale(6);
                bg_param.bottomMargin = TTApplication.getPhoneUtils().get720WScale(6);
                bg_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(6);
                info_video_item_layout_bg.setLayoutParams(bg_param);

                //广告位--这个可以动态加载
                RelativeLayout.LayoutParams img_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                info_video_addad_bg.setLayoutParams(img_param);
                //time
                RelativeLayout.LayoutParams inner_param = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(70), TTApplication.getPhoneUtils().get720WScale(28));
                inner_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                inner_param.topMargin = TTApplication.getPhoneUtils().get720WScale(12);
                inner_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(8);
                info_video_item_layout_inner_bg.setLayoutParams(inner_param);
                info_video_item_layout_inner_bg.setBackgroundResource(R.drawable.video_inner_time_bg);
                //sort
                LinearLayout.LayoutParams sort_param = new LinearLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(9), TTApplication.getPhoneUtils().get720WScale(11));
                sort_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(8);
                sort_param.gravity = Gravity.CENTER_VERTICAL;
                info_video_item_layout_sort.setLayoutParams(sort_param);
                info_video_item_layout_sort.setBackgroundResource(R.drawable.video_inner_time_sort);
                //text
                LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                text_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(4);
                text_param.gravity = Gravity.CENTER_VERTICAL;
                info_video_item_layout_text.setLayoutParams(text_param);
                info_video_item_layout_text.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(16));
                info_video_item_layout_text.setTextColor(context.getResources().getColor(R.color.white));

                //底部文字
                RelativeLayout.LayoutParams bottom_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TTApplication.getPhoneUtils().get720WScale(30));
                bottom_param.bottomMargin = TTApplication.getPhoneUtils().get720WScale(5);
                bottom_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                info_video_bottom_bg.setLayoutParams(bottom_param);
                info_video_bottom_bg.setBackgroundResource(R.color.transparent);

                RelativeLayout.LayoutParams desc_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                desc_param.addRule(RelativeLayout.CENTER_IN_PARENT);
                info_video_bottom_text.setLayoutParams(desc_param);
                info_video_bottom_text.setText("点我支持一下哦");
                info_video_bottom_text.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(24));
                info_video_bottom_text.setTextColor(ContextCompat.getColor(context, R.color.white));
                info_video_bottom_text.setGravity(Gravity.CENTER);
            } else {
                // Normal cells look up their five views here, and initLayout then sizes them, so
                // video_item_layout must contain all of these ids.
                video_item_layout_bg = (RelativeLayout) itemView.findViewById(R.id.video_item_layout_bg);
                video_item_layout_img = (RoundedImageView) itemView.findViewById(R.id.video_item_layout_img);
                video_item_layout_inner_bg = (LinearLayout) itemView.findViewById(R.id.video_item_layout_inner_bg);
                video_item_layout_sort = (ImageView) itemView.findViewById(R.id.video_item_layout_sort);
                video_item_layout_text = (TextView) itemView.findViewById(R.id.video_item_layout_text);

                //适配layout
                initLayout();
            }
        }

        /**
         * Sizes and styles a normal cell once per holder, so binding only sets content. The corner
         * radius is read from the theme when the holder is created, so holders that already exist
         * keep their old radius.
         */
        private void initLayout() {
            //背景
            LinearLayout.LayoutParams bg_param = new LinearLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(224), TTApplication.getPhoneUtils().get720WScale(373));
            bg_param.topMargin = TTApplication.getPhoneUtils().get720WScale(6);
            bg_param.bottomMargin = TTApplication.getPhoneUtils().get720WScale(6);
            video_item_layout_bg.setLayoutParams(bg_param);
            //图片
            RelativeLayout.LayoutParams img_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            video_item_layout_img.setLayoutParams(img_param);
            float roundRadius = TTApplication.getAppThemeUtil().getFilletRadius(context);
            video_item_layout_img.setCornerRadius(roundRadius);
            // FIT_XY stretches the image to the cell without keeping its aspect ratio.
            video_item_layout_img.setScaleType(ImageView.ScaleType.FIT_XY);

            //time
            RelativeLayout.LayoutParams inner_param = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(70), TTApplication.getPhoneUtils().get720WScale(28));
            inner_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            inner_param.topMargin = TTApplication.getPhoneUtils().get720WScale(12);
            inner_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(8);
            video_item_layout_inner_bg.setLayoutParams(inner_param);
            video_item_layout_inner_bg.setBackgroundResource(R.drawable.video_inner_time_bg);
            //sort
            LinearLayout.LayoutParams sort_param = new LinearLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(9), TTApplication.getPhoneUtils().get720WScale(11));
            sort_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(8);
            sort_param.gravity = Gravity.CENTER_VERTICAL;
            video_item_layout_sort.setLayoutParams(sort_param);
            video_item_layout_sort.setBackgroundResource(R.drawable.video_inner_time_sort);
            //text
            LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            text_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(4);
            text_param.gravity = Gravity.CENTER_VERTICAL;
            video_item_layout_text.setLayoutParams(text_param);
            video_item_layout_text.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(16));
            video_item_layout_text.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
}
