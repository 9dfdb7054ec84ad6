/*
 * Binds a list of MobComment objects to RecyclerView rows, each showing a user icon, a user name,
 * the comment text and a relative time. onCreateViewHolder inflates the row layout. The holder's
 * constructor then finds its views and sizes them in code through the adapter's PhoneUtils
 * instance, filling in placeholder texts. onBindViewHolder overwrites the icon, name, content and
 * time from the item at the bound position, loading the icon through Glide. The list is kept by
 * reference, so its size and contents at bind time decide what is shown.
 */
package com.evvalio.unlock.mob;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvalio.unlock.R;
import com.evvalio.unlock.mob.obj.MobComment;
import com.evvalio.unlock.utils.GlideRoundTransform;
import com.obvelia.common.utils.DateUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder>{

    /**
     * Stored as passed and not copied, so changes the caller makes to this list appear in
     * getItemCount and in later binds.
     */
    private List<MobComment> lists;
    /**
     * Obtained once in the constructor and read by every holder's initLayout to scale sizes and
     * text.
     */
    private PhoneUtils phoneUtils;
    private Context context;

    public CommentAdapter(List<MobComment> mlists, Context mContext){
        this.lists = mlists;
        this.context = mContext;
        this.phoneUtils = PhoneUtils.getInstance(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own layout_ attributes, and
        // initLayout sets layout params on the row's views in code.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mob_comments_item_layout, null);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With an empty list getItemCount returns zero, and this check leaves the holder untouched
        // in that case.
        if(lists.size()>0){
            MobComment item = lists.get(position);
            // Each field is set from the item when non-empty and cleared otherwise, so a recycled
            // holder does not keep the previous item's icon, name or content.
            if(!TextUtils.isEmpty(item.getUserIcon())){
                Glide.with(context)
                        .load(item.getUserIcon())
                        .transform(new GlideRoundTransform(context,45))
                        .into(holder.comment_item_user_icon);
            }else{
                // clear cancels any Glide load still pending for this view, so an earlier item's
                // icon cannot land after the reset; the background set in initLayout shows
                // instead.
                Glide.clear(holder.comment_item_user_icon);
                holder.comment_item_user_icon.setImageDrawable(null);
            }
            if(!TextUtils.isEmpty(item.getUserName())){
                holder.comment_item_title.setText(item.getUserName());
            }else{
                holder.comment_item_title.setText("");
            }
            if(!TextUtils.isEmpty(item.getContent())){
                holder.comment_item_content.setText(item.getContent());
            }else{
                holder.comment_item_content.setText("");
            }
            // A zero or negative timestamp clears the time text, so a recycled row does not show a
            // previous item's time or the "1天前" placeholder set in initLayout.
            if(item.getUserUpdateAt()<=0){
                holder.comment_item_time.setText("");
            }
            if(item.getUserUpdateAt()>0){
                // Elapsed milliseconds from the item's timestamp to now; a timestamp in the future
                // makes this negative.
                long showtime = System.currentTimeMillis() - item.getUserUpdateAt();
                Log.e("wjkcomment",">>>>>>>>>>>showtime>>>>>>>>>>>>>"+showtime);
                // A non-positive elapsed time, or a timestamp of exactly 100000, shows 刚刚 instead
                // of a computed age.
                if(showtime>0&&item.getUserUpdateAt()!=100000){
                    // Integer division truncates: 3,000,000 ms gives 50分钟前, 3,599,999 ms still
                    // gives 59, and anything under a minute gives 0分钟前.
                    if(showtime<60*60*1000){
                        holder.comment_item_time.setText(((showtime)/(60*1000))+"分钟前");
                    }else if(showtime<24*60*60*1000){
                        holder.comment_item_time.setText(((showtime)/(60*60*1000))+"小时前");
                    }else{
                        // At a day or more, the absolute timestamp is shown as formatted by
                        // DateUtils.ConverLongToString.
                        holder.comment_item_time.setText(DateUtils.ConverLongToString(item.getUserUpdateAt()));
                    }
                }else{
                    holder.comment_item_time.setText("刚刚");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return lists.size()>0?lists.size():0;
    }

    /**
     * Non-static so that initLayout can read the adapter's phoneUtils and context, which means
     * each holder is created through an adapter instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout comment_item_bg;
        ImageView comment_item_user_icon;
        LinearLayout comment_item_bg1;
        TextView comment_item_title;
        TextView comment_item_content;
        RelativeLayout comment_item_bg2;
        TextView comment_item_time;
        public MyViewHolder(View itemView) {
            super(itemView);
            comment_item_bg = (RelativeLayout) itemView.findViewById(R.id.comment_item_bg);
            comment_item_user_icon = (ImageView) itemView.findViewById(R.id.comment_item_user_icon);
            comment_item_bg1 = (LinearLayout) itemView.findViewById(R.id.comment_item_bg1);
            comment_item_title = (TextView) itemView.findViewById(R.id.comment_item_title);
            comment_item_content = (TextView) itemView.findViewById(R.id.comment_item_content);
            comment_item_bg2 = (RelativeLayout) itemView.findViewById(R.id.comment_item_bg2);
            comment_item_time = (TextView) itemView.findViewById(R.id.comment_item_time);
            // Runs once per holder at creation, so sizes, colors and placeholders are not
            // reapplied when the holder is rebound.
            initLayout();
        }

        private void initLayout(){
            RelativeLayout.LayoutParams item_bg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            comment_item_bg.setLayoutParams(item_bg);
            // The icon is a square of scaled size 80, offset 15 from the top and 30 from the left.
            RelativeLayout.LayoutParams u_icon = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(80), phoneUtils.get720WScale(80));
            u_icon.topMargin = phoneUtils.get720WScale(15);
            u_icon.leftMargin = phoneUtils.get720WScale(30);
            comment_item_user_icon.setLayoutParams(u_icon);
            // This background stays behind whatever Glide loads into the image, and it is what
            // remains visible when onBindViewHolder clears the image.
            comment_item_user_icon.setBackgroundResource(R.drawable.mine_login_img);

            RelativeLayout.LayoutParams b1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            b1.topMargin = phoneUtils.get720WScale(28);
            // In get720WScale's input units this is the icon's left margin of 30 plus its width of
            // 80 plus 18, which places the text block to the right of the icon.
            b1.leftMargin = phoneUtils.get720WScale(128);
            comment_item_bg1.setLayoutParams(b1);

            LinearLayout.LayoutParams title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            title.rightMargin = phoneUtils.get720WScale(30);
            comment_item_title.setLayoutParams(title);
            comment_item_title.setTextSize(phoneUtils.getScaleTextSize(26));
            comment_item_title.setTextColor(ContextCompat.getColor(context, R.color.videomob_top_item_name));
            // The placeholder texts set below remain visible until onBindViewHolder overwrites
            // them.
            comment_item_title.setText("昵称");

            LinearLayout.LayoutParams content = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content.rightMargin = phoneUtils.get720WScale(30);
            content.topMargin = phoneUtils.get720WScale(28);
            comment_item_content.setLayoutParams(content);
            comment_item_content.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(28));
            comment_item_content.setTextColor(ContextCompat.getColor(context, R.color.search_text));
            comment_item_content.setText("评论内容...评论内容...评论内容...评论内容...评论内容...评论内容...评论内容...评论内容...评论内容...评论内容...");

            // Fixed scaled height of 50 for the strip holding the time text, which is vertically
            // centered in it below.
            LinearLayout.LayoutParams b2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(50));
            b2.topMargin = phoneUtils.get720WScale(10);
            b2.bottomMargin = phoneUtils.get720WScale(28);
            comment_item_bg2.setLayoutParams(b2);

            RelativeLayout.LayoutParams content_title = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content_title.addRule(RelativeLayout.CENTER_VERTICAL);
            comment_item_time.setLayoutParams(content_title);
            comment_item_time.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(22));
            comment_item_time.setTextColor(ContextCompat.getColor(context, R.color.mob_comments_time));
            comment_item_time.setText("1天前");
        }

    }
}
