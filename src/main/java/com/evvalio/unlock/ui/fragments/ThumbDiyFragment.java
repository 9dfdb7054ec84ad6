/*
 * A tab fragment with two buttons: the camera button records a video to one fixed file, and the
 * album button opens VideoworksActivity. When the camera returns, the recorded file is looked up
 * in the media store by that same path and handed to TrimVideoLogic to copy, and a successful copy
 * opens LocalTrimVideoActivity. findViews binds the views, lays them out in units scaled from a
 * 720-wide design, then attaches the click handlers. Each click first passes permissionCheck. On
 * API 23 and up, that method requests any missing permission and returns false, so the action runs
 * only on a later tap. onRequestPermissionsResult reports outcomes through logs and toasts and
 * never resumes the action.
 */
package com.evvalio.unlock.ui.fragments;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.tab.TabFragment;
import com.evvalio.unlock.videodiy.LocalTrimVideoActivity;
import com.evvalio.unlock.videodiy.TrimVideoLoadingDialog;
import com.evvalio.unlock.videodiy.TrimVideoLogic;
import com.evvalio.unlock.videodiy.Videobearn;
import com.evvalio.unlock.videodiy.VideoworksActivity;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * DIY：拍摄视频或上传本地视频
 */
public class ThumbDiyFragment extends TabFragment<DailyLockerMainActivity> {

    /**
     * Assigned at the start of findViews and used for every scaled size, so it is null until the
     * fragment's views have been found.
     */
    private PhoneUtils phoneUtils;

    /**
     * Request code passed with the capture intent; onActivityResult acts only on this code.
     */
    private static final int FLAG_REQUEST_CAMERA_VIDEO = 1;
    /**
     * Computed once when the class loads. It is both the output file given to the camera and the
     * DATA value the media store is queried with, so the two always name the same file.
     */
    private static final String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/TTmakeVideo.mp4";
    /**
     * Shared by both permission requests, so the result handler cannot tell which button asked and
     * checks every permission it knows.
     */
    private static final int MY_PERMISSIONS = 101;

    private ImageView thumb_diy_camera,thumb_diy_album;
    private RelativeLayout thumb_diy_left_bg,thumb_diy_right_bg,thumb_diy_out_bg;
    private TextView thumb_diy_camera_desc,thumb_diy_album_desc;

    @Override
    protected int getContentView() {
        return R.layout.fragment_thumb_diy;
    }

    @Override
    protected void findViews(View view) {
        // Must be set before initLayout, which calls phoneUtils directly.
        phoneUtils = PhoneUtils.getInstance(getActivity());
        thumb_diy_out_bg = (RelativeLayout) view.findViewById(R.id.thumb_diy_out_bg);
        thumb_diy_left_bg = (RelativeLayout) view.findViewById(R.id.thumb_diy_left_bg);
        thumb_diy_camera = (ImageView) view.findViewById(R.id.thumb_diy_camera);
        thumb_diy_camera_desc = (TextView) view.findViewById(R.id.thumb_diy_camera_desc);
        thumb_diy_right_bg =  (RelativeLayout) view.findViewById(R.id.thumb_diy_right_bg);
        thumb_diy_album = (ImageView) view.findViewById(R.id.thumb_diy_album);
        thumb_diy_album_desc = (TextView) view.findViewById(R.id.thumb_diy_album_desc);

        // Layout needs the views found above, and the listeners are attached last, once the views
        // exist.
        initLayout();
        initdata();
        initListen();
    }

    /**
     * Every size and margin is a design value scaled by get720WScale, so the layout keeps its
     * proportions on any screen width.
     */
    private void initLayout() {
        // out_bg
        RelativeLayout.LayoutParams rvbg_param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // With no stored value the default "" is returned, so an absent key gives the 10-unit top
        // margin and only the exact string "true" gives 60.
        if (TTApplication.getProcessDataDBOperator().getValueByKey("ISSTATUSBARCOLOR","").equals("true")){
            rvbg_param.topMargin = PhoneUtils.getInstance(getActivity()).get720WScale(60);
        }else {
            rvbg_param.topMargin = PhoneUtils.getInstance(getActivity()).get720WScale(10);
        }
        rvbg_param.leftMargin = PhoneUtils.getInstance(getActivity()).get720WScale(10);
        rvbg_param.rightMargin = PhoneUtils.getInstance(getActivity()).get720WScale(10);
        thumb_diy_out_bg.setLayoutParams(rvbg_param);
        thumb_diy_out_bg.setBackgroundResource(R.drawable.wallpaper_rv_bg);
        // left_bg
        RelativeLayout.LayoutParams left_bg = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(290),phoneUtils.get720WScale(200));
        left_bg.leftMargin = phoneUtils.get720WScale(70);
        thumb_diy_left_bg.setLayoutParams(left_bg);
        // camera
        RelativeLayout.LayoutParams camera = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(150),phoneUtils.get720WScale(150));
        camera.addRule(RelativeLayout.CENTER_HORIZONTAL);
        thumb_diy_camera.setLayoutParams(camera);
        thumb_diy_camera.setBackgroundResource(R.drawable.diy_icon_camera);
        // camera_desc
        RelativeLayout.LayoutParams camera_desc = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        camera_desc.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        camera_desc.addRule(RelativeLayout.CENTER_HORIZONTAL);
        thumb_diy_camera_desc.setLayoutParams(camera_desc);
        thumb_diy_camera_desc.setText("拍摄");
        thumb_diy_camera_desc.setTextColor(ContextCompat.getColor(getActivity(), R.color.mob_video_title));
        // Text size comes from getScaleTextSize(30), so the label scales with the screen like the
        // boxes do.
        thumb_diy_camera_desc.setTextSize(phoneUtils.getScaleTextSize(30));
        //right_bg
        RelativeLayout.LayoutParams right_bg = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(290),phoneUtils.get720WScale(200));
        right_bg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        right_bg.rightMargin = phoneUtils.get720WScale(70);
        thumb_diy_right_bg.setLayoutParams(right_bg);
        // album
        RelativeLayout.LayoutParams album = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(150),phoneUtils.get720WScale(150));
        album.addRule(RelativeLayout.CENTER_HORIZONTAL);
        thumb_diy_album.setLayoutParams(album);
        thumb_diy_album.setBackgroundResource(R.drawable.diy_icon_album);
        // album_desc
        RelativeLayout.LayoutParams album_desc = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        album_desc.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        album_desc.addRule(RelativeLayout.CENTER_HORIZONTAL);
        thumb_diy_album_desc.setLayoutParams(album_desc);
        thumb_diy_album_desc.setText("上传");
        thumb_diy_album_desc.setTextColor(ContextCompat.getColor(getActivity(), R.color.mob_video_title));
        thumb_diy_album_desc.setTextSize(phoneUtils.getScaleTextSize(30));
    }

    private void initdata() {


    }

    /**
     * Both buttons go through permissionCheck. The camera passes true to check camera and audio,
     * and the album passes false to check storage writing.
     */
    private void initListen() {
        thumb_diy_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionCheck(true)){
                    // The analytics event is logged only once permission has passed, so taps that
                    // trigger a permission request are not counted.
                    YmengLogUtils.diy_make_video_camera(getActivity(),"diy_make_video_camera");
                    File file = new File(FILE_PATH);
                    // Any earlier recording at the fixed path is removed first, so the capture
                    // always starts with no file there.
                    if (file.exists()) {
                        file.delete();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    Uri uri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // The outcome arrives in onActivityResult under FLAG_REQUEST_CAMERA_VIDEO.
                    startActivityForResult(intent, FLAG_REQUEST_CAMERA_VIDEO);
                }


            }
        });
        thumb_diy_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionCheck(false)) {
                    YmengLogUtils.diy_make_video_upload(getActivity(), "diy_make_video_upload");
                    Intent intent = new Intent(getActivity(), VideoworksActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Only a camera result with RESULT_OK is handled; a cancelled capture or any other request
     * code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FLAG_REQUEST_CAMERA_VIDEO:
                if (resultCode == getActivity().RESULT_OK) {
                    Cursor cursor = null;
                    try {
                        Videobearn video = new Videobearn();
                        ContentResolver contentResolver = getActivity().getContentResolver();
                        // 按固定路径查询刚拍摄的视频
                        cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                                MediaStore.Video.Media.DATA + "=?", new String[]{FILE_PATH},
                                MediaStore.Video.Media.DATE_MODIFIED + " desc");
                        if (cursor != null){
                            boolean next = cursor.moveToNext();
                            if (next) {
                                Videobearn video1 = new Videobearn();
                                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                                // Fields are filled only when the duration is nonzero. The copy
                                // below runs only if a path was set, so a zero-length row starts
                                // no copy.
                                if (duration != 0) {
                                    video.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                                    video.setVideoPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                                    video.setVideoName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                                    video.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                                }
                                if (!TextUtils.isEmpty(video.getVideoPath())) {
                                    // The loading dialog opens before the copy starts, and both
                                    // callbacks dismiss it, so every copy outcome must keep a
                                    // dismiss call.
                                    TrimVideoLoadingDialog.showLoadingDialog(getActivity(), "保存中...");
                                    TrimVideoLogic.getInstance(getActivity()).copyVideoToLocal(video, new TrimVideoLogic.CopyVideoCallBack() {
                                        @Override
                                        public void onSuccess(final String storePath, final String name) {
                                            TrimVideoLoadingDialog.dismissLoadingDialog();

                                            Intent intent = new Intent(getActivity(), LocalTrimVideoActivity.class);
                                            // The path is joined without a separator; for example,
                                            // storePath "/a/b/" and name "clip" give
                                            // "/a/b/clip.mp4", so storePath is expected to end
                                            // with one.
                                            intent.putExtra("url", storePath+ name + ".mp4");
                                            intent.putExtra("name", name);
                                            intent.putExtra("showad", "true");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onFail() {
                                            // A failed copy only closes the dialog and shows no
                                            // message to the user.
                                            TrimVideoLoadingDialog.dismissLoadingDialog();
                                        }
                                    });
                                }
                            }
                        }
                    }catch (Exception e){
                        // Any exception thrown while querying or starting the copy is logged and
                        // reported with a toast instead of crashing the fragment.
                        Log.e("ThumbDiyFragment", "camera video handling failed", e);
                        TTApplication.showToast("视频保存失败~");
                    }finally {
                        // The copy callbacks use only the Videobearn, never the cursor, so closing
                        // it here does not affect them.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                }
                break;
        }

    }

    /**
     * Returns whether the action may run now. Below API 23 it is always true, since permissions
     * are not requested at runtime there. On newer versions a missing permission triggers a
     * request and returns false, so the user must tap again after granting.
     */
    private boolean permissionCheck(boolean left_right) {
        boolean reflag = false;
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList_left = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            String[] mPermissionList_right = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

            if (left_right) {
                int phone_state = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                int record_audio = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);


                if (phone_state != PackageManager.PERMISSION_GRANTED || record_audio != PackageManager.PERMISSION_GRANTED) {
                    // Both camera and audio are requested together whenever either one is missing.
                    requestPermissions(mPermissionList_left, MY_PERMISSIONS);
                    reflag = false;
                } else {
                    reflag = true;
                }
            } else {
                int write_ex_storage = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (write_ex_storage != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(mPermissionList_right, MY_PERMISSIONS);
                    reflag = false;
                } else {
                    reflag = true;
                }
            }
        } else {
            reflag = true;
        }
        return reflag;
    }

    /**
     * The map starts with all four permissions marked granted, and the real results then overwrite
     * the ones in this request. Permissions not in the request therefore produce no toast. For
     * example, a camera request with CAMERA granted and RECORD_AUDIO denied logs success for
     * storage and camera and shows a toast only for audio.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS: {
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);

                // If the request was interrupted, grantResults is empty, every entry stays granted
                // and no toast appears.
                for (int i = 0; i < grantResults.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Every key was put in the map above, so get never returns null here and unboxing
                // for the comparison is sound.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("wjkqx", ">>>>>>>>>>>SD卡写权限>>>>>>>>>>>>>>>>>>>成功");
                } else {
                    TTApplication.showToast("请打开SD卡读写权限~");
                }

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("wjkqx", ">>>>>>>>>>>拍照权限>>>>>>>>>>>>>>>>>>>成功");
                } else {
                    TTApplication.showToast("请打开拍照权限~");
                }

                if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("wjkqx", ">>>>>>>>>>>录制声音>>>>>>>>>>>>>>>>>>>成功");
                } else {
                    TTApplication.showToast("请打开拍照权限~");
                }
                // READ_PHONE_STATE is never requested in this fragment. It only produces a log
                // line when granted and never shows a toast.
                if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("wjkqx", ">>>>>>>>>>>访问电话状态>>>>>>>>>>>>>>>>>>>成功");
                }
            }
            break;
        }
    }


}
