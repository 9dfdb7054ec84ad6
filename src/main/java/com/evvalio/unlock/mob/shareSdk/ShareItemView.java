/*
 * Creates and fills one share-target tile. getShareItemView inflates the tile layout and stores
 * the context, then initShareItem sizes the tile's views and fills in the icon, title and click
 * listener from a ShareItemBean. The two calls must run in that order on the same instance,
 * because initShareItem reads the stored context for every size.
 */
package com.evvalio.unlock.mob.shareSdk;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;

public class ShareItemView {
    /**
     * Set only by getShareItemView and read by initShareItem, so it holds the last context given.
     */
    private Context context;

    public View getShareItemView(Context context){
      this.context = context;
      View  view =  LayoutInflater.from(context).inflate(R.layout.share_center_item_layout,null);
      return view;

    }

    public void initShareItem(View view, final ShareItemBean shareItemBean){
        // The holder only groups the three looked-up views for this call. It is neither attached
        // to the view nor kept.
        final ShareItemHolder holder = new ShareItemHolder();
        holder.share_center_item_bg = (RelativeLayout) view.findViewById(R.id.share_center_item_bg);
        holder.share_center_item_img = (ImageView)view.findViewById(R.id.share_center_item_img);
        holder.share_center_item_title = (TextView) view.findViewById(R.id.share_center_item_title);
        RelativeLayout.LayoutParams center_item_bg_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The tile has margins of 25 units above and 10 below. The icon is 90 by 90 and centred,
        // and the title is 120 wide, centred under the icon with a 15-unit gap, its text centred
        // within that width.
        center_item_bg_param.topMargin = PhoneUtils.getInstance(context).get720WScale(25);
        center_item_bg_param.bottomMargin = PhoneUtils.getInstance(context).get720WScale(10);

        holder.share_center_item_bg.setLayoutParams(center_item_bg_param);

        RelativeLayout.LayoutParams center_item_img_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(90), PhoneUtils.getInstance(context).get720WScale(90));
        center_item_img_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
           holder.share_center_item_img.setLayoutParams(center_item_img_param);

        RelativeLayout.LayoutParams center_item_title_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(120),RelativeLayout.LayoutParams.WRAP_CONTENT);
        center_item_title_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        center_item_title_param.addRule(RelativeLayout.BELOW,R.id.share_center_item_img);
        center_item_title_param.topMargin = PhoneUtils.getInstance(context).get720WScale(15);
        holder.share_center_item_title.setLayoutParams(center_item_title_param);
        holder.share_center_item_title.setGravity(Gravity.CENTER_HORIZONTAL);
        holder.share_center_item_title.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));

        // With a null listener, no click listener is set. Otherwise the tile background is the
        // click target.
        if(shareItemBean.getOnClickListener() != null){
            holder.share_center_item_bg.setOnClickListener(shareItemBean.getOnClickListener());
        }
        // The icon is set as the background drawable, so it is stretched to fill the 90 by 90 box.
        holder.share_center_item_img.setBackgroundResource(shareItemBean.getIcon());
        holder.share_center_item_title.setText(shareItemBean.getTitle());
    }

    public class ShareItemHolder{
        RelativeLayout share_center_item_bg;
        ImageView share_center_item_img;
        TextView share_center_item_title;
    }


}
