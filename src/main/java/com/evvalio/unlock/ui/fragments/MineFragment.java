/*
 * Builds the "mine" tab: a header that shows the signed-in user or a sign-in prompt, grouped menu
 * rows that open other screens, and a version-update row with a "new" badge. onCreateView inflates
 * the layout, sizes every view in code, adds the menu rows and wires the clicks. onResume reloads
 * the local user and starts a remote version check each time the tab comes back into view. Both
 * results go to the shared handler as message codes, and handleMessage makes the view changes,
 * using the user field that onResume set just before.
 */
package com.evvalio.unlock.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.base.ActivityUtils;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.MineItem;
import com.evvalio.unlock.obj.UpdateVersionInfo;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.ui.activity.LoginHomeActivity;
import com.evvalio.unlock.ui.activity.MineDownloadActivity;
import com.evvalio.unlock.ui.activity.MineInfoActivity;
import com.evvalio.unlock.ui.activity.setting.SettingActivity;
import com.evvalio.unlock.ui.widget.view.FilletImageView;
import com.evvalio.unlock.ui.widget.view.MineItemView;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.UpdateVersionAsyncTask;
import com.evvalio.unlock.utils.UserUtil;
import com.evvalio.unlock.utils.Utils;
import com.evvalio.unlock.videodiy.MobDiyActivity;
import com.evvalio.unlock.videodiy.VideoworksLocalActivity;
import com.obvelia.common.utils.PhoneUtils;

import org.json.JSONObject;

public class MineFragment extends Fragment {

    /**
     * Only resized, in initLayout, when the status-bar flag is set; otherwise it keeps the size
     * from the layout XML.
     */
    private ImageView mine_top_padding;

    private RelativeLayout mine_top_title_bg;
    private TextView mine_top_title_center;
    private ImageView mine_top_title_line;
    private RelativeLayout mine_login_bg;
    private FilletImageView mine_login_img;
    private TextView mine_login_title;
    private ImageView mine_login_line;

    private LinearLayout mine_item_bg1;
    private LinearLayout mine_item_bg2;

    private RelativeLayout mine_item_version_update_bg;

    private LinearLayout mine_item_bg3;
    private ImageView mine_item_view_img;
    private TextView mine_item_view_title;
    private TextView mine_item_view_center;
    private ImageView mine_item_icon_update_new;
    private ImageView mine_item_view_arrow;
    private ImageView mine_item_view_line;

    private PhoneUtils phoneUtils;

    /**
     * Set in onResume and read by the header click listener to choose between the profile screen
     * and the login screen.
     */
    private boolean isLogin = false;

    /**
     * The four codes are the message.what values that handleMessage switches on. Codes 10001 and
     * 10002 drive the header; 10003 and 10004 drive the update row.
     */
    private static final int USER_LOGIN = 10001;
    private static final int USER_NO_LOGIN = 10002;

    private static final int UPDATE_IS_NEW = 10003;
    private static final int UPDATE_IS_OLD = 10004;

    private User user;

    /**
     * Every UI change caused by login state or by the network version check is queued here as an
     * empty message, rather than applied inside the callback that produced it. Unknown codes fall
     * to the default branch and do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case USER_LOGIN:
                    // An empty nickname falls back to the login name with an "ID:" prefix, e.g.
                    // login name "abc" shows as "ID:abc".
                    if (!TextUtils.isEmpty(user.getNickname())) {
                        mine_login_title.setText(user.getNickname());
                    } else {
                        mine_login_title.setText("ID:" + user.getLoginName());
                    }
                    // The signature comes from the "glide_key" shared preference, default "1".
                    // Glide caches by URL plus signature, so storing a new key makes the same icon
                    // URL load fresh instead of from cache. The placeholder shows while the image
                    // loads, and mine_login_img is the fallback if loading fails.
                    Glide.with(getActivity()).load(user.getIcon()).placeholder(R.drawable.video_kinds_item).centerCrop()
                            .error(R.drawable.mine_login_img)
                            .signature(new StringSignature(TTApplication.getSharedPreferences().getString("glide_key", "1")))
                            .into(mine_login_img);
                    break;
                case USER_NO_LOGIN:
                    // Resets the header to the sign-in prompt and the default avatar, so a
                    // logged-out state also clears a name and icon shown before.
                    mine_login_title.setText("登陆/注册");
                    Glide.with(getActivity()).load(R.drawable.mine_login_img).into(mine_login_img);
                    break;
                // The badge and the "up to date" text are set as an exclusive pair. Both start
                // GONE in initLayout, so the row shows neither until a check result arrives.
                case UPDATE_IS_NEW: // 有新的
                    mine_item_view_center.setVisibility(View.GONE);
                    mine_item_icon_update_new.setVisibility(View.VISIBLE);
                    break;
                case UPDATE_IS_OLD: // 没有新的
                    mine_item_view_center.setVisibility(View.VISIBLE);
                    mine_item_icon_update_new.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created fresh on every successful response; only its version is filled, and only when the
     * status is "000".
     */
    private UpdateVersionInfo mUpdateVersionInfo;
    /**
     * Keeps the "status" string of the last response parsed.
     */
    private String jsoncodestate = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);

        // Must be set before initView, because initLayout computes every size and text size
        // through phoneUtils.
        phoneUtils = PhoneUtils.getInstance(getActivity());

        // Runs before the initData methods and initClick, which all use the view fields assigned
        // here.
        initView(view);

        initData0();
        initData1();
        initData2();
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 初始化用户信息
        user = UserUtil.getUserFromLocal(getActivity());
        // The stored flag defaults to "false", so a missing key counts as logged out.
        String islogin = TTApplication.getProcessDataSPOperator().getValueByKey("USER_IS_LOGIN", "false");
        // Login needs all five checks: a stored user, a non-empty id, token and login name, and
        // the flag equal to "true". A stored user whose flag is "false" is shown as logged out.
        if (user != null && !TextUtils.isEmpty(user.getId()) && !TextUtils.isEmpty(user.getToken()) &&
                !TextUtils.isEmpty(user.getLoginName()) && islogin.equals("true")) {
            isLogin = true;
            handler.sendEmptyMessage(USER_LOGIN);
        } else {
            isLogin = false;
            handler.sendEmptyMessage(USER_NO_LOGIN);
        }
        // Runs on every resume, so the update row is checked again each time the tab reappears.
        versionUpdate();
    }

    /**
     * Looks up each view and then sizes it; initLayout depends on these fields being non-null.
     */
    private void initView(View view) {

        mine_top_padding = (ImageView) view.findViewById(R.id.mine_top_padding);

        mine_top_title_bg = (RelativeLayout) view.findViewById(R.id.mine_top_title_bg);
        mine_top_title_center = (TextView) view.findViewById(R.id.mine_top_title_center);
        mine_top_title_line = (ImageView) view.findViewById(R.id.mine_top_title_line);

        mine_login_bg = (RelativeLayout) view.findViewById(R.id.mine_login_bg);
        mine_login_img = (FilletImageView) view.findViewById(R.id.mine_login_img);
        mine_login_title = (TextView) view.findViewById(R.id.mine_login_title);
        mine_login_line = (ImageView) view.findViewById(R.id.mine_login_line);

        mine_item_bg1 = (LinearLayout) view.findViewById(R.id.mine_item_bg1);

        mine_item_bg2 = (LinearLayout) view.findViewById(R.id.mine_item_bg2);

        mine_item_version_update_bg = (RelativeLayout) view.findViewById(R.id.mine_item_version_update_bg);

        mine_item_bg3 = (LinearLayout) view.findViewById(R.id.mine_item_bg3);
        mine_item_view_img = (ImageView) view.findViewById(R.id.mine_item_view_img);
        mine_item_view_title = (TextView) view.findViewById(R.id.mine_item_view_title);
        mine_item_view_center = (TextView) view.findViewById(R.id.mine_item_view_center);
        mine_item_icon_update_new = (ImageView) view.findViewById(R.id.mine_item_icon_update_new);
        mine_item_view_arrow = (ImageView) view.findViewById(R.id.mine_item_view_arrow);
        mine_item_view_line = (ImageView) view.findViewById(R.id.mine_item_view_line);

        initLayout();
    }

    /**
     * Each view gets new LayoutParams, and the RelativeLayout BELOW rules stack the sections top
     * to bottom: padding, title bar, login header, item group 1, item group 2, update row, item
     * group 3. Changing one id in that chain moves everything below it.
     */
    private void initLayout() {

        // The top spacer only gets its 50-unit height when the "ISSTATUSBARCOLOR" value reads
        // exactly "true"; an empty default leaves it unchanged.
        if (TTApplication.getProcessDataDBOperator().getValueByKey("ISSTATUSBARCOLOR", "").equals("true")) {
            RelativeLayout.LayoutParams top_padding = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(50));
            mine_top_padding.setLayoutParams(top_padding);
        }

        RelativeLayout.LayoutParams topbg_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(96));
        // Anchored under the spacer, so the title bar moves down whenever the spacer has height.
        topbg_param.addRule(RelativeLayout.BELOW, R.id.mine_top_padding);
        mine_top_title_bg.setLayoutParams(topbg_param);

        RelativeLayout.LayoutParams center_param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        center_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        mine_top_title_center.setLayoutParams(center_param);
        mine_top_title_center.setTextSize(phoneUtils.getScaleTextSize(38));
        mine_top_title_center.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_txt_dark_grey));

        RelativeLayout.LayoutParams bottom_param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(2));
        // Pins the divider to the bottom edge of the title bar.
        bottom_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mine_top_title_line.setLayoutParams(bottom_param);
        mine_top_title_line.setBackgroundResource(R.color.dialog_left_bg_normal);

        RelativeLayout.LayoutParams login_bg = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(150));
        login_bg.topMargin = phoneUtils.get720WScale(20);
        login_bg.addRule(RelativeLayout.BELOW, R.id.mine_top_title_bg);
        mine_login_bg.setLayoutParams(login_bg);

        // The avatar is 95 by 95 with a 30 left margin, so it ends at 125. The title's left margin
        // of 150 leaves a 25 gap after it.
        RelativeLayout.LayoutParams login_img = new RelativeLayout.LayoutParams(
                phoneUtils.get720WScale(95), phoneUtils.get720WScale(95));
        login_img.addRule(RelativeLayout.CENTER_VERTICAL);
        login_img.leftMargin = phoneUtils.get720WScale(30);
        mine_login_img.setLayoutParams(login_img);
        mine_login_img.setBackgroundResource(R.drawable.mine_login_img);
        mine_login_img.setRectAdius(phoneUtils.get720WScale(50));

        RelativeLayout.LayoutParams login_title = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        login_title.addRule(RelativeLayout.CENTER_VERTICAL);
        login_title.leftMargin = phoneUtils.get720WScale(150);
        mine_login_title.setLayoutParams(login_title);
        mine_login_title.setTextSize(phoneUtils.getScaleTextSize(32));
        mine_login_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.mine_text_color));

        RelativeLayout.LayoutParams login_line = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(2));
        login_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mine_login_line.setLayoutParams(login_line);

        // Groups 1 and 2 get a 20-unit top margin, while the update row and group 3 follow
        // directly with no gap.
        RelativeLayout.LayoutParams item_bg1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        item_bg1.topMargin = phoneUtils.get720WScale(20);
        item_bg1.addRule(RelativeLayout.BELOW, R.id.mine_login_bg);
        mine_item_bg1.setLayoutParams(item_bg1);

        RelativeLayout.LayoutParams item_bg2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        item_bg2.topMargin = phoneUtils.get720WScale(20);
        item_bg2.addRule(RelativeLayout.BELOW, R.id.mine_item_bg1);
        mine_item_bg2.setLayoutParams(item_bg2);

        RelativeLayout.LayoutParams update_bg = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(100));
        update_bg.addRule(RelativeLayout.BELOW, R.id.mine_item_bg2);
        mine_item_version_update_bg.setLayoutParams(update_bg);

        RelativeLayout.LayoutParams item_bg3 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        item_bg3.addRule(RelativeLayout.BELOW, R.id.mine_item_version_update_bg);
        mine_item_bg3.setLayoutParams(item_bg3);

        // The icon runs from 30 to 72 (30 plus a width of 42). The title starts at 92, a 20 gap,
        // and the row's divider also starts at 92, lining up with the title.
        RelativeLayout.LayoutParams view_img = new RelativeLayout.LayoutParams(
                phoneUtils.get720WScale(42), phoneUtils.get720WScale(41));
        view_img.leftMargin = phoneUtils.get720WScale(30);
        view_img.addRule(RelativeLayout.CENTER_VERTICAL);
        mine_item_view_img.setLayoutParams(view_img);
        mine_item_view_img.setBackgroundResource(R.drawable.mine_update_img);

        RelativeLayout.LayoutParams view_title = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view_title.addRule(RelativeLayout.CENTER_VERTICAL);
        view_title.leftMargin = phoneUtils.get720WScale(92);
        mine_item_view_title.setLayoutParams(view_title);
        mine_item_view_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.mine_text_color));
        mine_item_view_title.setTextSize(phoneUtils.getScaleTextSize(28));
        mine_item_view_title.setText("版本更新");

        // 没有新版本的
        RelativeLayout.LayoutParams view_center = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view_center.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view_center.addRule(RelativeLayout.CENTER_VERTICAL);
        view_center.rightMargin = phoneUtils.get720WScale(75);
        mine_item_view_center.setLayoutParams(view_center);
        mine_item_view_center.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_hint_color));
        mine_item_view_center.setTextSize(phoneUtils.getScaleTextSize(28));
        mine_item_view_center.setText("已是最新版本");
        // Hidden until handleMessage receives UPDATE_IS_OLD.
        mine_item_view_center.setVisibility(View.GONE);// default

        // The arrow has a 30 right margin and is 10 wide, so it ends 40 from the right. The
        // badge's 40 right margin places it just left of the arrow. The "up to date" text uses 75,
        // leaving more room.
        RelativeLayout.LayoutParams update_new = new RelativeLayout.LayoutParams(
                phoneUtils.get720WScale(103), phoneUtils.get720WScale(34));
        update_new.addRule(RelativeLayout.CENTER_VERTICAL);
        update_new.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        update_new.rightMargin = phoneUtils.get720WScale(40);
        mine_item_icon_update_new.setLayoutParams(update_new);
        mine_item_icon_update_new.setBackgroundResource(R.drawable.icon_update_new);
        mine_item_icon_update_new.setVisibility(View.GONE);

        RelativeLayout.LayoutParams view_arrow = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(10), phoneUtils.get720WScale(18));
        view_arrow.addRule(RelativeLayout.CENTER_VERTICAL);
        view_arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view_arrow.rightMargin = phoneUtils.get720WScale(30);
        mine_item_view_arrow.setLayoutParams(view_arrow);
        mine_item_view_arrow.setBackgroundResource(R.drawable.mine_arrows_img);

        RelativeLayout.LayoutParams view_line = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(2));
        view_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view_line.leftMargin = phoneUtils.get720WScale(92);
        mine_item_view_line.setLayoutParams(view_line);
        mine_item_view_line.setBackgroundResource(R.color.mine_item_line);

    }

    /**
     * The header click is decided at click time from isLogin, so it follows the latest onResume
     * result. Both targets open with the same bottom-in animation.
     */
    private void initData0() {
        mine_login_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    Intent intent = new Intent(getActivity(), MineInfoActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bg);
                } else {
                    Intent intent = new Intent(getActivity(), LoginHomeActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bg);
                }
            }
        });
    }

    /**
     * Builds three rows from MineItem descriptions and adds them to group 1 in order: downloads,
     * works, make video. Each row's own click listener opens its screen.
     */
    private void initData1() {

        MineItemView itemView1 = new MineItemView();
        View view1 = itemView1.getMineItemView(getActivity());
        itemView1.initMineItemView(view1, new MineItem(R.drawable.mine_download_img, "我的下载",
                R.drawable.mine_arrows_img, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getActivity(), MineDownloadActivity.class);
            }
        }));

        MineItemView itemView2 = new MineItemView();
        View view2 = itemView2.getMineItemView(getActivity());
        itemView2.initMineItemView(view2, new MineItem(R.drawable.mine_myworks_img, "我的作品",
                R.drawable.mine_arrows_img, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getActivity(), VideoworksLocalActivity.class);
            }
        }));

        MineItemView itemView3 = new MineItemView();
        View view3 = itemView3.getMineItemView(getActivity());
        // Unlike the two rows above, this one starts the activity directly so it can set the
        // bottom-in transition.
        itemView3.initMineItemView(view3, new MineItem(R.drawable.mine_makevideo_img, "制作视频",
                R.drawable.mine_arrows_img, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MobDiyActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bg);
            }
        }));

        // One LayoutParams object is passed to all three addView calls, giving each row full width
        // and its own content height.
        LinearLayout.LayoutParams item_param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mine_item_bg1.addView(view1, item_param);
        mine_item_bg1.addView(view2, item_param);
        mine_item_bg1.addView(view3, item_param);
    }

    /**
     * Group 2 gets only the feedback row, and group 3 gets only the settings row. The update row
     * is laid out between the two groups.
     */
    private void initData2() {

        MineItemView itemView1 = new MineItemView();
        View view1 = itemView1.getMineItemView(getActivity());
        itemView1.initMineItemView(view1, new MineItem(R.drawable.mine_feedback_img, "意见反馈",
                R.drawable.mine_arrows_img, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback screen through FeedbackAPI; this fragment adds no context of
                // its own.
                FeedbackAPI.openFeedbackActivity();
            }
        }));

        MineItemView itemView3 = new MineItemView();
        View view3 = itemView3.getMineItemView(getActivity());
        itemView3.initMineItemView(view3, new MineItem(R.drawable.mine_setting_img, "设置",
                R.drawable.mine_arrows_img, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getActivity(), SettingActivity.class);
            }
        }));

        LinearLayout.LayoutParams item_param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mine_item_bg2.addView(view1, item_param);
        mine_item_bg3.addView(view3, item_param);
    }

    /**
     * The update row click runs a manual update task, separate from the passive check in
     * versionUpdate, which only toggles the badge.
     */
    private void initClick() {
        mine_item_version_update_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast and starts no task only when both the Wi-Fi check and the general
                // network check return false.
                if (!phoneUtils.isPhoneCurrWifiOpen() && !phoneUtils.isPhoneCurrNetworkOpen(getActivity())) {
                    phoneUtils.DisplayToast(R.string.connect_net_tip);
                } else {
                    new UpdateVersionAsyncTask(getActivity(), true).execute("");
                }
            }
        });
    }

    /**
     * Fetches a JSON manifest by GET and turns it into one of the two update messages. An empty
     * body, a parse error or a network failure sends nothing and only logs, so the row keeps its
     * previous state.
     */
    private void versionUpdate() {
        String url = "http://update.example/ums3-client2/app/dd/client.json";
        Log.e("devsearch", ">>>>>>>>versionUpdate>>>>>>>>>>>>>>url>>" + url);
        CtrAsyncHttpResponse.ExecuteHttpRequest(getActivity(), url, RequestType.GET, new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                return null;
            }

            @Override
            public void onSuccess(String jsondata) {
                try {
                    Log.e("devsearch", ">>>>>>>>versionUpdate>>>>>>>>jsondata>>>>>>" + jsondata);
                    // A null or empty body leaves the UI unchanged; no message is sent.
                    if (jsondata != null && !jsondata.equals("")) {
                        JSONObject newsObject = new JSONObject(jsondata);
                        jsoncodestate = newsObject.getString("status");
                        // Read before the status check; it is null when there is no "client"
                        // object, and only the "000" branch reads it.
                        JSONObject jsondatastr = newsObject.optJSONObject("client");

                        mUpdateVersionInfo = new UpdateVersionInfo();
                        // Only status "000" compares versions. Any other status is treated as up
                        // to date.
                        if (jsoncodestate.equals("000")) {
                            mUpdateVersionInfo.setVersion(jsondatastr.getString("version"));

                            // Compares the remote version with the installed app version through
                            // Utils.checkVersion; a true result shows the badge.
                            if (Utils.checkVersion(mUpdateVersionInfo.getVersion(), PhoneUtils.getInstance(getActivity()).getPhoneAppVersion())) {
                                // 有新版本
                                handler.sendEmptyMessage(UPDATE_IS_NEW);
                                Log.e("devsearch", ">>>>>>>>versionUpdate>>>>>>>>>>>>>>UPDATE_IS_NEW");
                            } else {
                                // 已是最新版本
                                handler.sendEmptyMessage(UPDATE_IS_OLD);
                                Log.e("devsearch", ">>>>>>>>versionUpdate>>>>>>>>>>>>>0>UPDATE_IS_OLD");
                            }
                        } else {
                            handler.sendEmptyMessage(UPDATE_IS_OLD);
                            Log.e("devsearch", ">>>>>>>>versionUpdate>>>>>>>>>>>>>1>UPDATE_IS_OLD");
                        }
                    }
                } catch (Exception e) {
                    // Any JSON error, including a missing "version" or a null "client" in the
                    // "000" branch, ends here before a message is sent.
                    Log.e("devsearch", ">>>>versionUpdate>>>>Exception>>>>>>>>>>>>>>" + e.toString());
                }
            }

            // A failed request is only logged; the update row is not changed.
            @Override
            public void onFailure(String error) {
                Log.e("devsearch", ">>>>>>>>versionUpdate>>>>>>>>>>>>>>onFailure" + error);
            }
        });
    }

}
