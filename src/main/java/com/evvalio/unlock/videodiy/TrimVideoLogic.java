/*
 * Manages DIY video files on disk. It grabs a frame from a video and saves it as a JPEG cover,
 * scans the video folder into Videobearn records with duration and creation time, and copies a
 * video into a new timestamped folder on a background thread. Videos are laid out as
 * FILE_UXLOCK_VIDEO + "Video…" folder + id folder + folder-name ".mp4". Covers go in an "image"
 * folder beside the mp4. One shared instance is created lazily, and the datalist field is rebuilt
 * on every scan.
 */
package com.evvalio.unlock.videodiy;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.TTApplication;
import com.obvelia.common.utils.GsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *  Desc 视频dig业务逻辑处理
 */

public class TrimVideoLogic {

    private Context context;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TrimVideoLogic instance;
    /**
     * Replaced with a new list on each localTrimVideoData call. This same list is the one handed
     * to onSuccess.
     */
    List<Videobearn> datalist;
    public TrimVideoLogic(Context context){
        this.context = context;
    }


    /**
     * Only the first caller's Context is stored; Context arguments on later calls are ignored.
     */
    public static TrimVideoLogic getInstance(Context context){
        if(instance == null){
            instance = new  TrimVideoLogic(context);
        }
        return instance;
    }


    /**
     * filepath must end with a separator, because it is joined directly to the name. Example:
     * filepath "/x/Video_a/1000/" and name "Video_a" read /x/Video_a/1000/Video_a.mp4 and write
     * /x/Video_a/1000/image/Video_a.jpg.
     */
    public void saveTrimVideoImg(String filepath,String name){
        Bitmap bmp = getTrimVideoImg(filepath+name+".mp4");
        // If the video is missing or no frame could be read, no cover is written.
        if (bmp == null) {
            return;
        }
        // Without mounted external storage, a toast is shown and nothing is written.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            TTApplication.showToast("注意存储空间！");
        } else {
            String path  = filepath+"image";
            File appDir = new File(path);
            if (!appDir.exists()) {
                // The mkdirs result is not checked. If the folder still does not exist,
                // FileOutputStream throws and the IOException is only printed.
                appDir.mkdirs();
            }
            String fileName = name+".jpg";

            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG quality is 60 on the 0–100 scale. An existing cover with the same name is
                // overwritten.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取视频的一帧图片
     * @param path 视频路径
     * @return Bitmap
     *
     */
    public Bitmap getTrimVideoImg(String path) {
        Bitmap bitmap = null;
        //获得MediaMetadataRetriever对象
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            // getFrameAtTime() with no time picks a representative frame. A bad path throws
            // IllegalArgumentException, which leaves bitmap null.
            retriever.setDataSource(path);
            bitmap = retriever.getFrameAtTime();
        }catch(IllegalArgumentException e) {
            e.printStackTrace();
        }finally {
            try {
                // Release runs in the finally block, so the retriever is freed whether or not a
                // frame was read.
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }



    //本地数据回调
    public interface LocalTrimVideoCallBack {

        /**
         * Called only when at least one playable video was found.
         */
        void onSuccess(List<Videobearn> data);
        /**
         * Called only when the top video folder is missing or empty.
         */
        void onFail(String message);

    }

    /**
     * Runs synchronously on the caller's thread and calls back inline. When "Video" folders exist
     * but none holds a valid mp4, neither callback fires. An exception during the scan is logged,
     * and also fires no callback.
     */
    public void localTrimVideoData(LocalTrimVideoCallBack callBack){
        datalist = new ArrayList<>();
        String filePath = Constant.FILE_UXLOCK_VIDEO;
        try {
            File[] files = new File(filePath).listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String name = files[i].getName();
                    // Only entries whose names start with "Video" are scanned; anything else in
                    // the folder is skipped.
                    if (name.startsWith("Video")) {
                        String innerfilePath = Constant.FILE_UXLOCK_VIDEO + name+"/";
                        File[] innerfiles = new File(innerfilePath).listFiles();
                        if (innerfiles != null && innerfiles.length > 0) {
                            for (int j = 0; j < innerfiles.length; j++) {
                                String id = innerfiles[j].getName();
                                Log.e("wjkvideo",">>>>>>id>>>>>"+id);
                                // Each child entry is treated as an id folder. The mp4 inside it
                                // is expected to carry the outer folder's name, not the id.
                                String mp4filestr = Constant.FILE_UXLOCK_VIDEO +name+"/"+id+ "/"+name + ".mp4";
                                File mp4file = new File(mp4filestr);
                                if (mp4file.exists()) {
                                    try {
                                            MediaMetadataRetriever retr = new MediaMetadataRetriever();
                                            String duration;
                                            try {
                                                retr.setDataSource(mp4filestr);
                                                // Duration comes back as a millisecond string. If it
                                                // is null, Long.parseLong below throws, the
                                                // surrounding catch swallows it, and only that video
                                                // is left out.
                                                duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                            } finally {
                                                retr.release();
                                            }
                                            Videobearn item = new Videobearn();
                                            item.setVideoPath(mp4filestr);
                                            item.setVideoName(name);
                                            // The creation time comes from the folder name, not
                                            // from the file's timestamp.
                                            item.setCreateTime(getCreateTime(name));
                                            item.setDuration(Long.parseLong(duration));
                                            datalist.add(item);


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                // datalist was just created above, so only the size check matters here.
                if (datalist != null && datalist.size() > 0) {
                    callBack.onSuccess(datalist);
                }
                Log.e("wjkvideo",">>>>>>信息集合>>>>>"+ GsonUtils.toJson(datalist));

            } else {
                callBack.onFail("error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wjkwall",">>>>>>>>>>>视频DIY本地模块file读取异常"+e.toString());
        }
    }

    //拷贝视频回调：storePath 以分隔符结尾，name 不带 ".mp4"
    public interface CopyVideoCallBack {

        void onSuccess(String storePath, String name);
        void onFail();

    }

    /**
     * Copies the video into the DIY works folder, FILE_UXLOCK_VIDEO/Video_yyyyMMdd_HHmmss/1000/,
     * the same layout a trimmed video gets, saves its cover image, and answers on the main thread.
     */
    public void copyVideoToLocal(final Videobearn video, final CopyVideoCallBack callBack){
        // Two copies started within the same second get the same name and write to the same mp4
        // path. getCreateTime later parses the part after "Video_" with this same pattern.
        final String name = "Video_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // The fixed "1000" id folder gives copies the same layout that localTrimVideoData scans.
        final String filepath = Constant.FILE_UXLOCK_VIDEO + name + "/1000/";
        // Built here from the main looper, so both callbacks run on the UI thread even though the
        // copy runs on a worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    // The mkdirs result is ignored. If the folder cannot be made, opening the
                    // output throws and the caller gets onFail.
                    new File(filepath).mkdirs();
                    InputStream in = new FileInputStream(video.getVideoPath());
                    OutputStream out;
                    // If the output cannot be opened, the already-open input is closed before the
                    // exception is rethrown.
                    try {
                        out = new FileOutputStream(filepath + name + ".mp4");
                    } catch (IOException e) {
                        in.close();
                        throw e;
                    }
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    // Success is recorded before the cover is saved, so a cover failure still ends
                    // in onSuccess.
                    ok = true;
                    saveTrimVideoImg(filepath, name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy is needed so the posted Runnable can capture the result.
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callBack.onSuccess(filepath, name);
                        } else {
                            callBack.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only names starting "Video_2" are parsed. substring(6) drops "Video_", so
     * "Video_yyyyMMdd_HHmmss" becomes "yyyyMMdd_HHmmss" and is read in the default locale and time
     * zone. A parse failure falls back to the current time, as does any other name.
     */
    private long getCreateTime(String fileName){
        long time = System.currentTimeMillis();
        if (fileName.startsWith("Video_2")) {
            String dateString = fileName.substring(6);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date date = new Date();
            try {
                date = dateFormat.parse(dateString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            time = date.getTime();
        }
        return time;
    }

}
