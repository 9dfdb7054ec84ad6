/*
 * Drives a middle-page widget: it shows a banner ad, a guide view and a bonus image, commits two
 * kinds of task, and reports results to the caller's Handler as messages 20001, 20002 and 10001.
 * init must run first, because it sets the red-packet operator that bonus clicks use. When the
 * unlock task data commits or a bonus commit succeeds, the current balance is fetched again. One
 * click listener serves every button and accepts at most one click per five seconds.
 */
package com.obvelia.lock.plugs.widget.middlePage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.interfaces.ResponseListener;
import com.evvalio.unlock.obj.Task;
import com.evvalio.unlock.obj.TaskData;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.utils.LogUtils;
import com.evvalio.unlock.utils.UserUtil;
import com.evvalio.unlock.youmeng.YouMengLogUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.TimeUtils;
import com.obvelia.common.views.notification.NotiCallback;
import com.obvelia.common.views.notification.NotiType;
import com.obvelia.common.views.notification.NotificationUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.BannerManager;
import com.obvelia.lock.plugs.widget.middlePage.operator.MiddlePageRedPkgTaskOperator;
import com.obvelia.lock.plugs.widget.middlePage.operator.MiddlePageTaskOperator;
import com.obvelia.lock.plugs.widget.middlePage.operator.MiddlePageUnlockTaskDataOperator;

/**
 * 控制类
 */

public class MiddlePageControl {


    private static final String TAG = MiddlePageControl.class.getSimpleName();

    private Context context;
    private BannerManager bannerManager;
    private MiddlePageWidget middlePageWidget;

    /**
     * Supplied by the owner and used only to post results: the gain (20001), bonus failure (20002)
     * and the fetched balance (10001), each value carried in the message's obj.
     */
    private Handler handler;

    /**
     * Hidden so that an instance always has a widget, a context and a Handler.
     */
    private MiddlePageControl() {
    }

    /**
     * Assigned only in init, so it stays null until init runs and a bonus click before that cannot
     * commit.
     */
    private MiddlePageTaskOperator<Task> middlePageRedPkgTaskOperator;

    public MiddlePageControl(MiddlePageWidget middlePageWidget, Handler handler) {
        this.middlePageWidget = middlePageWidget;
        this.context = middlePageWidget.getContext();
        this.handler = handler;
        // Created here rather than in init, so the download branch of the click listener always
        // finds a non-null manager.
        bannerManager = new BannerManager();
    }

    public void init(ViewGroup ad_container) {
        MiddlePageTaskOperator<TaskData> middlePageUnlockTaskDataOperator = MiddlePageUnlockTaskDataOperator
                .getInstance(context);
        middlePageRedPkgTaskOperator = MiddlePageRedPkgTaskOperator
                .getInstance(context);

        // The banner is requested only when the stored value equals "gdt"; any other value,
        // including the empty default, leaves ad_container alone.
        String adKey = TTApplication.getProcessDataSPOperator().getValueByKey("key_mid_page", "");
        if (adKey.equals("gdt")) {
            bannerManager.showAdView(context, middlePageWidget, ad_container);
        }

        middlePageWidget.updateGuideView();
        // 显示红包
        if (middlePageRedPkgTaskOperator.canCommit()) {
            middlePageWidget.showImageBonus();
        }

        if (middlePageUnlockTaskDataOperator.canCommit()) {
            // 提交穿越任务的抵用金
            middlePageUnlockTaskDataOperator.commit(new ResponseListener() {
                @Override
                public void onSuccess(String s) {

                    getAvailFromNetwork();
                }

                @Override
                public void onFailure(String s) {
                }
            });

        }


        setWifiAutoDownloadPush();

    }

    /**
     * 设置wifi 自动下载的通知
     */
    private void setWifiAutoDownloadPush() {

        // The stored value is compared with today's date string from TimeUtils, so only a value
        // saved on the same day matches.
        String wifiAutoDownloadStatus = TTApplication.getProcessDataSPOperator().getValueByKey("WIFI_AUTO_DOWNLOAD_APK_DONE_TIME", "");
        if (wifiAutoDownloadStatus != null && TimeUtils.getDateForCurrent().equals(wifiAutoDownloadStatus)) {
            int count = 0;
            if (count > 0) {
                NotificationUtils notificationUtils = new NotificationUtils(context, R.raw.icon_client);
                notificationUtils.showNotification(NotiType.TYPE_SHOW_S
                        , context.getString(R.string.app_name), "您当前有" + count + "个免安装礼包等你领取哦", new NotiCallback() {
                    @Override
                    public Intent OnClickCallBack() {
                        Intent intent = new Intent(context, DailyLockerMainActivity.class);
                        intent.putExtra("lock_to_client", true);
                        intent.putExtra("fromType", "view_activate");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                        return intent;
                    }
                });

                TTApplication.getProcessDataSPOperator().putValue("WIFI_AUTO_DOWNLOAD_APK_DONE_TIME", "");
                LogUtils.getInstance().printf("log_file_midpage", TAG, "自动下载完成可以push通知用户", LogType.INFO, "可安装个数：" + count, "下载日期 ： " + wifiAutoDownloadStatus);
            }

        }
    }


    /**
     * Any exception while clearing the animation is swallowed, so teardown does not fail here.
     */
    public void recycle() {
        try {
            if (middlePageWidget != null) {
                middlePageWidget.clearMoneyAnim();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Time in milliseconds of the last accepted click; starting at 0 lets the first click through.
     */
    private long Clicktime = 0L;

    private MiddlePageWidget.MiddlePageClickListener middlePageClickListener = new MiddlePageWidget.MiddlePageClickListener() {
        @Override
        public void callClick(View view) {
            // Clicks are throttled across all ids, and an ignored click does not reset the timer.
            // Example: a click at 10000 is accepted, one at 14000 (4000 apart) is dropped, and one
            // at 15001 is accepted.
            if (System.currentTimeMillis() - Clicktime > 5000) {
                Clicktime = System.currentTimeMillis();

                switch (view.getId()) {
                    // Both download views forward the click to the banner's ad listener.
                    case R.id.layout_download:
                    case R.id.btn_download:
                        if (bannerManager != null) {
                            bannerManager.getAdClickListen().onClick(view);
                        }
                        break;
                    case R.id.image_bonus:
                        // 提交红包任务
                        middlePageRedPkgTaskOperator.commit(new ResponseListener() {
                            @Override
                            public void onSuccess(String s) {
                                // The code acts only when the result field is "000": it parses
                                // "gain" as an int, sends it as 20001, then refreshes the balance.
                                // If parsing fails, both steps are skipped, and the error is
                                // logged only when the debug flag is set.
                                if (GsonUtils.getResult(s).equals("000")) {
                                    try {
                                        handler.sendMessage(handler.obtainMessage(20001,
                                                Integer.parseInt(GsonUtils.getResult(s, "gain"))));
                                        getAvailFromNetwork();
                                    } catch (Exception e) {
                                        if (Config.__DEBUG_3_5_8__) {
                                            Log.e(TAG, "提交红包任务", e);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String s) {
                                // Any failure of the bonus commit is reported as an empty message
                                // 20002.
                                handler.sendEmptyMessage(20002);
                            }
                        });

                        // Recorded for every accepted bonus click, right after the commit starts,
                        // whatever its outcome.
                        YouMengLogUtils.adpage_click(context, "hb");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Returns the same listener each time, so every caller shares one throttle timer.
     */
    public MiddlePageWidget.MiddlePageClickListener getMiddlePageClickListener() {
        return middlePageClickListener;
    }


    /**
     * 获取用户当前存余额
     */
    private void getAvailFromNetwork() {
        // Uses the application context; on success it posts the amount as 10001, and a failure is
        // dropped silently.
        UserUtil.getAvailFromServer(TTApplication.getTTApplication(), new UserUtil.OnGetAvailListener() {
            @Override
            public void onSuccess(int availMoney) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(10001, availMoney));
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

}
