/*
 * Shows the detail page of one lock-screen theme from an online store and lets the user download,
 * apply or share it. onCreate reads the page URL from the launching intent, derives CurrLockId
 * from its "details/" segment, builds and sizes the views, and then initShowData either replays
 * cached JSON or fetches it over HTTP. Both paths post WHAT_RESPONSE_SUCCESS to the main-thread
 * handler, which runs decodeJsonData. Parsing fills CurrOnLineData and the "also like" list, then
 * posts message 1 to load the preview gallery and detail texts, and message 3 to put the bottom
 * button into its apply, already-applied or download state. The bottom button's visible text
 * doubles as its state: onClick branches on it, and the download listener, filtered by validate,
 * rewrites it as progress, unzip and decompression results arrive.
 */
package com.evvalio.unlock.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.constants.Config;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.logic.ShowGuideTheMaskLogic;
import com.evvalio.unlock.mob.shareSdk.BottomShareDialog;
import com.evvalio.unlock.mob.shareSdk.TpShareScheduling;
import com.evvalio.unlock.obj.LocalDetailsData;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.obj.OnLineData;
import com.evvalio.unlock.obj.UXDownloadBean;
import com.evvalio.unlock.service.DownloadUXService;
import com.evvalio.unlock.service.TodoService;
import com.evvalio.unlock.ui.adapter.LockItemAdapter;
import com.evvalio.unlock.ui.widget.view.MyGallery;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.unlock.utils.ADRateUtils;
import com.evvalio.unlock.utils.ActivityManageFinish;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.FileHelper;
import com.evvalio.unlock.utils.FileSpUtils;
import com.evvalio.unlock.utils.LogUtils;
import com.evvalio.unlock.utils.RecordLogUtils;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.evvalio.unlock.utils.Utils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.evvalio.unlock.youmeng.YouMengLogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvelia.common.utils.CacheUtils;
import com.obvelia.common.utils.FileUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;
import com.obvelia.lock.funlocker.system.FunLockerMainActivity;
import com.obvelia.lock.funlocker.system.FunLockerService;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：联网商店详情界面
 */
public class OnlineDetailsActivity extends Activity implements Handler.Callback, View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Simple class name, used as the log tag and as a field in the LogUtils entries.
     */
    private static final String TAG = OnlineDetailsActivity.class.getSimpleName();
    private static final String CurrLinkLinkSuffix = ".json?usenative=true";
    /**
     * Detail page URL taken from the launching intent's "url" extra. It is parsed for the lock id,
     * requested for the JSON, and saved as the current lock URL when a download starts.
     */
    private String onLineUrl = "";
    // class object
    private PhoneUtils mPhoneUtils;

    /**
     * Guide overlay shown over the decor view at the end of onCreate; onBackPressed dismisses it
     * first instead of finishing.
     */
    private ShowGuideTheMaskLogic showGuideTheMaskLogic;

    // UI

    private MyGallery gallery;
    /**
     * progress_bar spins until the details arrive and is hidden by message 1. The download bar
     * gets the same size and centering as the bottom button and shows the download percentage.
     */
    private ProgressBar progress_bar, onlinedetails_download_progressBar;
    private TextView text_top_center, text_tip_alsolike;
    private RelativeLayout rl_details_bottom;
    private ScrollView online_scrollview;



    /**
     * Scratch reference reused by InitPreviewPoint while building the dots.
     */
    private ImageView imageView;
    /**
     * Three page-indicator dots built by InitPreviewPoint; onItemSelected only ever changes the
     * first and the third.
     */
    private ImageView[] imageViews;

    /**
     * The text of btn_bottom_center is the screen's download state: onClick compares it with the
     * apply, already_apply, download and download_restart strings to pick an action.
     */
    private TextView btn_bottom_center, online_top_apksize, online_top_downloadnums, online_top_author, lock_details_info;
    /**
     * img_bottom_right is the share button, or the cancel-download button while its tag is
     * "cancel" (see setImageBottomRight).
     */
    private ImageView img_bottom_left, img_bottom_right, img_top_left, img_top_right;

    // 广告
    private LinearLayout layoutAd;

    // context object
    private DetailsAdapter mDetailsAdapter;
    /**
     * Display options with the default preview drawable, used for every gallery image.
     */
    private DisplayImageOptions mDisplayImageOptions;
    private UniversalImageLoader mImageLoaderUtils;


    // data
    private List<String> DetailPreviewPath = null;
    // 联网数据集合
    private List<LockItem> localLockScreenList = new ArrayList<LockItem>();

    // 本地类对象
    private FileSpUtils mFileSpUtils;
    /**
     * Decoded id taken from the URL after "details/". It names the JSON cache file and is the SP
     * key under which decodeJsonData stores the raw JSON.
     */
    private String CurrLockId = "";
    /**
     * URL text up to and including "details/id", set by getCurrLockIdFromUrl.
     */
    private String CurrLinkUrlPrefix = "";
    /**
     * Name of the lock currently in use, read once in InitData; message 3 compares it with the
     * title to show the already-applied state.
     */
    private String currUseName = "";
    // 根据版本号的不同更换适应
    private int SPACE = -10;
    /**
     * Helper that builds the insufficient-space alert.
     */
    private Utils mUtils;

    /**
     * MSG_TOAST, MSG_ACTION_CCALLBACK and MSG_CANCEL_NOTIFY belong to the Handler.Callback
     * handleMessage of this activity, not to the handler field.
     */
    private static final int MSG_TOAST = 10000;
    private static final int MSG_ACTION_CCALLBACK = 10001;
    private static final int MSG_CANCEL_NOTIFY = 10002;
    /**
     * Handled by the handler field; msg.obj carries the toast text and must not be null.
     */
    private static final int WHAT_SHOW_TOAST = 10101010;
    /**
     * Value 1, matched by the literal "case 1" in the handler.
     */
    private static final int MSG_GET_DATA_SUCCESS_FROM_SERVER_TO_REFRESH_DETAILS_PREVIEW = 1;
    private static final int WHAT_RESPONSE_SUCCESS = 2;
    private static final int MSG_ENTER_ACTIVITY_REFRESH_BOTTOM_CENTER_STATUS = 3;
    /**
     * Parsed "current" object. InitData creates it empty so the handler and the listeners can read
     * it before data arrive, and decodeJsonData fills it in place.
     */
    private OnLineData CurrOnLineData;
    /**
     * Theme title, copied in message 3. It names the local folder checked for the .ux file and is
     * the value stored when applying. It is still null when InitData sets the title view.
     */
    private String currNameForZh;
    /**
     * Insufficient-space dialog, kept so its button handlers can dismiss it.
     */
    private showDialog mshowDialog;
    /**
     * False until message 3 has run, so the bottom button and the share button ignore taps until
     * the details are parsed.
     */
    private boolean isCanClick = false;
    /**
     * Read from process SP in findViewById; defaults to false.
     */
    private boolean isShowBannerAdview = false;

    /**
     * Shared download service obtained from DailyLockerMainActivity. When it is null, download
     * shows the failure text, cancel does nothing and progress is not restored.
     */
    private DownloadUXService downloadService;
    /**
     * true means the next setNormalColor call applies the button drawable; false means the next
     * setDownloadColor call clears it. Each setter flips the flag, so repeated calls of the same
     * setter change nothing.
     */
    private boolean isNormalColor = true;

    /**
     * "Also like" grid, filled from localLockScreenList by message 1.
     */
    private GridView gridview_alsolike;
    private LockItemAdapter adapter_alsolike;

    /**
     * Main-thread handler through which all UI updates after loading pass. Message 2 decodes,
     * message 1 fills the gallery and texts, message 3 sets the button. decodeJsonData runs inside
     * message 2 and queues 1 before 3, so the texts are set before the button state is computed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Rebuilds the gallery adapter with the two real preview URLs that decodeJsonData
                // put into DetailPreviewPath. This replaces the two placeholder drawables set in
                // InitData, because the old adapter still holds the old list.
                case 1:
                    mDetailsAdapter = new DetailsAdapter(OnlineDetailsActivity.this, DetailPreviewPath);
                    gallery.setAdapter(mDetailsAdapter);
                    gallery.setSelection(0);
                    // 设置图片之间的间距.
                    gallery.setSpacing(SPACE);


                    progress_bar.setVisibility(View.GONE);

                    text_top_center.setText(CurrOnLineData.getTitle());

                    // dtype "2" items are fetched through HandleDownloadThirdApp, so their shown
                    // size is "size". Other types download the .ux file and show uxSize, which is
                    // 0 when the JSON lacked it.
                    long showSize;
                    if (CurrOnLineData.getLockType().equals("2")) {
                        showSize = CurrOnLineData.getFileSize();
                    } else {
                        showSize = CurrOnLineData.getUxSize();
                    }
                    online_top_apksize.setText(getString(R.string.size) + ":" + FileHelper.FormetFileSize(showSize, 3) + "M");
                    // Appends the author to whatever label text the layout already holds.
                    online_top_author.setText(online_top_author.getText().toString() + CurrOnLineData.getAuthor());
                    online_top_downloadnums.setText(getString(R.string.download_num) + ":" + CurrOnLineData.getDownloadTimes());
                    lock_details_info.setText(CurrOnLineData.getDescr());

                    // 记录用户操作到日志系统
                    RecordLogUtils.getInstance(getApplicationContext()).RecordByPostOPenOnlineInfo(CurrOnLineData.getId());
                    //设置这个锁屏下的列表数据
                    adapter_alsolike.setData(localLockScreenList);
                    break;
                // msg.obj is the raw JSON from the cache or the network. A null obj is ignored and
                // the screen stays on its placeholders.
                case WHAT_RESPONSE_SUCCESS:
                    if (msg.obj != null) {
                        String jsondata = msg.obj.toString();
                        LogUtils.getInstance().printf(
                                "log_file_client", TAG, "商店详情界面", LogType.INFO, "商店详情数据 jsondata is : " + jsondata);
                        decodeJsonData(jsondata);
                    }
                    break;
                case WHAT_SHOW_TOAST:
                    Toast.makeText(OnlineDetailsActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                // Enables taps and chooses the button state. If the local .ux file exists, the
                // button shows already applied when this title is the lock in use, and apply
                // otherwise. If the file is missing or the title is null, the layout's default
                // text stays and judgeDownloadStatus may attach to a running download of this URL.
                case MSG_ENTER_ACTIVITY_REFRESH_BOTTOM_CENTER_STATUS:
                    isCanClick = true;
                    currNameForZh = CurrOnLineData.getTitle();
                    if (currNameForZh != null) {
                        // 判断本地是否存在
                        if (isExistLockFile(currNameForZh)) {
                            if (btn_bottom_center != null) {
                                if (currUseName != null && currUseName.equals(currNameForZh)) {
                                    btn_bottom_center.setText(getString(R.string.already_apply));
                                } else {
                                    btn_bottom_center.setText(getString(R.string.apply));
                                }
                            }
                        } else {

                            // 获取当前下载的进度,如果正在下载,刷新 UI 下载进度
                            judgeDownloadStatus();
                        }
                    } else {
                        // 获取当前下载的进度,如果正在下载,刷新 UI 下载进度
                        judgeDownloadStatus();
                    }

                    break;
            }
        }

    };

    /**
     * 判断本地是否存在该锁屏文件
     */
    private boolean isExistLockFile(String name) {
        // Example: the title "Rain" gives FILE_UXLOCK_UX + "Rain/Rain.ux", the file the unzip step
        // leaves inside the theme folder.
        String lockPath = Constant.FILE_UXLOCK_UX + name + File.separator + name + ".ux";
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "当前锁屏的本地地址是 ： " + lockPath);
        }
        if (new File(lockPath).exists()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so no taps are accepted before the details load.
        isCanClick = false;

        // The layout must be set before findViewById() looks up any view.
        setContentView(R.layout.funlocker_client_online_details);

        //获取已有对 DownloadService服务的引用
        downloadService = DailyLockerMainActivity.getDownloadService();

        Intent intent = getIntent();
        onLineUrl = intent.getStringExtra("url");
        Log.e("devtag", "=========onlinUrl=============" + onLineUrl);
        // Without the url extra there is nothing to load, so the activity closes before touching
        // any view.
        if (onLineUrl == null) {
            finish();
        } else {
            // 初始化类对象
            InitClassObj();

            // Order matters. InitClassObj, just above, supplies mPhoneUtils for InitData and the
            // adapter. getCurrLockIdFromUrl must set CurrLockId before initShowData builds the
            // cache name. findViewById() must run before InitData sizes the views.
            InitImageLoader();
            // 读取上个页面调用此页面的传过来的网址,解析网址,并生成本页面对应的锁屏的名字(做独一无二的标示)
            getCurrLockIdFromUrl(onLineUrl);

            // 通过IdView
            findViewById();

            // 初始化数据
            InitData();

            // Runs after InitData, because InitData creates CurrOnLineData and DetailPreviewPath,
            // which the decode path fills.
            initShowData();

            // 初始化预览界面 点 集合
            InitPreviewPoint();

            // 处理注册点击事件
            HandRegisterBtnEvent();

            // Registered so that the top-right button's exit() can close this screen along with
            // the others; onDestroy removes it again.
            ActivityManageFinish.getInstance(getApplicationContext()).addActivity(this);
            showGuideTheMaskLogic = new ShowGuideTheMaskLogic(this);
            showGuideTheMaskLogic.showView(getWindow().getDecorView(), R.drawable.bg_guide_the_mask_of_download);
        }
    }

    /**
     * Cache first: the JSON for this lock id is read from a cache file named "cache_lock_<id>.txt"
     * (for example "cache_lock_id123.txt"). When the file exists, its text is posted straight to
     * the handler. Otherwise a GET request is made, and only a response that passes isGoodJson is
     * cached and posted. A bad or failed response shows a toast and finishes the activity. Both
     * paths reach decodeJsonData through WHAT_RESPONSE_SUCCESS on the main thread.
     */
    private void initShowData() {
        // step 1 视先取本地,有一个专门的key ,查找,没有网络请求,有则直接显示数据
        final String cacheName = "cache_lock_" + CurrLockId + ".txt";
        final String localCacheObj = CacheUtils.getDataFromCache(this, cacheName);
        LogUtils.getInstance().printf(
                "log_file_client", TAG, "商店详情界面", LogType.INFO, "onLineUrl is : " + onLineUrl, "缓存数据对象 ： " + localCacheObj);

        if (localCacheObj != null) {
            String localJsondata = localCacheObj.toString();
            handler.sendMessage(handler.obtainMessage(WHAT_RESPONSE_SUCCESS, localJsondata));
        } else {
            CtrAsyncHttpResponse.ExecuteHttpRequest(this, onLineUrl, RequestType.GET, new HttpResponseCallback() {
                @Override
                public JSONObject onCreate() {
                    return null;
                }

                @Override
                public void onSuccess(String jsondata) {
                    // Only well-formed JSON is cached, so a bad response is fetched again the next
                    // time this page opens.
                    if (GsonUtils.isGoodJson(jsondata)) {
                        CacheUtils.saveDataToCache(OnlineDetailsActivity.this, cacheName, jsondata);
                        handler.sendMessage(handler.obtainMessage(WHAT_RESPONSE_SUCCESS, jsondata));
                    } else {
                        mPhoneUtils.DisplayToast(getString(R.string.fail_to_get_data));
                        finish();
                    }
                }

                @Override
                public void onFailure(String error) {
                    mPhoneUtils.DisplayToast(getString(R.string.fail_to_get_data));
                    finish();
                }

            });
        }
    }

    /**
     * Back first dismisses the guide mask if it is showing. Only a later press finishes, with the
     * same slide-out animation as the top-left button.
     */
    @Override
    public void onBackPressed() {
        if (showGuideTheMaskLogic != null && showGuideTheMaskLogic.isShowing()){
            showGuideTheMaskLogic.dismiss();
            return;
        }
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 初始化对象
     */
    public void InitClassObj() {
        // Shared phone helper from the application, used for screen scaling, toasts, network
        // checks and free-space checks.
        mPhoneUtils = TTApplication.getPhoneUtils();
        mFileSpUtils = new FileSpUtils(this);
        mUtils = new Utils(this);
    }

    /**
     * 初始化图片加载器
     */
    public void InitImageLoader() {
        mImageLoaderUtils = TTApplication.getImageLoader();
        // Uses the default preview drawable, shown while loading or when an image fails.
        mDisplayImageOptions = mImageLoaderUtils.getDisplayImageOptions(R.drawable.details_bottom_like_default_preview);
    }

    // 得到当前的唯一性标识 CurrLockId
    public void getCurrLockIdFromUrl(String url) {
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "1111 url is : " + url);
        }

        // Example: for ".../details/id123.json?usenative=true", posTitle points at "details/" and
        // posNextAnd becomes the absolute index of ".json". Skipping the 8 characters of
        // "details/" leaves "id123", which is URL-decoded into CurrLockId. Without ".json", the id
        // runs to the end of the URL. If "details/" is absent, substring(-1) throws, the catch
        // swallows it and CurrLockId keeps its empty default.
        try {
            String temp = url;
            int posTitle = url.indexOf("details/");
            int posNextAnd = url.substring(posTitle).indexOf(".json");

            if (posNextAnd == -1) {
                posNextAnd = url.length();
            } else {
                posNextAnd = posTitle + posNextAnd;
            }
            // 起始位置为8就是去掉details/
            String titleKeyValue = url.substring(posTitle + 8, posNextAnd);
            if (Config.__DEBUG_3_6_12__) {
                Log.e(TAG, "1111 titleKeyValue is : " + titleKeyValue);
            }
            // Decodes percent escapes and "+" so that the id is the unencoded form used in the
            // cache file name.
            CurrLockId = URLDecoder.decode(titleKeyValue);
            // 处理全部得到的连接的前缀
            CurrLinkUrlPrefix = temp.split("details/id")[0] + "details/id";

            if (Config.__DEBUG_3_6_12__) {
                Log.e(TAG, "1111 CurrLockId is : " + CurrLockId);
                Log.e(TAG, "1111 CurrLinkUrlPrefix is : " + CurrLinkUrlPrefix);
            }

        } catch (Exception e) {
            if (Config.__DEBUG_3_6_12__) {
                Log.e(TAG, "Exception", e);
            }
        }

    }

    /**
     * 初始化gallery 间距
     */
    public void InitGallerySpace() {
        // Screens narrower than 720 pixels get SPACE = -10, and a negative gallery spacing makes
        // neighbouring previews overlap. Wider screens keep the field's current value.
        if (mPhoneUtils.getPhoneScreen().widthPixels < 720) {
            SPACE = -10;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        ActivityManageFinish.getInstance(this).removeActivity(this);
    }

    /**
     * 初始化数据
     */
    public void InitData() {
        // Must run before the gallery below reads SPACE.
        InitGallerySpace();
        // Bottom bar height is 77 units on a 480-wide design, scaled to the screen by
        // getWScale(480) and pinned to the parent's bottom.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (77 * mPhoneUtils.getWScale(480)));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rl_details_bottom.setLayoutParams(lp);

        // Center button is 328 x 76 on a 720-wide design. The download progress bar reuses these
        // exact params, so both occupy the same centered spot.
        RelativeLayout.LayoutParams lpCenterBtn = new RelativeLayout.LayoutParams((int) (328 * mPhoneUtils.getWScale(720)),
                (int) ((76) * mPhoneUtils.getWScale(720)));
        lpCenterBtn.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        btn_bottom_center.setLayoutParams(lpCenterBtn);
        // 设置底部居中按钮的颜色
        setNormalColor();

        // The progress bar shows the download fill; setDownloadColor makes the button background
        // transparent while the percentage is shown.
        onlinedetails_download_progressBar.setLayoutParams(lpCenterBtn);
        onlinedetails_download_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.onlinedetails_progress_style));

        // Fresh lists and a fresh data object, which the later steps fill in place. decodeJsonData
        // swaps DetailPreviewPath for a new list before posting message 1.
        DetailPreviewPath = null;
        DetailPreviewPath = new ArrayList<String>();

        CurrOnLineData = null;
        CurrOnLineData = new OnLineData();

        localLockScreenList = null;
        localLockScreenList = new ArrayList<LockItem>();


        // Two placeholder drawables fill the gallery until the previews arrive, matching the
        // adapter's fixed count of two.
        DetailPreviewPath.add("drawable://" + R.drawable.details_gallery_defualt_img);
        DetailPreviewPath.add("drawable://" + R.drawable.details_gallery_defualt_img);
        mDetailsAdapter = new DetailsAdapter(this, DetailPreviewPath);
        gallery.setAdapter(mDetailsAdapter);

        // 选择Index位置的项目
        gallery.setSelection(0);
        // 设置图片之间的间距.
        gallery.setSpacing(SPACE);
        // 具备获取焦点的能力
        gallery.setFocusable(true);

        // currNameForZh is still null at this point; message 1 sets the real title later.
        text_top_center.setText(currNameForZh);
        //设置标题字体大小
        text_top_center.setTextSize(AppThemeUtil.getInstance().getFontLarger(this));

        // The call returns the view it was given, now with the app typeface, which is reassigned
        // to the field.
        btn_bottom_center = TTApplication.getTextUtil().ConverTextTypeface(this, btn_bottom_center);
        btn_bottom_center.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(30));

        // 设置顶部返回的图标

        img_top_left.setBackgroundResource(R.drawable.selector_top_tilte_back);

        img_top_right.setBackgroundResource(R.drawable.ic_back_to_home_selector);
        // The existing params object is changed in place; no setLayoutParams call follows.
        RelativeLayout.LayoutParams paramsRight = (RelativeLayout.LayoutParams) img_top_right.getLayoutParams();
        paramsRight.width = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_class_top_right_width);
        paramsRight.height = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_class_top_right_height);
        paramsRight.rightMargin = TTApplication.getAppThemeUtil().getAppMarginLarge(this);

        // Read once here. An apply done on this screen changes the button text directly instead of
        // this value.
        currUseName = mFileSpUtils.getCurrUseUnlockName();

        // 设置底部两边的图标宽高
        RelativeLayout.LayoutParams lpleft = (RelativeLayout.LayoutParams) img_bottom_left.getLayoutParams();
        lpleft.width = mPhoneUtils.get480WScale(82);
        lpleft.height = mPhoneUtils.get480WScale(77);

        RelativeLayout.LayoutParams lpright = (RelativeLayout.LayoutParams) img_bottom_right.getLayoutParams();
        lpright.width = mPhoneUtils.get480WScale(82);
        lpright.height = mPhoneUtils.get480WScale(77);

    }

    /**
     * 初始化预览界面 点
     */
    public void InitPreviewPoint() {
        // 当前页面分页数
        imageViews = new ImageView[3];
        // Three dots, each 10 x 10 on a 480-wide design, are added to the viewGroup container.
        // Their backgrounds are only set when the gallery reports a selection.
        for (int index = 0; index < 3; index++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams((int) (10 * mPhoneUtils.getWScale(480)), (int) (10 * mPhoneUtils.getWScale(480))));

            imageViews[index] = imageView;

            ((android.widget.LinearLayout) findViewById(R.id.viewGroup)).addView(imageView);
        }
    }

    /**
     * 处理注册点击事件
     */
    public void HandRegisterBtnEvent() {
        // 设置下载/应用的点击事件
        btn_bottom_center.setOnClickListener(this);

        // 设置底部两边的点击事件
        img_bottom_left.setOnClickListener(this);
        img_bottom_right.setOnClickListener(this);

        // Gallery selection drives the indicator dots.
        gallery.setOnItemSelectedListener(this);

        // 注册顶部返回的点击事件
        img_top_left.setVisibility(View.VISIBLE);
        img_top_left.setOnClickListener(this);

        img_top_right.setVisibility(View.VISIBLE);
        img_top_right.setOnClickListener(this);

        // 触摸滑动时隐藏广告,抬起后延时显示
        if (online_scrollview != null) {
            // Hides the banner on touch-down or move and shows it again 200 ms after the finger
            // lifts. Each down or move cancels any pending show, so continued touching keeps it
            // hidden. Returning false lets the ScrollView still handle the touch and scroll.
            online_scrollview.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_UP:
                            if (handler != null) {
                                handler.postDelayed(showAdRunable, 200);
                            }
                            break;
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            if (handler != null) {
                                handler.removeCallbacks(showAdRunable);// 移除延时显示广告的线程
                            }
                            // 隐藏广告
                            if (layoutAd != null && layoutAd.getVisibility() == View.VISIBLE) {
                                // ViewPropertyAnimator exists from API 12. The 1 ms fade just
                                // routes the hide through onAnimationEnd, and older systems hide
                                // the view at once.
                                if (Build.VERSION.SDK_INT >= 12) {
                                    layoutAd.animate().alpha(0f).setDuration(1)
                                            .setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    layoutAd.setVisibility(View.GONE);
                                                }
                                            });
                                } else {
                                    layoutAd.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                    }
                    return false;
                }
            });


        }
    }

    /**
     * 设置按钮点击效果,如果下载的时候要恢复 纯色
     */
    private void setDownloadColor() {
        // Only acts right after setNormalColor. Clearing the background lets the progress fill
        // show in the button's place during download.
        if (!isNormalColor) {
            btn_bottom_center.setBackgroundColor(Color.TRANSPARENT);
            isNormalColor = true;
        }
    }

    /**
     * 设置按钮点击效果,原始时候 要设置点击效果
     */
    private void setNormalColor() {
        // 刷新UI使显示完成的状态和初始时相同
        if (isNormalColor) {
            // Also resets the progress bar to 0, so a finished or failed download leaves no
            // partial fill.
            btn_bottom_center.setBackgroundResource(R.drawable.client_bottom_btn);
            onlinedetails_download_progressBar.setProgress(0);
            isNormalColor = false;
        }
    }

    /**
     * 通过UI id 找到UI 控件
     */
    public void findViewById() {
        // Views are looked up in one place; InitData, InitPreviewPoint and HandRegisterBtnEvent
        // all depend on these fields being set.
        text_tip_alsolike = (TextView) findViewById(R.id.text_tip_alsolike);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        gallery = (MyGallery) findViewById(R.id.online_details_gallery);
        rl_details_bottom = (RelativeLayout) findViewById(R.id.rl_details_bottom);

        img_top_left = (ImageView) findViewById(R.id.top_template_left_icon);
        img_top_right = (ImageView) findViewById(R.id.top_template_right_icon);

        text_top_center = (TextView) findViewById(R.id.top_template_center_tips);

        btn_bottom_center = (TextView) findViewById(R.id.btn_bottom_center);
        onlinedetails_download_progressBar = (ProgressBar) findViewById(R.id.onlinedetails_download_progressBar);

        img_bottom_left = (ImageView) findViewById(R.id.img_bottom_left);
        img_bottom_right = (ImageView) findViewById(R.id.img_bottom_right);

        // 主题详情的信息部分
        online_top_apksize = (TextView) findViewById(R.id.online_top_apksize);
        online_top_downloadnums = (TextView) findViewById(R.id.online_top_downloadnums);
        online_top_author = (TextView) findViewById(R.id.online_top_author);
        lock_details_info = (TextView) findViewById(R.id.lock_details_info);

        RelativeLayout top_title_rl = (RelativeLayout) findViewById(R.id.top_title_rl);
        // The title bar height comes from the theme's navigation-bar height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppThemeUtil.getInstance().getNavHeight(this));

        top_title_rl.setLayoutParams(layoutParams);
        //相关主题标题
        int tvMargin = TTApplication.getPhoneUtils().get720WScale(40);
        int radius = TTApplication.getAppThemeUtil().getFilletRadius(this);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(TTApplication.getAppThemeUtil().getColor(this, R.color.app_blue));
        AppThemeUtil.setCornerRadii(drawable, 0, radius, radius, 0);
        drawable.setSize(radius, tvMargin);
        text_tip_alsolike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        text_tip_alsolike.setCompoundDrawablePadding(0 + tvMargin * 3 / 4);
        text_tip_alsolike.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(30));
        //相关主题分类
        gridview_alsolike = (GridView) findViewById(R.id.gridview_alsolike);
        // The grid's existing params are changed in place; spacing and margins share the theme's
        // lock-item values, so the gaps are even on all sides.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridview_alsolike.getLayoutParams();
        params.leftMargin = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_lock_item_horizontal_spacing);
        params.rightMargin = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_lock_item_horizontal_spacing);
        params.topMargin = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_lock_item_vertical_spacing);
        params.bottomMargin = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_lock_item_vertical_spacing);
        gridview_alsolike.setVerticalSpacing(TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_lock_item_vertical_spacing));
        gridview_alsolike.setHorizontalSpacing(TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_lock_item_horizontal_spacing));
        adapter_alsolike = new LockItemAdapter(this);
        gridview_alsolike.setAdapter(adapter_alsolike);
        // Item taps are handed to the adapter, which resolves the position against its own data.
        gridview_alsolike.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                adapter_alsolike.onItemClick(OnlineDetailsActivity.this, position);
            }
        });
        // Keeps the grid from taking focus inside the ScrollView.
        gridview_alsolike.clearFocus();
        gridview_alsolike.setFocusable(false);
        gridview_alsolike.setFocusableInTouchMode(false);

        //是否广告调控
        isShowBannerAdview = TTApplication.getProcessDataSPOperator().getValueByKey("sp_key_is_show_banner_adview", false);

        // 广告
        layoutAd = (LinearLayout) findViewById(R.id.layoutAd);
        // INVISIBLE keeps the ad's layout space, so the page does not jump when the ad appears two
        // seconds later.
        layoutAd.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutAd.setVisibility(View.VISIBLE);
            }
        }, 2000);

        // 滑动到底部的banner 效果
        online_scrollview = (ScrollView) findViewById(R.id.online_scrollview);

        Log.e("wjkgdt", ">>>>>>>>>>>>走了么>>>>>>>锁屏");

        // Runs after layoutAd is found, because the ad view is placed into it.
        initBannerAdview(layoutAd);

        if ("huawei".contains("yidongmm")) {
            text_tip_alsolike.setVisibility(View.GONE);
        }
    }


    /**
     * Requests a banner for the "online_detail_banner" slot into layoutAd. Shows and clicks are
     * reported to analytics with the ad type; failures and closes change nothing.
     */
    private void initBannerAdview(LinearLayout layoutAd) {
        ADRateUtils adr = new ADRateUtils();
        adr.showAdView(this, layoutAd, null, "online_detail_banner", new AdListener() {
            @Override
            public void onAdReceive(String adId, String type) {
                YmengLogUtils.banner_ad_show(OnlineDetailsActivity.this, type);
            }

            @Override
            public void onAdFailed(String adId, String type, String error) {

            }

            @Override
            public void onAdClick(String adId, String type) {
                YmengLogUtils.banner_ad_click(OnlineDetailsActivity.this, type);
            }

            @Override
            public void onAdClose(String adId, String type) {


            }
        });
    }


    /**
     * Posted 200 ms after a finger lifts. It fades the ad from alpha 0 to 1 over two seconds and
     * clears any end listener left by the hide path, so the hide's onAnimationEnd cannot fire
     * again on this animation.
     */
    Runnable showAdRunable = new Runnable() {

        @Override
        public void run() {
            /**延时显示一个广告*/
            if (Build.VERSION.SDK_INT >= 12) {
                if(layoutAd != null){
                    layoutAd.setAlpha(0);
                    layoutAd.setVisibility(View.VISIBLE);
                    layoutAd.animate().alpha(1f).setDuration(2000)
                            .setListener(null);
                }
            } else {
                layoutAd.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Position 0, the locked preview, lights the first dot and dims the third; any other position,
     * meaning 1, does the reverse. The middle dot never gets a background here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            imageViews[0].setBackgroundResource(R.drawable.guide_dot_checked0);
            imageViews[2].setBackgroundResource(R.drawable.guide_dot_normal0);
        } else {
            imageViews[2].setBackgroundResource(R.drawable.guide_dot_checked0);
            imageViews[0].setBackgroundResource(R.drawable.guide_dot_normal0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_template_left_icon:
                // Same exit animation as onBackPressed.
                finish();// 结束退出
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.top_template_right_icon:
                // Closes every activity registered with ActivityManageFinish, this one included.
                ActivityManageFinish.getInstance(getApplicationContext()).exit(this);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_bottom_center:
                // 下载按钮
                if (!isCanClick) {
                    return;
                }
                // Apply: the theme folder must exist; otherwise a toast appears and the button
                // falls back to download.
                if (btn_bottom_center.getText().equals(getString(R.string.apply))) {
                    File file = new File(Constant.FILE_UXLOCK_UX + currNameForZh + File.separator);
                    if (!file.exists()) {
                        mPhoneUtils.DisplayToast(getString(R.string.nolockscreen_to_restartdownload));
                        btn_bottom_center.setText(getString(R.string.download));
                    } else {
                        // 执行点击操作
                        // 防抖动
                        if (System.currentTimeMillis() - Clicktime > 500) {
                            Clicktime = System.currentTimeMillis();
                            FunLockerService.startLockerService(OnlineDetailsActivity.this);
                            Intent in = new Intent();
                            in.setAction("ki.tpad.broadcast.unlock_event");
                            sendBroadcast(in);
                            TTApplication.getProcessDataSPOperator().putValue("is_using", true);
                            TTApplication.getProcessDataSPOperator().putValue("curr_use", currNameForZh);
                            mFileSpUtils.setKeyToSetting("is_using_setting", currNameForZh);
                            Intent intent1 = new Intent();
                            intent1.putExtra("listener_confirm", true);
                            intent1.setClass(this, TodoService.class);
                            startService(intent1);

                            // "firstApply" reads true only until the first apply completes; it is
                            // stored as false right after the activity starts.
                            boolean firstApply = TTApplication.getProcessDataSPOperator().getValueByKey("firstApply", true);
                            Intent intent = new Intent(OnlineDetailsActivity.this, FunLockerMainActivity.class);
                            intent.putExtra("firstApply", firstApply);
                            // Tells the locker screen that the theme is a ux lock.
                            intent.putExtra("lock_type", "ux");
                            startActivity(intent);
                            TTApplication.getProcessDataSPOperator().putValue("firstApply", false);
                            mPhoneUtils.DisplayToast(getString(R.string.already_apply_wait));
                            btn_bottom_center.setText(getString(R.string.already_apply));


                        }
                    }

                } else if (btn_bottom_center.getText().equals(getString(R.string.already_apply))) {
                    // Already applied: a toast is the only effect.
                    mPhoneUtils.DisplayToast(getString(R.string.currUsing));
                } else if (btn_bottom_center.getText().equals(getString(R.string.download)) || btn_bottom_center.getText().equals(getString(R.string.download_restart))) {
                    // 下载---触发服务来进行下载
                    //判断是否有网络
                    if (!mPhoneUtils.isPhoneCurrWifiOpen() && !mPhoneUtils.isPhoneCurrNetworkOpen(this)) {
                        Toast.makeText(this, R.string.connect_net_tip, Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        // 判断是否超过了剩余空间
                        long needSize = "2".equals(CurrOnLineData.getLockType()) ? CurrOnLineData.getFileSize() : CurrOnLineData.getUxSize();
                        if (!mPhoneUtils.isCanDownload(needSize, Constant.ALBUM_PATH)) {
                            showInsufficientSpaceDialog();
                            return;
                        }
                        // Counts the download on the stats endpoint before branching on the type.
                        commintnumber("http://www.lockstore.example/ums3-client3/logCountStore/totalDown.json");//调用统计

                        if (CurrOnLineData.getLockType() != null && !CurrOnLineData.getLockType().equals("") && CurrOnLineData.getLockType().equals("2")) {
                            HandleDownloadThirdApp();
                            // 记录用户操作到日志系统
                            RecordLogUtils.getInstance(getApplicationContext()).RecordByPostLockContentDownload(CurrOnLineData.getId());

                            // Set after the service is started; the listener never rewrites this
                            // text, since only .ux downloads report through it.
                            btn_bottom_center.setText(getString(R.string.downloading_status));

                        } else if (CurrOnLineData.getTitle() != null && !CurrOnLineData.getTitle().equals("")) {

                            // 记录用户操作到日志系统
                            RecordLogUtils.getInstance(getApplicationContext()).RecordByPostLockContentDownload(CurrOnLineData.getId());

                            // 交给DownloadService进行下载
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    download();
                                }
                            });
                        }

                    }


                }
                break;
            case R.id.img_bottom_right:
                // 下载中为取消下载
                if ("cancel".equals(img_bottom_right.getTag())) {
                    if (downloadService != null && CurrOnLineData != null) {
                        downloadService.cancel(CurrOnLineData.getDownloadUxUrl());
                    }
                    break;
                }
                // 分享
                if (isCanClick) {
                    AnyscHttpLoadingShow.showLoadingDialog(this, "");
                    TpShareScheduling.getInstance(this).getlist(0, this, new TpShareScheduling.GetDataCallBack() {
                        @Override
                        public void onSuccess(List<String> content, List<String> imageUrl, List<String> url, List<String> flag) {
                            AnyscHttpLoadingShow.dismissLoadingDialog();
                            BottomShareDialog shareDialog = new BottomShareDialog(OnlineDetailsActivity.this, content, imageUrl, url, flag);
                            shareDialog.show();
                        }

                        @Override
                        public void onError(String error) {
                            AnyscHttpLoadingShow.dismissLoadingDialog();
                            TTApplication.showToast("分享失败，请检查网络");
                        }
                    });
                    YmengLogUtils.share_btn_click(this, "ux_detail");
                }
                break;

        }
    }

    /**
     * Starts only when the service exists and the item has a non-empty .ux URL; otherwise the
     * button reverts to download. The file is saved to FILE_UXLOCK_APK as "<title>.ux" with the
     * expected uxSize, the right button switches to cancel mode, and the page URL is remembered in
     * SP.
     */
    private void download() {
        if (Config.__DEBUG_3_5_2__) {
            Log.e(TAG, "准备下载: " + CurrOnLineData.getDownloadUxUrl());
        }
        if (downloadService != null) {//判断downloadService服务是否存在
            // 更新进度
            btn_bottom_center.setText(getString(R.string.downloading_pending));
            if (CurrOnLineData != null && CurrOnLineData.getDownloadUxUrl() != null && !CurrOnLineData.getDownloadUxUrl().equals("")) {
                setImageBottomRight(true);
                // Creates the download folder, with any missing parents, before the service writes
                // to it.
                new File(Constant.FILE_UXLOCK_APK).mkdirs();//创建下载存储目录
                if (Config.__DEBUG_3_5_2__) {
                    Log.e(TAG, "savePath: " + Constant.FILE_UXLOCK_APK + ", name: " + CurrOnLineData.getTitle() + ".ux");
                }
                // Progress and completion come back through downloadListener, whose validate check
                // keeps only events for this item's URL.
                downloadService.download(new UXDownloadBean(Constant.FILE_UXLOCK_APK, CurrOnLineData.getTitle() + ".ux",
                        CurrOnLineData.getDownloadUxUrl(), CurrOnLineData.getUxSize(), 0), downloadListener);
                YouMengLogUtils.downloadLockScreenStart(this);

                // Stores the page URL of the lock being downloaded.
                TTApplication.getFileSpUtils().commitSp("sp_key_current_lock_url", onLineUrl);
            } else {
                btn_bottom_center.setText(getString(R.string.download));
                if (Config.__DEBUG_3_5_2__) {
                    Log.e(TAG, "下载失败>>存在下载任务或者参数传递有误");
                }
            }
        } else {
            btn_bottom_center.setText(getString(R.string.download));
            if (Config.__DEBUG_3_5_2__) {
                Log.e(TAG, "下载失败>>下载服务不存在或已关闭");
            }
        }

    }


    /**
     * Events from the shared service belong to this screen only when the bean's URL equals this
     * item's downloadUxUrl, and a null on either side rejects them. Example: a bean URL ending
     * "a.ux" against a current URL ending "b.ux" gives false, so progress for another theme never
     * changes this button.
     */
    private boolean validate(UXDownloadBean uxDownloadBean) {
        return uxDownloadBean != null && uxDownloadBean.getDownloadUrl() != null
                && CurrOnLineData != null && CurrOnLineData.getDownloadUxUrl() != null
                && uxDownloadBean.getDownloadUrl().equals(CurrOnLineData.getDownloadUxUrl());
    }

    /**
     * Each validated event is applied through runOnUiThread because it touches views. The events
     * run in the order progress, download complete, decompress complete.
     */
    DownloadUXService.DownloadListener downloadListener = new DownloadUXService.DownloadListener() {
        @Override
        public void onDownloading(final UXDownloadBean uxDownloadBean, final int progress) {
            if (validate(uxDownloadBean)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (btn_bottom_center != null) {
                            // 更新进度
                            setDownloadColor();
                            // Values outside 0..100 are dropped, so the bar and the text only ever
                            // show a valid percentage.
                            if (progress >= 0 && progress <= 100) {
                                onlinedetails_download_progressBar.setProgress(progress);
                                btn_bottom_center.setText(progress + "%");
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onDownloadComplete(final UXDownloadBean uxDownloadBean, final int status, final int reason) {
            if (validate(uxDownloadBean)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status 0 means the file is downloaded; the button shows the unzip text
                        // until onDecompressComplete decides between apply and download_restart.
                        if (status == 0) {    //下载成功
                            if (btn_bottom_center != null) {
                                setNormalColor();
                                btn_bottom_center.setText(getString(R.string.download_unzip));
                                setImageBottomRight(false);
                            }
                        } else { //下载失败
                            // Reason 1 resets the button to download with a wait toast. Reason 400
                            // resets it to download_restart and reports the failure. Any other
                            // reason has no case in the switch and changes nothing.
                            switch (reason) {
                                case 1: //已经在下载了
                                    handler.sendMessage(handler.obtainMessage(WHAT_SHOW_TOAST, getString(R.string.already_download_click_wait)));
                                    setNormalColor();
                                    setImageBottomRight(false);
                                    btn_bottom_center.setText(getString(R.string.download));
                                    break;
                                case 400:
                                    handler.sendMessage(handler.obtainMessage(WHAT_SHOW_TOAST, getString(R.string.download_fail)));
                                    setNormalColor();
                                    setImageBottomRight(false);
                                    btn_bottom_center.setText(R.string.download_restart);

                                    /**友盟统计**/
                                    String sizeFail = CurrOnLineData.getUxSize() + "/" + FileUtils.getFileSize(Constant.FILE_UXLOCK_APK + CurrOnLineData.getTitle() + ".ux");
                                    if (Config.__DEBUG_3_5_2__) {
                                        Log.e(TAG, "sizeCompare: " + sizeFail);
                                    }
                                    YouMengLogUtils.downloadLockScreenError(OnlineDetailsActivity.this, reason, CurrOnLineData.getTitle(), sizeFail);
                                    break;
                            }
                        }
                    }
                });

            }
        }

        @Override
        public void onDecompressComplete(final UXDownloadBean uxDownloadBean, final int status, final int reason) {
            if (validate(uxDownloadBean)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The decompress result decides the final button state: apply on success,
                        // download_restart with a toast on failure.
                        if (status == 0) { //解压成功
                            updateCenterBottomStatus(true);
                        } else {            //解压失败
                            updateCenterBottomStatus(false);
                        }
                    }
                });
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键由 onBackPressed 处理: 先关闭引导蒙层, 再退出
        return super.onKeyDown(keyCode, event);

    }

    public void HandleDownloadThirdApp() {
        if (CurrOnLineData.getTitle() != null && CurrOnLineData.getDownloadUrl() != null
                && !CurrOnLineData.getTitle().equals("") && !CurrOnLineData.getDownloadUrl().equals("")) {

            Intent intent = new Intent();
            intent.setClass(this, TodoService.class);
            intent.putExtra("thirdSoftDownload", true);
            intent.putExtra("url", CurrOnLineData.getDownloadUrl());
            intent.putExtra("title", CurrOnLineData.getTitle());
            startService(intent);
            TTApplication.showToast(getString(R.string.downloading));

        }
    }

    // 得到指定目录的图片地址

    public String getShareImagePath(String currIconName) {
        // Lists the theme's "image" folder. When the folder cannot be listed the result is "";
        // otherwise the first listed name is appended, and File.list gives no particular order.
        String unlockFilePath = Constant.FILE_UXLOCK_UX + currIconName + "/" + "image";
        File files = new File(unlockFilePath);
        String[] fileList = files.list();
        if (fileList == null) {
            return "";
        }
        String firstFile = null;
        if (fileList.length > 0) {
            firstFile = fileList[0];
        }
        return unlockFilePath + "/" + firstFile;
    }

    /**
     * Handler.Callback for the MSG_ codes. It returns false, so a Handler using this callback
     * would still run its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Toasts the text form of msg.obj, skipped when obj is null.
            case MSG_TOAST:
                if (msg.obj != null)
                    TTApplication.getPhoneUtils().DisplayToast(String.valueOf(msg.obj));

                break;
            case MSG_ACTION_CCALLBACK:
                switch (msg.arg1) {
                }

                break;
            // msg.obj carries the NotificationManager and arg1 the notification id to cancel.
            case MSG_CANCEL_NOTIFY:
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
                break;
        }

        return false;
    }

    // 读取属性的方法
    public void decodeJsonData(String JsonData) {
        // "shuffle" is optional and leaves likeList null when missing. "current" and each field
        // read from it are required, except uxSize. A missing required field throws JSONException,
        // which ends the method before any UI message is posted, so the placeholders stay.
        try {
            JSONObject object = new JSONObject(JsonData);
            JSONArray likeList = null;
            try {
                likeList = object.getJSONArray("shuffle");
            } catch (Exception e) {
            }

            // The same text is parsed again to read "current".
            JSONObject newObj = new JSONObject(JsonData);
            JSONObject currentobj = newObj.getJSONObject("current");

            CurrOnLineData.setId(currentobj.getString("id"));
            CurrOnLineData.setName(currentobj.getString("name"));
            CurrOnLineData.setTitle(currentobj.getString("title"));
            CurrOnLineData.setLabel(currentobj.getString("label"));
            CurrOnLineData.setDescr(currentobj.getString("descr"));
            CurrOnLineData.setDownloadUxUrl(currentobj.getString("downloadUxUrl"));
            CurrOnLineData.setAuthor(currentobj.getString("author"));
            CurrOnLineData.setFileSize(currentobj.getLong("size"));

            // 兼容缺少 uxSize 的数据
            try {
                // A missing or non-numeric uxSize becomes 0, so the size check and the shown size
                // fall back to 0 for .ux items.
                CurrOnLineData.setUxSize(currentobj.getLong("uxSize"));
            } catch (Exception e) {
                CurrOnLineData.setUxSize(0l);
            }


            CurrOnLineData.setIcon(currentobj.getString("icon"));
            CurrOnLineData.setLockedPreView(currentobj.getString("lockedPreView"));
            CurrOnLineData.setUnlockedPreView(currentobj.getString("unlockedPreView"));
            CurrOnLineData.setDownloadUrl(currentobj.getString("downloadUrl"));
            CurrOnLineData.setDownloadTimes(currentobj.getString("downloadTimes"));
            CurrOnLineData.setLockType(currentobj.getString("dtype"));

            // With a null likeList, length() throws and is swallowed, leaving the grid empty. An
            // entry missing a field stops the loop at that point and keeps the entries before it.
            try {
                for (int index = 0; index < likeList.length(); index++) {
                    LockItem data = new LockItem();
                    data.setId(likeList.getJSONObject(index).getString("id"));
                    data.setName(likeList.getJSONObject(index).getString("name"));
                    data.setTitle(likeList.getJSONObject(index).getString("title"));
                    data.setIconPath(likeList.getJSONObject(index).getString("icon"));
                    data.setDownloadTimes(likeList.getJSONObject(index).getString("downloadTimes"));
                    // Entries are appended to the list created in InitData, which message 1 then
                    // hands to the grid adapter.
                    localLockScreenList.add(data);
                }
            } catch (Exception e) {
            }

            // The raw JSON is also stored in SP under CurrLockId, next to the cache file written
            // in initShowData.
            mFileSpUtils.commitSp(CurrLockId, JsonData);

            //调用统计
            commintnumber("http://www.lockstore.example/ums3-client3/logCountStore/totalVisit.json");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // 解析完毕JSON数据之后,创建本地序列化对象
        DetailPreviewPath.clear();
        // A new list is built, and the gallery keeps showing the placeholders until message 1
        // gives it a new adapter over this list.
        DetailPreviewPath = null;
        DetailPreviewPath = new ArrayList<String>();

        // Locked preview first, unlocked second; onItemSelected relies on this order to light the
        // dots.
        DetailPreviewPath.add(CurrOnLineData.getLockedPreView());
        DetailPreviewPath.add(CurrOnLineData.getUnlockedPreView());
        // Queued behind the current message, so it runs after decodeJsonData returns.
        handler.sendEmptyMessage(MSG_GET_DATA_SUCCESS_FROM_SERVER_TO_REFRESH_DETAILS_PREVIEW);

        // 处理完网络数据之后,需要将本地关于这个网络数据的 对像的数据进行初步保存
        // step 1 生成本地对象LocalDetailsData 并把数据 装进去
        LocalDetailsData preData = new LocalDetailsData();
        // Index 0 and 1 always exist, since both previews were just added.
        preData.setPreviewLock(DetailPreviewPath.get(0));
        preData.setPreviewUnLock(DetailPreviewPath.get(1));
        preData.setUnlockDesc(CurrOnLineData.getDescr());
        if (Config.__DEBUG_3_4_0__) {
            Log.e(TAG, "聯網獲取詳情界面的數據：onLineUrl is : " + onLineUrl);
            Log.e(TAG, "唯一屬性ID is： " + CurrOnLineData.getId());
        }
        // Together with the title, author and page URL this makes a reusable summary; it is stored
        // as JSON under "preview_<title>" in process SP.
        preData.setId(CurrOnLineData.getId());
        preData.setThemeTitle(CurrOnLineData.getTitle());
        preData.setCurrPageLinkUrl(onLineUrl);
        preData.setCurrAuthor(CurrOnLineData.getAuthor());
        // step 2 使用Json 序列化preData 变成json字符串数据
        // step 3 使用 SP 保存此序列化之后的数据
        TTApplication.getProcessDataSPOperator().putValue("preview_" + CurrOnLineData.getTitle(), GsonUtils.toJson(preData));
        // Queued after message 1, so the title is on screen before the button state is decided.
        handler.sendEmptyMessage(MSG_ENTER_ACTIVITY_REFRESH_BOTTOM_CENTER_STATUS);
    }


    /**
     * One-way POST of the common params plus themeName, used to count visits and downloads; the
     * result is only logged. The request type is the encrypted POST variant.
     */
    private void commintnumber(final String str) {
        CtrAsyncHttpResponse.ExecuteHttpRequest(this, str, RequestType.POST_ENCRYPTION, new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                JSONObject object = AnyscParamsUtils.pramsNromal();
                try {
                    // The title is read when onCreate builds the params, by which point
                    // decodeJsonData has set it.
                    object.put("themeName", CurrOnLineData.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return object;
            }

            @Override
            public void onSuccess(final String jsonData) {
                Log.e("天天锁屏", "成功》》》》" + jsonData);
            }

            @Override
            public void onFailure(String error) {
                Log.e("天天锁屏", "失败》》》》" + error);
            }
        });
    }

    /**
     * Time in ms of the last accepted apply tap; 0 until the first one.
     */
    private long Clicktime;


    /**
     * 已经选择了默认进入,判断是否正在执行下载的行为,如果有,更新UI进度
     */
    private void judgeDownloadStatus() {

        //若存在当前下载数据，则读取最新状态
        if (CurrOnLineData != null && CurrOnLineData.getDownloadUxUrl() != null && downloadService != null && btn_bottom_center != null
                &&downloadService.getCurrentUXDownloadBean() != null && validate(downloadService.getCurrentUXDownloadBean())) {
            // Only when the service's current bean is this item: the right button switches to
            // cancel mode, and the service is asked to report progress for this URL through
            // downloadListener, which updates the button.
            setImageBottomRight(true);
            downloadService.getDownloadProgressByUrl(CurrOnLineData.getDownloadUxUrl(), downloadListener);
        }
    }

    /**
     * The tag set here is what onClick reads to choose between cancel and share, so the icon and
     * the tag must change together.
     */
    private void setImageBottomRight(boolean ifDownloading) {
        if (ifDownloading) {
            // Cancel icon with tag "cancel" while a download runs.
            img_bottom_right.setBackgroundResource(R.drawable.dl_cancel);
            img_bottom_right.setTag("cancel");
        } else {
            // Tag cleared and the share icon restored, so the next tap shares again.
            img_bottom_right.setTag(null);
            img_bottom_right.setBackgroundResource(R.drawable.selector_client_bottom_pinglun);
        }
    }

    /**
     * 动态设置下载按钮的状态 【应用/重新下载】
     */
    private void updateCenterBottomStatus(boolean flag) {
        if (btn_bottom_center != null) {
            // Restores the normal background and clears the progress before the final text is set.
            setNormalColor();
            if (flag) {
                // Success leaves the theme ready to apply; the apply branch in onClick checks the
                // folder again.
                btn_bottom_center.setText(getString(R.string.apply));
            } else {
                Toast.makeText(this, getString(R.string.UnZip_fail), Toast.LENGTH_SHORT).show();

                btn_bottom_center.setText(getString(R.string.download_restart));
            }
        }

    }

    /**
     * Shown when isCanDownload refuses the size. Button one closes the dialog and opens the system
     * application manager by explicit class name, swallowing any failure; buttons two and three
     * just close it.
     */
    private void showInsufficientSpaceDialog() {
        //弹出sd卡控件,引导清除sd卡
        mshowDialog = mUtils.showAlert(getResources().getString(R.string.dialog_need_clear_sd), R.string.go_clear, R.string.no_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_button_one:
                        // 跳转到应用管理
                        try {
                            if (mshowDialog != null) {
                                mshowDialog.dismiss();
                                mshowDialog.cancel();
                            }

                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.MAIN");
                            // Explicit activity in the system settings package; if it cannot be
                            // started, the catch below absorbs the exception.
                            intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                        break;
                    case R.id.dialog_button_two:
                        if (mshowDialog != null) {
                            mshowDialog.dismiss();
                            mshowDialog.cancel();
                        }
                        break;
                    case R.id.dialog_button_three:
                        if (mshowDialog != null) {
                            mshowDialog.dismiss();
                            mshowDialog.cancel();
                        }
                        break;
                }
            }

        });
    }

    // 私有类

    private class DetailsAdapter extends BaseAdapter {
        /**
         * Gallery adapter over the preview URL list. It keeps the list it was built with, so a
         * replaced list needs a new adapter.
         */
        private Context mContext;
        private List<String> detailsListUrl;

        public DetailsAdapter(Context context, List<String> url) {
            mContext = context;
            detailsListUrl = url;
        }

        @Override
        public int getCount() {
            // Fixed at two: the list always holds exactly two entries, either the placeholders or
            // the locked and unlocked previews.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            // Returns the preview URL (or placeholder URI) at that position.
            return detailsListUrl.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holder of the view being bound; reassigned on every getView call.
         */
        private ViewHolder holder = null;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // New rows get their sizes set once; recycled rows reuse the holder stored in the
                // tag.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.funlocker_client_details_preview_item, null);
                holder = new ViewHolder();
                holder.rl_client_content = (RelativeLayout) convertView.findViewById(R.id.rl_client_content);
                holder.img = (RoundedImageView) convertView.findViewById(R.id.details_preview_img);

                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Every row is centred with a 10-unit left margin on a 480-wide design.
                rlp.leftMargin = (int) (10 * mPhoneUtils.getWScale(480));
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                holder.rl_client_content.setLayoutParams(rlp);

                // 预览图宽高比例为 320 * 533,通过适配屏幕的比例系数进行各自的比例赋值
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams((int) (320 * mPhoneUtils.getWScale(480)), (int) (533 * mPhoneUtils.getWScale(480)));
                holder.img.setLayoutParams(llp);

                // Corner radius comes from the theme, scaled from a 720-wide design.
                float roundRadius = TTApplication.getAppThemeUtil().get720WScale(mContext, R.integer.app_fillet_radius_lockpreview);
                holder.img.setCornerRadius(roundRadius);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Skips loading when the list is empty; otherwise the image at this position is loaded
            // through the shared loader with the default-preview options.
            if (!detailsListUrl.isEmpty() && detailsListUrl.size() > 0) {
                mImageLoaderUtils.displayImage(detailsListUrl.get(position), holder.img, mDisplayImageOptions);
            }
            return convertView;
        }

        /**
         * Caches the two child views of a row so recycled rows skip the lookups.
         */
        class ViewHolder {
            RoundedImageView img;
            RelativeLayout rl_client_content;
        }

    }

}
