/*
 * Turns a list of MobNews items into fixed-size video cells for a RecyclerView, and shows a native
 * ad in place of the item at every position where showPosition + position + 1 is a multiple of 20.
 * getItemViewType picks the cell kind and onCreateViewHolder inflates the matching layout.
 * MyViewHolder then sizes the cell, telling ad from video by comparing it with the view_ad field
 * that was set just before. onBindViewHolder either requests an ad for the placement chosen by
 * fromType, or loads the item's image and wires a click that opens the detail screen. All sizes
 * are scaled from a 720-wide design through get720WScale.
 */
package com.evvalio.unlock.mob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.obj.MobNews;
import com.evvalio.unlock.utils.ADRateUtils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

import java.util.List;

/**
 * Grid adapter for video items that gives some positions over to a native ad cell. Each ad holder
 * gets its own freshly inflated ad view.
 */
public class VideoMobItemAdapter extends RecyclerView.Adapter<VideoMobItemAdapter.MyViewHolder> {
    /**
     * Used to inflate views, load images and, by cast, as an Activity for ads and screen
     * transitions, so it must be an Activity.
     */
    private Context context;

    /**
     * Read on every bind and count, and owned by the caller, so changes made by the owner appear
     * after it calls a notify method.
     */
    private List<MobNews> lists;

    /**
     * Holds the most recently inflated ad view; MyViewHolder's constructor compares against it, so
     * it must be set before each ad holder is built.
     */
    private View view_ad;
    private String fromType;//MOB_HOMEHOT==焱爆值  MOB_MORE_HOTNEW 更多最新热门
    /**
     * Must differ from the default type 0 returned by super.getItemViewType, or ad and video cells
     * could not be told apart.
     */
    private final static int TYPE_AD = 10000726;
    /**
     * Shifts where the 20-position ad cycle starts; zero or a negative value turns ads off
     * entirely.
     */
    private int showPosition;

    public VideoMobItemAdapter(List<MobNews> lists, Context context, String fromtype, int position) {
        this.lists = lists;
        this.context = context;
        this.fromType = fromtype;
        this.showPosition = position;
        // This view is replaced on each ad holder creation, so it only matters until the first
        // onCreateViewHolder call with TYPE_AD.
        view_ad = LayoutInflater.from(context).inflate(R.layout.video_mob_item_ad_layout, null);
    }

    /**
     * 获取每个view的类型，判断是否为广告
     *
     * @param position
     * @return 广告为TYPE_AD，否则为默认类型
     */
    @Override
    public int getItemViewType(int position) {
        //插入广告的逻辑
        if (showPosition > 0 && (showPosition + position + 1) % 20 == 0) {//插入几个位置显示一个广告
            // With showPosition 10, position 9 gives 10 + 9 + 1 = 20, so positions 9, 29, 49 and
            // so on become ads, and the list items at those indexes are never shown.
            return TYPE_AD;
        }
        // Every non-ad position gets the one default type, so all video cells share one recycling
        // pool.
        return super.getItemViewType(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AD) {
            // A new ad view is inflated for each ad holder so no view is shared between holders.
            view_ad = LayoutInflater.from(context).inflate(R.layout.video_mob_item_ad_layout, null);
            view = view_ad;
        } else {
            // Inflated with no root, so XML layout params are dropped; MyViewHolder sets its own
            // params on the inner views.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_mob_item_layout, null);
        }
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With an empty list nothing is bound, though getItemCount is then 0 and this method is
        // not called.
        if (lists.size() > 0) {
            int viewtype = getItemViewType(position);
            if (viewtype == TYPE_AD) {
                //进行广告操作
                if (fromType.equals("MOB_KIND")) {
                    //推广
                    ADRateUtils adRateUtils_MOB_KIND = new ADRateUtils();
                    // The category screen uses its own placement name and its own click and show
                    // analytics events; the ad is placed inside the holder's image container.
                    adRateUtils_MOB_KIND.showInfoNativeAd("vertical", (Activity) context, holder.video_mob_item_ad_layout_img_bg, "info_native_ad_vertical", new AdListener() {

                        @Override
                        public void onAdClose(String adpostion, String adtype) {

                        }

                        @Override
                        public void onAdClick(String adpostion, String adtype) {
                            //友盟页面推广点击
                            YmengLogUtils.infoad_kind_vertical_click(context, "infoad_kind_vertical_click", adpostion);
                        }

                        @Override
                        public void onAdFailed(String adpostion, String adtype, String errorCode) {

                        }

                        @Override
                        public void onAdReceive(String adpostion, String adtype) {
                            //友盟页面推广展示
                            YmengLogUtils.infoad_kind_vertical_show(context, "infoad_kind_vertical_show", adpostion);
                        }

                    });
                } else if (fromType.equals("MOB_HOMEHOT") || fromType.equals("MOB_MORE_HOTNEW")) {
                    //焱爆值  推广
                    ADRateUtils adRateUtils_MOB_HOMEHOT = new ADRateUtils();
                    // Both home-hot and more-hot-new lists share one placement and one pair of
                    // events; any fromType not matched in this chain requests no ad and leaves the
                    // cell empty.
                    adRateUtils_MOB_HOMEHOT.showInfoNativeAd("vertical", (Activity) context, holder.video_mob_item_ad_layout_img_bg, "info_native_ver_ad", new AdListener() {

                        @Override
                        public void onAdClose(String adpostion, String adtype) {

                        }

                        @Override
                        public void onAdClick(String adpostion, String adtype) {
                            //友盟页面推广点击
                            YmengLogUtils.infoad_vertical_click(context, "infoad_vertical_click", adpostion);
                        }

                        @Override
                        public void onAdFailed(String adpostion, String adtype, String errorCode) {

                        }

                        @Override
                        public void onAdReceive(String adpostion, String adtype) {
                            //友盟页面推广展示
                            YmengLogUtils.infoad_vertical_show(context, "infoad_vertical_show", adpostion);
                        }

                    });
                } else if (fromType.equals("MOB_KIND_HOTNEW")) {//分类中的最新热门
                    //分类中的最新热门 推广
                    ADRateUtils adRateUtils_MOB_KIND_HOTNEW = new ADRateUtils();
                    // Latest-hot inside a category uses a third placement with its own events.
                    adRateUtils_MOB_KIND_HOTNEW.showInfoNativeAd("vertical", (Activity) context, holder.video_mob_item_ad_layout_img_bg, "info_native_kind_ver_ad", new AdListener() {

                        @Override
                        public void onAdClose(String adpostion, String adtype) {

                        }

                        @Override
                        public void onAdClick(String adpostion, String adtype) {
                            //友盟页面推广点击
                            YmengLogUtils.infoad_kind_newhot_vertical_click(context, "infoad_kind_newhot_vertical_click", adpostion);
                        }

                        @Override
                        public void onAdFailed(String adpostion, String adtype, String errorCode) {

                        }

                        @Override
                        public void onAdReceive(String adpostion, String adtype) {
                            //友盟页面推广展示
                            YmengLogUtils.infoad_kind_newhot_vertical_show(context, "infoad_kind_newhot_vertical_show", adpostion);
                        }

                    });
                }
                // (position + 2) % 2 equals position % 2 here, so even positions get a left margin
                // and odd ones a right margin; for example, position 4 goes left and 5 goes right.
                if (fromType.equals("MOB_HOMEHOT")) {
                    if ((position + 2) % 2 == 0) {
                        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(320), TTApplication.getPhoneUtils().get720WScale(490));
                        layout.topMargin = TTApplication.getPhoneUtils().get720WScale(20);
                        layout.leftMargin = TTApplication.getPhoneUtils().get720WScale(20);
                        holder.video_mob_item_ad_layout_bg.setLayoutParams(layout);
                    } else {
                        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(320), TTApplication.getPhoneUtils().get720WScale(490));
                        layout.topMargin = TTApplication.getPhoneUtils().get720WScale(20);
                        layout.rightMargin = TTApplication.getPhoneUtils().get720WScale(20);
                        holder.video_mob_item_ad_layout_bg.setLayoutParams(layout);
                    }
                }

            } else {
                // Normal item. An item with an empty title shows the default image and no click
                // action.
                final MobNews item = lists.get(position);
                // Same alternation for video cells on the home-hot list; it replaces the
                // top-margin-only params set in initVideoLayout.
                if (fromType.equals("MOB_HOMEHOT")) {
                    if ((position + 2) % 2 == 0) {
                        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(320), TTApplication.getPhoneUtils().get720WScale(490));
                        layout.topMargin = TTApplication.getPhoneUtils().get720WScale(20);
                        layout.leftMargin = TTApplication.getPhoneUtils().get720WScale(20);
                        holder.video_mob_item_layout_bg.setLayoutParams(layout);
                    } else {
                        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(320), TTApplication.getPhoneUtils().get720WScale(490));
                        layout.topMargin = TTApplication.getPhoneUtils().get720WScale(20);
                        layout.rightMargin = TTApplication.getPhoneUtils().get720WScale(20);
                        holder.video_mob_item_layout_bg.setLayoutParams(layout);
                    }
                }
                // A blank title marks a placeholder item, as the category screen fills the list
                // with empty MobNews before data arrives.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    // Fallback id used when the description is empty or cannot be read as a
                    // number.
                    int videoid = 1000;
                    if (!TextUtils.isEmpty(item.getVideoDesc())) {
                        try {
                            // Strips paragraph tags and parses the first four characters; for
                            // example, "<p>1234abc</p>" gives "1234abc", then "1234", then 1234.
                            videoid = Integer.parseInt(item.getVideoDesc().replace("<p>", "").replace("</p>", "").substring(0, 4));
                        } catch (Exception e) {
                            // Catches descriptions shorter than four characters and non-digit
                            // prefixes, both of which fall back to 1000.
                            videoid = 1000;
                        }
                    }
                    // A final copy is needed because the click listener below captures it.
                    final int finalVideoid = videoid;
                    String iocnUrl = "";
                    // Only the first display image is used; with no images the url stays empty.
                    if (item.getDisplayImgs() != null && item.getDisplayImgs().size() > 0) {
                        iocnUrl = item.getDisplayImgs().get(0).getUrl();
                    }

                    // An empty url makes Glide show the error drawable, so items with no image
                    // still get the default preview.
                    Glide.with(context).load(iocnUrl).error(R.drawable.video_mob_item_default_preview).into(holder.video_mob_item_layout_img);
                    // Set on every bind so a recycled holder never keeps the click of an earlier
                    // item.
                    holder.video_mob_item_layout_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent_play = new Intent(context, OnlineVideoMobDetailActivity.class);
                            intent_play.putExtra("name", item.getTitle());
                            intent_play.putExtra("VideoId", finalVideoid);
                            // The whole item is passed along with its title and parsed id.
                            intent_play.putExtra("mobnew", item);
                            context.startActivity(intent_play);
                            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    });
                } else {
                    // Clearing the listener stops a recycled holder from opening the item it last
                    // showed.
                    Glide.with(context).load("").error(R.drawable.video_mob_item_default_preview).into(holder.video_mob_item_layout_img);
                    holder.video_mob_item_layout_bg.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the same value as lists.size(); the ad cells replace items rather than adding
        // extra positions.
        if (lists.size() > 0) {
            return lists.size();
        }
        return 0;
    }

    /**
     * Only one pair of fields is set per holder, video or ad, and the other pair stays null, so
     * binds must follow the view type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout video_mob_item_layout_bg;
        private RoundedImageView video_mob_item_layout_img;

        private RelativeLayout video_mob_item_ad_layout_bg;
        private RelativeLayout video_mob_item_ad_layout_img_bg;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The cell type is told apart by comparing identity with the most recently inflated ad
            // view, not by viewType. Only that exact instance gets the ad setup.
            if (itemView == view_ad) {
                video_mob_item_ad_layout_bg = (RelativeLayout) itemView.findViewById(R.id.video_mob_item_ad_layout_bg);
                video_mob_item_ad_layout_img_bg = (RelativeLayout) itemView.findViewById(R.id.video_mob_item_ad_layout_img_bg);
                initAdLayout();
            } else {
                video_mob_item_layout_bg = (RelativeLayout) itemView.findViewById(R.id.video_mob_item_layout_bg);
                video_mob_item_layout_img = (RoundedImageView) itemView.findViewById(R.id.video_mob_item_layout_img);
                initVideoLayout();
            }

        }

        /**
         * 初始化视频View
         */
        private void initVideoLayout() {
            // Gives the cell a 320×490 box with a 20 top margin, then centers the image at the
            // same size, cropped, with rounded corners from the theme and the default preview
            // behind it.
            RelativeLayout.LayoutParams bgLayout = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(320), TTApplication.getPhoneUtils().get720WScale(490));
            bgLayout.topMargin = TTApplication.getPhoneUtils().get720WScale(20);
            video_mob_item_layout_bg.setLayoutParams(bgLayout);
            RelativeLayout.LayoutParams imgLayout = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(320), TTApplication.getPhoneUtils().get720WScale(490));
            imgLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            video_mob_item_layout_img.setLayoutParams(imgLayout);
            video_mob_item_layout_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            video_mob_item_layout_img.setCornerRadius(TTApplication.getAppThemeUtil().getFilletRadius(context));
            video_mob_item_layout_img.setBackgroundResource(R.drawable.video_mob_item_default_preview);
        }

        /**
         * 初始化广告View
         */
        private void initAdLayout() {

            // Uses the same 320×490 box and top margin as video cells so both kinds line up in the
            // grid; the small top padding offsets the ad content.
            RelativeLayout.LayoutParams bgLayout = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(320), TTApplication.getPhoneUtils().get720WScale(490));
            bgLayout.topMargin = TTApplication.getPhoneUtils().get720WScale(20);
            video_mob_item_ad_layout_bg.setLayoutParams(bgLayout);
            video_mob_item_ad_layout_bg.setPadding(0, TTApplication.getPhoneUtils().get720WScale(6), 0, 0);
            RelativeLayout.LayoutParams imgLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The ad container fills the cell so the loaded ad takes the whole box.
            video_mob_item_ad_layout_img_bg.setLayoutParams(imgLayout);
        }

    }


}
