/*
 * Draws a two-tab header labelled 最热 and 最新, each tab with a thin underline, and marks which tab
 * is selected. initView inflates the layout into this view, sizes its parts through PhoneUtils
 * scaling, and starts with the left tab selected. initDots repaints the colors, underlines and
 * text sizes for index 0 or 1. leftclick and rightclick only attach listeners, so the owner must
 * call leftDots, rightDots or initDots itself to move the highlight.
 */
package com.evvalio.unlock.mob;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;

/**
 * description : 分类详情页中间标题
 */

public class NewHotKindsTitleView extends RelativeLayout {
    private View view;//加载的布局

    private LinearLayout newhot_bg_ll;
    private RelativeLayout newhot_bg_left_rl;
    private RelativeLayout newhot_bg_right_rl;
    private TextView newhot_left_btn;
    private TextView newhot_right_btn;
    private ImageView newhot_left_img;
    private ImageView newhot_right_img;
    /**
     * Kept for the PhoneUtils lookups that initDots makes whenever it resizes text.
     */
    private Context context;


    public NewHotKindsTitleView(Context context) {
        super(context);

        this.context = context;

        initView();
    }


    /**
     * Both constructors call initView, so instances made in code and instances inflated from XML
     * get the same setup.
     */
    public NewHotKindsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    /**
     * 加载布局
     */
    private void initView(){
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children just inflated into it.
        view = LayoutInflater.from(context).inflate(R.layout.new_hot_title_layout,this,true);

        newhot_bg_ll = (LinearLayout) view.findViewById(R.id.newhot_bg_ll);
        newhot_bg_left_rl = (RelativeLayout) view.findViewById(R.id.newhot_bg_left_rl);
        newhot_bg_right_rl = (RelativeLayout) view.findViewById(R.id.newhot_bg_right_rl);

        newhot_left_btn = (TextView) view.findViewById(R.id.newhot_left_btn);
        newhot_right_btn = (TextView) view.findViewById(R.id.newhot_right_btn);

        newhot_left_img = (ImageView) view.findViewById(R.id.newhot_left_img);
        newhot_right_img = (ImageView) view.findViewById(R.id.newhot_right_img);


        // The tab container gets a fixed size of 180 by 60 scaled units.
        RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(
                PhoneUtils.getInstance(context).get720WScale(180),
                PhoneUtils.getInstance(context).get720WScale(60));
        newhot_bg_ll .setLayoutParams(ll_param);

        //左侧按钮设置
        RelativeLayout.LayoutParams left_btn = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        left_btn.addRule(RelativeLayout.CENTER_IN_PARENT);
        newhot_left_btn.setLayoutParams(left_btn);
        // This size of 32 lasts only until initDots(0) at the end of initView sets it to 30.
        newhot_left_btn.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(32));
        newhot_left_btn.setText("最热");

        // Each underline is 45 by 2 scaled units and sits at the bottom centre of its half.
        RelativeLayout.LayoutParams left_img = new RelativeLayout.LayoutParams(
                PhoneUtils.getInstance(context).get720WScale(45),
                PhoneUtils.getInstance(context).get720WScale(2));
        left_img.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        left_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
        newhot_left_img.setLayoutParams(left_img);

        //右侧按钮设置
        RelativeLayout.LayoutParams right_btn = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        right_btn.addRule(RelativeLayout.CENTER_IN_PARENT);
        newhot_right_btn.setLayoutParams(right_btn);
        newhot_right_btn.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(32));
        newhot_right_btn.setText("最新");

        RelativeLayout.LayoutParams right_img = new RelativeLayout.LayoutParams(
                PhoneUtils.getInstance(context).get720WScale(45),
                PhoneUtils.getInstance(context).get720WScale(2));
        right_img.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        right_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
        newhot_right_img.setLayoutParams(right_img);

        // Starts with the left tab selected, so the header matches the first page of a pager.
        initDots(0);

    }

    /**
     * 切换选中状态：0为最热，1为最新
     * @param dot
     */
    public void initDots(int dot){
        // Example for dot 0: the left text and underline take message_item_sixin and the left text
        // size is 30 scaled; the right text turns app_txt_dark_grey at 28 scaled and its underline
        // becomes transparent. Any value other than 0 or 1 changes nothing.
        if(dot==0){
            newhot_left_btn.setTextColor(getResources().getColor(R.color.message_item_sixin));
            newhot_left_img.setBackgroundColor(getResources().getColor(R.color.message_item_sixin));
            newhot_right_btn.setTextColor(getResources().getColor(R.color.app_txt_dark_grey));
            newhot_right_img.setBackgroundColor(getResources().getColor(R.color.transparent));
            newhot_left_btn.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
            newhot_right_btn.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(28));
        }else if(dot ==1){
            newhot_left_btn.setTextColor(getResources().getColor(R.color.app_txt_dark_grey));
            newhot_left_img.setBackgroundColor(getResources().getColor(R.color.transparent));
            newhot_right_btn.setTextColor(getResources().getColor(R.color.message_item_sixin));
            newhot_right_img.setBackgroundColor(getResources().getColor(R.color.message_item_sixin));
            newhot_left_btn.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(28));
            newhot_right_btn.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        }

    }

    /**
     * 左边点击点击
     */
    public void leftclick(OnClickListener clickListener){
        // The listener goes on the whole left half container, so a tap anywhere in that half
        // counts, not only on the text.
        newhot_bg_left_rl.setOnClickListener(clickListener);
    }

    /**
     * 右边点击点击
     */
    public void rightclick(OnClickListener clickListener){
        // Same as leftclick, for the right half container.
        newhot_bg_right_rl.setOnClickListener(clickListener);
    }

    /**
     * 显示最新横线
     */
    public void rightDots(){
        initDots(1);
    }

    /**
     * 显示最热横线
     */
    public void leftDots(){
        initDots(0);
    }
}
