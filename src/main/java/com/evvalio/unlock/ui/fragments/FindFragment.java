/*
 * Shows a list of topic banners built from a topics JSON document. initViews gets that JSON from
 * an HTTP request when wifi or a network is open, and from a cached value in the process DB when
 * offline or when the request yields no good JSON. Usable JSON is kept in jsondata and
 * MSG_SHOW_VIEW is posted after 200 ms. The handler starts or restarts the loader, whose loading()
 * calls getTopicsList to parse jsondata. onLoadFinished fills the adapter and hides the progress
 * bar. Tapping a banner opens SpecialListActivity for that topic, but only while a connection is
 * open.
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
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FindFragment extends TabFragment<DailyLockerMainActivity> {
    private static final String TAG = FindFragment.class.getSimpleName();

    private BaseTopRelativeLayout top;
    private ListView listView;
    private FindListAdapter adapter;
    private ProgressBar progressBar;

    /**
     * Set in onCreate; the handler does nothing if it is still null.
     */
    private LoaderManager loaderManager;
    public static final int LOADER_TOPICS_LIST_ID = 0x8;

    private PhoneUtils mPhoneUtils;

    /**
     * Raw JSON shared between the HTTP callbacks, the cache fallback and getTopicsList; it is read
     * when the loader runs, not when the message is posted.
     */
    private String jsondata;
    public static final int MSG_SHOW_VIEW = 0x3e9;

    @Override
    protected int getContentView()
    {
        return R.layout.fragment_find;
    }

    @Override
    protected void findViews(View view) {
        top = findViewWithGeneric(view, R.id.find_top);
        listView = findViewWithGeneric(view, R.id.find_listView);
        progressBar = findViewWithGeneric(view, R.id.progress_bar);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        top.setTitle("专题");
        adapter = new FindListAdapter(getHostActivity());
        listView.setAdapter(adapter);
        // The same scaled spacing is used as the divider height and as top and bottom padding.
        int padddg = TTApplication.getAppThemeUtil().get720WScale(getHostActivity(),R.integer.app_lock_item_vertical_spacing);
        listView.setDividerHeight(padddg);
        listView.setPadding(0, padddg, 0, padddg);

        mPhoneUtils = TTApplication.getPhoneUtils();

        // Both the request and the cache path post the same message, so display code runs the same
        // way for either source.
        if (mPhoneUtils.isPhoneCurrWifiOpen() || mPhoneUtils.isPhoneCurrNetworkOpen(getHostActivity())) {

            RequestType reqType = RequestType.GET;
            CtrAsyncHttpResponse.ExecuteHttpRequest(getHostActivity(), "http://www.themes.example/ums3-client3/app/f/topic.json", reqType, new HttpResponseCallback() {
                @Override
                public JSONObject onCreate()
                {
                    return null;
                }

                @Override
                public void onSuccess(String json) {
                    // Data that is null or malformed counts as a failed request, which falls
                    // back to the cached topics json.
                    if (json != null && GsonUtils.isGoodJson(json)) {
                        jsondata = json;
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
                    } else {
                        onFailure(json);
                    }
                }

                @Override
                public void onFailure(String json) {
                    // If the cache is empty or not good JSON, no message is posted and the
                    // progress bar stays visible, since only onLoadFinished hides it.
                    jsondata = TTApplication.getProcessDataDBOperator().getValueByKey("morespecialtheme_sqlite_topics_value", "");
                    if (jsondata != null && GsonUtils.isGoodJson(jsondata)) {
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
                    }
                }
            });
        } else {
            // offline: fall back to the cached topics json
            jsondata = TTApplication.getProcessDataDBOperator().getValueByKey("morespecialtheme_sqlite_topics_value", "");
            if (jsondata != null && GsonUtils.isGoodJson(jsondata)) {
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Connectivity is checked again at tap time because the topic page is loaded from
                // the network; arg2 is used as the adapter index.
                if (mPhoneUtils.isPhoneCurrWifiOpen() || mPhoneUtils.isPhoneCurrNetworkOpen(getHostActivity())) {
                    adapter.OpenSpecialInfoListView(arg2);
                } else {
                    TTApplication.showToast(getString(R.string.Error_net));
                }

            }
        });
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_VIEW:
                    if (Config.__DEBUG_3_6_12__) Log.e(TAG, "json : " + jsondata);

                    // initLoader is used the first time and restartLoader afterwards, so a later
                    // MSG_SHOW_VIEW parses the current jsondata again instead of reusing an
                    // earlier result.
                    if (loaderManager != null) {
                        Loader<List> loader = loaderManager.getLoader(LOADER_TOPICS_LIST_ID);
                        if (loader == null) {
                            loaderManager.initLoader(LOADER_TOPICS_LIST_ID, null, loaderCallbacks);
                        } else {
                            loaderManager.restartLoader(LOADER_TOPICS_LIST_ID, null, loaderCallbacks);
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loaderManager = getLoaderManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getHostActivity().hideDiy();
    }

    private LoaderManager.LoaderCallbacks<List> loaderCallbacks = new LoaderManager.LoaderCallbacks<List>()
    {
        @Override
        public Loader<List> onCreateLoader(int i, Bundle bundle) {
            // The loader is given the application context; its loading() only calls getTopicsList.
            return new CustomListAsyncTaskLoader(TTApplication.getTTApplication(), new CustomListAsyncTaskLoader.LoadListener() {
                @Override
                public List loading() {
                    return getTopicsList();
                }
            });
        }

        @Override
        public void onLoadFinished(Loader<List> listLoader, List infoList) {
            // A null list, from a parse exception, leaves the adapter as it was, but the progress
            // bar is hidden in both cases.
            if (infoList != null) {
                adapter.setData(infoList);
            }
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset(Loader<List> listLoader) {
            adapter.clear();
        }
    };

    /**
     * Returns an empty list when jsondata is null or "", null when parsing the "topics" value
     * throws, and the parsed Topics otherwise. For example, empty jsondata yields an empty list
     * and setData then clears the adapter.
     */
    private List getTopicsList() {
        if (Config.__DEBUG_3_6_12__) Log.e(TAG, "json : " + jsondata);

        List<Topics> topicsList= new ArrayList<Topics>();
        if (jsondata != null && !jsondata.equals("")) {
            String result = GsonUtils.getResult(jsondata, "topics");

            if (Config.__DEBUG_3_6_12__) Log.e(TAG, "result : " + result);
            try
            {
                Type type = new TypeToken<List<Topics>>()
                {
                }.getType();
                topicsList = GsonUtils.loadAs(result, type);
            } catch (Exception e)
            {
                if (Config.__DEBUG_3_6_12__) Log.e(TAG, "解析出错 ： " + result);
                topicsList = null;
            }
        }
        return topicsList;
    }

    /**
     * Caches the row's views in the row tag so recycled rows skip findViewById and the styling in
     * getView.
     */
    class ViewHolder{
        RelativeLayout rl_bg;
        RoundedImageView icon;
    }


    class FindListAdapter extends ArrayAdapter<Topics> {
        private Context context;
        private UniversalImageLoader imageLoader;

        public FindListAdapter(Context context) {
            super(context, R.layout.special_list_item);
            this.context = context;
            imageLoader = TTApplication.getImageLoader();
        }

        /**
         * Replaces the contents: it clears first, then appends through addData.
         */
        public void setData(List<Topics> specialList) {
            this.clear();
            addData(specialList);
        }

        public void addData(List<Topics> specialList) {
            // ArrayAdapter.addAll exists only from API 11, so older versions add items one by one.
            if (Build.VERSION.SDK_INT >= 11) {
                this.addAll(specialList);
            } else {
                for (Topics topics : specialList) {
                    this.add(topics);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Builds the topic URL by appending the topic id to a fixed prefix and passes the topic
         * name as the title; nothing opens if getItem returns null.
         */
        public void OpenSpecialInfoListView(int index)
        {
            Topics topics = getItem(index);
            if (topics != null) {
                String url = "http://www.themes.example/ums3-client2/app/f/topic/tid" + topics.getId();
                SpecialListActivity.OpenSpecialInfoListView(getHostActivity(), url, topics.getName());
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            Topics current = getItem(position);
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(context, R.layout.special_list_item, null);

                holder = new ViewHolder();
                assert view != null;
                holder.rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
                holder.icon = (RoundedImageView) view.findViewById(R.id.iv_icon);

                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setColor(TTApplication.getAppThemeUtil().getColor(getHostActivity(),R.color.app_bg_white));
                gd.setStroke(TTApplication.getScale(1), TTApplication.getAppThemeUtil().getColor(getHostActivity(), R.color.app_txt_shallow_grey));
                // The icon's corners use two thirds of the background radius, e.g. r = 12 gives 8,
                // so the icon's rounding sits inside the outline.
                int r = TTApplication.getAppThemeUtil().getFilletRadius(context);
                AppThemeUtil.setCornerRadii(gd, r, r, r, r);


                RelativeLayout.LayoutParams rl_bg_param = (android.widget.RelativeLayout.LayoutParams) holder.rl_bg.getLayoutParams();
                // Background 470 by 160 and icon 460 by 152, both through get480Scale, leave 5
                // units at the sides and 4 at top and bottom for the stroked outline to show.
                rl_bg_param.width = TTApplication.get480Scale(470);
                rl_bg_param.height = TTApplication.get480Scale(160);
                rl_bg_param.addRule(RelativeLayout.CENTER_IN_PARENT);
                // setBackground exists only from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.rl_bg.setBackground(gd);
                }else {
                    holder.rl_bg.setBackgroundDrawable(gd);
                }

                RelativeLayout.LayoutParams rip_param = new RelativeLayout.LayoutParams(TTApplication.get480Scale(460), TTApplication.get480Scale(152));
                rip_param.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.icon.setLayoutParams(rip_param);
                holder.icon.setCornerRadius((r * 2) / 3);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Loads the topic icon URL into the recycled RoundedImageView, with display options
            // built from a fallback drawable resource.
            imageLoader.displayImage(current.getIcon(), holder.icon, imageLoader.getDisplayImageOptions(R.drawable.de_431141));
            return view;
        }
    }

}
