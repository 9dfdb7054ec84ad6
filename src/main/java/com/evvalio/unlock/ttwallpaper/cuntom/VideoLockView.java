/*
 * Builds a lock screen that plays local MP4 files in a vertical pager, with clock, date and
 * weekday text and a row of bottom icons laid over it. Construction inflates the layout, sizes
 * every child in code, asks LocalVideoLogic for the video list and wires the sound toggle. The
 * list callback fills videofiles and posts VIDEO_FILE_LISTS. The handler then builds one
 * VideoLockPlayView per file into mlists, which the pager adapter already holds, selects the page
 * saved last time and starts playback. Page changes and playVideo share currid, playProgress and
 * mediaPlayer, while the process preference store keeps the sound setting and the last shown video
 * across instances.
 */
package com.evvalio.unlock.ttwallpaper.cuntom;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.custom.BrightTextView;
import com.evvalio.unlock.custom.VideoLockPlayView;
import com.evvalio.unlock.obj.VideoLockDataItem;
import com.evvalio.unlock.ttvideo.logic.LocalVideoLogic;
import com.evvalio.unlock.ui.adapter.VideoPagerAdapter;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.utils.TimeUtils;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * MP4视频专用的锁屏界面
 */
public class VideoLockView extends RelativeLayout {

    /**
     * Message code posted by the list callback; when the handler receives it, it turns videofiles
     * into page views.
     */
    private static final int VIDEO_FILE_LISTS = 100001;    //把扫描到的视频文件转换成对象列表
    private Context context;
    private RelativeLayout video_home_bg;
    private VerticalViewPager video_lock_vp;
    private RelativeLayout video_lock_top_time_bg;
    private TextView video_lockscreen_time;
    private RelativeLayout video_lockscreen_info_rl_bg;
    private TextView video_lockscreen_data;
    private TextView video_lockscreen_week;
    private RelativeLayout video_lock_unlock_bg;
    private BrightTextView video_lock_unlock_desc;
    private RelativeLayout video_lock_bottom_bg;
    private ImageView video_lock_bottom_file;
    private ImageView video_lock_bottom_sound;
    private ImageView video_lock_bottom_camera;
    private ImageView video_right_arrow;

    private UniversalImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    /**
     * Page views, one per entry in videofiles at the same index; onPageSelected, playVideo and the
     * handler index both lists with the same position.
     */
    private List<VideoLockPlayView> mlists;
    /**
     * Video entries from LocalVideoLogic; onSuccess refills this list rather than replacing it.
     */
    private List<VideoLockDataItem> videofiles;
    private VideoPagerAdapter videoPagerAdapter;

    /**
     * Index of the page that is playing or about to play. The handler may set it to the saved item
     * before the pager shows that page, and onPageSelected moves it when the page changes.
     */
    private int currid = 0;
    /**
     * Player of the current page, set only in onPrepared and cleared at the start of playVideo, so
     * it is null while a video loads or before any has played.
     */
    private MediaPlayer mediaPlayer;
    private String mp4url;

    /**
     * Timestamps of the last two page clicks, used to detect a double tap; both go back to 0 after
     * one is detected.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;
    /**
     * Pause position in ms saved by a double tap; it is reset to 0 whenever a page is selected, so
     * a resume after paging seeks to the start.
     */
    private int playProgress = 0;//播放进度

    /**
     * The image loader and display options built from R.color.grey are set before initView, so the
     * handler has them when it loads cover images.
     */
    public VideoLockView(Context context) {
        super(context);
        this.context = context;
        imageLoader = TTApplication.getImageLoader();
        displayImageOptions = imageLoader.getDisplayImageOptions(R.color.grey);
        initView();
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML.
     */
    public VideoLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        imageLoader = TTApplication.getImageLoader();
        displayImageOptions = imageLoader.getDisplayImageOptions(R.color.grey);
        initView();
    }

    private void initView() {
        // With attachToRoot true the inflated children are added to this view and v is this layout
        // itself, so the lookups below search its children.
        View v = LayoutInflater.from(context).inflate(R.layout.video_lock_layout, this, true);
        video_home_bg = (RelativeLayout) v.findViewById(R.id.video_home_bg);
        video_lock_vp = (VerticalViewPager) v.findViewById(R.id.video_lock_vp);
        video_lock_top_time_bg = (RelativeLayout) v.findViewById(R.id.video_lock_top_time_bg);
        video_lockscreen_time = (TextView) v.findViewById(R.id.video_lockscreen_time);
        video_lockscreen_info_rl_bg = (RelativeLayout) v.findViewById(R.id.video_lockscreen_info_rl_bg);
        video_lockscreen_data = (TextView) v.findViewById(R.id.video_lockscreen_data);
        video_lockscreen_week = (TextView) v.findViewById(R.id.video_lockscreen_week);
        video_lock_unlock_bg = (RelativeLayout) v.findViewById(R.id.video_lock_unlock_bg);
        video_lock_unlock_desc = (BrightTextView) v.findViewById(R.id.video_lock_unlock_desc);
        video_lock_bottom_bg = (RelativeLayout) v.findViewById(R.id.video_lock_bottom_bg);
        video_lock_bottom_file = (ImageView) v.findViewById(R.id.video_lock_bottom_file);
        video_lock_bottom_sound = (ImageView) v.findViewById(R.id.video_lock_bottom_sound);
        video_lock_bottom_camera = (ImageView) v.findViewById(R.id.video_lock_bottom_camera);
        video_right_arrow = (ImageView) v.findViewById(R.id.video_right_arrow);

        // Order matters: initLayout needs the views found above, and initData installs the adapter
        // before any list message is handled.
        initLayout();
        initData();
        initClick();
    }

    /**
     * Replaces the layout params of each child in code, with every size and margin passed through
     * PhoneUtils scaling of a fixed value.
     */
    private void initLayout() {
        RelativeLayout.LayoutParams top_time_bg_rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        top_time_bg_rp.topMargin = PhoneUtils.getInstance(context).get720WScale(80);
        top_time_bg_rp.rightMargin = PhoneUtils.getInstance(context).get720WScale(30);
        video_lock_top_time_bg.setLayoutParams(top_time_bg_rp);
        RelativeLayout.LayoutParams time_rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        time_rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        video_lockscreen_time.setLayoutParams(time_rp);
        video_lockscreen_time.setTextColor(ContextCompat.getColor(context, R.color.white));
        video_lockscreen_time.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(120));
        // Time, date and weekday are filled once from the clock here; nothing in this class
        // refreshes them later.
        video_lockscreen_time.setText(TimeUtils.getChangeTimeFormat(new Date(System.currentTimeMillis())));
        video_lockscreen_time.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Nanami_Thin.otf"));
        video_lockscreen_time.setShadowLayer(1, 1, 1, ContextCompat.getColor(context, R.color.black));
        RelativeLayout.LayoutParams info_rl_bg_rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        info_rl_bg_rp.addRule(RelativeLayout.BELOW, R.id.video_lockscreen_time);
        info_rl_bg_rp.rightMargin = PhoneUtils.getInstance(context).get720WScale(20);
        video_lockscreen_info_rl_bg.setLayoutParams(info_rl_bg_rp);
        RelativeLayout.LayoutParams data_rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        data_rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        data_rp.rightMargin = PhoneUtils.getInstance(context).get720WScale(130);
        video_lockscreen_data.setLayoutParams(data_rp);
        video_lockscreen_data.setTextColor(ContextCompat.getColor(context, R.color.white));
        video_lockscreen_data.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(34));
        video_lockscreen_data.setText(TimeUtils.getSpecialMouthDayDateFormat(System.currentTimeMillis()));
        video_lockscreen_data.setShadowLayer(1, 1, 1, ContextCompat.getColor(context, R.color.black));
        RelativeLayout.LayoutParams week_rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        week_rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        video_lockscreen_week.setLayoutParams(week_rp);
        video_lockscreen_week.setTextColor(ContextCompat.getColor(context, R.color.white));
        video_lockscreen_week.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(34));
        video_lockscreen_week.setText(TimeUtils.getChangeWeekFormat(new Date(System.currentTimeMillis())));
        video_lockscreen_week.setShadowLayer(1, 1, 1, ContextCompat.getColor(context, R.color.black));
        // The unlock hint band sits a scaled 177 above the bottom edge, which is higher than the
        // 120-high bottom bar, so the two do not overlap.
        RelativeLayout.LayoutParams unlock_bg_rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(160));
        unlock_bg_rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        unlock_bg_rl.bottomMargin = PhoneUtils.getInstance(context).get720WScale(177);
        video_lock_unlock_bg.setLayoutParams(unlock_bg_rl);
        RelativeLayout.LayoutParams unlock_desc_rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unlock_desc_rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        video_lock_unlock_desc.setLayoutParams(unlock_desc_rl);
        video_lock_unlock_desc.setTextColor(ContextCompat.getColor(context, R.color.white));
        video_lock_unlock_desc.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(45));
        video_lock_unlock_desc.setText("滑动以解锁>>");
        RelativeLayout.LayoutParams bottom_bg_rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(120));
        bottom_bg_rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        video_lock_bottom_bg.setLayoutParams(bottom_bg_rl);
        RelativeLayout.LayoutParams bottom_file_rl = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(50), PhoneUtils.getInstance(context).get720WScale(50));
        bottom_file_rl.addRule(RelativeLayout.CENTER_VERTICAL);
        bottom_file_rl.leftMargin = PhoneUtils.getInstance(context).get720WScale(30);
        video_lock_bottom_file.setLayoutParams(bottom_file_rl);
        video_lock_bottom_file.setBackgroundResource(R.drawable.icon_toptitle_bg);
        // The file icon is laid out but hidden.
        video_lock_bottom_file.setVisibility(GONE);
        RelativeLayout.LayoutParams bottom_sound_rl = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(50), PhoneUtils.getInstance(context).get720WScale(50));
        bottom_sound_rl.addRule(RelativeLayout.CENTER_VERTICAL);
        bottom_sound_rl.leftMargin = PhoneUtils.getInstance(context).get720WScale(30);
        video_lock_bottom_sound.setLayoutParams(bottom_sound_rl);
        // The sound preference uses "start" for on and "close" for off, defaulting to "start"; any
        // other stored value leaves the icon without a background.
        String icon_sound = TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_ICON_SOUND", "start");
        if (icon_sound.equals("start")) {
            video_lock_bottom_sound.setBackgroundResource(R.drawable.icon_sound_start);
        } else if (icon_sound.equals("close")) {
            video_lock_bottom_sound.setBackgroundResource(R.drawable.icon_sound_close);
        }
        RelativeLayout.LayoutParams bottom_camera_rl = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(50), PhoneUtils.getInstance(context).get720WScale(50));
        bottom_camera_rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottom_camera_rl.addRule(RelativeLayout.CENTER_VERTICAL);
        bottom_camera_rl.rightMargin = PhoneUtils.getInstance(context).get720WScale(40);
        video_lock_bottom_camera.setLayoutParams(bottom_camera_rl);
        video_lock_bottom_camera.setBackgroundResource(R.drawable.icon_video_camera);
        RelativeLayout.LayoutParams arrow_rl = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(40), PhoneUtils.getInstance(context).get720WScale(70));
        arrow_rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrow_rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        arrow_rl.bottomMargin = PhoneUtils.getInstance(context).get720WScale(468);
        video_right_arrow.setLayoutParams(arrow_rl);
        video_right_arrow.setBackgroundResource(R.drawable.video_icon_arrow_right);
    }

    /**
     * Only the sound icon gets a listener here; page click listeners are set in playVideo.
     */
    private void initClick() {
        video_lock_bottom_sound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored preference and the icon. The volume changes at once only if a
                // prepared player is held; otherwise onPrepared applies the stored value when the
                // next video is ready.
                String icon_sound_value = TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_ICON_SOUND", "start");
                if (icon_sound_value.equals("start")) {
                    video_lock_bottom_sound.setBackgroundResource(R.drawable.icon_sound_close);
                    TTApplication.getProcessDataSPOperator().putValue("VIDEO_ICON_SOUND", "close");
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(0f, 0f);
                    }
                } else if (icon_sound_value.equals("close")) {
                    video_lock_bottom_sound.setBackgroundResource(R.drawable.icon_sound_start);
                    TTApplication.getProcessDataSPOperator().putValue("VIDEO_ICON_SOUND", "start");
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(1f, 1f);
                    }
                }
            }
        });
    }

    /**
     * 初始化获取MP4文件
     */
    private void initData() {
        //获取到的MP4文件，转化为path地址集合
        mlists = new ArrayList<VideoLockPlayView>();
        // Both lists exist before the request is made, so the callback and the handler never find
        // them null.
        videofiles = new ArrayList<VideoLockDataItem>();
        // onSuccess only copies the result and posts VIDEO_FILE_LISTS, so page views are built on
        // the handler's thread. A null or empty result posts nothing and leaves the pager empty; a
        // failure is only logged.
        LocalVideoLogic.getInstance(context).getlocalmp4Data(new LocalVideoLogic.Videomp4CallBack() {
            @Override
            public void onSuccess(List<VideoLockDataItem> lists) {
                if (lists != null && lists.size() > 0) {
                    if (videofiles != null && videofiles.size() > 0) {
                        videofiles.clear();
                    }
                    videofiles.addAll(lists);
                    handler.sendEmptyMessage(VIDEO_FILE_LISTS);
                }
            }

            @Override
            public void onFail(String error) {
                Log.e("VideoLockView", ">>>>>>>>>>>>>" + "获取视频本地数据error");
            }
        });
        // The adapter receives mlists while it is still empty. The handler later clears and
        // refills this same list object and calls notifyDataSetChanged, so mlists must not be
        // reassigned.
        videoPagerAdapter = new VideoPagerAdapter(mlists, context);
        video_lock_vp.setAdapter(videoPagerAdapter);
        video_lock_vp.setPageTransformer(true, null);
        //设置监听事件
        video_lock_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Example: with currid 1, selecting page 2 records lastId 1, sets currid to 2 and
            // plays page 2; 300 ms later page 1 is stopped unless currid has returned to 1.
            // Selecting the page equal to currid only plays it.
            @Override
            public void onPageSelected(final int position) {
                // A pause position taken on another page must not be used to seek this one.
                playProgress = 0;
                // Positions past the end of the video list are ignored.
                if (videofiles != null && videofiles.size() > position) {
                    (mlists.get(position)).getVideo_lock_img().setVisibility(View.VISIBLE);
                    if (position != currid) {
                        //延迟停止上一个视频并还原封面
                        if (mlists.size() == videofiles.size()) {
                            // The previous page is stopped 300 ms later rather than at once, so
                            // its frame stays visible while the pager slides. The old index is
                            // captured before currid is updated, so the runnable stops that page.
                            // It is only scheduled when mlists and videofiles have the same
                            // length, because otherwise currid could index past mlists.
                            final int lastId = currid;
                            currid = position;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the stop if the user has returned to that page.
                                    if (lastId != currid) {
                                        (mlists.get(lastId)).getVideoView().stopPlayback();
                                        (mlists.get(lastId)).getVideoView().setVisibility(GONE);
                                        (mlists.get(lastId)).getVideo_lock_img().setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 3 * 100);
                        }
                        playVideo(position);
                    } else if (position == currid) {
                        // Reached when the handler has already set currid to the restored item and
                        // moved the pager there.
                        playVideo(position);
                    }
                    //记录播放位置
                    TTApplication.getProcessDataSPOperator().putValue("VIDEO_LOCKER_PLAYBACK_ITEM_ID", position);
                    // Index, name and id are saved so the next list load can reopen this video;
                    // the handler matches on name and id, not on the index.
                    TTApplication.getProcessDataSPOperator().putValue("VIDEO_LOCKER_SHOW_NAME", videofiles.get(position).getName());

                    TTApplication.getProcessDataSPOperator().putValue("VIDEO_LOCKER_SHOW_ID", videofiles.get(position).getVideoid());


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * 用ViewPager来播放视频
     *
     * @param position
     */
    private void playVideo(final int position) {
        // The field is cleared on every call and set again in onPrepared with the player the
        // VideoView actually uses. Until preparation finishes, the sound button only stores the
        // preference.
        mediaPlayer = null;
        // The VideoView was hidden when the page was built; it is shown here while the cover stays
        // visible until 500 ms after preparation.
        mlists.get(position).getVideoView().setVisibility(View.VISIBLE);
        mlists.get(position).getVideo_lock_img().setVisibility(View.VISIBLE);
        // Setting the URI makes the VideoView load the file; the start happens in onPrepared
        // below, not here.
        mlists.get(position).getVideoView().setVideoURI(Uri.parse(videofiles.get(position).getMp4file()));
        // The listener is replaced on every call for this page. Two clicks less than 500 ms apart
        // toggle pause and resume. Example: clicks at 1000 and 1300 ms differ by 300, so they
        // toggle, and both stamps reset; a third click at 1500 ms is then compared with 0 and does
        // not toggle.
        mlists.get(position).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 500) {
                    mLastTime = mCurTime = 0;//双击之后置为0，还原开始值
                    if (mlists.get(position).getVideoView().isPlaying()) {
                        mlists.get(position).getVideoView().pause();
                        // Saved so the next resume on this page seeks back to it.
                        playProgress = mlists.get(position).getVideoView().getCurrentPosition();
                    } else {
                        mlists.get(position).getVideoView().seekTo(playProgress);
                        mlists.get(position).getVideoView().start();
                    }
                }

            }
        });
        mlists.get(position).getVideoView().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback loops until the page is stopped; the cover is removed by a runnable
                // posted 500 ms later rather than at once.
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                //延迟隐藏封面图
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        (mlists.get(position)).getVideo_lock_img().setVisibility(View.GONE);
                    }
                },  500);

                // The prepared player is kept so the sound button and getMediaPlayer can reach it;
                // the stored sound setting is then applied to both the icon and the volume.
                VideoLockView.this.mediaPlayer = mediaPlayer;
                //判断音频是否开启
                if (TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_ICON_SOUND", "start").equals("start")) {
                    video_lock_bottom_sound.setBackgroundResource(R.drawable.icon_sound_start);
                    VideoLockView.this.mediaPlayer.setVolume(1f, 1f);
                } else if (TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_ICON_SOUND", "start").equals("close")) {
                    video_lock_bottom_sound.setBackgroundResource(R.drawable.icon_sound_close);
                    VideoLockView.this.mediaPlayer.setVolume(0f, 0f);
                }

            }
        });
    }

    /**
     * Returns null until the current page's video is prepared, and again while a newly selected
     * page loads.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public VerticalViewPager getVideo_lock_vp() {
        return video_lock_vp;
    }

    /**
     * Returns the list the adapter shares; it is cleared and refilled whenever a new video list is
     * handled.
     */
    public List<VideoLockPlayView> getMlists() {
        return mlists;
    }

    public ImageView getVideo_right_arrow() {
        return video_right_arrow;
    }

    public TextView getVideo_lockscreen_time() {
        return video_lockscreen_time;
    }

    public ImageView getVideo_lock_bottom_camera() {
        return video_lock_bottom_camera;
    }

    /**
     * Assigned by a field initializer, which runs before the constructor body, so it exists when
     * initData's callback posts to it. Without a Looper argument it uses the looper of the thread
     * that builds the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIDEO_FILE_LISTS:    //得到视频文件列表
                    // Rebuilds every page from videofiles: one page per file, with the cover taken
                    // from the jpg path if that file exists and a default drawable otherwise.
                    if (videofiles != null && videofiles.size() > 0) {
                        if (mlists != null && mlists.size() > 0) {
                            mlists.clear();
                        }
                        for (int i = 0; i < videofiles.size(); i++) {
                            VideoLockPlayView videoLockPlayView = new VideoLockPlayView(context);
                            videoLockPlayView.getVideoView().setVisibility(View.GONE);
                            //检测封面图片是否存在
                            File f = new File(videofiles.get(i).getJpgfile());
                            if (f.exists()) {
                                // Turns the file into a file URI string and decodes escaped
                                // characters before handing it to the image loader.
                                String videoLock = Uri.decode(Uri.fromFile(f).toString());
                                imageLoader.displayImage(videoLock, videoLockPlayView.getVideo_lock_img(), displayImageOptions);
                            } else {
                                videoLockPlayView.getVideo_lock_img().setBackgroundResource(R.drawable.wallpaper_lock_bg);
                            }
                            mlists.add(videoLockPlayView);
                            //判断是否为上次展示的视频   yes，展现；no，播放第0个项
                            if (videofiles.get(i).getName().equals(TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_LOCKER_SHOW_NAME", ""))) {
                                if (videofiles.get(i).getVideoid().equals(TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_LOCKER_SHOW_ID", ""))) {
                                    currid = i;
                                }
                            }
                        }
                        videoPagerAdapter.notifyDataSetChanged();
                        // Skips playback when a restored currid is past the end of the list.
                        // Example: three files with the saved video at index 2 give currid 2, so
                        // setCurrentItem(2) fires onPageSelected, which plays it.
                        if (videofiles.size() > currid) {
                            //先展现后播放
                            video_lock_vp.setCurrentItem(currid);
                            // For index 0 the pager already sits on that page, so no page change
                            // is expected to trigger onPageSelected; playback starts directly and
                            // 0 is saved as the playback item.
                            if(currid==0){
                                playVideo(0);
                                TTApplication.getProcessDataSPOperator().putValue("VIDEO_LOCKER_PLAYBACK_ITEM_ID", 0);
                            }
                        }
                    }
                    break;
            }
        }
    };


}
