/*
 * Shows lock-screen items as cards with a rounded preview image, a title on a shaded strip, an
 * in-use flag and a usage count, and sends taps to an online or a local details screen. getView
 * reuses rows through ViewHolder. Theme sizes, fonts and backgrounds are applied once in initViews
 * when a row is first inflated, and setHolderData rebinds the content on every call. onItemClick
 * picks the target screen from the item's icon path prefix and its title.
 */
package com.evvalio.unlock.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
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

public class LockItemAdapter extends BaseArrayAdapter<LockItem> {

    /**
     * Shared loader from TTApplication; displayImageOptions use the default preview drawable as
     * the placeholder.
     */
    private UniversalImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;

    public LockItemAdapter(Context context) {
        super(context, R.layout.layout_lock_item);
        imageLoader = TTApplication.getImageLoader();
        displayImageOptions = imageLoader.getDisplayImageOptions(R.drawable.details_bottom_like_default_preview);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only freshly inflated rows go through initViews, because recycled rows already carry
        // their sizes and backgrounds; everything that depends on position stays in setHolderData.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_lock_item, parent, false);
            holder = new ViewHolder();
            holder.rv_lock_item = (RelativeLayout) convertView.findViewById(R.id.rv_lock_item);
            holder.image_lock = (RoundedImageView) convertView.findViewById(R.id.image_lock);
            holder.image_flag = (RoundedImageView) convertView.findViewById(R.id.image_flag);
            holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
            holder.text_download_times = (TextView) convertView.findViewById(R.id.text_download_times);
            initViews(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setHolderData(holder, position);
        return convertView;
    }

    @SuppressWarnings("deprecation")
    private void initViews(ViewHolder holder) {
        // Card size comes from AppThemeUtil; the title height is set to the shade height so the
        // text fills the shaded strip.
        holder.rv_lock_item.setLayoutParams(new LinearLayout.LayoutParams(TTApplication.getAppThemeUtil().getLockItemWidth(getContext()), TTApplication.getAppThemeUtil().getLockItemHeight(getContext())));
        RelativeLayout.LayoutParams textTitleParams = (RelativeLayout.LayoutParams) holder.text_title.getLayoutParams();
        textTitleParams.height = TTApplication.getAppThemeUtil().getLockItemShadeHeight(getContext());

        RelativeLayout.LayoutParams imageFlagLayoutParams = (RelativeLayout.LayoutParams) holder.image_flag.getLayoutParams();
        // The flag icon is square: both sides use the same scaled app_lock_item_flag_size.
        imageFlagLayoutParams.width = TTApplication.getAppThemeUtil().get720WScale(getContext(), R.integer.app_lock_item_flag_size);
        imageFlagLayoutParams.height = TTApplication.getAppThemeUtil().get720WScale(getContext(), R.integer.app_lock_item_flag_size);

        int textSize = TTApplication.getAppThemeUtil().getFontSmall(getContext());
        holder.text_title.setTextSize(textSize);
        holder.text_download_times.setTextSize(textSize);

        LinearLayout.LayoutParams download_timesParams = (LinearLayout.LayoutParams) holder.text_download_times.getLayoutParams();
        download_timesParams.topMargin = TTApplication.getAppThemeUtil().get720WScale(getContext(), R.integer.app_lock_item_horizontal_spacing);

        float roundRadius = TTApplication.getAppThemeUtil().getFilletRadius(getContext());
        holder.image_lock.setCornerRadius(roundRadius);
        holder.image_flag.setCornerRadius(roundRadius);

        // The strip background is a solid shade color. setCornerRadii gives the radius only to its
        // last two corner arguments, matching the image corners.
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(TTApplication.getAppThemeUtil().getColor(getContext(),R.color.app_lock_item_shade_bg_color));
        AppThemeUtil.setCornerRadii(gd,0,0,roundRadius,roundRadius);
        // setBackground exists from API 16 (Jelly Bean); older versions need the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            holder.text_title.setBackground(gd);
        }else{
            holder.text_title.setBackgroundDrawable(gd);
        }
    }

    private void setHolderData(ViewHolder holder, int position) {
        LockItem lockItem = getItem(position);

        imageLoader.displayImage(lockItem.getIconPath(), holder.image_lock, displayImageOptions);
        String lockScreenName = lockItem.getTitle();
        // The flag shows only for local items (icon path starting with "file") whose title equals
        // the current unlock name. Both branches set visibility because a recycled row keeps its
        // previous state; a null title hides the flag.
        if (lockScreenName != null) {
            if (lockItem.getIconPath().startsWith("file") && TTApplication.getFileSpUtils().getCurrUseUnlockName() != null && TTApplication.getFileSpUtils().getCurrUseUnlockName().equals(lockScreenName)) {
                holder.image_flag.setVisibility(View.VISIBLE);
            } else {
                holder.image_flag.setVisibility(View.GONE);
            }
        } else {
            holder.image_flag.setVisibility(View.GONE);
        }
        holder.text_title.setText(lockItem.getTitle());
        String downloadTimes = lockItem.getDownloadTimes();
        // An empty or null count hides the line rather than showing the suffix alone; for example,
        // "120" displays as "120人使用".
        if (TextUtils.isEmpty(downloadTimes)) {
            holder.text_download_times.setText("");
            holder.text_download_times.setVisibility(View.GONE);
        } else {
            holder.text_download_times.setText(downloadTimes + "人使用");
            holder.text_download_times.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Remote items (icon path starting with "http") open online details by id, but only when a
     * network is available; otherwise a toast is shown. A local item with an empty title does
     * nothing.
     */
    @Override
    public void onItemClick(final Activity activity, int position) {
        LockItem item = getItem(position);
        if (item != null) {
            if (item.getIconPath().startsWith("http")) {
                if (NetUtils.getInstance(activity).hasNetWork()) {
                    ClientUtils.startOnlineActivity(activity, item.getId());
                } else {
                    TTApplication.showToast(activity.getString(R.string.connect_net_tip));
                }
            } else {
                String lockScreenName = item.getTitle();
                if (!TextUtils.isEmpty(lockScreenName)) {
                    // A title starting with "↓" marks a local entry that stands for an online
                    // resource; its URL is read from the "sp_key_current_lock_url" preference,
                    // with an empty default.
                    if (lockScreenName.startsWith("↓")) {//去掉显示在的封皮，当前已经存在为在线资源
                        String onLineUrl = TTApplication.getFileSpUtils().getSpForStr("sp_key_current_lock_url", "");
                        Intent intent = new Intent(activity, OnlineDetailsActivity.class);
                        intent.putExtra("url", onLineUrl);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    } else {
                        // Other local items open the local details screen, which gets the title
                        // both as a string and as a one-element list.
                        Intent intent = new Intent(activity, LocalDetailsActivity.class);
                        intent.putExtra("currNameForZh", lockScreenName);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(lockScreenName);
                        intent.putStringArrayListExtra("localCurrZhName", list);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
            }
        }
    }

    class ViewHolder {
        RelativeLayout rv_lock_item;
        RoundedImageView image_lock;
        RoundedImageView image_flag;
        TextView text_title;
        TextView text_download_times;
    }
}
