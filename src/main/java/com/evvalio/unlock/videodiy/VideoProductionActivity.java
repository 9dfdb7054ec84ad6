/*
 * Entry screen for video DIY: one button opens VideoFromDialog to pick a source and another opens
 * the saved works list. Upload opens VideoworksActivity. Record launches the system camera into a
 * fixed file; onActivityResult finds that file in the media store, or falls back to trimRecorded,
 * and opens TrimmerActivity. A separate download path asks for confirmation, asks again off Wi-Fi,
 * parses an update descriptor and passes it to DownloadDIYLogic with a progress dialog and the
 * handler. The handler turns the resulting messages into progress updates, dismissal or a failure
 * toast.
 */
package com.evvalio.unlock.videodiy;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.base.TopBaseWhiteActivity;
import com.evvalio.unlock.obj.YMDownAPP;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.NetUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.views.dialog.DialogManager;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;

public class VideoProductionActivity extends TopBaseWhiteActivity {

    private TextView mvideo_btn_make ,mvideo_text_make,mvideo_text_works;
    private View childView;
    private VideoFromDialog videoFromDialog;

    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    private static  final  int FLAG_REQUEST_CAMERA_VIDEO = 1;
    /**
     * Fixed recording path on external storage. Deleting it before each capture keeps a single clip.
     */
    private static final String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/TTmakeVideo.mp4";
    /**
     * Values of Message.what that the handler understands.
     */
    public static final int DOWNLOAD_DIY_MODE_PROGRESS = 100001;
    public static final int DOWNLOAD_DIY_MODE_SUCCESS = 100002;
    public static final int DOWNLOAD_DIY_MODE_FAIL = 100003;
    /**
     * Created by showProgressDialog and passed to DownloadDIYLogic; the handler touches it only
     * when it is not null.
     */
    private ProgressDialog progressDialog;

    /**
     * Built during construction on the main thread, so the no-argument Handler runs its messages
     * on that thread's looper, where the dialog may be updated.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case DOWNLOAD_DIY_MODE_PROGRESS:
                    if(progressDialog != null){
                        // msg.obj must be an Integer here; any other type throws
                        // ClassCastException.
                        progressDialog.setProgress((Integer) msg.obj);
                    }
                    break;
                case DOWNLOAD_DIY_MODE_SUCCESS:
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    break;
                case DOWNLOAD_DIY_MODE_FAIL:
                    // On failure a toast reports the install failure, and then the dialog is
                    // dismissed like on success.
                    TTApplication.showToast("DIY组件安装失败~");
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public String setTopTitle() {
        return "视频DIY";
    }

    @Override
    public View setChildView(LayoutInflater layoutInflater) {
        // Inflated without a parent and kept so initView can look up its views.
        childView = layoutInflater.inflate(R.layout.activity_video_production,null);
        return childView;
    }

    @Override
    public void initView() {
        // Reads childView, so setChildView must have run before initView.
        mvideo_btn_make = (TextView) childView.findViewById(R.id.video_btn_make);
        mvideo_text_make = (TextView) childView.findViewById(R.id.video_text_make);
        TextView mvideo_btn_works = (TextView) childView.findViewById(R.id.video_btn_works);
        mvideo_text_works = (TextView) childView.findViewById(R.id.video_text_works);

        // The cast needs these texts to sit in a LinearLayout in activity_video_production; the
        // margin is changed on the existing params object.
        LinearLayout.LayoutParams text_make_lp = (LinearLayout.LayoutParams) mvideo_text_make.getLayoutParams();
        text_make_lp.topMargin = PhoneUtils.getInstance(this).get720WScale(20);
        mvideo_text_make.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(30));

        LinearLayout.LayoutParams text_works_lp = (LinearLayout.LayoutParams) mvideo_text_works.getLayoutParams();
        text_works_lp.topMargin = PhoneUtils.getInstance(this).get720WScale(20);
        mvideo_text_works.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(30));


        // Each tap creates a new VideoFromDialog through showDialog.
        mvideo_btn_make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YmengLogUtils.diy_make_video(VideoProductionActivity.this, "diy_make_video");
                showDialog();
            }
        });
        mvideo_btn_works.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoProductionActivity.this,VideoworksLocalActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
            }
        });

    }

    private void showDialog() {
        // show() must come before the getters below because the dialog creates its buttons in
        // onCreate.
        videoFromDialog = new VideoFromDialog(this);
        videoFromDialog.show();
        //上传视频
        videoFromDialog.getBtn_upload_video().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YmengLogUtils.diy_make_video_upload(VideoProductionActivity.this, "diy_make_video_upload");
                Intent intent = new Intent(VideoProductionActivity.this, VideoworksActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                videoFromDialog.dismiss();
            }
        });
        //拍摄视频
        videoFromDialog.getBtn_with_camera().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YmengLogUtils.diy_make_video_camera(VideoProductionActivity.this, "diy_make_video_camera");
                //同一个地方录制 好截取
                File outputImage = new File(FILE_PATH);
                if (outputImage.exists())
                    outputImage.delete();
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // EXTRA_OUTPUT asks the camera app to write to the fixed path through a file URI.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
                startActivityForResult(intent, FLAG_REQUEST_CAMERA_VIDEO);

                videoFromDialog.dismiss();
            }
        });
        //取消
        videoFromDialog.getBtn_cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoFromDialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture is ignored.
        if (RESULT_OK == resultCode)
            switch (requestCode) {
                case FLAG_REQUEST_CAMERA_VIDEO:
                    // An exception from the query or from trimRecorded, such as an unparsable
                    // duration, ends handling without opening anything.
                    try {
                        // Only used when the recording is not in the media store.
                        Videobearn videobearn = new Videobearn();
                        ContentResolver contentResolver = getContentResolver();
                        // The recording is looked up by FILE_PATH in the media store. If it is
                        // not indexed yet, it is read directly from the file below.
                        Cursor cursor = contentResolver.query(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.DATA + "=?", new String[]{FILE_PATH}, MediaStore.Video.Media.DATE_MODIFIED + " desc");  //按时间先后顺序 倒序排序
                        // Set as soon as any row matches, even one with zero duration; in that
                        // case the path stays empty, nothing opens and the file fallback is
                        // skipped.
                        boolean indexed = false;
                        if (cursor != null) {
                            if (cursor.moveToNext()) {
                                indexed = true;
                                Videobearn video = new Videobearn();
                                if (cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) != 0) {
                                    video.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                                    video.setVideoPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                                    video.setVideoName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                                    video.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                                }
                                if (!TextUtils.isEmpty(video.getVideoPath())) {
                                    TrimmerActivity.go(this, video);
                                }
                            }
                            // The cursor is closed before the file fallback runs.
                            cursor.close();
                        }
                        if (!indexed) {
                            trimRecorded(this, FILE_PATH, videobearn);
                        }

                    } catch (Exception e) {

                    }
                    break;
            }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the left-to-right exit animation, the mirror of the right-to-left entry used
        // elsewhere.
        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }

    /**
     * 点击下载DIY组件
     */
    private void downloadDiyAPP() {
        // First confirmation: on Wi-Fi the right button downloads at once, and otherwise it asks
        // again through downloadWith4G. Both buttons dismiss the dialog.
        DialogManager dialogManager = new DialogManager(this, 2, new DialogManager.setOnButtonClick() {
            @Override
            public void onLeftButtonClick(DialogManager dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightButtonClick(DialogManager dialog) {
                if (NetUtils.getInstance(VideoProductionActivity.this).isPhoneCurrWifiOpen()) {
                    Log.e("videodiy", ">>>>>>>>WIFI环境>>>>>>>>>>>>>");
                    downloadData();
                } else {
                    Log.e("videodiy", ">>>>>>>>4G环境>>>>>>>>>>>>>");
                    downloadWith4G();
                }
                dialog.dismiss();
            }

            @Override
            public void onCenterButtonClick(DialogManager dialog) {

            }

            @Override
            public void onImageViewClick(DialogManager dialog) {

            }
        });
        dialogManager.setTwoButtonRes(R.drawable.background_tab, "取消", R.drawable.background_tab, "确认")
                .setToastRes("温馨提示", "DIY需要安装最新组件，是否继续安装？")
                .setLeftTextColor(R.color.black)
                .setRightTextColor(R.color.black)
                .showDialog();

    }

    /**
     * 判断4G环境下载DIY组件
     */
    private void downloadWith4G() {
        // Second confirmation for mobile data; only the right button starts downloadData.
        DialogManager dialogManager = new DialogManager(this, 2, new DialogManager.setOnButtonClick() {
            @Override
            public void onLeftButtonClick(DialogManager dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightButtonClick(DialogManager dialog) {
                downloadData();
                dialog.dismiss();
            }

            @Override
            public void onCenterButtonClick(DialogManager dialog) {

            }

            @Override
            public void onImageViewClick(DialogManager dialog) {

            }
        });
        dialogManager.setTwoButtonRes(R.drawable.background_tab, "取消", R.drawable.background_tab, "继续下载")
                .setToastRes("温馨提示", "当前为非WIFI环境，是否使用流量更新~")
                .setLeftTextColor(R.color.black)
                .setRightTextColor(R.color.black)
                .showDialog();
    }


    private void showProgressDialog() {
        // API 14 and up get the Holo Light theme and older versions the default one. The dialog is
        // only created here and not shown.
        if (Build.VERSION.SDK_INT >= 14) {
            // API 14及以上使用Holo Light主题的进度对话框
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        } else {
            progressDialog = new ProgressDialog(this);

        }
    }

    /**
     * 下载DIY组件
     */
    private void downloadData(){
        // The progress dialog must exist before downloadDIYData is called, since it is passed in.
        showProgressDialog();
        OnlineConfigAgent.getInstance().getConfigParams(this, "video_diy_download");

        // Inline update descriptor with update, version, versionCode, md5 and apkUrl keys, which
        // Gson parses into YMDownAPP.
        final String diyinfo = "{\n" +
                "\t\"update\": \"true\",\n" +
                "\t\"version\": \"1.1.0\",\n" +
                "\t\"versionCode\": 45,\n" +
                "\t\"md5\": \"2bb83b79144973c70f71aae836b6c32e\",\n" +
                "\t\"apkUrl\": \"http://www.download-host.example/huodong/tpdasz_update/9/funlocker-xiongmao-release_1.1.0_45_20180509.apk\"\n" +
                "}";
        try {
            YMDownAPP ymDownAPP = GsonUtils.loadAs(diyinfo, YMDownAPP.class);
            // A null parse result skips the download, and a parse exception is printed and also
            // skips it.
            if(ymDownAPP!= null){
                DownloadDIYLogic.getInstance(VideoProductionActivity.this).downloadDIYData(progressDialog,handler,ymDownAPP);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }

    /**
     * Opens the trimmer on a recording that the media store has not indexed yet, reading its
     * duration from the file itself; an empty file or a zero duration opens nothing.
     */
    static void trimRecorded(Context from, String path, Videobearn videobearn) throws Exception {
        // A missing file reports length 0, so it is skipped the same way as an empty one.
        File recorded = new File(path);
        if (recorded.length() > 0) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // The duration comes back as a string of milliseconds; a non-numeric value makes
                // Long.parseLong throw, and the exception leaves through the declared throws.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (!TextUtils.isEmpty(duration) && Long.parseLong(duration) != 0) {
                    videobearn.setDuration(Long.parseLong(duration));
                    videobearn.setVideoPath(path);
                    videobearn.setVideoName(recorded.getName());
                    videobearn.setSize(recorded.length());
                    TrimmerActivity.go(from, videobearn);
                }
            } finally {
                // The retriever is released in finally, even when parsing or TrimmerActivity.go
                // throws.
                retriever.release();
            }
        }
    }

}
