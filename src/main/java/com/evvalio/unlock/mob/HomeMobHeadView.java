/*
 * Builds the header of a video home screen: a search box, an auto-paging image banner, a
 * four-column grid of categories and a two-column grid of latest items, all sized through
 * PhoneUtils scaling. The constructor runs four steps in a fixed order: inflate, apply sizes,
 * start the data loads, then wire the search click. Each later step uses views or adapters that an
 * earlier step created. Network callbacks store their results in fields and post a message to
 * mHandler. Its handleMessage then builds the banner, copies categories into the category grid's
 * list, or copies latest items into the recommended list before notifying the adapter. Banner JSON
 * is saved to a cache file and read back when the request fails, returns bad JSON, or no network
 * is open.
 */
package com.evvalio.unlock.mob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.mob.obj.MobNews;
import com.evvalio.unlock.mob.obj.VideoMobKindsBean;
import com.evvalio.unlock.obj.Tbars;
import com.evvalio.unlock.ttvideo.activity.NewsActivity;
import com.evvalio.unlock.ttvideo.activity.VideoClassifyActivity;
import com.evvalio.unlock.ttvideo.activity.VideoSpecialListActivity;
import com.evvalio.unlock.ttvideo.custom.IconSound;
import com.evvalio.unlock.ttvideo.custom.NetworkImageIndicatorViewVideo;
import com.evvalio.unlock.ttvideo.logic.VideoHomeDataLogic;
import com.evvalio.unlock.ttvideo.obj.VideokindsBean;
import com.evvalio.unlock.ui.activity.MobSearchActivity;
import com.evvalio.unlock.ui.activity.wallpaper.OnlinewallpaperDetailsActivity;
import com.evvalio.unlock.ui.widget.views.imageindicator.ImageIndicatorView;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.utils.CacheUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.NetUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Click handlers cast the constructor's Context to Activity for transition animations, so the view
 * must be created with an Activity context.
 */
public class HomeMobHeadView extends RelativeLayout {
    private RelativeLayout home_mob_topview;
    private IconSound home_mob_topview_iconsound;
    private RelativeLayout search_box_bg;
    private ImageView search_box_image;
    private TextView search_box_text;
    private RelativeLayout home_mob_topview_banner_bg;
    private NetworkImageIndicatorViewVideo home_mob_topview_banner;
    private LinearLayout home_mob_topview_category_bg;
    private RecyclerView home_mob_topview_category_rv;
    private VideoMobTopDataAdapter videoMobTopDataAdapter;
    private TextView home_mob_topview_zuixin_title;
    private LinearLayout home_mob_topview_zuixin_bg;
    private RecyclerView home_mob_topview_zuixin_rv;
    private VideoMobItemAdapter videoMobItemAdapter;
    private TextView home_mob_topview_zuixin_more;
    private Context context;
    /**
     * Backing list handed to videoMobTopDataAdapter. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same list object.
     */
    private List<VideoMobKindsBean> kindslists;
    /**
     * Backing list handed to videoMobItemAdapter and refilled in place for the same reason; it
     * starts as four empty placeholders.
     */
    private List<MobNews> tuijianlists;
    /**
     * File name under which the last well-formed banner JSON is saved and from which it is
     * restored.
     */
    private static final String CACHE_NAME = "cache_app_homevideo_boutique.txt";
    private PhoneUtils mPhoneUtils;
    /**
     * The three message codes must stay distinct because handleMessage dispatches on msg.what
     * alone.
     */
    public static final int MSG_SHOW_VIEW = 1000001;
    private static final int HOME_KINDS_DATA = 1000002;
    private static final int UPDATE_MOB_TUIJIAN_DATA = 1000003;
    /**
     * Banner JSON from the network or the cache, written by the request callbacks and read later
     * by showbannerAd when MSG_SHOW_VIEW is handled.
     */
    private String jsondata;
    private List<Tbars> tbarsList = new ArrayList<Tbars>();
    /**
     * Set once the banner has been built, so any later MSG_SHOW_VIEW parses the JSON again but
     * does not rebuild the banner.
     */
    private boolean hasIint = false;
    /**
     * Full category list from the latest non-empty fetch; handleMessage filters it down into
     * kindslists.
     */
    private List<VideoMobKindsBean> allKindData = new ArrayList<VideoMobKindsBean>();
    private ImageView home_mob_topview_moreUpLine;
    private TextView home_mob_topview_zuire_title;
    /**
     * Created without a Looper argument, so messages run on the thread that constructed the view,
     * where touching views and adapters is allowed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SHOW_VIEW:
                    showbannerAd();
                    break;
                case HOME_KINDS_DATA:
                    // Rebuilds the grid list in place. First come up to seven entries not named
                    // 更多, in source order, then the first 更多 entry is appended last. Example: ten
                    // categories with 更多 at index 3 yield the first seven others followed by 更多,
                    // eight cells in all.
                    if (kindslists != null && kindslists.size() > 0) {
                        kindslists.clear();
                        if (allKindData.size() > 0) {
                            for (int i = 0; i < allKindData.size(); i++) {
                                if (!allKindData.get(i).getName().equals("更多")) {
                                    kindslists.add(allKindData.get(i));
                                    // Stopping at seven leaves room for the 更多 entry, so the grid
                                    // holds at most eight cells, two rows of four.
                                    if (kindslists.size() == 7) {
                                        break;
                                    }
                                }
                            }
                            // A second pass is needed because 更多 may sit anywhere in the source
                            // list, and it must still land in the last cell.
                            for (int i = 0; i < allKindData.size(); i++) {
                                if (allKindData.get(i).getName().equals("更多")) {
                                    kindslists.add(allKindData.get(i));
                                    break;
                                }
                            }
                            videoMobTopDataAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case UPDATE_MOB_TUIJIAN_DATA:
                    // Keeps at most four items. Six fetched items give the first four; three
                    // fetched items are copied whole, leaving three cells.
                    if (tuijianlists != null && tuijianlists.size() > 0) {
                        tuijianlists.clear();
                        if (mobnewses.size() > 3) {
                            for (int i = 0; i < 4; i++) {
                                tuijianlists.add(mobnewses.get(i));
                            }
                        } else {
                            tuijianlists.addAll(mobnewses);
                        }
                    }
                    // The adapter is notified even when the guard above skips the copy.
                    videoMobItemAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Latest items from the most recent non-empty fetch. handleMessage reads this field when the
     * message runs, so declaring it after the handler is harmless.
     */
    private List<MobNews> mobnewses = new ArrayList<>();


    /**
     * initView must come first because every later step dereferences the views it looks up. The
     * data loads then create the adapters before their requests are sent.
     */
    public HomeMobHeadView(Context context) {
        super(context);
        this.context = context;
        mPhoneUtils = TTApplication.getPhoneUtils();
        initView();
        initLayout();
        initData();
        initClick();
    }

    private void initView() {
        // attachToRoot is true, so the layout's children are added to this view and the lookups
        // below search this view's own hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.home_video_mob_topview_layout, this, true);
        home_mob_topview = (RelativeLayout) view.findViewById(R.id.home_mob_topview);
        home_mob_topview_iconsound = (IconSound) view.findViewById(R.id.home_mob_topview_iconsound);
        search_box_bg = (RelativeLayout) view.findViewById(R.id.search_box_bg);
        search_box_image = (ImageView) view.findViewById(R.id.search_box_image);
        search_box_text = (TextView) view.findViewById(R.id.search_box_text);
        home_mob_topview_banner_bg = (RelativeLayout) view.findViewById(R.id.home_mob_topview_banner_bg);
        home_mob_topview_banner = (NetworkImageIndicatorViewVideo) view.findViewById(R.id.home_mob_topview_banner);
        home_mob_topview_category_bg = (LinearLayout) view.findViewById(R.id.home_mob_topview_category_bg);
        home_mob_topview_category_rv = (RecyclerView) view.findViewById(R.id.home_mob_topview_category_rv);
        home_mob_topview_zuixin_title = (TextView) view.findViewById(R.id.home_mob_topview_zuixin_title);
        home_mob_topview_zuixin_bg = (LinearLayout) view.findViewById(R.id.home_mob_topview_zuixin_bg);
        home_mob_topview_zuixin_rv = (RecyclerView) view.findViewById(R.id.home_mob_topview_zuixin_rv);
        home_mob_topview_zuixin_more = (TextView) view.findViewById(R.id.home_mob_topview_zuixin_more);
        home_mob_topview_moreUpLine = (ImageView) view.findViewById(R.id.home_mob_topview_moreUpLine);
        home_mob_topview_zuire_title = (TextView) view.findViewById(R.id.home_mob_topview_zuire_title);
    }

    /**
     * Every size and margin is a design value passed through get720WScale, and text sizes go
     * through getScaleTextSize, so the header scales with the screen.
     */
    private void initLayout() {
        RelativeLayout.LayoutParams topview = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topview.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topview.topMargin = TTApplication.getPhoneUtils().get720WScale(60);
        home_mob_topview.setLayoutParams(topview);
        RelativeLayout.LayoutParams iconsound_params = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(96), TTApplication.getPhoneUtils().get720WScale(96));
        iconsound_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconsound_params.addRule(RelativeLayout.CENTER_VERTICAL);
        iconsound_params.rightMargin = TTApplication.getPhoneUtils().get720WScale(15);
        home_mob_topview_iconsound.setLayoutParams(iconsound_params);
        home_mob_topview_iconsound.setBackground();

        RelativeLayout.LayoutParams search_bg = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(329), TTApplication.getPhoneUtils().get720WScale(70));
        search_bg.addRule(RelativeLayout.CENTER_IN_PARENT);
        search_box_bg.setLayoutParams(search_bg);

        RelativeLayout.LayoutParams search_image = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(36),
                TTApplication.getPhoneUtils().get720WScale(36));
        search_image.addRule(RelativeLayout.CENTER_VERTICAL);
        search_image.leftMargin = TTApplication.getPhoneUtils().get720WScale(15);
        search_box_image.setLayoutParams(search_image);

        RelativeLayout.LayoutParams search_text = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        search_text.addRule(RelativeLayout.RIGHT_OF, R.id.search_box_image);
        search_text.addRule(RelativeLayout.CENTER_VERTICAL);
        search_text.leftMargin = TTApplication.getPhoneUtils().get720WScale(10);
        search_box_text.setLayoutParams(search_text);
        search_box_text.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(36));
        search_box_text.setText("输入搜索内容");

        // LinearLayout.LayoutParams here and below must match the type of each view's parent in
        // the inflated layout; a mismatch fails when the parent lays out its children.
        LinearLayout.LayoutParams indibg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, TTApplication.getPhoneUtils().get720WScale(400));
        home_mob_topview_banner_bg.setLayoutParams(indibg);
        home_mob_topview_banner_bg.setBackgroundResource(R.drawable.video_banner);

        RelativeLayout.LayoutParams indicatparam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        home_mob_topview_banner.setLayoutParams(indicatparam);


        LinearLayout.LayoutParams topdataparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, TTApplication.getPhoneUtils().get720WScale(260));
        topdataparam.topMargin = TTApplication.getPhoneUtils().get720WScale(30);
        topdataparam.bottomMargin = TTApplication.getPhoneUtils().get720WScale(35);
        home_mob_topview_category_bg.setLayoutParams(topdataparam);

        LinearLayout.LayoutParams zuixin_title = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mPhoneUtils.get720WScale(50));
        home_mob_topview_zuixin_title.setLayoutParams(zuixin_title);
        home_mob_topview_zuixin_title.setGravity(Gravity.CENTER);
        home_mob_topview_zuixin_title.setText("新作力荐");
        home_mob_topview_zuixin_title.setTextSize(mPhoneUtils.getScaleTextSize(30));
        home_mob_topview_zuixin_title.setTextColor(ContextCompat.getColor(context, R.color.mob_video_title));

        LinearLayout.LayoutParams zuixin_bg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mPhoneUtils.get720WScale(1040));
        home_mob_topview_zuixin_bg.setLayoutParams(zuixin_bg);
        home_mob_topview_zuixin_bg.setPadding(mPhoneUtils.get720WScale(20), 0, mPhoneUtils.get720WScale(20), mPhoneUtils.get720WScale(20));

        LinearLayout.LayoutParams zuixin_more = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mPhoneUtils.get720WScale(50));
        zuixin_more.topMargin = TTApplication.getPhoneUtils().get720WScale(10);
        home_mob_topview_zuixin_more.setLayoutParams(zuixin_more);
        home_mob_topview_zuixin_more.setGravity(Gravity.CENTER);
        home_mob_topview_zuixin_more.setText("更多视频>");
        home_mob_topview_zuixin_more.setTextSize(mPhoneUtils.getScaleTextSize(26));
        home_mob_topview_zuixin_more.setTextColor(ContextCompat.getColor(context, R.color.mob_video_more));

        // Logs the tap, then opens KindMobNewHotActivity with extra newhot set to "new" and slides
        // it in from the right.
        home_mob_topview_zuixin_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                YmengLogUtils.home_video_tuijian_more(context,"home_video_tuijian_more");
                Intent intent = new Intent(context,KindMobNewHotActivity.class);
                intent.putExtra("newhot", "new");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        LinearLayout.LayoutParams moreUpLine = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mPhoneUtils.get720WScale(20));
        moreUpLine.topMargin = TTApplication.getPhoneUtils().get720WScale(20);
        home_mob_topview_moreUpLine.setLayoutParams(moreUpLine);
        home_mob_topview_moreUpLine.setBackgroundResource(R.color.mob_head_line);

        LinearLayout.LayoutParams zuire_title = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mPhoneUtils.get720WScale(50));
        zuire_title.topMargin = mPhoneUtils.get720WScale(20);
        zuire_title.bottomMargin = mPhoneUtils.get720WScale(10);
        home_mob_topview_zuire_title.setLayoutParams(zuire_title);
        home_mob_topview_zuire_title.setGravity(Gravity.CENTER);
        home_mob_topview_zuire_title.setText("热门必看");
        home_mob_topview_zuire_title.setTextSize(mPhoneUtils.getScaleTextSize(30));
        home_mob_topview_zuire_title.setTextColor(ContextCompat.getColor(context, R.color.mob_video_title));
    }

    /**
     * Each load sets up its adapter before sending its request, so a handler message that arrives
     * later always finds a non-null adapter to notify.
     */
    private void initData() {
        loadBannerData();
        loadTopData();
        loadTuijianData();
    }

    private void loadBannerData() {
        // With neither Wi-Fi nor a network open, no request is made and only the cached JSON is
        // tried.
        if (mPhoneUtils.isPhoneCurrWifiOpen() || mPhoneUtils.isPhoneCurrNetworkOpen(context)) {
            CtrAsyncHttpResponse.ExecuteHttpRequest(context, "http://api.example/ums3-client3/app/sphome.json", RequestType.GET, new HttpResponseCallback() {

                @Override
                public JSONObject onCreate() {
                    return null;
                }

                @Override
                public void onSuccess(String jsonData) {
                    // Only a well-formed response is saved. A malformed one falls back to whatever
                    // the cache holds, which may be null; showbannerAd checks the JSON again
                    // before using it.
                    if (GsonUtils.isGoodJson(jsonData)) {
                        //保存数据
                        CacheUtils.saveDataToCache(context, CACHE_NAME, jsonData);
                        jsondata = jsonData;
                    } else {
                        jsondata = CacheUtils.getDataFromCache(context, CACHE_NAME);
                    }
                    // The display is posted to the handler rather than done here, with a 200 ms
                    // delay, so banner setup runs on the handler's thread.
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
                }

                @Override
                public void onFailure(String error) {
                    // On failure the banner is shown only if the cache holds well-formed JSON;
                    // otherwise the banner background stays as it is.
                    jsondata = CacheUtils.getDataFromCache(context, CACHE_NAME);
                    if (jsondata != null && GsonUtils.isGoodJson(jsondata)) {
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
                    }
                }
            });
        } else {
            jsondata = CacheUtils.getDataFromCache(context, CACHE_NAME);
            if (jsondata != null && GsonUtils.isGoodJson(jsondata)) {
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
            }
        }
    }

    private void loadTopData() {
        // Eight empty placeholders let the grid show its full shape before the category request
        // returns.
        kindslists = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            kindslists.add(new VideoMobKindsBean());
        }
        videoMobTopDataAdapter = new VideoMobTopDataAdapter(context, kindslists);
        // Four columns, so the eight placeholder cells form two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        home_mob_topview_category_rv.setLayoutManager(gridLayoutManager);
        home_mob_topview_category_rv.setAdapter(videoMobTopDataAdapter);
        // With nested scrolling off, the grid does not take part in nested scrolling, and scroll
        // gestures reach the enclosing scrolling parent.
        home_mob_topview_category_rv.setNestedScrollingEnabled(false);

        //获取种类
        VideoMobDataLogic.getInstance(context).getHomeMobKinds(new VideoMobDataLogic.GetKindsCallBack() {
            @Override
            public void onSuccess(List<VideoMobKindsBean> kindsBeans) {
                // A null or empty result changes nothing, so the placeholders or the previous
                // categories stay visible.
                if (kindsBeans != null && kindsBeans.size() > 0) {
                    if (allKindData != null && allKindData.size() > 0) {
                        allKindData.clear();
                    }
                    allKindData.addAll(kindsBeans);
                    mHandler.sendEmptyMessage(HOME_KINDS_DATA);
                }
            }

            public void onFail(String error) {

            }
        });

        VideoHomeDataLogic.getInstance(context).getHomeTuijianKinds(new VideoHomeDataLogic.KindsCallBack() {
            @Override
            public void onSuccess(List<VideokindsBean> list) {
            }

            public void onFail(String error) {

            }
        });
    }


    private void loadTuijianData() {
        // Four placeholders in a two-column grid give two rows until the latest items arrive.
        tuijianlists = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            tuijianlists.add(new MobNews());
        }
        videoMobItemAdapter = new VideoMobItemAdapter(tuijianlists, context, "MOB_KIND", 10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        home_mob_topview_zuixin_rv.setLayoutManager(gridLayoutManager);
        home_mob_topview_zuixin_rv.setAdapter(videoMobItemAdapter);
        home_mob_topview_zuixin_rv.setNestedScrollingEnabled(false);
        // Called last because its callback posts UPDATE_MOB_TUIJIAN_DATA, which notifies
        // videoMobItemAdapter created just above.
        getZuiXinNewsFromMob();
    }

    /**
     * Public, so callers can refresh the list. mobnewses is replaced only when the fetch returns
     * at least one item.
     */
    public void getZuiXinNewsFromMob() {
        //获取最新种类
        VideoMobDataLogic.getInstance(context).getCategoriesForNewHot("最新", new VideoMobDataLogic.GetMobNewsCallBack() {
            @Override
            public void onSuccess(List<MobNews> newses) {
                if (newses != null && newses.size() > 0) {
                    if (mobnewses.size() > 0) {
                        mobnewses.clear();
                    }
                    mobnewses.addAll(newses);
                    // Posted with the same 200 ms delay as the banner; the handler then trims the
                    // list to four items.
                    mHandler.sendEmptyMessageDelayed(UPDATE_MOB_TUIJIAN_DATA, 200);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    private void showbannerAd() {
        // The JSON is checked again here because the cache fallbacks can leave jsondata null or
        // malformed.
        if (GsonUtils.isGoodJson(jsondata)) {

            // Only the "tbars" member of the response is parsed into the banner list.
            String tbarsString = GsonUtils.getResult(jsondata, "tbars");

            try {
                // If parsing throws, the exception is printed, tbarsList keeps its previous value,
                // and the banner is left unchanged.
                tbarsList = (List<Tbars>) GsonUtils.loadAs(tbarsString, new TypeToken<List<Tbars>>() {
                }.getType());
                initBannerData();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void initBannerData() {
        // Only the first non-empty list builds the banner. Later parses still replace tbarsList,
        // and the click listener reads that field at tap time.
        if (!hasIint && tbarsList != null && !tbarsList.isEmpty()) {
            hasIint = true;
            List<String> urls = new ArrayList<>();
            for (Tbars tbars : tbarsList) {
                // Picture URLs are added in list order, so banner position i corresponds to
                // tbarsList.get(i) when a click arrives.
                urls.add(tbars.getPic());
            }
            YmengLogUtils.home_banner_ad_show(context,"home_banner_ad_show");
            home_mob_topview_banner.setupLayoutByImageUrl(urls);
            home_mob_topview_banner.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    // Any exception while opening the target or logging the click is printed and
                    // swallowed, so a bad banner entry does not end the tap handler.
                    try {
                        HandelBannerClick(tbarsList.get(position));
                        YmengLogUtils.home_banner_ad_click(context,"home_banner_ad_click",tbarsList.get(position).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // show() comes before start(), so the banner is displayed before automatic paging
            // begins.
            home_mob_topview_banner.show();
            // 开始翻页
            home_mob_topview_banner.start();
        }
    }

    /**
     * @param tbars 进行Banner点击之类的操作
     */
    private void HandelBannerClick(Tbars tbars) {
        // Dispatches on the entry's type string. Types other than the four listed open nothing,
        // and href is read differently for each type.
        switch (tbars.getType()) {
            case "common":
                Intent i = new Intent(context, OnlinewallpaperDetailsActivity.class);
                i.putExtra("name", tbars.getName());
                // href must hold an integer here. A non-numeric value throws
                // NumberFormatException, which the banner click listener catches and prints.
                i.putExtra("VideoId", Integer.parseInt(tbars.getHref()));
                context.startActivity(i);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case "subCategory":
                Intent intent = new Intent(context, VideoClassifyActivity.class);
                intent.putExtra("title", tbars.getName());
                // For this type, href is passed through unchanged as a string kind id.
                intent.putExtra("kindid", tbars.getHref());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case "advertising":
                Intent intent1 = new Intent(context, NewsActivity.class);
                // For this type, href is handed to NewsActivity as a URL.
                intent1.putExtra("url", tbars.getHref());
                context.startActivity(intent1);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case "topic":
                Intent intent2 = new Intent(context, VideoSpecialListActivity.class);
                intent2.putExtra("topicId", tbars.getHref());
                context.startActivity(intent2);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

    private void initClick() {
        //搜索框点击事件
        search_box_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network a toast is shown and the search screen is not opened.
                if (!NetUtils.getInstance(context).hasNetWork()) {
                    TTApplication.showToast(context.getString(R.string.no_network));
                } else {
                    Intent intent = new Intent(context, MobSearchActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bg);
                }
            }
        });
    }

    /**
     * Replaces the placeholder text that initLayout sets on the search box.
     */
    public void setSearchKey(String key) {
        search_box_text.setText(key);
    }
}
