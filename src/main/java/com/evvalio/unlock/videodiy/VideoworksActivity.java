/*
 * Shows the device's videos from the media store in a three-column grid titled for choosing a
 * video. initView reads its views from the layout that setChildView stored in view, so it only
 * works after setChildView has run. onCreate then runs initView and initData, so the media query
 * runs once, synchronously, when the screen is created. getAllMokeVideoFiles builds the Videobearn
 * items that VideoCutItemAdapter renders, and pressing back closes the screen with a left-to-right
 * slide.
 */
package com.evvalio.unlock.videodiy;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.base.TopBaseWhiteActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoworksActivity extends TopBaseWhiteActivity {

    /**
     * Root of the inflated layout; it stays null until setChildView runs, and initView
     * dereferences it.
     */
    private View view;
    private RelativeLayout videoworks_list_rl;
    private RecyclerView video_local_works;
    /**
     * initData replaces this list outright, so the adapter receives the query result and never
     * this initial empty list.
     */
    private List<Videobearn> allVideos = new ArrayList<Videobearn>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public View setChildView(LayoutInflater layoutInflater) {
        view = layoutInflater.inflate(R.layout.activity_videoworks,null);
        return view;
    }

    @Override
    public void initView() {
        videoworks_list_rl = (RelativeLayout) view.findViewById(R.id.videoworks_list_rl);
        video_local_works = (RecyclerView) view.findViewById(R.id.video_local_works);
        // The list container fills its parent and gets the same scaled margin, get720WScale(6), on
        // each of its four sides.
        RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_param.topMargin = TTApplication.getPhoneUtils().get720WScale(6);
        rl_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(6);
        rl_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(6);
        rl_param.bottomMargin = TTApplication.getPhoneUtils().get720WScale(6);
        videoworks_list_rl.setLayoutParams(rl_param);
    }

    private void initData() {
        allVideos = getAllMokeVideoFiles();
        // The adapter holds the list returned by the media query, so a later reassignment of
        // allVideos would not reach it.
        VideoCutItemAdapter adapter = new VideoCutItemAdapter(VideoworksActivity.this, allVideos);
        // 设置适配器布局管理
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        video_local_works.setLayoutManager(gridLayoutManager);
        video_local_works.setAdapter(adapter);
    }

    @Override
    public String setTopTitle() {
        return "选择视频";
    }

    /**
     * 查找媒体库中的本地视频
     */
    public ArrayList<Videobearn> getAllMokeVideoFiles() {
        ArrayList<Videobearn> videos = new ArrayList<>();
        // 得到ContentResolver对象
        ContentResolver cr = this.getContentResolver();
        // Any exception while querying or reading columns is printed and swallowed, so the caller
        // gets the rows collected up to that point, or an empty list.
        try {
            //根据时间降序排列，越晚排在前面
            Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " desc");
            // A null cursor yields an empty list.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Videobearn videobearn = new Videobearn();
                    // Rows whose duration column reads 0 are skipped, and the other columns are
                    // copied only for rows that pass this check.
                    if (cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) != 0L){
                        videobearn.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                        videobearn.setVideoPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                        videobearn.setVideoName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                        videobearn.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                        videos.add(videobearn);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videos;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // Calling overridePendingTransition right after finish sets the exit animation for this
        // close: this screen slides out to the right while the previous one enters from the left.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
