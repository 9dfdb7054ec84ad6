/*
 * Shows a centred share dialog with a title bar, a row of four share targets (QQ, QQ空间, 微信, 朋友圈)
 * and a cancel bar. onCreate fixes the window at 583 by 422 units through PhoneUtils.get720WScale,
 * centres it, and then calls initView, initLayout, initData and initListen in that order, since
 * each later step needs the views that initView looks up. Tapping a target passes the four
 * constructor lists to ShareUtils.getInstance, calls the matching show method and dismisses the
 * dialog. Tapping the cancel bar only dismisses it.
 */
package com.evvalio.unlock.mob.shareSdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class ShareDialog extends Dialog{
    private Context context;
    private RelativeLayout share_dialog_bg;
    private RelativeLayout share_dialog_top;
    private TextView share_dialog_top_text;
    private LinearLayout share_dialog_center;
    private RelativeLayout share_dialog_bottom;
    private TextView share_dialog_bottom_text;
    /**
     * Share text, image URL, link URL and flag lists, stored as given and forwarded unchanged to
     * ShareUtils on each tap.
     */
    private List<String> shareContent;
    private List<String> imageUrl;
    private List<String> linkUrl;
    private List<String> flag;
    public ShareDialog(Context context,List<String> content,List<String> imageUrl,List<String> url,List<String> flag) {
        // Theme_showdialog supplies the window theme. Size and gravity are overridden in onCreate.
        super(context, R.style.Theme_showdialog);
        this.context = context;
        this.shareContent = content;
        this.imageUrl = imageUrl;
        this.linkUrl = url;
        this.flag = flag;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because findViewById searches this content view.
        setContentView(R.layout.share_center_dialog_layout);
        Window dialogWindow = this.getWindow();
        View decorView = dialogWindow.getDecorView();
        // Removes the decor view's default padding so the background can fill the window exactly.
        decorView.setPadding(0,0,0,0);
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        // This matches the size initLayout gives share_dialog_bg, so the background covers the
        // whole window.
        m.width = PhoneUtils.getInstance(context).get720WScale(583);
        m.height = PhoneUtils.getInstance(context).get720WScale(422);
        m.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(m);
        initView();
        initLayout();
        initData();
        initListen();


    }

    private void initView() {
        share_dialog_bg = (RelativeLayout) findViewById(R.id.share_dialog_bg);
        share_dialog_top = (RelativeLayout) findViewById(R.id.share_dialog_top);
        share_dialog_top_text = (TextView)findViewById(R.id.share_dialog_top_text);
        share_dialog_center = (LinearLayout)findViewById(R.id.share_dialog_center);
        share_dialog_bottom = (RelativeLayout)findViewById(R.id.share_dialog_bottom);
        share_dialog_bottom_text = (TextView) findViewById(R.id.share_dialog_bottom_text);


    }

    private void initLayout() {
        // Vertical budget in scaled units: the top bar is 100, the centre row is 240 placed below
        // it, and the bottom bar is 80 aligned to the bottom. That makes 100 + 240 + 80 = 420 of
        // the 422 height, leaving 2 units between the row and the bottom bar.
        RelativeLayout.LayoutParams bg_parem = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(583), PhoneUtils.getInstance(context).get720WScale(422));
        share_dialog_bg.setLayoutParams(bg_parem);
        RelativeLayout.LayoutParams topbg_parem = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(context).get720WScale(100));
        topbg_parem.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        share_dialog_top.setLayoutParams(topbg_parem);
        RelativeLayout.LayoutParams top_text = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        top_text.addRule(RelativeLayout.CENTER_IN_PARENT);
        share_dialog_top_text.setLayoutParams(top_text);
        // The title and cancel texts are set in code, so they do not come from the layout.
        share_dialog_top_text.setText("分享到");
        share_dialog_top_text.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(38));
        share_dialog_top_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        RelativeLayout.LayoutParams centerbg_parem = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(context).get720WScale(240));
        centerbg_parem.addRule(RelativeLayout.BELOW,R.id.share_dialog_top);
        share_dialog_center.setLayoutParams(centerbg_parem);
        // Padding of 30 on each side leaves the four items 583 - 60 = 523 units to share.
        share_dialog_center.setPadding(PhoneUtils.getInstance(context).get720WScale(30),0,PhoneUtils.getInstance(context).get720WScale(30),0);
        RelativeLayout.LayoutParams bottombg_parem = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(context).get720WScale(80));
        bottombg_parem.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        share_dialog_bottom.setLayoutParams(bottombg_parem);
        RelativeLayout.LayoutParams bottom_text = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottom_text.addRule(RelativeLayout.CENTER_IN_PARENT);
        share_dialog_bottom_text.setLayoutParams(bottom_text);
        share_dialog_bottom_text.setText("取消");
        share_dialog_bottom_text.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(36));
        share_dialog_bottom_text.setTextColor(ContextCompat.getColor(context, R.color.home_text_color));


    }











    private void initData() {

        // getShareItemView must run before initShareItem on the same instance, because it stores
        // the context that initShareItem sizes with.
        ShareItemView shareItemView1 = new ShareItemView();
        View viewItem1 = shareItemView1.getShareItemView(context);
        shareItemView1.initShareItem(viewItem1, new ShareItemBean(R.drawable.share_item_qq, "QQ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's lists go to ShareUtils.getInstance on each tap, and the dialog
                // closes right after the QQ share call.
                ShareUtils.getInstance(context,shareContent,imageUrl,linkUrl,flag).showShareToQQ();
                dismiss();

            }
        }));
        ShareItemView shareItemView2 = new ShareItemView();
        View viewItem2 = shareItemView2.getShareItemView(context);
        shareItemView2.initShareItem(viewItem2, new ShareItemBean(R.drawable.share_item_qqkj, "QQ空间", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance(context,shareContent,imageUrl,linkUrl,flag).showShareToQZone();
                dismiss();

            }
        }));
        ShareItemView shareItemView3 = new ShareItemView();
        View viewItem3 = shareItemView3.getShareItemView(context);
        shareItemView3.initShareItem(viewItem3, new ShareItemBean(R.drawable.share_item_weixin, "微信", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance(context,shareContent,imageUrl,linkUrl,flag).showShareToWechat();
                dismiss();

            }
        }));
        ShareItemView shareItemView4 = new ShareItemView();
        View viewItem4 = shareItemView4.getShareItemView(context);
        shareItemView4.initShareItem(viewItem4, new ShareItemBean(R.drawable.share_item_wxpyq, "朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance(context,shareContent,imageUrl,linkUrl,flag).showShareToWechatpyq();
                dismiss();

            }
        }));
        // One params object with weight 1.0 serves all four items, so they split the centre row
        // equally along its orientation, in the order added.
        LinearLayout.LayoutParams item_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        share_dialog_center.addView(viewItem1, item_param);
        share_dialog_center.addView(viewItem2, item_param);
        share_dialog_center.addView(viewItem3, item_param);
        share_dialog_center.addView(viewItem4, item_param);
    }

    private void initListen() {
        // The listener is on the whole bottom bar rather than only its text, so a tap anywhere in
        // the 80-unit bar cancels.
        share_dialog_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
