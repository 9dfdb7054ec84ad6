/*
 * Binds TTvideoItem entries into cells that show an image loaded through Volley's NetworkImageView
 * and a duration label. The image loader comes from NetImageOperator for the adapter's context.
 * The view holder fixes the cell layout once, from get720WScale sizes, when it is created.
 * onBindViewHolder only sets the image URL and the label text.
 */
package com.evvalio.unlock.ttvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvalio.unlock.R;
import com.evvalio.unlock.ttvideo.obj.TTvideoItem;
import com.obvelia.common.model.net.NetImageOperator;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class TTvideoAdapter extends RecyclerView.Adapter<TTvideoAdapter.MyViewHolder>{
private List<TTvideoItem> lists;
private Context context;
    public TTvideoAdapter(List<TTvideoItem> mlists,Context c){
        this.lists=mlists;
        this.context=c;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ttvideo_item_layout,null);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
         // Guards against binding from an empty list; getItemCount already returns 0 for a null or
         // empty list.
         if(lists.size()>0){
             TTvideoItem item=lists.get(position);
             // Without an icon the recycled image view is cleared to its default picture.
             if(!TextUtils.isEmpty(item.getIcon())){
                 holder.ttvideo_item_img.setImageUrl(item.getIcon(), NetImageOperator.getInstance(context).getImageLoader());
             }else{
                 holder.ttvideo_item_img.setImageUrl(null, NetImageOperator.getInstance(context).getImageLoader());
             }
             // Every cell gets the same fixed text; the item's own data is not used for the label.
             holder.ttvideo_item_text.setText("00:26");

         }
    }

    @Override
    public int getItemCount() {
        return lists!=null&&lists.size()>0?lists.size():0;
    }

    /**
     * Non-static so that the constructor can read the adapter's context for scaling and colours.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout ttvideo_item_bg_rl;//背景
        NetworkImageView ttvideo_item_img;//图片
        RelativeLayout ttvideo_item_inner_bg;//视频背景
        TextView ttvideo_item_text;//视频时间
        public MyViewHolder(View itemView) {
            super(itemView);
            ttvideo_item_bg_rl=(RelativeLayout)itemView.findViewById(R.id.ttvideo_item_bg_rl);
            ttvideo_item_img=(NetworkImageView)itemView.findViewById(R.id.ttvideo_item_img);
            ttvideo_item_inner_bg=(RelativeLayout)itemView.findViewById(R.id.ttvideo_item_inner_bg);
            ttvideo_item_text=(TextView)itemView.findViewById(R.id.ttvideo_item_text);
            LinearLayout.LayoutParams bg_param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ttvideo_item_bg_rl.setLayoutParams(bg_param);
            // The image is 220 by 330 on the 720-wide scale, with a 10-unit top margin.
            RelativeLayout.LayoutParams img_param=new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(220),PhoneUtils.getInstance(context).get720WScale(330));
            img_param.topMargin=PhoneUtils.getInstance(context).get720WScale(10);
            ttvideo_item_img.setLayoutParams(img_param);
            RelativeLayout.LayoutParams innerbg=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // The label background is pinned to the top-right of the cell, 60 units down and 50
            // units in from the right edge.
            innerbg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            innerbg.topMargin=PhoneUtils.getInstance(context).get720WScale(60);
            innerbg.rightMargin=PhoneUtils.getInstance(context).get720WScale(50);
            ttvideo_item_inner_bg.setLayoutParams(innerbg);
            ttvideo_item_inner_bg.setBackgroundResource(R.color.edit_hint);
            RelativeLayout.LayoutParams txtParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            txtParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The label text is drawn in white over the edit_hint colour set on its background.
            ttvideo_item_text.setTextColor(context.getResources().getColor(R.color.white));
        }

    }
}
