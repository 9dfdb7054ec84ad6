/*
 * Binds a list of hot-search entries to RecyclerView rows, each showing one centered title. Every
 * size is given as a design value and scaled through PhoneUtils. The first two positions are drawn
 * in red and the rest in the normal style. Tapping a row first records its title: it is passed to
 * MobSearchLogic for upload and written, with a leading "&", to mob/info.txt under
 * Constant.FILE_UXLOCK_VIDEO. Only then does the tap open MobSearchResultActivity with the title
 * as the "info" extra and a slide-in transition.
 */
package com.evvalio.unlock.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.logic.MobSearchLogic;
import com.evvalio.unlock.obj.MobSearchHot;
import com.evvalio.unlock.ui.activity.MobSearchResultActivity;
import com.obvelia.common.utils.FileUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.io.File;
import java.util.List;

/**
 * mob首页 热门搜索 适配器
 */
public class MobSearchHotAdapter extends RecyclerView.Adapter<MobSearchHotAdapter.MyViewHolder> {

    /**
     * Used for colors, scaled sizes and starting the result screen; the click handler casts it to
     * Activity, so it must be an Activity.
     */
    private Context context;
    /**
     * Stored as the caller's own list, not a copy, so rows are bound straight from whatever that
     * list holds.
     */
    private List<MobSearchHot> lists;

    public MobSearchHotAdapter(Context context, List<MobSearchHot> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's XML layout params are dropped; the title's
        // sizing comes from the params set in MyViewHolder instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mob_search_hot_item, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (lists.size() > 0) {
            // Final so the anonymous click listener below can capture this entry.
            final MobSearchHot mobSearchHot = lists.get(position);

            holder.mob_search_hot_title.setText(mobSearchHot.getTitle());
            holder.mob_search_hot_title.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(28));
            // The else branch must reset color and background, because holders are recycled: a
            // view last bound at position 0 would otherwise stay red at, say, position 5.
            if (position == 0 || position == 1) {
                holder.mob_search_hot_title.setTextColor(ContextCompat.getColor(context, R.color.search_hot_red));
                holder.mob_search_hot_title.setBackgroundResource(R.drawable.hot_search_red_bg);
            } else {
                holder.mob_search_hot_title.setTextColor(ContextCompat.getColor(context, R.color.search_text));
                holder.mob_search_hot_title.setBackgroundResource(R.drawable.hot_search_normal_bg);
            }


            // A new listener is set on every bind, replacing the one from the holder's previous
            // position.
            holder.mob_search_hot_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is recorded before the result screen starts, so it is saved even
                    // if the user leaves that screen at once.
                    searchDataInfo(mobSearchHot.getTitle());
                    Intent intent = new Intent(context, MobSearchResultActivity.class);
                    intent.putExtra("info", mobSearchHot.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });
        }
    }

    /**
     * 条目总数
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Same as lists.size(), since a size is never negative; an empty list gives 0, so
        // onBindViewHolder is not called.
        return lists.size() > 0 ? lists.size() : 0;
    }

    /**
     * 保存数据信息
     *
     * @param info
     */
    private void searchDataInfo(String info) {
        Log.e("wjksearch", ">>>>>>>>保存数据至文件>>>>>>>>>>>>>>" + info);
        // Null or empty titles skip both the upload and the file write; the log line above still
        // runs.
        if (!TextUtils.isEmpty(info)) {
            //服务器数据上传
            MobSearchLogic.getInstance(context).uploadDataToServer(info);

            //保存在文件中
            String storePath = Constant.FILE_UXLOCK_VIDEO + "mob";
            File appDir = new File(storePath);
            if (!appDir.exists()) {
                // The return value of mkdirs is ignored.
                appDir.mkdirs();
            }
            // Same file as storePath plus "/info.txt".
            String savePath = Constant.FILE_UXLOCK_VIDEO + "mob/info.txt";
            File saveDir = new File(savePath);
            // Both branches pass the title with a leading "&" as separator: titles "a" then "b"
            // are handed over as "&a" and then "&b". The append helper is used for an existing
            // file and the UTF-8 save helper for a new one.
            if (saveDir.exists()) {
                FileUtils.WriteStringAppendToFileMethod1(savePath, "&" + info);
                Log.e("wjksearch", ">>>>>>>>文件存在>>>>>>>>>>>>>>" + info);
            } else {
                FileUtils.saveStrToFile(savePath, "&" + info, "UTF-8");
                Log.e("wjksearch", ">>>>>>>>文件不存在>>>>>>>>>>>>>>" + info);

            }

        }

    }


    /**
     * 自定义的ViewHolder,持有每个Item的的所有界面元素
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mob_search_hot_title;

        /**
         * Inner, not static, so it can reach the adapter's context for scaling.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mob_search_hot_title = (TextView) itemView.findViewById(R.id.mob_search_hot_title);
            // Full width with a scaled height of 55, and scaled margins of 20 left and right and
            // 15 top and bottom; these RelativeLayout params only fit if the title sits in a
            // RelativeLayout in the item layout.
            RelativeLayout.LayoutParams hot_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(55));
            hot_title.leftMargin = PhoneUtils.getInstance(context).get720WScale(20);
            hot_title.rightMargin = PhoneUtils.getInstance(context).get720WScale(20);
            hot_title.topMargin = PhoneUtils.getInstance(context).get720WScale(15);
            hot_title.bottomMargin = PhoneUtils.getInstance(context).get720WScale(15);
            mob_search_hot_title.setLayoutParams(hot_title);
            mob_search_hot_title.setGravity(Gravity.CENTER);
            mob_search_hot_title.setPadding(PhoneUtils.getInstance(context).get720WScale(20), 0, PhoneUtils.getInstance(context).get720WScale(20), 0);
        }
    }
}
