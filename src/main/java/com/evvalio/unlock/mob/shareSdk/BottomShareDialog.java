/*
 * Shows a sheet anchored to the bottom of the screen, with four share targets (QQ, QQ空间, 微信, 朋友圈)
 * and a cancel strip. onCreate sizes the window to 720 by 320 units through
 * PhoneUtils.get720WScale and places it at the bottom. It then runs initView, initLayout, initData
 * and initClick in that order, because each later step uses the views that initView looks up. The
 * four lists given to the constructor are held unchanged and passed to ShareUtils.getInstance when
 * a target is tapped, after which the dialog dismisses itself.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class BottomShareDialog extends Dialog{
    private Context context;
    /**
     * PhoneUtils instance cached at construction and used by initLayout for sizing.
     */
    private PhoneUtils phoneUtils;
    private RelativeLayout bottom_share_dialog_bg;
    private LinearLayout bottom_share_dialog_content;
    private ImageView bottom_share_dialog_line;
    private TextView bottom_share_dialog_cancel;
    /**
     * Share text, image URL, link URL and flag lists, kept as given and handed unchanged to
     * ShareUtils on every tap.
     */
    private List<String> shareContent;
    private List<String> imageUrl;
    private List<String> linkUrl;
    private List<String> flag;

    public BottomShareDialog(Context context,List<String> content,List<String> imageUrl,List<String> url,List<String> flag) {
        // ActionSheetDialogStyle supplies the theme. Size and position are set afterwards in
        // onCreate.
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.phoneUtils = PhoneUtils.getInstance(context);
        this.shareContent = content;
        this.imageUrl = imageUrl;
        this.linkUrl = url;
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because findViewById searches it.
        setContentView(R.layout.bottom_share_dialog);
        Window dialogWindow = this.getWindow();
        View decorView = dialogWindow.getDecorView();
        // Removes the decor view's default padding so the content spans the whole window width.
        decorView.setPadding(0,0,0,0);
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        m.width = PhoneUtils.getInstance(context).get720WScale(720);
        m.height = PhoneUtils.getInstance(context).get720WScale(320);
        // Anchors the 720 by 320 window to the bottom edge of the screen.
        m.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(m);
        initView();
        initLayout();
        initData();
        initClick();

    }

    private void initView() {
       bottom_share_dialog_bg  = (RelativeLayout) findViewById(R.id.bottom_share_dialog_bg);
       bottom_share_dialog_content  = (LinearLayout) findViewById(R.id.bottom_share_dialog_content);
       bottom_share_dialog_line  = (ImageView) findViewById(R.id.bottom_share_dialog_line);
       bottom_share_dialog_cancel  = (TextView) findViewById(R.id.bottom_share_dialog_cancel);
    }

    private void initLayout() {
        // Layout in scaled units: the background is 320 tall, the content block is 220 tall at the
        // top with 30-unit side margins, and the cancel strip is 90 tall at the bottom. The 1-unit
        // divider sits 92 above the bottom, 2 units over the cancel strip, and the content ends 7
        // units above the divider (320 - 93 = 227).
        RelativeLayout.LayoutParams dialog_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,phoneUtils.get720WScale(320));
        dialog_bg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottom_share_dialog_bg.setLayoutParams(dialog_bg);
        bottom_share_dialog_bg.setBackgroundResource(R.color.white);
        RelativeLayout.LayoutParams dialog_content = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,phoneUtils.get720WScale(220));
        dialog_content.leftMargin = phoneUtils.get720WScale(30);
        dialog_content.rightMargin = phoneUtils.get720WScale(30);
        bottom_share_dialog_content.setLayoutParams(dialog_content);
        RelativeLayout.LayoutParams line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,phoneUtils.get720WScale(1));
        line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.bottomMargin = phoneUtils.get720WScale(92);
        bottom_share_dialog_line.setLayoutParams(line);
        bottom_share_dialog_line.setBackgroundResource(R.color.wallpaper_detail_text);
        RelativeLayout.LayoutParams dialog_cancel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,phoneUtils.get720WScale(90));
        // The whole 90-unit strip is the TextView itself, so a tap anywhere in it reaches the
        // cancel listener.
        dialog_cancel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottom_share_dialog_cancel.setLayoutParams(dialog_cancel);
        bottom_share_dialog_cancel.setGravity(Gravity.CENTER);
        bottom_share_dialog_cancel.setTextColor(ContextCompat.getColor(context, R.color.home_text_color));
        bottom_share_dialog_cancel.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        bottom_share_dialog_cancel.setText("取消");

    }

    private void initData() {

        // Each ShareItemView must call getShareItemView before initShareItem, because the first
        // call stores the context that the second uses for sizing.
        ShareItemView shareItemView1 = new ShareItemView();
        View viewItem1 = shareItemView1.getShareItemView(context);
        shareItemView1.initShareItem(viewItem1, new ShareItemBean(R.drawable.share_item_qq, "QQ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShareUtils.getInstance receives the dialog's lists on every tap. The dialog
                // dismisses right after calling the QQ share method.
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

        // One params object with weight 1.0 is reused for all four items, so they split the
        // content block equally along its orientation, in the order added.
        LinearLayout.LayoutParams item_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        bottom_share_dialog_content.addView(viewItem1, item_param);
        bottom_share_dialog_content.addView(viewItem2, item_param);
        bottom_share_dialog_content.addView(viewItem3, item_param);
        bottom_share_dialog_content.addView(viewItem4, item_param);
    }

    /**
     * Cancel only dismisses the dialog and starts no share.
     */
    private void initClick() {
        bottom_share_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
