/*
 * Shows the featured home tab: a list of category entries under a banner carousel header.
 * initViews picks a page number from the app-open count and calls loadData, which fetches that
 * page's JSON when WiFi or mobile data is on and otherwise falls back to the cached copy, keeping
 * the text in jsondata. A delayed handler message then starts or restarts a loader whose
 * background task parses jsondata into one BoutiqueObj. When the loader finishes, the adapter gets
 * the categories and the banner is built once. Banner taps are routed by their type string to a
 * browser, a topic list, the third tab or a theme details screen.
 */
package com.evvalio.unlock.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evvalio.constants.Config;
import com.evvalio.unlock.CustomListAsyncTaskLoader;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.BoutiqueObj;
import com.evvalio.unlock.obj.FrontCategoryInfo;
import com.evvalio.unlock.obj.Tbars;
import com.evvalio.unlock.ui.activity.OnlineDetailsActivity;
import com.evvalio.unlock.ui.activity.SpecialListActivity;
import com.evvalio.unlock.ui.adapter.BoutiqueListAdapter;
import com.evvalio.unlock.ui.tab.FragmentTabHostActivity;
import com.evvalio.unlock.ui.tab.TabFragment;
import com.evvalio.unlock.ui.widget.views.imageindicator.ImageIndicatorView;
import com.evvalio.unlock.ui.widget.views.imageindicator.NetworkImageIndicatorView;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.utils.CacheUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 精品 Fragment
 *
 */
public class HomeBoutiqueFragment extends TabFragment<FragmentTabHostActivity> {

    private static final String TAG = HomeBoutiqueFragment.class.getSimpleName();

    private static final String CACHE_NAME = "cache_app_home_boutique.txt";  // 缓存文本

    private ListView listView;
    private ProgressBar progressBar;
    private BoutiqueListAdapter adapter;

    /**
     * Page number appended to CACHE_HOME_URL; initViews sets it to a value from 1 to 10.
     */
    private int page = 1;
    private NetworkImageIndicatorView networkImageIndicatorView;
    /**
     * Set to true the first time banner data is applied, so later loader results do not rebuild
     * the carousel.
     */
    private boolean hasIint = false; //  是否已经 初始化 图片
    /**
     * Raw JSON shared between the two stages: the HTTP callbacks or cache reads write it, and
     * getShowList reads it on the loader's background thread.
     */
    private String jsondata;
    private LoaderManager loaderManager;
    /**
     * Loader id; the handler looks it up to choose between initLoader and restartLoader.
     */
    public static final int LOADER_TOPICS_LIST_ID = 8;
    private PhoneUtils mPhoneUtils;
    public static final int MSG_SHOW_VIEW = 1001;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_VIEW:
                    Log.e(TAG, "json : " + jsondata);
                    // loaderManager is assigned in onCreate; the message is skipped if it is still
                    // null.
                    if (loaderManager != null) {
                        Loader<List> loader = loaderManager.getLoader(LOADER_TOPICS_LIST_ID);
                        // The first message creates the loader. Later ones restart it so the
                        // background parse runs again on the new jsondata instead of returning the
                        // earlier result.
                        if (loader == null) {
                            Log.e(TAG, "MSG_SHOW_VIEW >> initLoader ");
                            loaderManager.initLoader(LOADER_TOPICS_LIST_ID, null, loaderCallbacks);
                        } else {
                            Log.e(TAG, "MSG_SHOW_VIEW >> restartLoader ");
                            loaderManager.restartLoader(LOADER_TOPICS_LIST_ID, null, loaderCallbacks);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_home_boutique;
    }

    @Override
    protected void findViews(View view) {
        listView = findViewWithGeneric(view, R.id.boutique_listView);
        progressBar = findViewWithGeneric(view, R.id.progress_bar);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        adapter = new BoutiqueListAdapter(getHostActivity());
        /**
         * 页码 = 1 + 打开客户端的次数 /10 取余数 , 每次打开请求不同的页面
         */
        OPenClientNums = Integer.parseInt(TTApplication.getProcessDataSPOperator().getValueByKey("record_open_client_nums", "0"));
        // Example: a stored count of 0 gives page 1, and 23 gives 1 + 23 % 10 = 4. Non-negative
        // counts cycle through pages 1 to 10.
        page = 1 + (OPenClientNums) % 10;

        // The header is added before setAdapter, because older ListView versions only accept
        // header views before an adapter is set.
        initTopView();
        listView.setAdapter(adapter);
        loadData();
    }

    /**
     * 初始化头部广告位
     */
    private void initTopView() {
        networkImageIndicatorView = new NetworkImageIndicatorView(getHostActivity());
        // Width fills the list; the height is 235 passed through get720WScale.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TTApplication.getPhoneUtils().get720WScale(235));
        networkImageIndicatorView.setLayoutParams(layoutParams);
        listView.addHeaderView(networkImageIndicatorView);
    }

    private void initBannerData(final List<Tbars> tbarses) {
        // Runs only on the first non-null, non-empty banner list; later calls do nothing.
        if (!hasIint && tbarses != null && !tbarses.isEmpty()) {
            hasIint = true;
            // 存放数据
            List<String> urls = new ArrayList<>();
            // URLs are added in list order, so a carousel position maps straight back to the same
            // index in tbarses.
            for (Tbars tbars : tbarses) {
                urls.add(tbars.getPic());
                if (Config.__DEBUG_3_6_12__) {
                    Log.e(TAG, "urls : " + tbars.getPic());
                }
            }

            networkImageIndicatorView.setupLayoutByImageUrl(urls);
            networkImageIndicatorView.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    // position indexes tbarses, which relies on urls having been built in the same
                    // order.
                    HandelBannerClick(tbarses.get(position));
                }
            });
            networkImageIndicatorView.show();
            networkImageIndicatorView.start();
        }
    }

    /**
     * 轮播条点击事件
     */
    private void HandelBannerClick(Tbars tbars) {
        // Types other than the five handled here are ignored.
        switch (tbars.getType()) {
            case "ad":
                // mPhoneUtils is assigned in loadData, which initViews runs before any banner
                // exists.
                mPhoneUtils.StartDefaultBrower(getHostActivity(), tbars.getHref());
                break;
            // Opens the topic list with the href and the URL-decoded banner name.
            case "topic":
                /**
                 * 打开专题列表
                 */

                SpecialListActivity.OpenSpecialInfoListView(getHostActivity(), tbars.getHref(), URLDecoder.decode(tbars.getName()));
                break;
            /**
             * 跳转到底部导航栏的 发现 页面
             */
            case "cmenu":
                // Switches the bottom tab host to index 2.
                getHostActivity().getFragmentTabHost().setCurrentTab(2);
                break;
            case "cactivity":
                //跳转到新闻页面 并且自动打开指定的id
                getHostActivity().getFragmentTabHost().setCurrentTab(2);
                // After switching tabs, this registers a resume listener so the target fragment
                // receives the topic id once it resumes.
                openCacticityRunable(tbars);
                break;
            case "lock":
                // Only hrefs with this prefix open OnlineDetailsActivity, passed as the "url"
                // extra; any other link only shows a toast.
                if (tbars.getHref().startsWith("http://www.theme-host")) {
                    Intent i = new Intent(getActivity(), OnlineDetailsActivity.class);
                    i.putExtra("url", tbars.getHref());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    TTApplication.showToast(getString(R.string.not_Normal_lock_screen_link));
                }
                break;
        }
    }

    /**
     * Guards the resume listener so it sends its message once per openCacticityRunable call; it is
     * reset to false each time a new listener is set.
     */
    private boolean openCommityTopic = false;
    /**
     * Base URL; loadData appends the page number and ".json".
     */
    private static final String CACHE_HOME_URL = "http://www.theme-host.example/ums3-client2/app/home_";

    private void openCacticityRunable(final Tbars tbars) {

        final FragmentManager fm = getHostActivity().getSupportFragmentManager();
        // Takes the text between the first and last "__". Example: "a__42__b" has indexOf 1 and
        // lastIndexOf 4, giving substring(3, 4) = "42". With fewer than two separate markers the
        // bounds invert and substring throws StringIndexOutOfBoundsException.
        final String topicId = tbars.getHref().substring(tbars.getHref().indexOf("__") + 2, tbars.getHref().lastIndexOf("__"));
        // The target fragment is found by a tag equal to the tab-name string.
        final ShowFragment fragment = (ShowFragment) fm.findFragmentByTag(getString(R.string.main_tab_name_show));

        if (fragment != null) {
            openCommityTopic = false;
            fragment.setListen(new ShowFragment.ResumeListen() {
                @Override
                public void onResumeListen() {
                    if (!openCommityTopic) {
                        openCommityTopic = true;

                        Message message = new Message();
                        message.obj = topicId;
                        // Message what 100, carrying the topic id as obj, goes to ShowFragment's
                        // own handler.
                        message.what = 100;
                        fragment.getHandler().sendMessage(message);
                    }
                }
            });
        } else {
            if (Config.__DEBUG_3_6_12__) {
                Log.e(TAG, "fragment 为空");
            }
        }
    }


    private void loadData() {
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "loadData : page >>>> " + page);
        }
        // Also serves HandelBannerClick, which uses this field for "ad" banners.
        mPhoneUtils = TTApplication.getPhoneUtils();
        if (mPhoneUtils.isPhoneCurrWifiOpen() || mPhoneUtils.isPhoneCurrNetworkOpen(getHostActivity())) { //  是否打开了wifi和移动网络
            CtrAsyncHttpResponse.ExecuteHttpRequest(getHostActivity(), CACHE_HOME_URL + page + ".json", RequestType.GET, new HttpResponseCallback() {  //打开的就联网
                @Override
                public JSONObject onCreate() {
                    return null;
                }

                @Override
                public void onSuccess(String jsonData) {
                    if (Config.__DEBUG_3_6_12__) {
                        Log.e(TAG, "jsonData : " + jsonData);
                        Log.e(TAG, "tbars : " + GsonUtils.getResult(jsonData, "tbars"));
                    }
                    // A valid response replaces the cache. An invalid one falls back to the cached
                    // text, and the message is sent either way; with no usable cache, getShowList
                    // returns null.
                    if (GsonUtils.isGoodJson(jsonData)) {
                        CacheUtils.saveDataToCache(getHostActivity(), CACHE_NAME, jsonData);
                        jsondata = jsonData;
                    } else {
                        jsondata = CacheUtils.getDataFromCache(getHostActivity(), CACHE_NAME);
                    }
                    // The 200 ms delay posts loader work after this callback returns.
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
                }


                @Override
                public void onFailure(String error) {
                    if (Config.__DEBUG_3_6_12__) {
                        Log.e(TAG, "error : " + error);
                    }
                    // On failure, the cached copy is used only if it is valid JSON; otherwise no
                    // message is sent and the progress bar stays visible.
                    jsondata = CacheUtils.getDataFromCache(getHostActivity(), CACHE_NAME);
                    if (Config.__DEBUG_3_6_12__) {
                        Log.e(TAG, "error : json :  " + jsondata);
                    }
                    if (jsondata != null && GsonUtils.isGoodJson(jsondata)) {
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
                    }
                }
            });
        } else {
            // With neither network on, the cache is the only source, under the same validity rule.
            jsondata = CacheUtils.getDataFromCache(getHostActivity(), CACHE_NAME);
            if (jsondata != null && GsonUtils.isGoodJson(jsondata)) { //  当前wifi和移动网络都没打开
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here so the handler has it before any load result arrives.
        loaderManager = this.getLoaderManager();
    }

    private int OPenClientNums = 0;

    private LoaderManager.LoaderCallbacks<List> loaderCallbacks = new LoaderManager.LoaderCallbacks<List>() {
        @Override
        public Loader<List> onCreateLoader(int i, Bundle bundle) {
            if (Config.__DEBUG_3_6_12__) {
                Log.e(TAG, "onCreateLoader");
            }
            // The loader gets the application context, and its loading step runs getShowList off
            // the UI thread.
            return new CustomListAsyncTaskLoader(TTApplication.getTTApplication(), new CustomListAsyncTaskLoader.LoadListener() {
                @Override
                public List loading() {
                    return getShowList();
                }
            });
        }

        @Override
        public void onLoadFinished(Loader<List> listLoader, List list) {
            if (Config.__DEBUG_3_6_12__) {
                Log.e(TAG, "onLoadFinished");
            }
            BoutiqueObj boutiqueObj = null;
            // A null or empty result, from invalid JSON or a parse error, leaves the list
            // unchanged and the progress bar showing.
            if (list != null && !list.isEmpty()) {
                boutiqueObj = (BoutiqueObj) list.get(0);
                if (boutiqueObj != null) {

                    adapter.setData(boutiqueObj.getFrontCategoryInfos());
                    // Banner data is passed on every load, but initBannerData only uses the first
                    // non-empty list.
                    initBannerData(boutiqueObj.getTbarses());

                }
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List> listLoader) {
            if (Config.__DEBUG_3_6_12__) {
                Log.e(TAG, "onLoaderReset");
            }
            // Clearing the adapter on reset keeps it from holding data of a discarded loader.
            adapter.clear();
        }
    };


    /**
     * Returns a list holding exactly one BoutiqueObj with the "data" categories and the "tbars"
     * banners. It returns null when jsondata is not valid JSON or anything in the parse throws.
     */
    private List getShowList() {

        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "getShowList");
        }
        List<FrontCategoryInfo> list = null;
        List<Tbars> tbars = null;
        List<BoutiqueObj> boutiqueObjs = new ArrayList<>();
        if (GsonUtils.isGoodJson(jsondata)) {
            // Both the "data" and "tbars" fields are pulled out as JSON text before typed
            // deserialization.
            String result = GsonUtils.getResult(jsondata, "data");
            String tbar = GsonUtils.getResult(jsondata, "tbars");
            try {
                list = (List<FrontCategoryInfo>) GsonUtils.loadAs(result,
                        new TypeToken<List<FrontCategoryInfo>>() {
                        }.getType());
                // This loop only logs; an exception anywhere in the try block, including here,
                // turns the whole result into null.
                for (FrontCategoryInfo frontCategoryInfo : list) {
                    if (Config.__DEBUG_3_6_12__) {
                        Log.e(TAG, "name :" + frontCategoryInfo.getName());
                        Log.e(TAG, "type :" + frontCategoryInfo.getType());
                        Log.e(TAG, "list :" + GsonUtils.toJson(frontCategoryInfo.getFrontThemeFileVoList()));
                    }
                }
                tbars = (List<Tbars>) GsonUtils.loadAs(tbar,
                        new TypeToken<List<Tbars>>() {
                        }.getType());
                BoutiqueObj boutiqueObj = new BoutiqueObj();
                boutiqueObj.setFrontCategoryInfos(list);
                boutiqueObj.setTbarses(tbars);
                boutiqueObjs.add(boutiqueObj);
            } catch (Exception e) {
                // On any exception the partial result is discarded, so onLoadFinished sees null
                // and leaves the screen as it was.
                boutiqueObjs = null;
                if (Config.__DEBUG_3_6_12__) {
                    Log.e(TAG, "解析出错 ： " + result);
                }
            }
        } else {
            boutiqueObjs = null;
        }
        return boutiqueObjs;
    }
}
