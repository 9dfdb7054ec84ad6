/*
 * Builds one bottom-bar tab cell. getThumbTabItemView inflates the layout and stores the context;
 * initThumbTabItemView then sizes the background, icon and label, applies the ThumbItem's icon,
 * title and listener, and fills a holder. The calls must come in that order, since the second uses
 * the stored context.
 */
package com.evvalio.unlock.ui.tab;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;

public class ThumbTabItemView  {
    private Context context;
    private ThumbTabItemHolder holder;

    public View getThumbTabItemView(Context c){
        context = c;
        // With a null root, the layout's own root params are not applied; the caller sets them
        // when adding the view.
        View view = LayoutInflater.from(context).inflate(R.layout.thumb_tab_item_view_layout, null);
        return view;
    }
    public void initThumbTabItemView(View view, ThumbItem thumbItem){
        // getHolder returns null until this has run.
        holder = new ThumbTabItemHolder();
        holder.thumb_tab_item_bg = (RelativeLayout) view.findViewById(R.id.thumb_tab_item_bg);
        holder.thumb_tab_item_img = (ImageView) view.findViewById(R.id.thumb_tab_item_img);
        holder.thumb_tab_item_text = (TextView) view.findViewById(R.id.thumb_tab_item_text);

        RelativeLayout.LayoutParams item_bg= new RelativeLayout.LayoutParams(-1,
                -2);
        item_bg.topMargin = PhoneUtils.getInstance(context).get720WScale(45);
        item_bg.bottomMargin = PhoneUtils.getInstance(context).get720WScale(10);
        holder.thumb_tab_item_bg.setLayoutParams(item_bg);

        RelativeLayout.LayoutParams item_img = new RelativeLayout.LayoutParams(PhoneUtils
                .getInstance(context).get720WScale(44), PhoneUtils.getInstance(context).get720WScale
                (44));
        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL, centring a get720WScale(44) square icon.
        item_img.addRule(14);
        holder.thumb_tab_item_img.setLayoutParams(item_img);

        RelativeLayout.LayoutParams item_text = new RelativeLayout.LayoutParams(PhoneUtils
                .getInstance(context).get720WScale(120),-2);
        item_text.addRule(14);
        item_text.addRule(12);
        holder.thumb_tab_item_text.setLayoutParams(item_text);
        holder.thumb_tab_item_text.setGravity(Gravity.CENTER_HORIZONTAL);
        holder.thumb_tab_item_text.setTextColor(ContextCompat.getColorStateList(context, R.color.tab_text_selector));
        holder.thumb_tab_item_text.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(20));

        // The listener goes on the background layout, so the whole cell responds; a null listener
        // leaves it unset.
        if(thumbItem.getOnClickListener() != null){
            holder.thumb_tab_item_bg.setOnClickListener(thumbItem.getOnClickListener());
        }
        // Set as a background, which initDots later swaps the same way.
        holder.thumb_tab_item_img.setBackgroundResource(thumbItem.getIcon());
        holder.thumb_tab_item_text.setText(thumbItem.getTitle());
    }

    public ThumbTabItemHolder getHolder(){
        return holder;
    }

    public class ThumbTabItemHolder{
        RelativeLayout thumb_tab_item_bg;
        ImageView thumb_tab_item_img;
        TextView thumb_tab_item_text;
    }
}
