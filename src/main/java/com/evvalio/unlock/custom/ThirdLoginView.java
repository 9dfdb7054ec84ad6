/*
 * Login panel for third-party sign-in. It inflates its own layout, sizes each child through
 * PhoneUtils scaling, and wires click handlers. Tapping the QQ entry starts the QQ login through
 * ShareUtils. On success, the id, nickname and avatar are posted to the server by commitToServer;
 * a matching response is turned into a User, saved locally, and followed by opening
 * MineInfoActivity and closing the login screen. The WeChat entry is hidden at layout time, and
 * its tap only calls ShareUtils.loginByWechat.
 */
package com.evvalio.unlock.custom;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.base.ActivityUtils;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.mob.shareSdk.ShareUtils;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.ui.activity.MineInfoActivity;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.LoginActivityFinish;
import com.evvalio.unlock.utils.UserUtil;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面除了通过主应用市场账号之外的其他登陆方式
 */
public class ThirdLoginView extends RelativeLayout {
    private RelativeLayout third_login_bg;
    private PhoneUtils phoneUtils;

    private RelativeLayout third_login_top_inner_bg;
    private ImageView third_login_top_left_line;
    private TextView third_login_top_title;
    private ImageView third_login_top_right_line;

    private RelativeLayout third_login_qq_bg;
    private ImageView third_login_qq_btn;
    private TextView third_login_qq_title;

    private RelativeLayout third_login_wechat_bg;
    private ImageView third_login_wechat_btn;
    private TextView third_login_wechat_title;

    /**
     * Kept from the constructor and used for inflation, colors and ShareUtils. After a successful
     * login it is cast to Activity to start and finish screens, so the view has to be created with
     * an Activity.
     */
    private Context context;


    public ThirdLoginView(Context context) {
        super(context);
        // context and phoneUtils are assigned before initView because inflation and initLayout
        // read them. initData then attaches listeners to the views that initView found.
        this.context = context;
        phoneUtils=PhoneUtils.getInstance(context);
        initView();
        initData();
    }

    public ThirdLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same order as the one-argument constructor. This is the constructor Android uses when
        // the view is declared in XML.
        this.context = context;
        phoneUtils=PhoneUtils.getInstance(context);
        initView();
        initData();
    }

    private void initView(){
        // Inflating with attachToRoot true adds the layout's children under this RelativeLayout
        // and returns this view. So view.findViewById and plain findViewById below search the same
        // tree.
        View view = LayoutInflater.from(context).inflate(R.layout.third_login_layout, this, true);
        third_login_bg = (RelativeLayout)view.findViewById(R.id.third_login_bg);
        third_login_top_inner_bg = (RelativeLayout)findViewById(R.id.third_login_top_inner_bg);
        third_login_top_left_line = (ImageView)view.findViewById(R.id.third_login_top_left_line);
        third_login_top_title = (TextView)view.findViewById(R.id.third_login_top_title);
        third_login_top_right_line = (ImageView)view.findViewById(R.id.third_login_top_right_line);
        third_login_qq_bg = (RelativeLayout)view.findViewById(R.id.third_login_qq_bg);
        third_login_qq_btn = (ImageView)view.findViewById(R.id.third_login_qq_btn);
        third_login_qq_title = (TextView)view.findViewById(R.id.third_login_qq_title);
        third_login_wechat_bg = (RelativeLayout)view.findViewById(R.id.third_login_wechat_bg);
        third_login_wechat_btn = (ImageView)view.findViewById(R.id.third_login_wechat_btn);
        third_login_wechat_title = (TextView)view.findViewById(R.id.third_login_wechat_title);

        // initLayout must run after the lookups because it sets params on every field found above.
        initLayout();
    }

    private void initLayout(){
        //第三方整个布局
        RelativeLayout.LayoutParams login_bg = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(350));
        third_login_bg.setLayoutParams(login_bg);
        //第三方登陆文字及分割线
        //整体背景
        RelativeLayout.LayoutParams inner_bg = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,phoneUtils.get720WScale(60));
        third_login_top_inner_bg.setLayoutParams(inner_bg);
        //左侧分割线
        RelativeLayout.LayoutParams left_line = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(200), phoneUtils.get720WScale(2));
        left_line.addRule(RelativeLayout.CENTER_VERTICAL);
        left_line.leftMargin = phoneUtils.get720WScale(54);
        third_login_top_left_line.setLayoutParams(left_line);
        //文字
        RelativeLayout.LayoutParams title = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.addRule(RelativeLayout.CENTER_IN_PARENT);
        third_login_top_title.setLayoutParams(title);
        third_login_top_title.setTextColor(ContextCompat.getColor(context,R.color.login_hint_color));
        third_login_top_title.setTextSize((float) phoneUtils.getScaleTextSize(30));
        third_login_top_title.setText("其他方式登陆");
        //右侧分割线
        RelativeLayout.LayoutParams right_line = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(200),phoneUtils.get720WScale(2));
        right_line.addRule(RelativeLayout.CENTER_VERTICAL);
        right_line.rightMargin = phoneUtils.get720WScale(54);
        right_line.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        third_login_top_right_line.setLayoutParams(right_line);
        //qq登陆
        //整体背景
        RelativeLayout.LayoutParams qq_bg = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(120),phoneUtils.get720WScale(150));
        // The QQ entry is a 120-by-150 box centered in the panel, with its 100-unit icon at the
        // top center and its label pinned to the bottom.
        qq_bg.addRule(RelativeLayout.CENTER_IN_PARENT);
        third_login_qq_bg.setLayoutParams(qq_bg);
        //qq图标
        RelativeLayout.LayoutParams qq_btn = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(100),phoneUtils.get720WScale(100));
        qq_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
        third_login_qq_btn.setLayoutParams(qq_btn);
        third_login_qq_btn.setBackgroundResource(R.drawable.share_item_qq);
        //qq文字
        RelativeLayout.LayoutParams qq_title = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        qq_title.addRule(RelativeLayout.CENTER_HORIZONTAL);
        qq_title.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        third_login_qq_title.setLayoutParams(qq_title);
        third_login_qq_title.setTextColor(ContextCompat.getColor(context, R.color.login_hint_color));
        third_login_qq_title.setTextSize((float) phoneUtils.getScaleTextSize(26));
        //微信登陆
        //整体背景
        RelativeLayout.LayoutParams wechat_bg = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(120),phoneUtils.get720WScale(150));
        // The WeChat box is placed 180 units in from the right edge but set GONE. Nothing in this
        // class makes it visible again, so only the QQ entry shows.
        wechat_bg.addRule(RelativeLayout.CENTER_VERTICAL);
        wechat_bg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        wechat_bg.rightMargin = phoneUtils.get720WScale(180);
        third_login_wechat_bg.setLayoutParams(wechat_bg);
        third_login_wechat_bg.setVisibility(GONE);
        //微信图标
        RelativeLayout.LayoutParams wechat_btn = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(100),phoneUtils.get720WScale(100));
        wechat_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
        third_login_wechat_btn.setLayoutParams(wechat_btn);
        third_login_wechat_btn.setBackgroundResource(R.drawable.share_item_weixin);
        //微信文字
        RelativeLayout.LayoutParams wechat_title = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        wechat_title.addRule(RelativeLayout.CENTER_HORIZONTAL);
        wechat_title.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        third_login_wechat_title.setLayoutParams(wechat_title);
        third_login_wechat_title.setTextColor(ContextCompat.getColor(context,R.color.login_hint_color));
        third_login_wechat_title.setTextSize((float) phoneUtils.getScaleTextSize(26));
    }

    private void initData(){
        //qq 登陆
        third_login_qq_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ result comes back through ThirdLoginCallBack. Only onSuccess acts,
                // forwarding the id, nickname and image to commitToServer; OnFail leaves the panel
                // as it is.
                final ShareUtils shareUtils = ShareUtils.getInstance(context);
                shareUtils.loginByQQ(new ShareUtils.ThirdLoginCallBack() {
                    @Override
                    public void onSuccess(String qq_id, String qq_name, String qq_img) {
                        commitToServer(qq_id, qq_name, qq_img);
                    }

                    @Override
                    public void OnFail() {
                    }
                });
            }
        });

        third_login_wechat_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                final ShareUtils shareUtils = ShareUtils.getInstance(context);
                // loginByWechat is given no callback here, so this view neither receives nor
                // forwards the WeChat result.
                shareUtils.loginByWechat();
            }
        });
    }

    private void commitToServer(final String id,final String name,final String icon){
        // Posts the third-party identity as RequestType.POST_ENCRYPTION. The callback supplies the
        // body from onCreate and receives the raw response text in onSuccess or an error string in
        // onFailure.
        CtrAsyncHttpResponse.ExecuteHttpRequest(context, "http://www.lockscreen.example/boss-locker/account/mobile/thirdLogin.json"
                , RequestType.POST_ENCRYPTION, new HttpResponseCallback() {

            @Override
            public JSONObject onCreate() {
                // The body is the common fields from AnyscParamsUtils.pramsNromal plus the three
                // QQ values. The three wx fields are sent as empty strings, since this path
                // handles QQ only. If put throws, the trace is printed and the body is sent as
                // built so far.
                JSONObject pramsMap = AnyscParamsUtils.pramsNromal();
                try {
                    pramsMap.put("qq", id);
                    pramsMap.put("qq_nickname", name);
                    pramsMap.put("qq_image_url", icon);

                    pramsMap.put("wx", "");
                    pramsMap.put("wx_nickname", "");
                    pramsMap.put("wx_image_url", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("wjklogin", "qq登陆>>>>>>>>>>>>onCreate>>>>>>>>>>>" + pramsMap);
                return pramsMap;
            }

            @Override
            public void onSuccess(String jsondata) {
                Log.e("wjklogin", "qq登陆>>>>>>>>>>>>onSuccess>>>>>>>>>>>" + jsondata);



                JSONObject js = null;
                // The user is read only when GsonUtils.getResult yields "000". Any other result
                // ends the login silently, with nothing shown. The if has no braces, so it guards
                // the whole try statement.
                if(GsonUtils.getResult(jsondata).equals("000"))
                    try {
                        js = new JSONObject(jsondata);
                        // The response's "user" value is read as a string and mapped to User by
                        // GsonUtils.loadAs before being stored with UserUtil.setUserToLocal.
                        String resultUser = js.getString("user");

                        Object o = GsonUtils.loadAs(resultUser, User.class);
                        UserUtil.setUserToLocal((User)o);

                        //成功之后 打开个人信息页面 关闭LoginActivity
                        ActivityUtils.startActivity((Activity) context, MineInfoActivity.class);
                        // The login screen is closed only after MineInfoActivity has been started.
                        // If either Activity cast throws, the generic catch below only prints it,
                        // and by then the user has already been saved locally.
                        LoginActivityFinish.getInstance(context).exit((Activity) context);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }





            }

            @Override
            public void onFailure(String error) {
                // Request failures are only logged, and the user sees no message.
                Log.e("wjklogin","qq登陆>>>>>>>>>>>>onFailure>>>>>>>>>>>"+error);
            }
        });
    }

}
