/*
 * Lists the user's locally trimmed videos, newest first, in a three-column grid, and shows a
 * placeholder text when there are none. onCreateView builds the views and an adapter bound to one
 * shared list. Each onResume asks TrimVideoLogic for the data; the callback rewrites that list in
 * place and posts a message so the handler tells the adapter to redraw. The list must exist before
 * onResume fetches, and it does because onCreateView runs initData first.
 */
package com.evvalio.unlock.videodiy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoworksLocalFragment extends Fragment {
    /**
     * The what code of the only message the handler reacts to; messages with other codes are
     * ignored.
     */
    private static final int LOCAL_TRIM_VIDEO_DATA = 1000001;

    private RecyclerView video_local_works_rv;
    private RelativeLayout videoworks_local_list_rl;
    private TextView textview_none;

    private List<Videobearn> allVideos;
    private VideoCutItemAdapter adapter;

    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * fragment, so the refresh runs there no matter which thread delivers the callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LOCAL_TRIM_VIDEO_DATA:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        getAllWorksVideoFiles();
        // Visibility follows allVideos as it stands once getAllWorksVideoFiles returns: a null or
        // empty list shows textview_none and hides the grid.
        if (allVideos == null || allVideos.size() == 0){
            textview_none.setVisibility(View.VISIBLE);
            video_local_works_rv.setVisibility(View.GONE);
        }else {
            textview_none.setVisibility(View.GONE);
            video_local_works_rv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videoworks_local, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        videoworks_local_list_rl = (RelativeLayout) view.findViewById(R.id.videoworks_local_list_rl);
        video_local_works_rv = (RecyclerView) view.findViewById(R.id.video_local_works_rv);
        textview_none = (TextView) view.findViewById(R.id.textview_none);
        // The list container fills its parent with the same scaled margin on all four sides.
        RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_param.topMargin = TTApplication.getPhoneUtils().get720WScale(6);
        rl_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(6);
        rl_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(6);
        rl_param.bottomMargin = TTApplication.getPhoneUtils().get720WScale(6);
        videoworks_local_list_rl.setLayoutParams(rl_param);
    }

    private void initData() {
        // The adapter keeps this same list, so later updates must change it in place with clear
        // and addAll instead of assigning a new list.
        allVideos = new ArrayList<>();
        adapter = new VideoCutItemAdapter(getActivity(), allVideos,"local");
        // 设置适配器布局管理
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        video_local_works_rv.setLayoutManager(gridLayoutManager);
        video_local_works_rv.setAdapter(adapter);
    }

    /**
     * 加载本地剪辑的视频，按创建时间倒序排列
     */
    public void getAllWorksVideoFiles() {
        TrimVideoLogic.getInstance(getActivity()).localTrimVideoData(new TrimVideoLogic.LocalTrimVideoCallBack() {
            @Override
            public void onSuccess(List<Videobearn> videobearns) {
                // A null or empty result leaves the current list and grid untouched and sends no
                // refresh.
                if (videobearns != null && videobearns.size() > 0){
                    // Old items are dropped before the new ones are added, so each resume replaces
                    // the list rather than appending to it.
                    if (allVideos != null && allVideos.size() > 0){
                        allVideos.clear();
                    }
                    allVideos.addAll(videobearns);
                    Collections.sort(allVideos, new Comparator<Videobearn>() {
                        @Override
                        public int compare(Videobearn lhs, Videobearn rhs) {
                            // Sorts descending by createTime: for times 5 and 3 compare returns
                            // -1, so the item at 5 comes first; equal times return 0 and keep
                            // their order, because Collections.sort is stable.
                            return lhs.getCreateTime()>rhs.getCreateTime()?-1:lhs.getCreateTime()==rhs.getCreateTime()?0:1;
                        }
                    });
                    handler.sendEmptyMessage(LOCAL_TRIM_VIDEO_DATA);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failure empties the list and still posts the refresh, so the grid clears.
                if (allVideos != null && allVideos.size() > 0){
                    allVideos.clear();
                }
                handler.sendEmptyMessage(LOCAL_TRIM_VIDEO_DATA);
            }
        });
    }
}
