/*
 * Shows a list of topic banners. During setup it fetches the topic JSON when Wi-Fi or mobile data
 * is on, and caches a valid reply in the process data store; otherwise, or when the request fails,
 * it reads the last cached reply. Each path puts the JSON in jsondata and posts MSG_SHOW_VIEW
 * after 200 ms. The handler then starts or restarts a loader that parses jsondata into Topics. The
 * result fills FindListAdapter and hides the progress bar, and tapping a row opens that topic's
 * detail list only while a network is available.
 */
package com.evvalio.unlock.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evvalio.constants.Config;
import com.evvalio.unlock.CustomListAsyncTaskLoader;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.Topics;
import com.evvalio.unlock.ui.activity.FindActivity;
import com.evvalio.unlock.ui.activity.SpecialListActivity;
import com.evvalio.unlock.ui.tab.TabFragment;
import com.evvalio.unlock.ui.widget.views.BaseTopRelativeLayout;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FindFragment402 extends TabFragment<FindActivity>{
    private static final String TAG = FindFragment.class.getSimpleName();

    /**
     * Raw topics JSON, written by the request callbacks or the cache fallback and read later by
     * getTopicsList when the loader runs, so it must be set before MSG_SHOW_VIEW is posted.
     */
    private String jsondata;
    private BaseTopRelativeLayout top;
    private ListView listView;
    private FindListAdapter adapter;
    private LoaderManager loaderManager;
    /**
     * Same id is used to look up, create and restart the topics loader, so all three calls refer
     * to one loader.
     */
    public static final int LOADER_TOPICS_LIST_ID = 8;

    private ProgressBar progressBar;
    public static final int MSG_SHOW_VIEW = 1001;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment and handles MSG_SHOW_VIEW there.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_VIEW:
                    if(Config.__DEBUG_3_6_12__)Log.e(TAG,"json : " + jsondata);
                    // loaderManager is assigned in onCreate; if it is still null, the message is
                    // dropped and nothing loads.
                    if(loaderManager!=null){
                        Loader<Object> loader = loaderManager.getLoader(LOADER_TOPICS_LIST_ID);
                        // initLoader on an existing loader would hand back its old result without
                        // parsing again, so an existing loader is restarted to make it read the
                        // current jsondata.
                        if(loader==null){
                            loaderManager.initLoader(LOADER_TOPICS_LIST_ID, null, loaderCallbacks);
                        }else {
                            loaderManager.restartLoader(LOADER_TOPICS_LIST_ID, null, loaderCallbacks);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_find;
    }

    @Override
    protected void findViews(View view) {
        top = findViewWithGeneric(view,R.id.find_top);
        listView = findViewWithGeneric(view,R.id.find_listView);
        progressBar = findViewWithGeneric(view,R.id.progress_bar);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        top.setTitle("专题");
        top.setBacKClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        // The adapter starts empty; rows appear only after the loader delivers its result.
        adapter = new FindListAdapter(getHostActivity());
        listView.setAdapter(adapter);
        // The divider height is also used as top and bottom padding, so the first and last rows
        // get the same gap as the rows between them.
        final int divider_height = TTApplication.getAppThemeUtil().get720WScale(getHostActivity(), R.integer.app_lock_item_vertical_spacing);
        listView.setDividerHeight(divider_height);
        listView.setPadding(0,divider_height,0,divider_height);

        // Kept in a field so the item click listener can check connectivity again on every tap.
        mPhoneUtils = TTApplication.getPhoneUtils();
        // Either Wi-Fi or a mobile network counts as online.
        boolean network = mPhoneUtils.isPhoneCurrWifiOpen()
                || mPhoneUtils.isPhoneCurrNetworkOpen(getHostActivity());
        if(network){
            String HOT_SPECIAL_INFO_URL = "http://api.themes.example/ums3-client3/app/f/topic.json";
            CtrAsyncHttpResponse.ExecuteHttpRequest(getHostActivity(),
                    HOT_SPECIAL_INFO_URL, RequestType.GET,
                    new HttpResponseCallback() {

                        @Override
                        public JSONObject onCreate() {
                            return null;
                        }

                        @Override
                        public void onSuccess(String json) {
                            Log.e("FindTopics", ">>>>>>>>>>>专题>>>>>>>>>>>>>>"+json);
                            // Only a non-blank, well-formed reply is cached; anything else is
                            // routed to onFailure, so the previous cached copy survives and is
                            // used instead.
                            if (json != null
                                    && !json.equals(" ")
                                    && GsonUtils.isGoodJson(json)) {
                                jsondata = json;
                                // 保存为离线时的专题数据
                                TTApplication.getProcessDataDBOperator().putValue("morespecialtheme_sqlite_topics_value", json);
                                // Parsing is not done in this callback; the delayed message
                                // triggers the loader, which reads jsondata.
                                mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
                            } else {
                                onFailure("数据为空");
                            }
                        }

                        @Override
                        public void onFailure(String text) {
                            // Shows the failure text and falls back to the cache. If the cached
                            // JSON is not valid, nothing is scheduled, and this code never hides
                            // the progress bar.
                            TTApplication.showToast(text);
                            jsondata = TTApplication.getProcessDataDBOperator().getValueByKey("morespecialtheme_sqlite_topics_value","");
                            if(jsondata!=null && GsonUtils.isGoodJson(jsondata)){
                                mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
                            }
                        }
                    });
        }else {
            // offline: fall back to the cached topics json
            jsondata = TTApplication.getProcessDataDBOperator().getValueByKey("morespecialtheme_sqlite_topics_value","");
            if(jsondata!=null){
                // Invalid cached JSON schedules nothing, so the list stays empty and no message is
                // shown.
                boolean isGoodJson = GsonUtils.isGoodJson(jsondata);
                if(isGoodJson){
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap while offline shows the network error toast and opens nothing.
                boolean network = mPhoneUtils.isPhoneCurrWifiOpen()
                        || mPhoneUtils.isPhoneCurrNetworkOpen(getHostActivity());
                if(network){
                    adapter.OpenSpecialInfoListView(position);
                }else {
                    TTApplication.showToast(getString(R.string.Error_net));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for the handler, which needs it to create or restart the topics loader.
        loaderManager = getLoaderManager();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Called from the loader's loading callback. It takes the "topics" field of jsondata and
     * deserializes it as a List of Topics. A null or empty jsondata yields an empty list; a parse
     * exception yields null, which setData turns into an empty adapter because clear runs first.
     */
    private List getTopicsList(){
        if(Config.__DEBUG_3_6_12__)Log.e(TAG,"json : " + jsondata);
        List<Topics> list = new ArrayList<Topics>();
        if(jsondata != null && !jsondata.equals("")){
            String result = GsonUtils.getResult(jsondata, "topics");
            if(Config.__DEBUG_3_6_12__)Log.e(TAG, "result : " + result);
            try{
                list = GsonUtils.loadAs(result, new TypeToken<List<Topics>>(){}.getType());
            }catch (Exception e){
                if(Config.__DEBUG_3_6_12__)Log.e(TAG,"解析出错 ： " + result);
                return null;
            }
        }
        return list;
    }

    private LoaderManager.LoaderCallbacks<List> loaderCallbacks = new LoaderManager.LoaderCallbacks<List>() {
        @Override
        public Loader<List> onCreateLoader(int id, Bundle args) {
            // The loader is given the application context and calls back into getTopicsList, so it
            // parses whatever jsondata holds when it runs.
            return new CustomListAsyncTaskLoader(TTApplication.getTTApplication(),new CustomListAsyncTaskLoader.LoadListener() {
                @Override
                public List loading() {
                    return getTopicsList();
                }
            });
        }
        @Override
        public void onLoadFinished(Loader<List> loader, List data) {
            // Replaces all rows with the loaded list and hides the progress bar, even when the
            // list is empty or null.
            adapter.setData(data);
            progressBar.setVisibility(View.GONE);
        }
        @Override
        public void onLoaderReset(Loader<List> loader) {
            // Clears the rows when the loader is reset so the adapter does not keep topics from a
            // discarded result.
            adapter.clear();
        }
    };


    /**
     * Caches the row's background container and image so that recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder{
        RoundedImageView icon;
        RelativeLayout rl_bg;
    }
    class FindListAdapter extends ArrayAdapter<Topics>{
        private UniversalImageLoader imageLoader;
        private Context context;
        public FindListAdapter(Context context) {
            super(context, R.layout.special_list_item);
            this.context = context;
            imageLoader = TTApplication.getImageLoader();
        }

        /**
         * Clear runs before the add, so a null or failing list leaves the adapter empty rather
         * than showing old rows.
         */
        public void setData(List<Topics> list){
            clear();
            addData(list);
        }

        public void addData(List<Topics> data){
            // addAll exists only from API 11, so older levels add items one at a time. Any
            // exception from addAll, such as one caused by a null list, is swallowed, and
            // notifyDataSetChanged still runs.
            if (Build.VERSION.SDK_INT >= 11) {
                try { addAll(data); } catch (Exception e) { }
            } else {
                // On API levels below 11 a null list adds nothing and the adapter keeps what it
                // already holds.
                if (data != null) {
                    for (Topics tmp : data) {
                        add(tmp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Takes the topic at the tapped position and opens its detail list. The address is built
         * by appending the topic id, and the list is titled with the topic name; a null item opens
         * nothing.
         */
        public void OpenSpecialInfoListView(int position){
            Topics topic = getItem(position);
            if (topic != null) {
                SpecialListActivity.OpenSpecialInfoListView(getHostActivity(),
                        "http://api.themes.example/ums3-client2/app/f/topic/tid" + topic.getId(),
                        topic.getName());
            }
        }

        /**
         * Styling and sizing are done only when a new row is inflated; a recycled row reuses its
         * holder, and only its image is rebound.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder = null;
            Topics topics = getItem(position);
            if(v == null){
                v = View.inflate(context, R.layout.special_list_item, null);
                holder = new ViewHolder();
                assert v != null;

                holder.rl_bg = (RelativeLayout) v.findViewById(R.id.rl_bg);
                holder.icon = (RoundedImageView) v.findViewById(R.id.iv_icon);

                // The card background is a white fill with a grey stroke one scaled unit wide, and
                // rounded corners taken from the theme's radius.
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(TTApplication.getAppThemeUtil().getColor(getHostActivity(),R.color.app_bg_white));
                gd.setStroke(TTApplication.getScale(1),TTApplication.getAppThemeUtil().getColor(getHostActivity(),R.color.app_txt_shallow_grey));

                int corner = TTApplication.getAppThemeUtil().getFilletRadius(context);
                AppThemeUtil.setCornerRadii(gd, corner, corner, corner, corner);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rl_bg.getLayoutParams();
                // The card is 470 by 160 in 480-scale units and the icon 460 by 152, centred,
                // which leaves 5 units of card on each side and 4 above and below, so the stroked
                // border shows around the image.
                params.width = TTApplication.get480Scale(470);
                params.height = TTApplication.get480Scale(160);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // setBackground exists only from Jelly Bean, so older levels use
                // setBackgroundDrawable.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                    holder.rl_bg.setBackground(gd);
                }else {
                    holder.rl_bg.setBackgroundDrawable(gd);
                }

                RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(TTApplication.get480Scale(460),TTApplication.get480Scale(152));
                iparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.icon.setLayoutParams(iparams);
                // The icon radius is two-thirds of the card radius in integer arithmetic; for
                // example, corner 10 gives 20/3 = 6.
                holder.icon.setCornerRadius(corner*2/3);

                v.setTag(holder);
            }else {
                holder = (ViewHolder) v.getTag();
            }

            // Bound on every call because a recycled row may now show a different topic; the
            // drawable resource passed to the options belongs to the image request.
            imageLoader.displayImage(topics.getIcon(), holder.icon, imageLoader.getDisplayImageOptions(R.drawable.de_431141));

            return v;
        }
    }

    /**
     * Assigned in initViews and read by the item click listener on each tap.
     */
    private PhoneUtils mPhoneUtils;
}
