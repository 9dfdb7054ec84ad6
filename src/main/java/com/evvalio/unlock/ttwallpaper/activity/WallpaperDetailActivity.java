/*
 * Shows the detail screen for one wallpaper. It reads a WallPaperBean and a JSON string from the
 * launching intent, picks an image URL by exact screen width, and lays out a title bar, a preview
 * card and an apply button. The preview card's bottom strip opens NewsActivity with the bean's
 * click URL. The apply button shows a WallPaperIntentDialog, built once in onCreate from the
 * chosen url and the title. onCreate also posts saveDownWallData to a main-thread handler and
 * registers a receiver that finishes the activity on the home key; onDestroy unregisters it.
 */
package com.evvalio.unlock.ttwallpaper.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.activity.NewsActivity;
import com.evvalio.unlock.ttwallpaper.logic.WallpaperPicLogic;
import com.evvalio.unlock.ttwallpaper.obj.ShowImage;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperBean;
import com.obvelia.common.model.net.NetImageOperator;
import com.obvelia.common.utils.PhoneUtils;

public class WallpaperDetailActivity extends Activity {
    private RelativeLayout wallpaper_top_title_gb;
    private ImageView wallpaper_top_title_left_img;
    private TextView wallpaper_top_title_center;
    private ImageView wallpaper_top_title_line;
    private RelativeLayout wallpaper_detail_center_bg_out;
    private RelativeLayout wallpaper_detail_center_bg;
    private NetworkImageView wallpaper_detail_center_img;
    private RelativeLayout wallpaper_detail_center_down_bg;
    private TextView wallpaper_detail_center_title;
    private TextView wallpaper_detail_center_desc;
    private TextView wallpaper_detail_center_end;
    private RelativeLayout wallpaper_bottom_bg;
    private TextView wallpaper_bottom_text;
    /**
     * Deserialized from the "wallpaper" extra. It stays null when that extra is absent, and
     * initData then skips all bean-dependent setup.
     */
    private WallPaperBean item;
    /**
     * Raw string from the "jsonData" extra, passed unchanged to saveDownWallData; it is null if
     * the extra is missing.
     */
    private String jsonData;
    private String name;
    private BroadcastReceiver mHomeKeyEventReceiver;
    /**
     * Chosen once in onCreate from the screen width and handed to the dialog. The preview image
     * does not use it; initData loads a fixed index instead.
     */
    private String url;
    private WallPaperIntentDialog wallPaperIntentDialog;
    /**
     * Screen width in pixels from the default display. It is used both for choosing the image and
     * as an argument to saveDownWallData.
     */
    private int width;


    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it run
     * on the main looper. It is used here only through post.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        // The receiver registered here stays active until onDestroy unregisters it.
        registerHomeKey();

        if (getIntent().hasExtra("wallpaper")) {
            item = (WallPaperBean) getIntent().getSerializableExtra("wallpaper");
            name = item.getTitle();
        }
        if (getIntent().hasExtra("jsonData")) {
            jsonData = getIntent().getStringExtra("jsonData");
        }
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        // pick the image variant matching the screen width
        try {
            // Exact-width lookup into the image list: 360→0, 540→1, 720→2, 1080→3, 1440→4. Any
            // other width, for example 768 or 1200, falls back to index 2. A missing bean or a
            // list too short for the index throws inside the try; the exception is caught,
            // printed, and url is left null.
            if (width == 360) {
                url = item.getImages().get(0).getUrl();
            } else if (width == 540) {
                url = item.getImages().get(1).getUrl();
            } else if (width == 720) {
                url = item.getImages().get(2).getUrl();
            } else if (width == 1080) {
                url = item.getImages().get(3).getUrl();
            } else if (width == 1440) {
                url = item.getImages().get(4).getUrl();
            } else {
                url = item.getImages().get(2).getUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built before the views so the apply button's listener can show it. It captures url and
        // name as they are at this moment.
        wallPaperIntentDialog = new WallPaperIntentDialog(this, item, url, name);

        // Order matters: intView binds and sizes the views, initData then fills them from item,
        // and downWallData posts work that needs jsonData and width, both already set above.
        intView();
        initData();
        downWallData();
    }


    private void intView() {
        wallpaper_top_title_gb = (RelativeLayout) findViewById(R.id.wallpaper_top_title_gb);
        wallpaper_top_title_left_img = (ImageView) findViewById(R.id.wallpaper_top_title_left_img);
        wallpaper_top_title_center = (TextView) findViewById(R.id.wallpaper_top_title_center);
        wallpaper_top_title_line = (ImageView) findViewById(R.id.wallpaper_top_title_line);
        wallpaper_detail_center_bg_out = (RelativeLayout) findViewById(R.id.wallpaper_detail_center_bg_out);
        wallpaper_detail_center_bg = (RelativeLayout) findViewById(R.id.wallpaper_detail_center_bg);
        wallpaper_detail_center_img = (NetworkImageView) findViewById(R.id.wallpaper_detail_center_img);
        wallpaper_detail_center_down_bg = (RelativeLayout) findViewById(R.id.wallpaper_detail_center_down_bg);
        wallpaper_detail_center_title = (TextView) findViewById(R.id.wallpaper_detail_center_title);
        wallpaper_detail_center_desc = (TextView) findViewById(R.id.wallpaper_detail_center_desc);
        wallpaper_detail_center_end = (TextView) findViewById(R.id.wallpaper_detail_center_end);
        wallpaper_bottom_bg = (RelativeLayout) findViewById(R.id.wallpaper_bottom_bg);
        wallpaper_bottom_text = (TextView) findViewById(R.id.wallpaper_bottom_text);
        initLayout();
    }


    private void initLayout() {
        // Sizes in this method go through get720WScale using numbers laid out for a 720-wide
        // design.
        RelativeLayout.LayoutParams topbg_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this).get720WScale(96));
        wallpaper_top_title_gb.setLayoutParams(topbg_param);
        RelativeLayout.LayoutParams left_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(100), PhoneUtils.getInstance(this).get720WScale(60));
        left_param.addRule(RelativeLayout.CENTER_VERTICAL);
        wallpaper_top_title_left_img.setLayoutParams(left_param);
        wallpaper_top_title_left_img.setBackgroundResource(R.drawable.top_back_down);
        RelativeLayout.LayoutParams center_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        center_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        wallpaper_top_title_center.setLayoutParams(center_param);
        wallpaper_top_title_center.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(28));
        wallpaper_top_title_center.setTextColor(getResources().getColor(R.color.app_txt_dark_grey));
        RelativeLayout.LayoutParams bottom_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this).get720WScale(2));
        bottom_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        wallpaper_top_title_line.setLayoutParams(bottom_param);
        wallpaper_top_title_line.setBackgroundResource(R.color.dialog_left_bg_normal);
        // The 544x964 outer frame centres the 540x960 inner card, leaving (544 - 540) / 2 = 2
        // units of border on each side and (964 - 960) / 2 = 2 units above and below.
        RelativeLayout.LayoutParams outbg = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(544), PhoneUtils.getInstance(this).get720WScale(964));
        outbg.addRule(RelativeLayout.CENTER_IN_PARENT);
        wallpaper_detail_center_bg_out.setLayoutParams(outbg);
        wallpaper_detail_center_bg_out.setBackgroundResource(R.color.dialog_left_bg_normal);

        RelativeLayout.LayoutParams centerbg = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(540), PhoneUtils.getInstance(this).get720WScale(960));
        centerbg.addRule(RelativeLayout.CENTER_IN_PARENT);
        wallpaper_detail_center_bg.setLayoutParams(centerbg);
        RelativeLayout.LayoutParams downbg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this).get720WScale(140));
        downbg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        wallpaper_detail_center_down_bg.setLayoutParams(downbg);
        wallpaper_detail_center_down_bg.setBackgroundResource(R.color.wallpaper_detail_center_bg_color);
        RelativeLayout.LayoutParams title_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title_param.topMargin = PhoneUtils.getInstance(this).get720WScale(17);
        title_param.leftMargin = PhoneUtils.getInstance(this).get720WScale(10);
        wallpaper_detail_center_title.setLayoutParams(title_param);
        wallpaper_detail_center_title.setTextColor(ContextCompat.getColor(this, R.color.message_item_sixin));
        wallpaper_detail_center_title.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(28));

        RelativeLayout.LayoutParams desc_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        desc_param.topMargin = PhoneUtils.getInstance(this).get720WScale(10);
        desc_param.leftMargin = PhoneUtils.getInstance(this).get720WScale(10);
        // Placing the description BELOW the title by id depends on the title view having that id
        // in the same RelativeLayout.
        desc_param.addRule(RelativeLayout.BELOW, R.id.wallpaper_detail_center_title);
        wallpaper_detail_center_desc.setLayoutParams(desc_param);
        wallpaper_detail_center_desc.setTextColor(ContextCompat.getColor(this, R.color.left_slider_normal));
        wallpaper_detail_center_desc.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(26));
        wallpaper_detail_center_desc.setMaxLines(1);
        wallpaper_detail_center_desc.setMaxEms(14);
        wallpaper_detail_center_desc.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams end_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        end_param.topMargin = PhoneUtils.getInstance(this).get720WScale(10);
        end_param.rightMargin = PhoneUtils.getInstance(this).get720WScale(10);
        end_param.addRule(RelativeLayout.BELOW, R.id.wallpaper_detail_center_title);
        // The end label sits on the same row as the description (both BELOW the title) but is
        // pinned to the right edge.
        end_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        wallpaper_detail_center_end.setLayoutParams(end_param);
        wallpaper_detail_center_end.setTextColor(ContextCompat.getColor(this, R.color.message_item_sixin));
        wallpaper_detail_center_end.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(26));
        wallpaper_detail_center_end.setText(">>展开");


        RelativeLayout.LayoutParams bottom_bg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this).get720WScale(115));
        bottom_bg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        wallpaper_bottom_bg.setLayoutParams(bottom_bg);
        RelativeLayout.LayoutParams bottom_text = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(328), PhoneUtils.getInstance(this).get720WScale(76));
        bottom_text.addRule(RelativeLayout.CENTER_IN_PARENT);
        wallpaper_bottom_text.setLayoutParams(bottom_text);
        wallpaper_bottom_text.setBackgroundResource(R.drawable.client_bottom_btn);
        wallpaper_bottom_text.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(30));
        wallpaper_bottom_text.setTextColor(getResources().getColor(R.color.white));
        wallpaper_bottom_text.setText("应用");
        wallpaper_bottom_text.setGravity(Gravity.CENTER);

        // Uses the same left-to-right exit animation as onBackPressed. The override comes right
        // after finish so it replaces the default transition.
        wallpaper_top_title_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperDetailActivity.this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        wallpaper_bottom_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the dialog created in onCreate; the same instance is reused on every tap.
                wallPaperIntentDialog.show();
            }
        });
    }

    private void initData() {
        if (item != null) {
            wallpaper_top_title_center.setText(item.getTitle());
            // The preview always loads image index 3 through the shared Volley image loader,
            // whatever the width-based url is, so this path requires at least four images in the
            // list.
            wallpaper_detail_center_img.setImageUrl(item.getImages().get(3).getUrl(), NetImageOperator.getInstance(this).getImageLoader());
            wallpaper_detail_center_title.setText(item.getTitle());
            wallpaper_detail_center_desc.setText(item.getContent());

            wallpaper_detail_center_down_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean's click URL at tap time, passes it as the "url" extra to
                    // NewsActivity, and enters with a right-to-left animation.
                    String url = item.getUrl_click();
                    Intent intent = new Intent(WallpaperDetailActivity.this, NewsActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registerHomeKey created a receiver. Resetting the field to null
        // keeps the same receiver from being unregistered twice.
        if (mHomeKeyEventReceiver != null) {
            unregisterReceiver(mHomeKeyEventReceiver);
            mHomeKeyEventReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the transition override must follow it to replace the
        // default exit animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Writes false to WALLPAPER_DOWNLOAD in the process-data store. It then posts saveDownWallData
     * to the handler, so the call runs on the main thread after onCreate returns, using the
     * jsonData and width already set there.
     */
    private void downWallData() {
        TTApplication.getProcessDataSPOperator().getValueByKey("WALLPAPER_DOWNLOAD", true);
        TTApplication.getProcessDataSPOperator().putValue("WALLPAPER_DOWNLOAD", false);
        handler.post(new Runnable() {
            @Override
            public void run() {
                WallpaperPicLogic.getInstance(WallpaperDetailActivity.this).saveDownWallData(jsonData, width);
            }
        });
    }

    private void registerHomeKey() {
        // Creates and registers the receiver only once; a later call keeps the existing one.
        if (mHomeKeyEventReceiver == null) {
            mHomeKeyEventReceiver = new BroadcastReceiver() {
                String SYSTEM_REASON = "reason";
                String SYSTEM_HOME_KEY = "homekey";  //home key
                String SYSTEM_HOME_KEY_LONG = "recentapps"; //long home key
                @Override
                public void onReceive(Context context, Intent intent) {
                    // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra. Only "homekey"
                    // finishes this activity; "recentapps" and any other or missing reason leave
                    // it running.
                    if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        String reason = intent.getStringExtra(SYSTEM_REASON);
                        if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                            //home key处理点
                            Log.e("wjkvideo", ">>>>>>按了home键>>>>>");
                            WallpaperDetailActivity.this.finish();
                        } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                            //long home key处理点
                        }
                    }
                }
            };
            if (mHomeKeyEventReceiver != null)
                registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
