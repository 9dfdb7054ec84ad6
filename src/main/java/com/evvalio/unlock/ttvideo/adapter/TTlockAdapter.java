/*
 * Binds LockItem entries into grid cells that show an icon, a flag on the lock whose title matches
 * the stored current lock name, the title and a usage count. The view holder sizes and styles each
 * cell once, from AppThemeUtil values, when it is created. onBindViewHolder fills or clears the
 * cell and attaches a click listener that calls onItemClick. onItemClick routes by item: an icon
 * path starting with "http" opens the online detail through ClientUtils when there is a network,
 * and otherwise shows a toast. A local item opens OnlineDetailsActivity for a title starting with
 * "↓" and LocalDetailsActivity for any other title.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.ui.activity.LocalDetailsActivity;
import com.evvalio.unlock.ui.activity.OnlineDetailsActivity;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.ClientUtils;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvelia.common.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class TTlockAdapter extends RecyclerView.Adapter<TTlockAdapter.MyViewHolder> {

    private Context context;
    /**
     * The list is read directly by getItemCount and onBindViewHolder, so a caller that changes it
     * must notify the adapter.
     */
    private List<LockItem> lists;
    private UniversalImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;

    public TTlockAdapter(List<LockItem> lists, Context context) {
        this.lists = lists;
        this.context = context;
        imageLoader =TTApplication.getImageLoader();
        displayImageOptions=imageLoader.getDisplayImageOptions(R.drawable.details_bottom_like_default_preview);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       // Inflated without a parent; initViews then gives the cell its own LinearLayout parameters.
       View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_lock_item,null);
       MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        MyViewHolder holder = myViewHolder;
        final LockItem lockItem =lists.get(i);
        // Items with an empty name get a cleared cell, so a recycled holder shows nothing of the
        // previous item.
        if (!TextUtils.isEmpty(lockItem.getName())) {
            imageLoader.displayImage(lockItem.getIconPath(), holder.image_lock, displayImageOptions);
            String lockScreenName = lockItem.getTitle();
            if (lockScreenName != null) {
                // The flag shows only when the stored current lock name is non-null and equals
                // this item's title; any other title hides it.
                if (TTApplication.getFileSpUtils().getCurrUseUnlockName() != null
                        && TTApplication.getFileSpUtils().getCurrUseUnlockName().equals(lockScreenName)) {
                    holder.image_flag.setVisibility(View.VISIBLE);
                } else {
                    holder.image_flag.setVisibility(View.GONE);
                }
            }
            holder.text_title.setText(lockItem.getTitle());
            String downloadTimes = lockItem.getDownloadTimes();
            // An empty count hides the text view and clears it; otherwise the count is shown with
            // a suffix after it.
            if (TextUtils.isEmpty(downloadTimes)) {
                holder.text_download_times.setText("");
                holder.text_download_times.setVisibility(View.GONE);
            } else {
                holder.text_download_times.setText(downloadTimes + "人使用");
                holder.text_download_times.setVisibility(View.VISIBLE);
            }
            // Set on every bind because holders are recycled; the listener captures this
            // position's lockItem, which is why it is final.
            holder.rv_lock_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the adapter to have been built with an Activity context, or a
                    // click throws ClassCastException.
                    onItemClick((Activity) context,lockItem);
                }
            });
        } else {
            imageLoader.displayImage(lockItem.getIconPath(), holder.image_lock, displayImageOptions);
            holder.image_flag.setVisibility(View.GONE);
            holder.text_title.setText("");
            holder.text_download_times.setText("");
            holder.text_download_times.setVisibility(View.GONE);
            holder.rv_lock_item.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no binding is attempted.
        return lists != null && lists.size() > 0 ? lists.size() : 0;
    }

    /**
     * Non-static so that initViews can use the adapter's context for the theme sizes.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rv_lock_item;
        RoundedImageView image_lock;
        RoundedImageView image_flag;
        TextView text_title;
        TextView text_download_times;
        public MyViewHolder(View itemView) {
            super(itemView);
            rv_lock_item = (RelativeLayout) itemView.findViewById(R.id.rv_lock_item);
            image_lock = (RoundedImageView) itemView.findViewById(R.id.image_lock);
            image_flag = (RoundedImageView) itemView.findViewById(R.id.image_flag);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            text_download_times = (TextView) itemView.findViewById(R.id.text_download_times);
            initViews();
        }
        private void initViews() {

            // Cell width and height come from AppThemeUtil; the top and bottom margins both use
            // the app_lock_item_horizontal_spacing resource.
            LinearLayout.LayoutParams rvLockItemLayoutParams = new LinearLayout.LayoutParams(TTApplication.getAppThemeUtil().getLockItemWidth(context),TTApplication.getAppThemeUtil().getLockItemHeight(context));
            rvLockItemLayoutParams.topMargin = TTApplication.getAppThemeUtil().get720WScale(context, R.integer.app_lock_item_horizontal_spacing);
            rvLockItemLayoutParams.bottomMargin = TTApplication.getAppThemeUtil().get720WScale(context, R.integer.app_lock_item_horizontal_spacing);
            rv_lock_item.setLayoutParams(rvLockItemLayoutParams);

            RelativeLayout.LayoutParams textTitleParams = (RelativeLayout.LayoutParams) text_title.getLayoutParams();
            // The title's height equals the shade height, so its shaded background forms a band of
            // that size.
            textTitleParams.height = TTApplication.getAppThemeUtil().getLockItemShadeHeight(context);

            RelativeLayout.LayoutParams imageFlagLayoutParams = (RelativeLayout.LayoutParams) image_flag.getLayoutParams();
            // The flag is square, with both sides taken from app_lock_item_flag_size.
            imageFlagLayoutParams.width = TTApplication.getAppThemeUtil().get720WScale(context, R.integer.app_lock_item_flag_size);
            imageFlagLayoutParams.height = TTApplication.getAppThemeUtil().get720WScale(context, R.integer.app_lock_item_flag_size);

            int textSize = TTApplication.getAppThemeUtil().getFontSmall(context);
            // The title and the count share one small font size; TextView.setTextSize treats the
            // number as sp.
            text_title.setTextSize(textSize);
            text_download_times.setTextSize(textSize);

            LinearLayout.LayoutParams textDownloadTimesLayoutParams = (LinearLayout.LayoutParams) text_download_times.getLayoutParams();
            textDownloadTimesLayoutParams.bottomMargin = TTApplication.getAppThemeUtil().get720WScale(context, R.integer.app_lock_item_vertical_spacing);

            float roundRadius = TTApplication.getAppThemeUtil().getFilletRadius(context);
            image_lock.setCornerRadius(roundRadius);
            image_flag.setCornerRadius(roundRadius);

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(TTApplication.getAppThemeUtil().getColor(context,R.color.app_lock_item_shade_bg_color));
            // Two of the four corner radii are zero and two are the fillet radius, so the shade is
            // rounded on one side only.
            AppThemeUtil.setCornerRadii(gd, 0, 0, roundRadius, roundRadius);
            // View.setBackground exists from API 16 (JELLY_BEAN); older devices use
            // setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                text_title.setBackground(gd);
            } else {
                text_title.setBackgroundDrawable(gd);
            }
        }
    }

    public void onItemClick(Activity activity,LockItem lockItem) {
        // A null item does nothing; the routing below depends first on the icon path and then on
        // the title.
        if (lockItem != null) {
            if (lockItem.getIconPath().startsWith("http")) {//各类专题里面的锁屏是网络的
                if (NetUtils.getInstance(activity).hasNetWork()) {
                    ClientUtils.startOnlineActivity(activity, lockItem.getId());
                    //开启新的Activity，要求获取锁屏的Id，然后获取锁屏多详情数据
                } else {
                    // Without a network no activity opens; only the connect-to-network toast is
                    // shown.
                    TTApplication.showToast(activity.getString(R.string.connect_net_tip));
                }
            } else {
                String lockScreenName=lockItem.getTitle();
                // A local item with an empty title does nothing when clicked.
                if(!TextUtils.isEmpty(lockScreenName)) {
                    if (lockScreenName.startsWith("↓")) {
                        // Opens the URL stored under "sp_key_current_lock_url", or an empty string
                        // if none is stored, not a URL taken from the item.
                        String onLineUrl = TTApplication.getFileSpUtils().getSpForStr("sp_key_current_lock_url", "");
                        Intent intent = new Intent(activity, OnlineDetailsActivity.class);
                        intent.putExtra("url", onLineUrl);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    } else {
                        Intent intent = new Intent(activity, LocalDetailsActivity.class);
                        // The title is passed twice: as a plain string and as a one-element list.
                        intent.putExtra("currNameForZh", lockScreenName);
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(lockScreenName);
                        intent.putStringArrayListExtra("localCurrZhName", list);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
            }
        }
    }
}
