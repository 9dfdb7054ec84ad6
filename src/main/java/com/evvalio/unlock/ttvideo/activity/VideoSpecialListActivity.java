/*
 * Shows one video topic: a header with the topic's name, description and banner image, above a
 * three-column grid of its videos. onCreate reads an optional Topics object and an optional
 * topicId from the intent, builds the views, then getTopicsData posts the topicId to the server.
 * On a "000" result the response callback stores the returned topic and file list into the shared
 * fields topic, name, description and lists, then posts messages. handler applies those fields to
 * the header and appends lists to videoList, the list given to the adapter.
 */
package com.evvalio.unlock.ttvideo.activity;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.Topics;
import com.evvalio.unlock.ttvideo.adapter.VideoInfoAdAdapter;
import com.evvalio.unlock.ttvideo.obj.VideoItem;
import com.evvalio.unlock.ui.widget.views.BaseTopRelativeLayout;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSpecialListActivity extends Activity {
    /**
     * Default to empty so that initData's setTitle and setText have a value when the intent
     * carries no topic.
     */
    private String name = "";
    private String description = "";
    private static final int GET_VIDEO_TOPIICS_DATA = 100001;
    private static final int GET_VIDEO_SPECIAL_DATA = 100002;
    private VideoInfoAdAdapter adapter;
    private BaseTopRelativeLayout video_special_activity_top;
    private XRecyclerView video_special_activity_rv;
    private LinearLayout video_special_activity_bg;
    private RoundedImageView top_zhuanti_img;
    private TextView top_zhuanti_text;
    private UniversalImageLoader imageLoader;
    private List<VideoItem> videoList;
    List<VideoItem> lists;
    private PhoneUtils mPhoneUtils;
    /**
     * Each message only reads fields that onSuccess assigns before sending it, so the header and
     * grid always show what the last parsed response stored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIDEO_TOPIICS_DATA:
                    video_special_activity_top.setTitle(name);
                    top_zhuanti_text.setText(description);
                    imageLoader.displayImage("http://www.content-host.example/ums3-client2/files/" + topic.getIcon(), top_zhuanti_img, displayImageOptions);
                    break;
                case GET_VIDEO_SPECIAL_DATA://更新界面
                    // lists is a shared field that getTopicsData reassigns, so it is checked again
                    // here; a null or empty parse adds nothing.
                    if (lists != null && lists.size() > 0) {
                        // Appends rather than replaces, so cells already shown stay and the new
                        // files follow them.
                        videoList.addAll(lists);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    private Topics topic;
    private String topicId;
    private DisplayImageOptions displayImageOptions;
    private LinearLayout ll_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_special_list);
        YmengLogUtils.video_zhuanti_open(this, "video_zhuanti_open");
        imageLoader = TTApplication.getImageLoader();
        displayImageOptions = imageLoader.getDisplayImageOptions(R.drawable.video_banner);
        // A "topic" extra fills the header text before the request returns, and its numeric id is
        // turned into the string topicId.
        if (getIntent().hasExtra("topic")) {
            topic = (Topics) getIntent().getSerializableExtra("topic");
            name = topic.getName();
            description = topic.getDescription();
            topicId = topic.getId() + "";
        }
        // Read second, so a "topicId" extra wins over the topic's own id; with neither extra
        // topicId stays null.
        if (getIntent().hasExtra("topicId")) {
            topicId = getIntent().getStringExtra("topicId");
        }
        // initView must run first, because initData sets the title on video_special_activity_top,
        // which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        video_special_activity_top = (BaseTopRelativeLayout) findViewById(R.id.video_special_activity_top);
        video_special_activity_bg = (LinearLayout) findViewById(R.id.video_special_activity_bg);
        video_special_activity_rv = (XRecyclerView) findViewById(R.id.video_special_activity_rv);
        // Places the content container below the top bar, with side margins of get720WScale(6)
        // each.
        RelativeLayout.LayoutParams bg_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bg_param.addRule(RelativeLayout.BELOW, R.id.video_special_activity_top);
        bg_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(6);
        bg_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(6);
        video_special_activity_bg.setLayoutParams(bg_param);
    }

    private void initData() {
        // Must be assigned before initHeaderView is called below, because that method reads
        // mPhoneUtils to compute the header margins.
        mPhoneUtils = TTApplication.getPhoneUtils();
        video_special_activity_top.setTitle(name);
        video_special_activity_top.setBacKClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        // The header is inflated without a parent and added to the XRecyclerView, so it scrolls
        // with the grid; with pull refresh off, getTopicsData is the only load.
        View headView = LayoutInflater.from(this).inflate(R.layout.special_list_top, null);
        initHeaderView(headView);
        // top_zhuanti_text exists only after initHeaderView has looked it up.
        top_zhuanti_text.setText(description);
        video_special_activity_rv.addHeaderView(headView);
        video_special_activity_rv.setPullRefreshEnabled(false);
        videoList = new ArrayList();
        getTopicsData();
        adapter = new VideoInfoAdAdapter(videoList, this, true, 20);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        video_special_activity_rv.setLayoutManager(gridLayoutManager);
        video_special_activity_rv.setAdapter(adapter);
    }

    private void initHeaderView(View headerView) {
        ll_bg = (LinearLayout) headerView.findViewById(R.id.ll_bg);


        // Header frame: white fill, a 1-unit grey stroke and the same fillet radius on all four
        // corners.
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(TTApplication.getAppThemeUtil().getColor(this, R.color.app_bg_white));
        gd.setStroke(TTApplication.getScale(1), TTApplication.getAppThemeUtil().getColor(this, R.color.app_txt_shallow_grey));
        int radius = TTApplication.getAppThemeUtil().getFilletRadius(this);
        AppThemeUtil.setCornerRadii(gd, radius, radius, radius, radius);
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) ll_bg.getLayoutParams();
        // Width is get720WScale(705), 15 units wider than the 690-wide banner, so the stroked
        // frame runs around the image.
        bgParams.width = TTApplication.getPhoneUtils().get720WScale(690 + 15);
        AppThemeUtil.setBackground(gd, ll_bg);

        top_zhuanti_img = (RoundedImageView) headerView.findViewById(R.id.top_zhuanti_img);

        top_zhuanti_text = (TextView) headerView.findViewById(R.id.top_zhaunti_text);
        top_zhuanti_img.setCornerRadius(TTApplication.getAppThemeUtil().getFilletRadius(this));

        // Banner size is fixed at 690 by 383 on the 720-wide scale, centred in its row.
        LinearLayout.LayoutParams topImgParams = new LinearLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(690), TTApplication.getPhoneUtils().get720WScale(383));
        topImgParams.gravity = Gravity.CENTER;
        // One value, getWScale(480) * 5, is used for the banner's top margin and for all four text
        // margins.
        topImgParams.topMargin = (int) (mPhoneUtils.getWScale(480) * 5);


        LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) top_zhuanti_text.getLayoutParams();
        txtParams.setMargins((int) (mPhoneUtils.getWScale(480) * 5), (int) (mPhoneUtils.getWScale(480) * 5), (int) (mPhoneUtils.getWScale(480) * 5), (int) (mPhoneUtils.getWScale(480) * 5));


        top_zhuanti_img.setLayoutParams(topImgParams);
        // With no topic in the intent the banner stays empty here, and the GET_VIDEO_TOPIICS_DATA
        // message loads it after the response.
        if (topic != null) {
            imageLoader.displayImage("http://www.content-host.example/ums3-client2/files/" + topic.getIcon(), top_zhuanti_img, displayImageOptions);
        }
    }

    private void getTopicsData() {
        // Resets lists before the request, so a message handled before the response finds nothing
        // to append.
        lists = new ArrayList<>();
        CtrAsyncHttpResponse.ExecuteHttpRequest(this, "http://www.content-host.example/ums3-client2/sptopic/seek/one.json", RequestType.POST_ENCRYPTION, new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {//请求参数
                // Body is the common parameters plus topicId; a JSONException is only printed, so
                // the request is still sent without topicId.
                JSONObject jsonobject = AnyscParamsUtils.pramsNromal();
                try {
                    jsonobject.put("topicId", topicId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonobject;
            }

            @Override
            public void onSuccess(String response) {
                //判断是否是json格式
                if (GsonUtils.isGoodJson(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Only a "result" of "000" is processed; any other or missing result
                        // leaves the screen as built from the intent.
                        if (object.has("result")) {
                            String result = object.getString("result");
                            if (result.equals("000")) {
                                // getString throws when "topic" is absent, which jumps to the
                                // catch block, so "files" is not read either.
                                String topicdata = object.getString("topic");
                                topic = (Topics) GsonUtils.loadAs(topicdata, new TypeToken<Topics>() {
                                }.getType());
                                if (topic != null) {
                                    name = topic.getName();
                                    description = topic.getDescription();
                                    // The header message is sent only when the topic parses to a
                                    // non-null object.
                                    handler.sendEmptyMessage(GET_VIDEO_TOPIICS_DATA);
                                }
                                String data = object.getString("files");
                                // "files" is parsed as a list of VideoItem into the shared field,
                                // and the grid message follows only for a non-empty list.
                                lists = (List<VideoItem>) GsonUtils.loadAs(data, new TypeToken<List<VideoItem>>() {
                                }.getType());
                                if (lists != null && lists.size() > 0) {
                                    handler.sendEmptyMessage(GET_VIDEO_SPECIAL_DATA);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failure does nothing, so the header keeps the intent values and the grid stays
            // empty.
            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Uses the same left-to-right animation as the top bar's back button, so both ways out look
     * alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
