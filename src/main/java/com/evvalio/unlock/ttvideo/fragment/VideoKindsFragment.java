/*
 * Shows a two-pane category browser. The left pane is a scrolling column of radio buttons for the
 * top-level video kinds, and the right pane is a three-column grid of the chosen kind's child
 * kinds. initData asks VideoHomeDataLogic for the top-level kinds and, while waiting, fills the
 * grid with 15 empty beans. A successful reply builds one button per kind and loads the first
 * kind's children. kindsid holds the kind whose children should show, and replies for any other id
 * are dropped. List changes reach the adapter through the handler: VIDEO_KINDS_PROGRESS empties
 * the grid and shows the spinner, and VIDEO_KINDS_DATA redraws the grid and hides the spinner.
 */
package com.evvalio.unlock.ttvideo.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.adapter.VideoKindsItemAdapter;
import com.evvalio.unlock.ttvideo.base.TopBaseFragment;
import com.evvalio.unlock.ttvideo.logic.VideoHomeDataLogic;
import com.evvalio.unlock.ttvideo.obj.VideokindsBean;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoKindsFragment extends TopBaseFragment {

    private RelativeLayout video_kinds_top_bg;
    private ImageView video_kinds_top_line;
    private RelativeLayout video_kinds_bg_rl;
    private ScrollView video_kinds_left_sv;
    private RadioGroup video_kinds_left_radiogroup;
    private ImageView video_kinds_center_line;
    private RelativeLayout video_kinds_right_bg_rl;
    private RecyclerView video_kinds_right_rv;

    /**
     * Backing list of the right-hand grid; it is cleared and refilled in place, so the list given
     * to the adapter stays the same object.
     */
    private List<VideokindsBean> kindslists;
    private VideoKindsItemAdapter adapter;

    /**
     * Id of the selected top-level kind. It is set before each children request and compared with
     * that request's id in its callbacks.
     */
    private int kindsid;

    /**
     * Same value as the hot list's code, but there is no clash because each fragment posts only to
     * its own handler.
     */
    private static final int VIDEO_KINDS_DATA = 100001;
    private static final int VIDEO_KINDS_PROGRESS = 100002;
    private ProgressBar video_kinds_right_progress;

    /**
     * Last children URL built by getKindsData.
     */
    private String url;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIDEO_KINDS_DATA:
                    // This runs even when the list is empty, so a failure still stops the spinner
                    // and redraws whatever the list holds.
                    if (kindslists != null) {
                        adapter.notifyDataSetChanged();
                        video_kinds_right_progress.setVisibility(View.GONE);


                    }

                    break;
                case VIDEO_KINDS_PROGRESS:
                    // A tab click sends this before its request, so the old children vanish and
                    // the spinner shows while the new ones load.
                    if (kindslists != null && kindslists.size() > 0) {
                        kindslists.clear();
                    }
                    video_kinds_right_progress.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();


                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_videokinds;
    }

    @Override
    protected void bacefindViews(View view) {
        video_kinds_top_bg = (RelativeLayout) view.findViewById(R.id.video_kinds_top_bg);
        video_kinds_top_line = (ImageView) view.findViewById(R.id.video_kinds_top_line);
        video_kinds_bg_rl = (RelativeLayout) view.findViewById(R.id.video_kinds_bg_rl);
        video_kinds_left_sv = (ScrollView) view.findViewById(R.id.video_kinds_left_sv);
        video_kinds_left_radiogroup = (RadioGroup) view.findViewById(R.id.video_kinds_left_radiogroup);
        video_kinds_center_line = (ImageView) view.findViewById(R.id.video_kinds_center_line);
        video_kinds_right_bg_rl = (RelativeLayout) view.findViewById(R.id.video_kinds_right_bg_rl);
        video_kinds_right_rv = (RecyclerView) view.findViewById(R.id.video_kinds_right_rv);
        video_kinds_right_progress = (ProgressBar) view.findViewById(R.id.video_kinds_right_progress);
        // The spinner starts visible and is hidden only when a VIDEO_KINDS_DATA message is
        // handled.
        video_kinds_right_progress.setVisibility(View.VISIBLE);


        initLayout();
        initData();
    }

    private void initLayout() {
        // All sizes go through get720WScale. The top bar always gets the scaled top margin of 50,
        // the radio column is 192 wide, and the divider sits at a left margin of 179.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(getActivity()).get720WScale(96));
        params.setMargins(0, TTApplication.getPhoneUtils().get720WScale(50), 0, 0);
        video_kinds_top_bg.setLayoutParams(params);

        RelativeLayout.LayoutParams lineparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(getActivity()).get720WScale(2));
        lineparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        video_kinds_top_line.setLayoutParams(lineparam);
        video_kinds_top_line.setBackgroundResource(R.color.video_kings_line);


        LinearLayout.LayoutParams radiogroupparam = new LinearLayout.LayoutParams(PhoneUtils.getInstance(getActivity()).get720WScale(192), ViewGroup.LayoutParams.MATCH_PARENT);
        video_kinds_left_radiogroup.setLayoutParams(radiogroupparam);


        RelativeLayout.LayoutParams centerparam = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(getActivity()).get720WScale(2), ViewGroup.LayoutParams.MATCH_PARENT);
        centerparam.leftMargin = PhoneUtils.getInstance(getActivity()).get720WScale(179);
        video_kinds_center_line.setLayoutParams(centerparam);
        video_kinds_center_line.setBackgroundResource(R.color.video_kings_line);

        RelativeLayout.LayoutParams rightbgparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The grid pane fills all the space to the right of the left scroll view.
        rightbgparam.addRule(RelativeLayout.RIGHT_OF, R.id.video_kinds_left_sv);
        video_kinds_right_bg_rl.setLayoutParams(rightbgparam);

    }


    private void initData() {
        VideoHomeDataLogic.getInstance(getActivity()).getvideoKinds(new VideoHomeDataLogic.KindsCallBack() {
            @Override
            public void onSuccess(List<VideokindsBean> list) {
                if (list != null && list.size() > 0) {
                    initLeftKindsData(list);
                }
            }

            @Override
            public void onFail(String error) {
                // If the top-level kinds can't be fetched, no buttons are built, and the grid
                // keeps its 15 placeholders with the spinner hidden.
                handler.sendEmptyMessage(VIDEO_KINDS_DATA);
            }
        });

        kindslists = new ArrayList<>();

        // Fifteen empty beans give the grid placeholder cells before any real children arrive; the
        // first non-empty children reply for the selected kind clears them.
        for (int i = 0; i < 15; i++) {
            kindslists.add(new VideokindsBean());
        }
        adapter = new VideoKindsItemAdapter(kindslists, getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        video_kinds_right_rv.setLayoutManager(gridLayoutManager);
        video_kinds_right_rv.setAdapter(adapter);
        video_kinds_right_rv.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();

    }


    private void initLeftKindsData(final List<VideokindsBean> mlists) {
        // Builds one button per kind, in list order.
        for (int i = 0; i < mlists.size(); i++) {
            final RadioButton radioButton = new RadioButton(getActivity());

            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(PhoneUtils.getInstance(getActivity()).get720WScale(190), PhoneUtils.getInstance(getActivity()).get720WScale(118));
            // each generated button gets its own id so the group can track the checked one
            radioButton.setId(0xFFFFF0 + i);
            radioButton.setLayoutParams(param);
            radioButton.setBackgroundResource(R.drawable.video_kinds_drawable);
            radioButton.setButtonDrawable(R.color.transparent);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(0, 0, 0, 0);
            radioButton.setText(mlists.get(i).getName());
            // The colour state list makes the text colour follow the button's checked state.
            radioButton.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.radiobutton_text_selected));
            radioButton.setTextSize(PhoneUtils.getInstance(getActivity()).getScaleTextSize(26));
            final int finalI = i;
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is recorded before the request, so any reply still in flight for the
                    // previous tab fails the id check.
                    kindsid = mlists.get(finalI).getId();
                    handler.sendEmptyMessage(VIDEO_KINDS_PROGRESS);
                    getKindsData(kindsid);
                }
            });

            // The first kind is checked and its children requested without a click, so no progress
            // message is sent. The spinner from bacefindViews and the 15 placeholders stay until
            // the reply arrives.
            if (i == 0) {
                radioButton.setChecked(true);
                kindsid = mlists.get(0).getId();
                getKindsData(mlists.get(0).getId());
            }
            video_kinds_left_radiogroup.addView(radioButton);
        }
    }

    /**
     * Loads the children of category id, for example id 5 gives ".../getChildrenTypes/pid5.json".
     * Replies arrive in any order, so a reply for a tab that is no longer selected is ignored.
     */
    private void getKindsData(final int id) {
        url = "http://www.videofeed.example/ums3-client2/spfile/getChildrenTypes/pid" + id + ".json";
        Log.e("devvideo", ">>>>>>>>>url>>>>>>>>>>" + url);
        VideoHomeDataLogic.getInstance(getActivity()).getvideoChildKinds(url, new VideoHomeDataLogic.KindsCallBack() {
            @Override
            public void onSuccess(List<VideokindsBean> list) {
                // Tap kind 5 and then kind 7 before kind 5 answers: kindsid is 7, so the late
                // reply for kind 5 returns here unused.
                if (id != kindsid) {
                    return;
                }
                // An empty reply leaves the list as it was; after a click that is the cleared list,
                // so the spinner keeps spinning. A failed reply stops the spinner.
                if (list != null && list.size() > 0) {
                    if (kindslists != null && kindslists.size() > 0) {
                        kindslists.clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // Only children with status 0 are shown, so a reply whose statuses are 0,
                        // 1, 0 gives a grid of two cells.
                        if (list.get(i).getStatus() == 0) {
                            kindslists.add(list.get(i));
                        }
                    }
                    handler.sendEmptyMessage(VIDEO_KINDS_DATA);
                }
            }

            @Override
            public void onFail(String error) {
                if (id == kindsid) {
                    handler.sendEmptyMessage(VIDEO_KINDS_DATA);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Only defers to the base class; nothing is reloaded on resume.
        super.onResume();
    }
}
