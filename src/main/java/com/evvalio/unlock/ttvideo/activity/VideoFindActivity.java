/*
 * Shows the video topic list in a single-column grid. initData creates the empty topicsList,
 * starts the request and then binds the adapter to that list. The response callback parses the
 * "topics" array into the field lists and posts GET_VIDEO_ZHUANTI_DATA. The handler then appends
 * lists to topicsList, refreshes the adapter and hides the progress bar. lists is a staging field
 * shared between callback and handler, while topicsList is the adapter's data.
 */
package com.evvalio.unlock.ttvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.evvalio.unlock.R;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.Topics;
import com.evvalio.unlock.ttvideo.adapter.ZhuanTiAdapterVideo;
import com.evvalio.unlock.ui.widget.views.BaseTopRelativeLayout;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频- 专题页面：
 */
public class VideoFindActivity extends Activity {

    private BaseTopRelativeLayout video_find_activity_top;

    private RecyclerView video_find_activity_rv;

    /**
     * The adapter's backing list; after initData it is only appended to, never reassigned.
     */
    private List<Topics> topicsList;

    private ZhuanTiAdapterVideo adapter;

    /**
     * Holds the last parsed response until the handler copies it into topicsList; getTopicsData
     * resets it to an empty list before each request.
     */
    private List<Topics> lists;

    private ProgressBar video_find_activity_rv_progress;

    private static final int GET_VIDEO_ZHUANTI_DATA = 100001;


    /**
     * Tied to the main thread, so the append and notifyDataSetChanged happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIDEO_ZHUANTI_DATA:
                    if (null != lists && lists.size() > 0) {
                        // Appends rather than replaces, so a second delivery of this message would
                        // add the same topics again.
                        topicsList.addAll(lists);
                        adapter.notifyDataSetChanged();
                        video_find_activity_rv_progress.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_find);
        initView();
        initData();
    }

    private void initView() {
        video_find_activity_top = (BaseTopRelativeLayout) findViewById(R.id.video_find_activity_top);
        video_find_activity_rv = (RecyclerView) findViewById(R.id.video_find_activity_rv);
        video_find_activity_rv_progress = (ProgressBar) findViewById(R.id.video_find_activity_rv_progress);
        video_find_activity_rv_progress.setVisibility(View.VISIBLE);
    }

    private void initData() {
        video_find_activity_top.setTitle("专题");
        video_find_activity_top.setBacKClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            }
        });
        // Keeps an existing list if initData runs again, though onCreate calls it only once.
        if (null == topicsList) {
            topicsList = new ArrayList<Topics>();
        }
        // The request starts before the adapter exists. This works because the handler message
        // posted from the response is processed on the main thread only after initData has
        // returned and the adapter is set.
        getTopicsData();

        adapter = new ZhuanTiAdapterVideo(topicsList, this, "zhuanti");
        // One column, so the grid behaves as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        video_find_activity_rv.setLayoutManager(gridLayoutManager);
        video_find_activity_rv.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Gives the system back key the same slide-out animation as the title bar's back button.
        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }

    private void getTopicsData() {
        lists = new ArrayList<Topics>();
        String url = "http://www.videohost.example/ums3-client2/sptopic/show/home.json";
        // Sent as an encrypted POST; the callback's onCreate supplies the JSON parameters for the
        // request.
        CtrAsyncHttpResponse.ExecuteHttpRequest(this, url, RequestType.POST_ENCRYPTION, new HttpResponseCallback() {

            @Override
            public JSONObject onCreate() {

                JSONObject jsb = AnyscParamsUtils.pramsNromal();
                return jsb;
            }

            @Override
            public void onSuccess(String str) {
                // Only text that GsonUtils.isGoodJson accepts is parsed; anything else is dropped
                // without notice.
                if (GsonUtils.isGoodJson(str)) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(str);
                        // A response counts as successful only when result is the string "000";
                        // the topics value is then parsed by Gson into a list of Topics.
                        if (object.has("result") && object.getString("result").equals("000")) {
                            String data = object.getString("topics");
                            lists = GsonUtils.loadAs(data, new TypeToken<List<Topics>>() {
                            }.getType());
                            if(null != lists && lists.size() > 0){
                                handler.sendEmptyMessage(GET_VIDEO_ZHUANTI_DATA);
                            }
                        }
                    } catch (Exception e) {
                        // A missing key or a parse failure is printed and swallowed, leaving the
                        // progress bar visible.
                        e.printStackTrace();
                    }
                }

            }

            // Failures are ignored, so the progress bar keeps showing.
            @Override
            public void onFailure(String msg) {

            }
        });
    }

}
