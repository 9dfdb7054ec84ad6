package com.evvalio.unlock.videodiy;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evvalio.unlock.Constant;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Previews a video, lets the user pick a range of at most the maximum duration with a
 * RangeSeekBarView, and cuts that range (without re-encoding) into
 * FILE_UXLOCK_VIDEO/Video_yyyyMMdd_HHmmss/1000/Video_yyyyMMdd_HHmmss.mp4, reporting through
 * TrimVideoListener on the main thread.
 */
public class VideoTrimmerView extends LinearLayout implements RangeSeekBarListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VideoView videoView;
    private final RangeSeekBarView rangeSeekBarView;
    private final TextView rangeText;
    private TrimVideoListener listener;
    private Uri videoUri;
    private int maxDuration = 15;
    private long durationMs;
    private long startMs;
    private long endMs;
    private boolean restoreState;
    private volatile boolean destroyed;

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout frame = new FrameLayout(context);
        videoView = new VideoView(context);
        frame.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        rangeText = new TextView(context);
        rangeText.setGravity(Gravity.CENTER);
        addView(rangeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rangeSeekBarView = new RangeSeekBarView(context);
        addView(rangeSeekBarView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (56 * context.getResources().getDisplayMetrics().density)));
        rangeSeekBarView.addOnRangeSeekBarListener(this);
    }

    /**
     * Longest clip the user may cut, in seconds.
     */
    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setOnTrimVideoListener(TrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.getPath());
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        startMs = 0;
        endMs = Math.min(durationMs, maxDuration * 1000L);
        if (durationMs > 0) {
            rangeSeekBarView.setMinDistance(Math.min(100f, 1000f * 100f / durationMs));
            rangeSeekBarView.setThumbValue(1, endMs * 100f / durationMs);
        }
        showRange();
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (durationMs <= 0) {
                    durationMs = mp.getDuration();
                    endMs = Math.min(durationMs, maxDuration * 1000L);
                    showRange();
                }
                videoView.seekTo((int) startMs);
                videoView.start();
            }
        });
    }

    private void showRange() {
        rangeText.setText(DateUtil.convertSecondsToTime(startMs / 1000) + " - " + DateUtil.convertSecondsToTime(endMs / 1000));
    }

    @Override
    public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
    }

    @Override
    public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
        long ms = (long) (durationMs * value / 100f);
        long max = maxDuration * 1000L;
        if (index == 0) {
            startMs = ms;
            if (endMs - startMs > max) {
                endMs = startMs + max;
                rangeSeekBarView.setThumbValue(1, endMs * 100f / durationMs);
            }
        } else {
            endMs = ms;
            if (endMs - startMs > max) {
                startMs = endMs - max;
                rangeSeekBarView.setThumbValue(0, startMs * 100f / durationMs);
            }
        }
        showRange();
    }

    @Override
    public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
        videoView.pause();
    }

    @Override
    public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
        videoView.seekTo((int) startMs);
        videoView.start();
    }

    /**
     * Cuts the chosen range on a worker thread.
     */
    public void onSaveClicked() {
        if (videoUri == null || listener == null) {
            return;
        }
        videoView.pause();
        final String name = "Video_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        final String filepath = Constant.FILE_UXLOCK_VIDEO + name + "/1000/";
        final String src = videoUri.getPath();
        final long from = startMs * 1000L;
        final long to = (endMs > startMs ? endMs : durationMs) * 1000L;
        listener.onStartTrim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String error = cut(src, filepath, name + ".mp4", from, to);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        if (error == null) {
                            listener.onSuccess(filepath + name + ".mp4");
                            listener.onFinish(filepath, name);
                        } else {
                            listener.onFailure(error);
                        }
                    }
                });
            }
        }).start();
    }

    private String cut(String src, String dir, String fileName, long fromUs, long toUs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        File out = new File(dir, fileName);
        try {
            new File(dir).mkdirs();
            extractor.setDataSource(src);
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int count = extractor.getTrackCount();
            int[] tracks = new int[count];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                tracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    tracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(src);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            retriever.release();
            if (rotation != null) {
                muxer.setOrientationHint(Integer.parseInt(rotation));
            }
            muxer.start();
            extractor.seekTo(fromUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long base = -1;
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!destroyed) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                if (info.size < 0 || time > toUs) {
                    break;
                }
                if (base < 0) {
                    base = time;
                }
                info.presentationTimeUs = time - base;
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                int track = tracks[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
            if (destroyed || base < 0) {
                out.delete();
                return "cancelled";
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            out.delete();
            return String.valueOf(e.getMessage());
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void onPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * When set, the preview starts again from the range start once the view is shown again.
     */
    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && restoreState && videoUri != null) {
            restoreState = false;
            videoView.seekTo((int) startMs);
            videoView.start();
        }
    }

    public void destroy() {
        destroyed = true;
        videoView.stopPlayback();
    }
}
