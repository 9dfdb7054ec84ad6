/*
 * Shows a three-column grid of wallpapers inside a tab. findViews sizes the frame and the grid,
 * fills the grid with nine blank WallPaperBean placeholders and requests the wallpaper list. On
 * success the reply's "data" array is parsed and replaces the contents of walllist, the list given
 * to the adapter. A UPDATE_WALLPAPER_DATA message to mhandler then hides the progress bar and
 * redraws the grid. Pull-to-refresh repeats the same request, while load-more fetches nothing.
 * walllist is filled in place, so the adapter keeps working with the same list object.
 */
package com.evvalio.unlock.ttwallpaper.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.ttwallpaper.adapter.WallpaperItemAdapter;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperBean;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.tab.TabFragment;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * wallpaper
 */
public class HomeWallPaperFragment extends TabFragment<DailyLockerMainActivity> {

    private WallpaperItemAdapter walladapter;
    private XRecyclerView xRecyclerView;
    private RelativeLayout wallpaper_rv_out_bg;
    private ProgressBar progress_bar;
    /**
     * walllist is the list shown by the grid. mlists holds the latest parsed reply and is reset at
     * the start of every request.
     */
    private List<WallPaperBean> walllist,mlists;
    /**
     * The only message code mhandler acts on; the success callback sends it once new items are in
     * walllist.
     */
    public static final int UPDATE_WALLPAPER_DATA = 20001;

    /**
     * A Handler built without a Looper uses the looper of the thread that creates the fragment, so
     * the grid redraw runs on that thread whichever thread delivers the HTTP reply.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_WALLPAPER_DATA:
                    // The redraw happens only when there are items. Because placeholders are added
                    // first, this also holds before any reply arrives.
                    if (walllist != null && walllist.size() > 0) {
                        progress_bar.setVisibility(View.GONE);
                        walladapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    @Override
    protected int getContentView() {
        return R.layout.fragment_home_wall_paper;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getHostActivity().hideDiy();
    }

    @Override
    protected void findViews(View view) {
        wallpaper_rv_out_bg = (RelativeLayout) view.findViewById(R.id.wallpaper_rv_out_bg);
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.wallpaper_xrecyclerview);
        progress_bar = (ProgressBar) view.findViewById(R.id.wallpaper_progress_bar);
        // initLayout and initdata both use the view fields, so they must run after the three
        // lookups above.
        initLayout();
        initdata();
    }

    private void initLayout() {
        RelativeLayout.LayoutParams rvbg_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the exact stored string "true" gives a top margin of get720WScale(60). Any other
        // value gives get720WScale(10).
        if (TTApplication.getProcessDataDBOperator().getValueByKey("ISSTATUSBARCOLOR", "").equals("true")) {
            rvbg_param.topMargin = PhoneUtils.getInstance(getActivity()).get720WScale(60);
        } else {
            rvbg_param.topMargin= PhoneUtils.getInstance(getActivity()).get720WScale(10);
        }
        rvbg_param.leftMargin= PhoneUtils.getInstance(getActivity()).get720WScale(10);
        rvbg_param.rightMargin=PhoneUtils.getInstance(getActivity()).get720WScale(10);
        wallpaper_rv_out_bg.setLayoutParams(rvbg_param);
        wallpaper_rv_out_bg.setBackgroundResource(R.drawable.wallpaper_rv_bg);
        // The grid gets its own smaller inset of get720WScale(8) on top, left and right, with no
        // bottom margin.
        RelativeLayout.LayoutParams rv_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rv_param.topMargin= PhoneUtils.getInstance(getActivity()).get720WScale(8);
        rv_param.leftMargin=PhoneUtils.getInstance(getActivity()).get720WScale(8);
        rv_param.rightMargin=PhoneUtils.getInstance(getActivity()).get720WScale(8);
        xRecyclerView.setLayoutParams(rv_param);
        // The progress bar stays visible until a non-empty reply is shown or the request fails.
        progress_bar.setVisibility(View.VISIBLE);
    }

    private void initdata() {
        walllist = new ArrayList<>();
        // Nine blank beans fill three rows of three while the request is pending. A successful
        // non-empty reply replaces them.
        for (int i = 0; i < 9; i++) {
            walllist.add(new WallPaperBean());
        }
        walladapter = new WallpaperItemAdapter(walllist, getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        xRecyclerView.setLayoutManager(gridLayoutManager);
        xRecyclerView.setHasFixedSize(true);
        xRecyclerView.setAdapter(walladapter);
        walladapter.notifyDataSetChanged();
        // The first request starts before the refresh listener is attached; later pulls reach
        // getDataList through onRefresh.
        getDataList();
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getDataList();
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TTApplication.showToast("已经到底啦！");
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1500);

            }
        });

    }

    private void getDataList() {
        mlists=new ArrayList<>();
        CtrAsyncHttpResponse.TTwallpaperrequest(getActivity(), new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                return null;
            }

            @Override
            public void onSuccess(String jsonData) {
                try {
                    JSONObject object = new JSONObject(jsonData);
                    // getString throws when the "data" key is missing. The catch below handles
                    // that, and the list stays as it was.
                    String data=object.getString("data");
                    if (data != null) {
                        if (GsonUtils.isGoodJson(data) ) {
                            mlists = GsonUtils.loadAs(data, new TypeToken<List<WallPaperBean>>() {
                            }.getType());
                            // A null or empty result leaves the current items, placeholders
                            // included, untouched. refreshComplete is still called below.
                            if (mlists!=null&&mlists.size()>0){
                                //数据
                                if (walllist!=null&&walllist.size()>0){
                                    // Clearing before addAll means a successful reply replaces the
                                    // items rather than appending, so refreshing twice does not
                                    // duplicate them.
                                    walllist.clear();
                                }
                                walllist.addAll(mlists);
                                // A delay of 0 still queues the message, so the redraw runs later
                                // on the handler's thread and not inside this callback.
                                mhandler.sendEmptyMessageDelayed(UPDATE_WALLPAPER_DATA,0);
                            }
                        }
                    }

                } catch (Exception e) {
                    // A parse error is only printed. The grid keeps its current items and the
                    // progress bar stays as it was.
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the pull-to-refresh indicator stops on every path,
                    // including parse errors and empty replies.
                    xRecyclerView.refreshComplete();
                }
            }

            // On failure the list is left as it is and the loading indicators are stopped.
            @Override
            public void onFailure(String error) {
                xRecyclerView.refreshComplete();
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

}
