/*
 * Shows the videos that LocalVideoLogic returns in a three-column grid, or a text view instead
 * when there are none. onCreateView finds the views, sets the background margins and binds the
 * adapter to the locallists field once. Each onResume asks LocalVideoLogic for the data again. The
 * callbacks change locallists in place rather than replacing it, so the adapter keeps seeing the
 * same list object, and then post a message so that the handler refreshes the adapter.
 */
package com.evvalio.unlock.ttvideo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.adapter.VideoItemAdapter;
import com.evvalio.unlock.ttvideo.logic.LocalVideoLogic;
import com.evvalio.unlock.ttvideo.obj.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoLocalFragment extends Fragment{
    private TextView tv_text;
    private RecyclerView video_local_rv;
    private LinearLayout video_local_bg_ll;
    private VideoItemAdapter adapter;
    private List<VideoItem> locallists ;

    /**
     * Message code the handler reacts to; any other code is ignored.
     */
    private static final int LOCAL_VIDEO_DATA=1000001;
    /**
     * Bound to the looper of the thread that constructed the fragment; it only notifies the
     * adapter, because the callbacks have already changed locallists.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LOCAL_VIDEO_DATA:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view=inflater.inflate(R.layout.fragment_video_local, container, false);
        initView(view);
        // initView must run first, because initData sets the layout manager and adapter on
        // video_local_rv, which is null until it is found.
        initData();
        return view;
    }

    private void initView(View view) {
        video_local_bg_ll = (LinearLayout)view.findViewById(R.id.video_local_bg_ll);
        tv_text=(TextView)view.findViewById(R.id.textview);
        video_local_rv=(RecyclerView)view.findViewById(R.id.video_local_rv);
        initLayout();
    }

    private void initLayout() {
        // Full width and wrap height, with get720WScale(6) as the left and right margin; these are
        // RelativeLayout params, so they only take effect if video_local_bg_ll sits in a
        // RelativeLayout.
        RelativeLayout.LayoutParams tuiajin_ll_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tuiajin_ll_param.leftMargin= TTApplication.getPhoneUtils().get720WScale(6);
        tuiajin_ll_param.rightMargin= TTApplication.getPhoneUtils().get720WScale(6);
        video_local_bg_ll.setLayoutParams(tuiajin_ll_param);
    }

    private void initData() {
        // The adapter holds this exact list object, so later code must clear and fill it rather
        // than reassign locallists, or the grid stops following it.
        locallists=new ArrayList<>();
        adapter=new VideoItemAdapter(locallists,getActivity());
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),3);
        video_local_rv.setLayoutManager(gridLayoutManager);
        video_local_rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment reloads the local list.
        getLocalData();
        if(locallists==null||locallists.size()==0){
            tv_text.setVisibility(View.VISIBLE);
            video_local_rv.setVisibility(View.GONE);
        }else{
            tv_text.setVisibility(View.GONE);
            video_local_rv.setVisibility(View.VISIBLE);
        }
    }

    private void getLocalData() {
        LocalVideoLogic.getInstance(getActivity()).localVideoData(new LocalVideoLogic.LocalVideoCallBack() {
            @Override
            public void onSuccess(List<VideoItem> lists) {
                // A null or empty result leaves the current items and sends no message, so the
                // grid keeps what it already shows.
                if(lists!=null&&lists.size()>0){
                    if(locallists!=null&&locallists.size()>0){
                        // Clearing before addAll makes a new result replace the old items instead
                        // of being appended to them.
                        locallists.clear();
                    }
                    locallists.addAll(lists);
                    handler.sendEmptyMessage(LOCAL_VIDEO_DATA);
                }
            }

            @Override
            public void onFail(String error) {
                // On failure the list is emptied and the handler is still notified, so the grid
                // stops showing the previous videos.
                if(locallists!=null&&locallists.size()>0){
                    locallists.clear();
                }
                handler.sendEmptyMessage(LOCAL_VIDEO_DATA);
            }
        });
    }
}
