/*
 * Process-wide entry point around the community SDK and the push agent. getInstance creates one
 * shared object and installs default screen-size and animation helpers. Those helpers, the login
 * flags and the user info handler are static and shared by every caller. Init needs a registered
 * UserInfoImp. Its first call configures the SDK, the login and push implementations and a push
 * message handler. Every call then decides whether to log in, enables push and marks the API
 * ready. Other methods check network, login and mute state, toggle push, and format timestamps.
 */
package com.callevel.community.control;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.TTApplication;
import com.google.gson.Gson;
import com.callevel.community.imp.ActivityAnimImp;
import com.callevel.community.imp.FeedShareImp;
import com.callevel.community.imp.PhoneScreenImp;
import com.callevel.community.imp.UserInfoImp;
import com.callevel.community.obj.CommunityObjUtils;
import com.callevel.community.obj.CommunityUser;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.TimeUtils;
import com.umeng.comm.push.UmengPushImpl;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;

import java.util.Date;

public class CommunityAPI {
	private static String ProductId = "YOUR_PRODUCT_ID";

	/**
	 * Set true only at the end of an Init call that had a UserInfoImp, and read by isInitSuc. It
	 * is separate from the instance flag HasInit.
	 */
	private static boolean hasInit = false;


	/**
	 * Read by isThirdLoginSuc and by canClick to decide whether an action may go ahead.
	 */
	private static boolean isThirdLoginSuc = false;
    private static PhoneScreenImp phoneScreenImp=null;
    private static ActivityAnimImp activityUtilImp=null;
    private static UserInfoImp userInfoImp=null;
    private static String ImageSavePathString = Constant.FILE_UXLOCK_IMG +"/community/image/";
    private static boolean showLog = true;
    private final static String TAG =CommunityAPI.class.getSimpleName();

	/**
	 * Set by NeedUserLogin and cleared by the next Init, which then forces a login.
	 */
	private static boolean needLogin = false;

    private CommunitySDK communitySDK;
	private static CommunityAPI communityAPI;
	private FeedShareImp feedShareImp;
	/**
	 * Guards the one-time SDK configuration inside Init, so repeated Init calls only redo the
	 * login check and push enable.
	 */
	private boolean HasInit = false;

	private Context context;
	/**
	 * Keeps the application context, so the long-lived singleton does not hold on to an activity.
	 */
	private CommunityAPI(Context c){
        this.context=c.getApplicationContext();
    }

	/**
	 * 下次初始化时强制重新登录
	 */
	public static void NeedUserLogin() {
		needLogin = true;
	}

    /**
     * The application context of the first context passed is kept for the life of the process; later calls do not replace it.
     */
    public static CommunityAPI getInstance(Context context){
        if(communityAPI==null){
			communityAPI=new CommunityAPI(context);
        }
        // The helpers are static, so defaults are installed only when none is set yet. A helper
        // set earlier through setPhoneScreenImp or UseActivityAnim is kept.
        if(phoneScreenImp==null){
			communityAPI.setPhoneScreenImp(new DefPhoneScreenImp(context.getApplicationContext()));
        }
        if(activityUtilImp==null){
			communityAPI.UseActivityAnim(new DefActivityAnimImp());
        }
		return communityAPI;
    }

	/**
	 * 使用的activity跳转动画
	 * @param utill
     */
	public static void UseActivityAnim(ActivityAnimImp utill){
		activityUtilImp=utill;
	}
	/**
	 * 使用的activity跳转动画
	 * @param activity
	 */
	public static void startActivityAnim(Activity activity){
		if(activityUtilImp==null){
			// UseActivityAnim is static, so this call through the reference works even if
			// getInstance has not run yet.
			communityAPI.UseActivityAnim(new DefActivityAnimImp());
		}
		activityUtilImp.startActivityAnim(activity);
	}

	/**
	 * 使用的activity跳转动画
	 * @param activity
	 */
	public static void finishActivityAnim(Activity activity){
		if(activityUtilImp==null){
			communityAPI.UseActivityAnim(new DefActivityAnimImp());
		}
		activityUtilImp.finishActivityAnim(activity);
	}

	/**
	 * 获取用户信息接口
	 * @return 
	 */
    public static UserInfoImp getUserInfoImp(){
        return userInfoImp;
    }

	public void Init(){
        if(userInfoImp!=null){
            // The SDK object is fetched on every Init, while the configuration below runs only
            // once per instance.
            communitySDK = CommunityFactory.getCommSDK(context);
            if(!HasInit){
                HasInit = true;

                // 设置拉取数量
                communitySDK.getConfig().setFetchCount(10);

                // Kept in fields and handed to the login and push managers, so the SDK uses these
                // implementations.
                myLoginImpl = new MyLoginImpl();
                umengPushImpl = new UmengPushImpl();

                // 用户名不做限制
                communitySDK.getConfig().mRule = CommUser.USERNAME_RULE.NO_RESTRICT;
                // 用"#"作为话题标签的起始和结束标志
                Constants.TOPIC_GAT = "#";
                // 设置自定义的登陆逻辑回调
                CommConfig.getConfig().setLoginResultStrategy(new MyAbsLoginResultStrategy());

                LoginSDKManager.getInstance().addAndUse(myLoginImpl);
                PushSDKManager.getInstance().addAndUse(umengPushImpl);

                PushAgent mPushAgent = PushAgent.getInstance(context);
                mPushAgent.setMessageHandler(new UHandler() {
                    @Override
                    public void handleMessage(Context context, UMessage msg) {
                        if(isDebugModel()) Log.e(TAG,"消息 ： "+msg.getRaw().toString());
                    }
                });
            }
			// A forced login takes precedence over the checks below. The flag is cleared before
			// login starts, so each NeedUserLogin call causes one forced login.
			if (needLogin) {
				needLogin = false;
				communitySDK.login(context, new LoginListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int i, CommUser commUser) {
						if(isDebugModel()) Log.e("CommUser","user : "+new Gson().toJson(new CommunityObjUtils().getUserFromComm(commUser)));
						CommonUtils.saveLoginUserInfo(context, commUser);
					}
				});
			} else {
            // With no logged-in user in the SDK config, a login is started and its result is saved
            // through CommonUtils.
            if(communitySDK.getConfig().loginedUser==null){
                //第一次启动时的登陆，保存到数据库
                communitySDK.login(context, new LoginListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(int i, CommUser commUser) {
						if(isDebugModel()) Log.e("CommUser","user : "+new Gson().toJson(new CommunityObjUtils().getUserFromComm(commUser)));
                        CommonUtils.saveLoginUserInfo(context, commUser);
                    }
                });
            }else {
				//再次启动时的登陆，检查比对uid，若不符合则重新保存登陆
				if(isDebugModel()) Log.e("CommUser","user : "+new Gson().toJson(new CommunityObjUtils().getUserFromComm(CommonUtils.getLoginUser(context))));
				// A login runs again when the host's community uid is null or differs from the
				// saved login id. For example, host uid "a" against saved id "b" logs in again,
				// while "a" against "a" does not.
				if(userInfoImp.getCommunityUid()==null
						||!userInfoImp.getCommunityUid().equals(getLoginUserId())) {
					communitySDK.login(context, new LoginListener() {
						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(int i, CommUser commUser) {
							if(isDebugModel()) Log.e("CommUser","user : "+new Gson().toJson(new CommunityObjUtils().getUserFromComm(commUser)));
							CommonUtils.saveLoginUserInfo(context, commUser);
						}
					});
				}
            }
			}
			// Push is enabled on every Init, which undoes any earlier closePush.
			PushAgent.getInstance(context).enable();
			hasInit = true;
        }else{
            // Without a UserInfoImp nothing is configured and hasInit stays false.
            Log.e("CommunityAPI","初始化失败；请先绑定用户信息");
        }
	}
	
	/**
	 * 是否登录第三方，true登录成功 false登录失败
	 * @return  true 可以进行评论点赞等第三方操作
	 */
	public static boolean isThirdLoginSuc() {
		return isThirdLoginSuc;
	}
	

    /**
     * 是否准备好使用community
     * @return
     */
    public static boolean isInitSuc(){
        return hasInit;
    }

	/**
	 * 最好在每次点赞评论时调用
	 * 检查网络及用户是否已登陆，其中未登录状态会弹出登录窗口
	 * @param context
	 * @return     true，已登录通过；false，未登陆或无网络
	 */
    public static boolean canClick (Activity context) {
        // With network and a completed third-party login this returns true. With network but no
        // login it opens the host's login screen and returns false. Without network it shows a
        // toast and returns false.
        if(CommunityUtils.hasNetWork()){//有网络
            if(isThirdLoginSuc()){
                return true;
            }else{
                //直接弹出登陆界面
                if(userInfoImp!=null) userInfoImp.InitThirdLogin().OpenThirdLogin(context);
            }
        }else{
			TTApplication.showToast("网络君不给力呢，请检查您的网络");
		}
		return false;
    }

    /**
     * 检查当前登录用户是否被禁言
     * @param context
     * @return  true，已被禁言
     */
	public static boolean IsGag(Context context) {// 是否被禁言
		// Status 2 means the user is muted; getLoginUser can return null, and then no status
		// is read.
		CommunityUser user = getInstance(context).getLoginUser();
		Integer status = user != null ? user.getStatus() : null;
		if(status != null && status == 2) {
			TTApplication.showToast("很抱歉，管理员已将您禁言，如有疑问可联系管理员!");
			return true;
		}
		return false;
	}

	private MyLoginImpl myLoginImpl;
	private UmengPushImpl umengPushImpl;


	/**
	 * 注销本地锁屏账号
	 */
	public void loginOut(){
		// Uses a new MyLoginImpl rather than the one stored by Init. The listener is empty, so the
		// logout result is ignored.
		new MyLoginImpl().logout(context, new LoginListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(int i, CommUser commUser) {

			}
		});
	}

	/************** 推送相关 ***************/
	public boolean isOpenPush() {
		// The push methods all act on the PushAgent for the application context.
		return PushAgent.getInstance(context).isEnabled();
	}
	public void openPush(){
		PushAgent.getInstance(context).enable();
	}
	public void closePush(){
		PushAgent.getInstance(context).disable();
	}


	public CommunitySDK getCommunitySDK() {
		// Fetched fresh from the factory each time rather than returning the field set in Init.
		return CommunityFactory.getCommSDK(context);
	}

	public FeedShareImp getFeedShareImp() {
		return feedShareImp != null ? feedShareImp : null;
	}

	public PhoneScreenImp getPhoneScreenImp() {
		return phoneScreenImp;
	}

	public void setPhoneScreenImp(PhoneScreenImp phoneScreenImp) {
        CommunityAPI.phoneScreenImp = phoneScreenImp;
    }

	public CommunityUser getLoginUser() {
        CommunityUser user = null;
		try {
			// Converts the SDK's logged-in user. Any exception in the conversion is logged and
			// null is returned.
			user = new CommunityObjUtils().getUserFromComm(CommConfig.getConfig().loginedUser);
		} catch (Exception e) {
			Log.e("lyq", e.toString());
		}
        return user;
    }

	public String getLoginUserId() {
        String loginUserId = null;
		// Reads the saved login user through CommonUtils and yields null when none is saved.
		CommUser user = CommonUtils.getLoginUser(context);
		if (user != null) {
			loginUserId = CommonUtils.getLoginUser(context).id;
		}
        return loginUserId;
    }

    public static boolean isDebugModel(){
        // Returns showLog, which gates the debug logging in this class and in
        // UpdateUserInfoActivity.
        return showLog;
    }

    public CommunityConfig getCommunityConfig(){
        return CommunityConfig.getInstance(context);
    }

    /**
     * A numeric string is read as milliseconds since the epoch. Any other string makes parseLong
     * throw, and the value is then parsed in the "yyyy-MM-dd HH:mm" form.
     */
    public static String formatCreateDate(String createTime) {
        String date = "";
        try {
            //时间戳
            Date d = new Date(Long.parseLong(createTime));
            date = TimeUtils.format(d);
        } catch (Exception e) {
            //非时间戳时按日期字符串解析
            date = TimeUtils.format(CommunityConfig.ConverHourStringToDate(createTime));
        }
		return date;
    }

}
