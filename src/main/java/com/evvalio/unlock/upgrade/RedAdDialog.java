/*
 * Shows a non-cancelable red-packet ad dialog built from a RedAdConfig. Its background is loaded
 * from the config's dialog URL, with a bundled drawable used as both the placeholder and the error
 * image. Tapping the close icon only dismisses the dialog. Tapping the dialog body reports the
 * click through RedAdConfigLogic, applies a transition on the hosting Activity, sets the
 * click_red_ad flag, logs a click event and dismisses. A view event is logged each time onCreate
 * runs.
 */
package com.evvalio.unlock.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.logic.RedAdConfigLogic;
import com.evvalio.unlock.obj.RedAdConfig;
import com.evvalio.unlock.youmeng.YouMengLogUtils;
import com.obvelia.common.model.net.NetImageOperator;
import com.obvelia.common.utils.PhoneUtils;

/**
 * 红包广告弹窗
 */
public class RedAdDialog extends Dialog {
    private Activity mcontext;
    private ImageView img_close;
    private String dialogUrl = null;
    private RedAdConfig redAdConfig;
    private PhoneUtils pu;

    public RedAdDialog(Activity context, RedAdConfig ad) {
        // The Activity is kept because the click handler needs it for overridePendingTransition
        // and for the logic and logging calls.
        super(context, R.style.Theme_showdialog);
        mcontext = context;
        redAdConfig = ad;
        pu = TTApplication.getPhoneUtils();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_money_dialog);
        getWindow().setWindowAnimations(R.style.dilog_Animation);
        // The back key and outside taps do not close it; only the two click handlers below do.
        setCancelable(false);
        RelativeLayout rl_make_money_dialog = (RelativeLayout) findViewById(R.id.rl_make_money_dialog);
        // Sizes are 541 by 692 design units times getWScale(720); with a factor of 1.5 that gives
        // 811 by 1038 px after the int cast.
        RelativeLayout.LayoutParams dialog_layparams = new RelativeLayout.LayoutParams((int) (541 * pu.getWScale(720)),
                (int) (692 * pu.getWScale(720)));
        rl_make_money_dialog.setLayoutParams(dialog_layparams);

        dialogUrl = redAdConfig.getDialogUrl();

        // With no URL the layout's own image stays in place.
        if (dialogUrl != null) {
            NetworkImageView pageItem = (NetworkImageView) findViewById(R.id.img_bg);
            pageItem.setDefaultImageResId(R.drawable.red_ad_bg);
            pageItem.setScaleType(ImageView.ScaleType.FIT_XY);
            pageItem.setErrorImageResId(R.drawable.red_ad_bg);
            pageItem.setImageUrl(dialogUrl, NetImageOperator.getInstance(getContext()).getImageLoader());
        }

        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rl_make_money_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RedAdConfigLogic.getInstance(mcontext).redAdClick(redAdConfig);
                // overridePendingTransition applies to the transition the Activity has just
                // started, so it must follow redAdClick.
                mcontext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                TTApplication.getProcessDataSPOperator().putValue("click_red_ad", true);
                YouMengLogUtils.red_ad_click(mcontext);
                dismiss();
            }
        });

        YouMengLogUtils.red_ad_view(mcontext);
    }

}
