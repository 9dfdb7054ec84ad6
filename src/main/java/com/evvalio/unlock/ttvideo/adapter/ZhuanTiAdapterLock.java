/*
 * Shows a list of topics as bordered, rounded banner cards and opens a topic's list screen on tap.
 * onBindViewHolder builds a themed background drawable, sizes the card and image through
 * TTApplication.get480Scale, and loads the topic icon through the shared UniversalImageLoader. A
 * tap goes to OpenSpecialInfoListView, which builds a topic URL from the topic id and passes it,
 * with the name, to SpecialListActivity.
 */
package com.evvalio.unlock.ttvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.Topics;
import com.evvalio.unlock.ui.activity.SpecialListActivity;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ZhuanTiAdapterLock extends RecyclerView.Adapter<ZhuanTiAdapterLock.MyViewHolder> {
    private List<Topics> lists;
    private Context context;

    /**
     * Taken once from TTApplication in the constructor and reused for every bind.
     */
    private UniversalImageLoader imageLoader;

    public ZhuanTiAdapterLock(List<Topics> lists, Context context) {
        this.lists = lists;
        this.context = context;
        imageLoader = TTApplication.getImageLoader();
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
            Topics topics = lists.get(position);
            // A new drawable is built on each bind, with a white fill, a scaled one-unit grey
            // stroke and four equal corners from the theme's fillet radius. Its colors therefore
            // follow AppThemeUtil.
            GradientDrawable gd = new GradientDrawable();// 创建drawable
            gd.setColor(TTApplication.getAppThemeUtil().getColor(context, R.color.app_bg_white));
            gd.setStroke(TTApplication.getScale(1), TTApplication.getAppThemeUtil().getColor(context, R.color.app_txt_shallow_grey));
            int r = TTApplication.getAppThemeUtil().getFilletRadius(context);
            AppThemeUtil.setCornerRadii(gd, r, r, r, r);
            // The params object from the inflated layout is changed in place, giving the card a
            // fixed scaled width and height and centering it in its parent.
            RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) holder.rl_bg.getLayoutParams();
            bgParams.width = TTApplication.get480Scale(470);
            bgParams.height = TTApplication.get480Scale(160);
            bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // setBackground exists only from API 16, so older systems fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                holder.rl_bg.setBackground(gd);
            } else {
                holder.rl_bg.setBackgroundDrawable(gd);
            }
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(TTApplication.get480Scale(460),
                    TTApplication.get480Scale(152));
            imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.icon.setLayoutParams(imgParams);
            // The image corners are two thirds of the card radius, using integer division; for
            // example, r = 12 gives 8 and r = 10 gives 6.
            holder.icon.setCornerRadius(r * 2 / 3);
            imageLoader.displayImage(topics.getIcon(), holder.icon, imageLoader.getDisplayImageOptions(R.drawable.de_431141));

            holder.rl_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the position captured when the cell was bound and looks the
                    // topic up in the list again at click time.
                    OpenSpecialInfoListView(position);
                }
            });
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

        public MyViewHolder(View itemView) {
            super(itemView);
            // zhuanti_item_bg gets full width and content height and is centered vertically, once
            // per holder. Binding changes only rl_bg and the image.
            zhuanti_item_bg = (RelativeLayout) itemView.findViewById(R.id.zhuanti_item_bg);
            icon = (RoundedImageView) itemView.findViewById(R.id.zhuanti_item_iv_icon);
            rl_bg = (RelativeLayout) itemView.findViewById(R.id.zhuanti_item_rl_bg);
            RelativeLayout.LayoutParams bg_param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bg_param.addRule(RelativeLayout.CENTER_VERTICAL);
            zhuanti_item_bg.setLayoutParams(bg_param);
        }
    }

    /**
     * A null entry is ignored. Otherwise the topic id is appended to the topic path to build the
     * list URL, so id 7 ends the URL with "tid7". The cast requires the context to be an Activity.
     */
    public void OpenSpecialInfoListView(int position) {
        Topics topic = lists.get(position);
        if (topic != null) {
            SpecialListActivity.OpenSpecialInfoListView((Activity) context, "http://www.appserver.example/ums3-client2/app/f/topic/tid" + topic.getId(), topic.getName());
        }
    }
}
