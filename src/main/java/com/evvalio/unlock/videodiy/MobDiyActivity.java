/*
 * Screen offering two ways to get a video for editing: record one with the system camera, or open
 * the list of local works. onCreate sets up an edge-to-edge window before inflating the layout. It
 * then runs initView, initLayout and initListen in that order, since the later two use the fields
 * the first one fills. The camera button asks the camera app to record to FILE_PATH.
 * onActivityResult looks that path up in the media store and passes a found row to
 * TrimmerActivity; when no row exists, it passes the raw path to
 * VideoProductionActivity.trimRecorded. The close button and back both finish with the same exit
 * animation.
 */
package com.evvalio.unlock.videodiy;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.unlock.R;
import com.evvalio.unlock.utils.AndroidWorkaround;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.io.File;

/**
 * 创建视频页
 */
public class MobDiyActivity extends Activity {

    /**
     * Request code for the camera intent; onActivityResult acts only on this code, so any other
     * result is ignored.
     */
    private static final int FLAG_REQUEST_CAMERA_VIDEO = 1;
    private RelativeLayout mob_diy_left_bg, mob_diy_right_bg;
    private ImageView mob_diy_camera, mob_diy_album, mob_diy_close;
    private TextView mob_diy_camera_desc, mob_diy_album_desc;
    /**
     * Assigned in onCreate before initLayout runs, because every size in initLayout goes through
     * it.
     */
    private PhoneUtils phoneUtils;
    /**
     * Where the camera app is asked to write the recording, on external storage.
     */
    private final static String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/TTmakeVideo.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor and setNavigationBarColor exist only from Lollipop, so older devices
        // keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Transparent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These flags let the content draw under the status and navigation bars;
            // AndroidWorkaround below adjusts the content when a navigation bar is present.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window ignores the transparent bar
            // colours set next.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Transparent navigation bar
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // The window flags are set before super.onCreate and setContentView, so the first layout
        // already uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mob_diy);
        // The content view is only adjusted on devices that report a navigation bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        phoneUtils = PhoneUtils.getInstance(this);
        // Must run first: initLayout and initListen dereference the view fields that initView
        // fills.
        initView();
        initLayout();
        initListen();
    }

    private void initView() {
        mob_diy_left_bg = (RelativeLayout) findViewById(R.id.mob_diy_left_bg);
        mob_diy_camera = (ImageView) findViewById(R.id.mob_diy_camera);
        mob_diy_camera_desc = (TextView) findViewById(R.id.mob_diy_camera_desc);
        mob_diy_right_bg = (RelativeLayout) findViewById(R.id.mob_diy_right_bg);
        mob_diy_album = (ImageView) findViewById(R.id.mob_diy_album);
        mob_diy_album_desc = (TextView) findViewById(R.id.mob_diy_album_desc);
        mob_diy_close = (ImageView) findViewById(R.id.mob_diy_close);
    }

    private void initLayout() {
        // The left tile is 290 by 200 with a 70 left margin; the right tile at the bottom of this
        // method mirrors it with a 70 right margin.
        RelativeLayout.LayoutParams left_bg = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(290), phoneUtils.get720WScale(200));
        left_bg.leftMargin = phoneUtils.get720WScale(70);
        mob_diy_left_bg.setLayoutParams(left_bg);

        // Icon of 150 by 150, centred horizontally; with no vertical rule it sits at the top of
        // its 200-high tile.
        RelativeLayout.LayoutParams camera = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(150), phoneUtils.get720WScale(150));
        camera.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mob_diy_camera.setLayoutParams(camera);
        mob_diy_camera.setBackgroundResource(R.drawable.diy_icon_camera);

        // The label is pinned to the bottom of the tile, below the top-aligned icon.
        RelativeLayout.LayoutParams camera_desc = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        camera_desc.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        camera_desc.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mob_diy_camera_desc.setLayoutParams(camera_desc);
        mob_diy_camera_desc.setText("拍摄");
        mob_diy_camera_desc.setTextColor(ContextCompat.getColor(this, R.color.mob_video_title));
        mob_diy_camera_desc.setTextSize(phoneUtils.getScaleTextSize(30));

        RelativeLayout.LayoutParams right_bg = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(290), phoneUtils.get720WScale(200));
        right_bg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        right_bg.rightMargin = phoneUtils.get720WScale(70);
        mob_diy_right_bg.setLayoutParams(right_bg);

        RelativeLayout.LayoutParams album = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(150), phoneUtils.get720WScale(150));
        album.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mob_diy_album.setLayoutParams(album);
        mob_diy_album.setBackgroundResource(R.drawable.diy_icon_album);

        RelativeLayout.LayoutParams album_desc = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        album_desc.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        album_desc.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mob_diy_album_desc.setLayoutParams(album_desc);
        mob_diy_album_desc.setText("上传");
        mob_diy_album_desc.setTextColor(ContextCompat.getColor(this, R.color.mob_video_title));
        mob_diy_album_desc.setTextSize(phoneUtils.getScaleTextSize(30));

        // Close button of 80 by 80, centred at the bottom of its parent and lifted 20 from the
        // edge.
        RelativeLayout.LayoutParams close = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(80), phoneUtils.get720WScale(80));
        close.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        close.addRule(RelativeLayout.CENTER_HORIZONTAL);
        close.bottomMargin = phoneUtils.get720WScale(20);
        mob_diy_close.setLayoutParams(close);
        mob_diy_close.setBackgroundResource(R.drawable.diy_icon_close);
    }

    private void initListen() {
        mob_diy_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YmengLogUtils.diy_make_video_camera(MobDiyActivity.this, "diy_make_video_camera");
                // Any old recording is deleted first, so after RESULT_OK the file at FILE_PATH
                // comes from this capture only.
                File file = new File(FILE_PATH);
                if (file.exists()) {
                    file.delete();
                }
                // The camera app is asked to write to FILE_PATH; the result handler reads this
                // file.
                Intent intent0 = new Intent("android.media.action.VIDEO_CAPTURE");
                // The output is given as a file URI built from FILE_PATH, the same path
                // onActivityResult queries.
                intent0.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));//输出到指定的文件
                // The result comes back in onActivityResult under FLAG_REQUEST_CAMERA_VIDEO.
                startActivityForResult(intent0, FLAG_REQUEST_CAMERA_VIDEO);
            }
        });
        mob_diy_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YmengLogUtils.diy_make_video_upload(MobDiyActivity.this, "diy_make_video_upload");
                // This screen is not finished here, so backing out of VideoworksActivity returns
                // to it.
                Intent intent1 = new Intent(MobDiyActivity.this, VideoworksActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        mob_diy_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition after finish sets the animation for this closing
                // transition.
                finish();
                overridePendingTransition(R.anim.in_from_bg, R.anim.out_to_top);
            }
        });
    }

    /**
     * 结果回调：取最新录制的视频并进入剪辑页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Cancelled or failed recordings fall through silently; no toast is shown.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FLAG_REQUEST_CAMERA_VIDEO:
                    try {
                        // Stays empty; it is only used as the target handed to trimRecorded when
                        // the media store has no row.
                        Videobearn video = new Videobearn();
                        ContentResolver contentProvider = getContentResolver();
                        // The recording is looked up by FILE_PATH in the media store. If it is
                        // not indexed yet, it is read directly from the file below.
                        Cursor cursor = contentProvider.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.DATA + "=?", new String[]{FILE_PATH}, "date_modified desc");
                        // Set as soon as any row exists. If that row's duration is 0, temp keeps
                        // no path and TrimmerActivity is skipped. Because indexed is already true,
                        // trimRecorded is skipped too, and nothing opens.
                        boolean indexed = false;

                        if (cursor != null) {
                            // Only the first row is read.
                            if (cursor.moveToNext()) {
                                indexed = true;
                                Videobearn temp = new Videobearn();
                                // getColumnIndex returns -1 for a missing column, and getLong then
                                // throws; the catch below turns that into the failure toast.
                                if (cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) != 0) {
                                    temp.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                                    temp.setVideoPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                                    temp.setVideoName(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
                                    temp.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
                                }
                                if (!TextUtils.isEmpty(temp.getVideoPath())) {
                                    TrimmerActivity.go(this, temp);
                                }
                            }
                            cursor.close();
                        }
                        // Fallback when the query returned null or no rows, for example when the
                        // new file is not yet indexed.
                        if (!indexed) {
                            VideoProductionActivity.trimRecorded(this, FILE_PATH, video);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "视频读取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The explicit finish and transition
        // give back the same exit animation as the close button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in_from_bg, R.anim.out_to_top);
    }
}
