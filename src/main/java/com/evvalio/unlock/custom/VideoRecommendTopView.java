/*
 * Builds the top block of a video home screen: a banner carousel, a five-column menu grid, and
 * three titled sections ("新作力荐", "专题", "热门必看") whose headers open full list screens. Both
 * constructors call initView, initLayout and initData in that order, because each step uses the
 * views found or sized by the one before. Banner JSON comes from the network, or from a cache file
 * when offline or on failure, and is kept in jsondata. The three grid lists start filled with
 * blank placeholder items. Every callback refills its list in place and posts a message to
 * mHandler, which parses the banner or calls notifyDataSetChanged on the matching adapter.
 */
package com.evvalio.unlock.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.Tbars;
import com.evvalio.unlock.obj.Topics;
import com.evvalio.unlock.ttvideo.activity.NewsActivity;
import com.evvalio.unlock.ttvideo.activity.VideoClassifyActivity;
import com.evvalio.unlock.ttvideo.activity.VideoFindActivity;
import com.evvalio.unlock.ttvideo.activity.VideoNewHotActivity;
import com.evvalio.unlock.ttvideo.activity.VideoSpecialListActivity;
import com.evvalio.unlock.ttvideo.adapter.VideoItemAdapter;
import com.evvalio.unlock.ttvideo.adapter.VideoTopDataAdapter;
import com.evvalio.unlock.ttvideo.adapter.ZhuanTiAdapterVideo;
import com.evvalio.unlock.ttvideo.custom.LoadMoreItemView;
import com.evvalio.unlock.ttvideo.custom.NetworkImageIndicatorViewVideo;
import com.evvalio.unlock.ttvideo.logic.VideoHomeDataLogic;
import com.evvalio.unlock.ttvideo.obj.VideoItem;
import com.evvalio.unlock.ttvideo.obj.VideokindsBean;
import com.evvalio.unlock.ui.activity.wallpaper.OnlinewallpaperDetailsActivity;
import com.evvalio.unlock.ui.widget.views.imageindicator.ImageIndicatorView;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.utils.CacheUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//视频推荐Topview
public class VideoRecommendTopView extends RelativeLayout{
    /**
     * References to the inflated child views; they are assigned once in initView and must not be
     * used before it has run.
     */
    private NetworkImageIndicatorViewVideo video402_recommend_indicatorview;
    private RecyclerView video402_recommend_topmenu_rv;
    private LoadMoreItemView video402_recommend_tuijian;
    private RecyclerView video402_recommend_tuijian_rv;
    private LoadMoreItemView video402_recommend_zhuanti;
    private RecyclerView video402_recommend_zhuanti_rv;
    private LoadMoreItemView video402_recommend_zuire;

    private LinearLayout video402_recommend_indicatorview_bg;
    private LinearLayout video402_recommend_topmenu_bg;
    private LinearLayout video402_recommend_tuijian_ll;
    private LinearLayout video402_recommend_zhuanti_ll;

    /**
     * Starts empty and is replaced by the list parsed from the "tbars" field in showbannerAd;
     * banner click positions index into it.
     */
    private List<Tbars> tbarsList = new ArrayList<>();
    /**
     * The three lists below are filled with blank placeholders in the load methods, then cleared
     * and refilled when data arrives.
     */
    private List<VideokindsBean> kindslists;
    private List<VideoItem> tuijainlist;
    private List<Topics> topicsList;
    private PhoneUtils mPhoneUtils;
    private VideoItemAdapter videoItemAdapter;
    private VideoTopDataAdapter videoTopDataAdapter;
    private ZhuanTiAdapterVideo zhuantiAdapter;
    private Context context;
    /**
     * Code constructor; the fields' initializers, including mHandler, run before this body, so the
     * handler exists when initData's requests start.
     */
    public VideoRecommendTopView(Context context) {
        super(context);
        this.context = context;
        initView();
        initLayout();
        initData();
    }

    /**
     * Constructor used when the view is inflated from XML; it runs the same three setup steps as
     * the code constructor.
     */
    public VideoRecommendTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initLayout();
        initData();
    }
    private void initView(){
        mPhoneUtils = TTApplication.getPhoneUtils();
        // With attachToRoot true, the layout's children are added to this view, and the returned
        // view is this layout, so the lookups below search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.video_recommend_top_view_layout, this, true);
        video402_recommend_indicatorview_bg = (LinearLayout) view.findViewById(R.id.video402_recommend_indicatorview_bg);
        video402_recommend_indicatorview = (NetworkImageIndicatorViewVideo) view.findViewById(R.id.video402_recommend_indicatorview);
        video402_recommend_topmenu_bg = (LinearLayout) view.findViewById(R.id.video402_recommend_topmenu_bg);
        video402_recommend_topmenu_rv = (RecyclerView) view.findViewById(R.id.video402_recommend_topmenu_rv);
        video402_recommend_tuijian = (LoadMoreItemView) view.findViewById(R.id.video402_recommend_tuijian);
        video402_recommend_tuijian_ll = (LinearLayout) view.findViewById(R.id.video402_recommend_tuijian_ll);
        video402_recommend_tuijian_rv = (RecyclerView) view.findViewById(R.id.video402_recommend_tuijian_rv);
        video402_recommend_zhuanti = (LoadMoreItemView) view.findViewById(R.id.video402_recommend_zhuanti);
        video402_recommend_zhuanti_ll = (LinearLayout) view.findViewById(R.id.video402_recommend_zhuanti_ll);
        video402_recommend_zhuanti_rv = (RecyclerView) view.findViewById(R.id.video402_recommend_zhuanti_rv);
        video402_recommend_zuire = (LoadMoreItemView) view.findViewById(R.id.video402_recommend_zuire);
    }

    private void initLayout() {
        // The banner area's height comes from get720WScale(400) and the menu row's from
        // get720WScale(170); until an image loads, the banner background shows the video_banner
        // drawable.
        LinearLayout.LayoutParams indibg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,TTApplication.getPhoneUtils().get720WScale(400));
        video402_recommend_indicatorview_bg.setLayoutParams(indibg);
        video402_recommend_indicatorview_bg.setBackgroundResource(R.drawable.video_banner);
        LinearLayout.LayoutParams indicatparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        video402_recommend_indicatorview.setLayoutParams(indicatparam);

        LinearLayout.LayoutParams topdataparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,TTApplication.getPhoneUtils().get720WScale(170));
        video402_recommend_topmenu_bg.setLayoutParams(topdataparam);


        video402_recommend_tuijian.setTitle("新作力荐");
        // Each "more" click logs an event, then starts a screen; the cast to Activity for the
        // transition needs the context to be an Activity, or it throws after the new screen has
        // been started.
        video402_recommend_tuijian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                YmengLogUtils.home_video_tuijian_more(context,"home_video_tuijian_more");
                Intent intent= new Intent(context, VideoNewHotActivity.class);
                intent.putExtra("newhot","new");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        // Fixes the recommended section's height at get720WScale(765) with side margins of
        // get720WScale(6), so the six-item, three-column grid is sized by this box.
        LinearLayout.LayoutParams tuiajin_ll_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(context).get720WScale(765));
        tuiajin_ll_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(6);
        tuiajin_ll_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(6);
        video402_recommend_tuijian_ll.setLayoutParams(tuiajin_ll_param);

        video402_recommend_zhuanti.setTitle("专题");
        video402_recommend_zhuanti.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                YmengLogUtils.home_video_zhuanti_more(context,"home_video_zhuanti_more");
                Intent intent= new Intent(context, VideoFindActivity.class);
                // The topic list screen gets the "newhot" extra set to "hot", the same key the
                // new-and-hot screen reads.
                intent.putExtra("newhot","hot");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        // The topic section is get720WScale(405) high with get720WScale(10) margins, holding the
        // four-item, two-column grid.
        LinearLayout.LayoutParams zhuanti_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(context).get720WScale(405));
        zhuanti_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(10);
        zhuanti_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(10);
        video402_recommend_zhuanti_ll.setLayoutParams(zhuanti_param);

        video402_recommend_zuire.setTitle("热门必看");
        video402_recommend_zuire.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                YmengLogUtils.home_video_zuire_more(context, "home_video_zuire_more");
                Intent intent = new Intent(context, VideoNewHotActivity.class);
                // The same VideoNewHotActivity as the recommended header, but with "hot" in place
                // of "new", chooses the other list.
                intent.putExtra("newhot", "hot");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });


    }

    /**
     * Starts all four loads at once; they don't depend on each other, and each reports back only
     * through mHandler.
     */
    private void initData(){
        loadBannerData();
        loadTopData();
        loadTuijianData();
        loadZhuantiData();

    }
    /**
     * Cache file holding the last valid banner JSON, read back when the network is off or the
     * request fails.
     */
    private static final String CACHE_NAME = "cache_app_homevideo_boutique.txt";
    private String jsondata;
    // 加载视频banner数据
    private void loadBannerData() {
        // The request is tried only if Wi-Fi or another network is reported open; otherwise the
        // cached copy is used right away.
        if(mPhoneUtils.isPhoneCurrWifiOpen() ||
                mPhoneUtils.isPhoneCurrNetworkOpen(context)){
            CtrAsyncHttpResponse.ExecuteHttpRequest(context, "http://www.appserver.example/ums3-client3/app/sphome.json", RequestType.GET, new HttpResponseCallback() {
                @Override
                public JSONObject onCreate() {return null;
                }
                @Override
                public void onSuccess(String jsonData) {
                    // A valid response replaces the cache; an invalid one falls back to the cached
                    // copy. The message is posted either way, because showbannerAd checks the JSON
                    // again and does nothing if it is still bad.
                    if(GsonUtils.isGoodJson(jsonData)){
                        CacheUtils.saveDataToCache(context,CACHE_NAME,jsonData);
                        jsondata = jsonData;
                    }else{
                        jsondata = CacheUtils.getDataFromCache(context, CACHE_NAME);
                    }
                    // The banner is parsed after a 200 ms delay on the handler's thread, not
                    // inside this callback.
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
                }

                @Override
                public void onFailure(String error) {
                    // On failure the cached JSON is used, but only a non-null, valid copy posts
                    // the message.
                    jsondata = CacheUtils.getDataFromCache(context, CACHE_NAME);
                    if(jsondata != null && GsonUtils.isGoodJson(jsondata)){
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
                    }
                }
            });
        }else{
            // The offline path behaves like the failure path: a cached, valid copy is shown and
            // nothing happens otherwise.
            jsondata = CacheUtils.getDataFromCache(context, CACHE_NAME);
            if(jsondata != null && GsonUtils.isGoodJson(jsondata)){
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
            }
        }
    }


    /**
     * Message codes for mHandler; they differ from each other and from MSG_SHOW_VIEW (2001), so
     * each switch case matches exactly one source.
     */
    private static final int REMENBIKAN_DATA = 1000002;
    private static final int XINZUOLIJIAN_DATA = 1000001;
    private static final int ZHUANTI_DATA = 1000003;
    private static final int HOME_KINDS_DATA = 1000004;
    private void loadTopData() {
        // Five blank entries fill the five-column grid with one row before the real menu items
        // arrive.
        kindslists = new ArrayList<>();
        for (int i = 0;i<5;i++){
            kindslists.add(new VideokindsBean());
        }
        videoTopDataAdapter = new VideoTopDataAdapter(context, kindslists);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        video402_recommend_topmenu_rv.setLayoutManager(gridLayoutManager);
        video402_recommend_topmenu_rv.setAdapter(videoTopDataAdapter);
        video402_recommend_topmenu_rv.setNestedScrollingEnabled(false);


        VideoHomeDataLogic.getInstance(context).getHomeTuijianKinds(new VideoHomeDataLogic.KindsCallBack() {
            @Override
            public void onSuccess(List<VideokindsBean> list) {
                // A null or empty result leaves the placeholders in place; a non-empty one
                // replaces them in the same list object the adapter was given.
                if(list != null && list.size() > 0){
                    if(kindslists != null && kindslists.size() > 0){
                        kindslists.clear();
                    }
                    kindslists.addAll(list);
                    mHandler.sendEmptyMessage(HOME_KINDS_DATA);
                }
            }

            // A failure keeps the placeholders and posts nothing.
            public void onFail(String error) {

            }
        });
    }

    // 新作力荐数据
    private void loadTuijianData() {
        // Six blank entries across three columns give two rows of placeholders, matching the
        // section's fixed height.
        tuijainlist = new ArrayList<>();
        for (int i = 0;i<6;i++){
            tuijainlist.add(new VideoItem());
        }
        VideoHomeDataLogic.getInstance(context).getHomeNews(new VideoHomeDataLogic.VideoCallBack() {
            @Override
            public void onSuccess(List<VideoItem> list) {
                if(list != null && list.size() > 0){
                    // Replaces the six placeholders with the returned items; for example, nine
                    // items make three rows within the same fixed-height box.
                    if(tuijainlist != null && tuijainlist.size() > 0){
                        tuijainlist.clear();
                    }
                    tuijainlist.addAll(list);
                    mHandler.sendEmptyMessage(XINZUOLIJIAN_DATA);
                }
            }

            public void onFail(String error) {
            }
        });
        // The adapter is created after the request starts. Refreshes only happen when mHandler
        // handles the message on a later turn of its looper, so videoItemAdapter is set by then.
        videoItemAdapter = new VideoItemAdapter(tuijainlist,context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        video402_recommend_tuijian_rv.setLayoutManager(gridLayoutManager);
        video402_recommend_tuijian_rv.setAdapter(videoItemAdapter);
        video402_recommend_tuijian_rv.setNestedScrollingEnabled(false);
    }

    //专题数据
    private void loadZhuantiData() {
        // Four blank topics across two columns give two placeholder rows.
        topicsList = new ArrayList<>();
        for (int i = 0;i<4;i++){
            topicsList.add(new Topics());
        }
        VideoHomeDataLogic.getInstance(context).getHomeZhuanTi(new VideoHomeDataLogic.TopicsCallBack() {
            @Override
            public void onSuccess(List<Topics> list) {
                if(list != null && list.size() > 0){
                    if(topicsList != null && topicsList.size() > 0){
                        topicsList.clear();
                    }
                    topicsList.addAll(list);
                    mHandler.sendEmptyMessage(ZHUANTI_DATA);
                }
            }

            public void onFail(String error) {

            }
        });

        // The "homevideo" argument is handed to the adapter along with the shared list.
        zhuantiAdapter = new ZhuanTiAdapterVideo(topicsList, context, "homevideo");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        video402_recommend_zhuanti_rv.setLayoutManager(gridLayoutManager);
        video402_recommend_zhuanti_rv.setAdapter(zhuantiAdapter);
        video402_recommend_zhuanti_rv.setNestedScrollingEnabled(false);
    }





    /**
     * Parses the "tbars" array out of jsondata into tbarsList. A parse error is printed and leaves
     * the banner unset, so a later valid message can still build it.
     */
    private void showbannerAd() {
        if(GsonUtils.isGoodJson(jsondata)){
            String tbarsString = GsonUtils.getResult(jsondata, "tbars");
            try {
                // The TypeToken keeps the element type Tbars, so Gson builds Tbars objects for the
                // list elements.
                tbarsList = (List<Tbars>) GsonUtils.loadAs(tbarsString, new TypeToken<List<Tbars>>() {
                }.getType());
                initBannerData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set once the banner is built, so any later MSG_SHOW_VIEW does not rebuild the carousel or
     * log another show event.
     */
    private boolean hasIint = false;
    private void initBannerData() {
        // A null or empty tbarsList leaves hasIint false and the placeholder background visible.
        if(!hasIint && tbarsList != null && !tbarsList.isEmpty()){
            hasIint = true;
            // Image URLs are collected in tbarsList order, so carousel position n maps to
            // tbarsList.get(n).
            List<String> urls = new ArrayList<String>();
            for (Tbars tbars : tbarsList) {
                urls.add(tbars.getPic());
            }
            YmengLogUtils.home_banner_ad_show(context,"home_banner_ad_show");
            video402_recommend_indicatorview.setupLayoutByImageUrl(urls);
            video402_recommend_indicatorview.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    //处理banner 的点击跳转
                    try {
                        // Any exception while opening the target is caught and printed here, for
                        // example from a non-numeric href or a null type.
                        HandelBannerClick(tbarsList.get(position));
                        YmengLogUtils.home_banner_ad_click(context,"home_banner_ad_click",tbarsList.get(position).getName());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            video402_recommend_indicatorview.show();
            video402_recommend_indicatorview.start();
        }
    }
    private void HandelBannerClick(Tbars tbars) {

        // Switching on a String throws NullPointerException when getType() returns null; the
        // caller's catch absorbs it.
        switch (tbars.getType()) {
            case "common":   //视频
                Intent i = new Intent(context, OnlinewallpaperDetailsActivity.class);
                i.putExtra("name", tbars.getName());
                // For "common" the href must be integer text, for example "123" becomes VideoId
                // 123; non-numeric text throws NumberFormatException before any screen starts.
                i.putExtra("VideoId", Integer.parseInt(tbars.getHref()));
                context.startActivity(i);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case "subCategory": //分类
                Intent intent = new Intent(context, VideoClassifyActivity.class);
                intent.putExtra("title", tbars.getName());
                // For the other types the href is passed on as a string: a category id, a page
                // URL, or a topic id.
                intent.putExtra("kindid", tbars.getHref());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case "advertising":  //广告

                Intent intent1 = new Intent(context, NewsActivity.class);
                intent1.putExtra("url", tbars.getHref());
                context.startActivity(intent1);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case "topic":     //专题
                Intent intent2 = new Intent(context, VideoSpecialListActivity.class);
                intent2.putExtra("topicId", tbars.getHref());
                context.startActivity(intent2);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            // Unknown types are ignored, so the click does nothing.
            default:
                break;
        }


    }

    /**
     * Public message code that makes the handler parse and show the banner.
     */
    public static final int MSG_SHOW_VIEW = 2001;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this view; posts from
     * network or logic callbacks are handled on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SHOW_VIEW:
                    showbannerAd();
                    break;
                case XINZUOLIJIAN_DATA:
                    // The lists always hold at least their placeholders once loaded, so this check
                    // only skips the refresh when a list is empty.
                    if(tuijainlist !=null && tuijainlist.size() > 0){
                        videoItemAdapter.notifyDataSetChanged();
                    }
                    break;
                case ZHUANTI_DATA:
                    if(topicsList !=null && topicsList.size() > 0){
                        zhuantiAdapter.notifyDataSetChanged();
                    }
                    break;
                // Refreshes the menu grid once the placeholders have been replaced with the
                // returned kinds.
                case HOME_KINDS_DATA:
                    if(kindslists !=null && kindslists.size() > 0) {
                        videoTopDataAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
}
