/*
 * Shows a two-column grid of the hottest videos under a header view, fetching the whole list at
 * once and revealing it twenty items at a time. getDataFromMob stores a fetch in mobnewses sorted
 * by read count, then posts a message that mHandler turns into a copy of up to twenty items in
 * zuirelist, the list handed to the adapter. Pull-to-refresh refetches and reloads the header,
 * while load-more only advances the static mobPageNum and copies the next slice of data already
 * held. Hot search keywords are fetched when the page becomes visible, saved in shared
 * preferences, and shown in the header one at a time, alternating on each resume.
 */
package com.evvalio.unlock.mob;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.mob.obj.MobNews;
import com.evvalio.unlock.obj.SearchKeys;
import com.evvalio.unlock.ttvideo.base.TopBaseFragment;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class HomeMobVideoFragment extends TopBaseFragment {

    private RelativeLayout home_mob_topview_zuire_bg;
    private XRecyclerView xRecyclerView;
    private HomeMobHeadView homeMobHeadView;

    private VideoMobItemAdapter videoMobItemAdapter;
    private List<MobNews> zuirelist;

    /**
     * Static, so the page index is shared by every instance and outlives the fragment. Both a
     * refresh and a successful fetch reset it to 1.
     */
    private static int mobPageNum = 1;
    /**
     * Message codes for mHandler: first load, pull-to-refresh completion and next page.
     */
    private static final int REMENBIKAN_MOB_DATA = 100001;
    private static final int REMENBIKAN_MOB_DATA_REFRESH = 100002;
    private static final int REMENBIKAN_MOB_DATA_MORE = 100003;
    /**
     * Preference keys that initSearchKeys picks between using the stored keynum (0 or 1). They are
     * filled at the end of initData.
     */
    private List<String> keyList = new ArrayList<>();

    /**
     * Adapter updates happen here, on the looper of the thread that built the fragment. Network
     * callbacks and delayed runnables reach it by posting messages.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                // First load. The guard needs zuirelist to be non-empty, which the eight
                // placeholders from initData ensure. The placeholders are replaced with at most
                // the first 20 fetched items, but only once the first item has a title.
                case REMENBIKAN_MOB_DATA:
                    if (zuirelist != null && zuirelist.size() > 0){
                        if (!TextUtils.isEmpty(mobnewses.get(0).getTitle())){
                            zuirelist.clear();
                            if (mobnewses.size() > 20){
                                for (int i = 0; i < 20; i++){
                                    zuirelist.add(mobnewses.get(i));
                                }
                            }else {
                                zuirelist.addAll(mobnewses);
                            }
                        }
                        videoMobItemAdapter.notifyDataSetChanged();
                    }

                    break;
                // Posted 2 seconds after a pull-to-refresh, and again by getDataFromMob(true) when
                // the new data arrives.
                case REMENBIKAN_MOB_DATA_REFRESH:
                    if (zuirelist != null && zuirelist.size() > 0){
                        if (mobnewses.size() > 0 && !TextUtils.isEmpty(mobnewses.get(0).getTitle())){
                            zuirelist.clear();
                            if (mobnewses.size() > 20){
                                for (int i = 0; i < 20; i++){
                                    zuirelist.add(mobnewses.get(i));
                                }
                            }else {
                                zuirelist.addAll(mobnewses);
                            }
                        }
                        xRecyclerView.refreshComplete();
                        videoMobItemAdapter.notifyDataSetChanged();
                    }
                    break;
                // Page mobPageNum covers indexes (mobPageNum-1)*20 to mobPageNum*20-1. With 45
                // items, page 2 copies 20..39 and page 3 copies 40..44. Page 4 would need more
                // than 60 items, so it falls to the last branch, and because zuirelist also holds
                // 45 it shows the end-of-list toast.
                case REMENBIKAN_MOB_DATA_MORE:
                    if (mobnewses.size() > mobPageNum * 20 || mobnewses.size() == mobPageNum * 20){
                        for (int i = (mobPageNum - 1) * 20; i < mobPageNum * 20; i++){
                            zuirelist.add(mobnewses.get(i));
                        }
                    }else if (mobnewses.size() > ((mobPageNum - 1) * 20) && mobnewses.size() < (mobPageNum * 20)){
                        for (int i = (mobPageNum - 1 ) * 20; i < mobnewses.size(); i++){
                            zuirelist.add(mobnewses.get(i));
                        }
                    }else {
                        if (zuirelist.size() == mobnewses.size()){
                            TTApplication.showToast("到底啦~");
                        }
                    }
                    // loadMoreComplete runs on every branch, so the footer spinner stops even when
                    // nothing was added.
                    videoMobItemAdapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                    break;
                // Reply from loadSearchKeys. The first two keywords are saved under the keys that
                // initSearchKeys rotates through; replies with fewer than two entries are ignored.
                case 1:
                    Gson gson = new Gson();
                    SearchKeys result = gson.fromJson(msg.obj.toString(), SearchKeys.class);
                    List<String> data = result == null ? null : result.getData();
                    if (data != null && data.size() > 1) {
                        TTApplication.getSharedPreferences().edit().putString("hottest_key_1", data.get(0)).commit();
                        TTApplication.getSharedPreferences().edit().putString("hottest_key_2", data.get(1)).commit();
                    }
                    break;
            }
        }
    };
    /**
     * Full sorted result of the last successful fetch. zuirelist is filled from it in slices of
     * 20.
     */
    private ArrayList<MobNews> mobnewses = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_home_mob_video;
    }

    @Override
    protected void bacefindViews(View view) {
        initView(view);
        initData();
    }

    private void initView(View view){
        home_mob_topview_zuire_bg = (RelativeLayout) view.findViewById(R.id.home_mob_topview_zuire_bg);
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.home_mob_topview_zuire_rv);
    }

    private void initData(){
        homeMobHeadView = new HomeMobHeadView(getActivity());
        xRecyclerView.addHeaderView(homeMobHeadView);
        zuirelist = new ArrayList<>();
        // Eight empty items give the grid placeholder cells before data arrives. They also keep
        // zuirelist non-empty, which the data and refresh handlers require before they fill it.
        for (int i= 0; i< 8; i++){
            MobNews mobNews = new MobNews();
            zuirelist.add(mobNews);
        }
        videoMobItemAdapter = new VideoMobItemAdapter(zuirelist, getActivity(), "MOB_HOMEHOT",10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        xRecyclerView.setLayoutManager(gridLayoutManager);
        xRecyclerView.setAdapter(videoMobItemAdapter);

        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before refreshing so that the next load-more starts again at page 2.
                mobPageNum = 1;
                getDataList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the delayed message so that the handler copies the slice for
                // the new page.
                mobPageNum = mobPageNum + 1;
                addDataList();
            }
        });

        // First fetch. Its result is shown through REMENBIKAN_MOB_DATA.
        getDataFromMob(false);

        keyList.add("hottest_key_1");
        keyList.add("hottest_key_2");
    }

    /**
     * The header reloads along with the list. The list is redrawn after a fixed 2 seconds, and
     * again when the fetch completes.
     */
    private void getDataList(){
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mHandler.sendEmptyMessage(REMENBIKAN_MOB_DATA_REFRESH);
            }
        }, 2000);
        homeMobHeadView.getZuiXinNewsFromMob();
        getDataFromMob(true);
    }

    /**
     * Load-more sends no request. After 2 seconds it pages through items already held in
     * mobnewses.
     */
    private void addDataList(){
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mHandler.sendEmptyMessage(REMENBIKAN_MOB_DATA_MORE);
            }
        }, 2000);
    }

    /**
     * mark true means a refresh, which posts REMENBIKAN_MOB_DATA_REFRESH instead of
     * REMENBIKAN_MOB_DATA here.
     */
    private void getDataFromMob(final boolean mark){
        VideoMobDataLogic.getInstance(getActivity()).getCategoriesForNewHot("最热",new VideoMobDataLogic.GetMobNewsCallBack() {
            @Override
            public void onSuccess(List<MobNews> newses) {
                // A null or empty result leaves the lists and page number untouched and posts no
                // message.
                if (newses != null && newses.size() > 0){
                    if (mobnewses.size() > 0){
                        mobnewses.clear();
                    }
                    mobnewses.addAll(newses);
                    mobPageNum = 1;
                    // Sorts by read count, highest first, so 5, 12, 3 becomes 12, 5, 3. Equality
                    // is tested through intValue, so two equal counts return 0.
                    Collections.sort(mobnewses, new Comparator<MobNews>() {
                        @Override
                        public int compare(MobNews lhs, MobNews rhs) {
                            return lhs.getReadTimes() > rhs.getReadTimes() ? -1 : (lhs.getReadTimes().intValue() == rhs.getReadTimes().intValue() ? 0 : 1);
                        }
                    });
                    if (!mark){
                        if (mobnewses.size() > 0){
                            mHandler.sendEmptyMessageDelayed(REMENBIKAN_MOB_DATA,1000);
                        }
                    } else {
                        mHandler.sendEmptyMessage(REMENBIKAN_MOB_DATA_REFRESH);
                    }
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void initSearchKeys() {
        // keynum defaults to 0, so the first resume shows the hottest_key_1 value, or the default
        // hint if nothing is stored yet.
        int num = TTApplication.getSharedPreferences().getInt("keynum", 0);
        homeMobHeadView.setSearchKey(
                TTApplication.getSharedPreferences().getString(keyList.get(num), "输入搜索内容"));
        //在两个搜索关键词之间轮换
        if (num == 1) {
            num = 0;
        } else {
            num += 1;
        }
        // Saved at once, so the next resume reads the other index.
        TTApplication.getSharedPreferences().edit().putInt("keynum", num).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses image loads only while Glide can still use the activity: on the main thread, not
        // finishing, and not destroyed. isDestroyed exists only from API 17, so older versions
        // skip that check.
        if (Util.isOnMainThread() && !getActivity().isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !getActivity().isDestroyed())) {
            Glide.with(getActivity()).pauseRequests();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume advances the keyword index, so successive resumes alternate between the two
        // saved keywords.
        initSearchKeys();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Runs on every switch to visible, so the saved keywords are refreshed before the next
            // resume reads them.
            loadSearchKeys();
        }
    }

    private void loadSearchKeys() {
        try {
            CtrAsyncHttpResponse.ExecuteHttpRequest(getActivity(), "http://www.store-server.example/bossLocker-store/search/hottest.json", RequestType.GET, new HttpResponseCallback() {
                @Override
                public JSONObject onCreate() {
                    return null;
                }

                @Override
                public void onSuccess(String result) {
                    // Parsing is left to case 1 of mHandler.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(String errorMessage) {

                }
            });
        } catch (Exception e) {
            Log.e("lyqkeys", e.toString());
        }
    }
}
