/*
 * Shows wallpapers as pages of a ViewPager and remembers which page was last selected.
 * onCreateView starts the wallpaper request through initData, then looks up the pager and creates
 * viewList. When the reply arrives, its "data" array is parsed once, and 25 page views are
 * inflated, each with its own three-column grid and adapter over that same list. The pages go into
 * a WallpaperLockAdapter. A page change listener copies the selected position into number, which
 * onDestroy stores under the key "TianTian". On failure or a parse error no pages are added; only
 * a log line or stack trace is written.
 */
package com.evvalio.unlock.ttwallpaper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.ttvideo.obj.VideoItem;
import com.evvalio.unlock.ttwallpaper.adapter.WallpaperLockAdapter;
import com.evvalio.unlock.ttwallpaper.adapter.WallpaperItemAdapter;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperBean;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvelia.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WallPaperRecommendFragment extends Fragment {
    private ViewPager viewPager;
    private List<View> viewList;
    private WallpaperLockAdapter wallViewPageAdapter;
    private XRecyclerView xRecyclerView;
    private WallpaperItemAdapter newsAdapter;
    private List<VideoItem> newlists;
    /**
     * Index of the last page selected. It stays 0 until onPageSelected runs, so a user who never
     * leaves the first page stores 0.
     */
    private int number;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_wallpaperrecommend,null);
        // The callback registered here reads viewPager and viewList, which are assigned on the
        // following lines.
        initData();
        viewPager=(ViewPager)view.findViewById(R.id.viewpager);
        viewList=new ArrayList<>();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("devlog>>>","<<<<结束>>>"+number+"<<<<ssssss>>>>>"+viewPager.getCurrentItem());
        // The selected page index is persisted when the fragment is destroyed, so it can be read
        // later under the same key.
        TTApplication.getProcessDataDBOperator().putValue("TianTian",number);
    }

    private void initData() {
        CtrAsyncHttpResponse.TTwallpaperrequest(getActivity(), new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                return null;
            }

            @Override
            public void onSuccess(String jsonData) {
                try {
                    JSONObject object = new JSONObject(jsonData);

                    // A missing "data" key throws here, and the catch below handles it, so no
                    // pages are added.
                    String listData = object.getString("data");
                    Log.e("devlog>>>",">成功>sss>"+listData);
                    if (listData != null) {
                        Log.e("devlog>>>",">成功>>"+listData);
                        if (GsonUtils.isGoodJson(listData)) {
                            List<WallPaperBean> list = GsonUtils.loadAs(listData, new TypeToken<List<WallPaperBean>>() {
                            }.getType());
                            Log.e("devlog>>>",">成功>111>"+list.size()+">>>list>>>"+list.toString());

                            // Every one of the 25 pages shows the whole parsed list. The
                            // xRecyclerView and newsAdapter fields are overwritten on each pass,
                            // so afterwards they refer to the last page.
                            for (int i = 0; i <25 ; i++) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.wall_recommend_item, null);
                                xRecyclerView = (XRecyclerView) view.findViewById(R.id.xrecycler);
                                newsAdapter = new WallpaperItemAdapter(list, getActivity());
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                                xRecyclerView.setLayoutManager(gridLayoutManager);
                                xRecyclerView.setAdapter(newsAdapter);
                                newsAdapter.notifyDataSetChanged();
                                viewList.add(view);
                            }

                            // The pager adapter is created only after all 25 views are in
                            // viewList, so it starts with every page.
                            wallViewPageAdapter=new WallpaperLockAdapter(viewList,getActivity());
                            viewPager.setAdapter(wallViewPageAdapter);
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // onPageSelected fires only when the page changes, so number
                                    // tracks user swipes and not the initial page.
                                    number=position;
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error) {
                // A failed request is only logged; the pager keeps no adapter and shows no pages.
                Log.e("devlog>>>",">失败>>"+error);
            }
        });


        newlists = new ArrayList<>();
        VideoItem item = new VideoItem();
        for (int i = 0; i < 30; i++) {
            newlists.add(item);
        }
    }
}
