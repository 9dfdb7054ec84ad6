/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, bound phone
 * number and a password entry, laid out as InfoItemView rows in two containers. onCreate binds
 * HttpJsonService, lays out the views, loads the locally stored User into display strings, and
 * then builds the gender and date pickers, which read that User. A picker selection reloads the
 * stored User, changes one field, and sends it through the bound service on a single-thread
 * executor. The Handler brings results back to the UI thread, where it stores them and refreshes
 * the rows. The avatar runs through camera or gallery, system crop, a JPEG save, a multipart
 * upload, and a Glide reload keyed by a timestamp.
 */
package com.evvalio.unlock.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.base.TopBaseWhiteActivity;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.InfoItem;
import com.evvalio.unlock.obj.SexBean;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.service.HttpJsonService;
import com.evvalio.unlock.ui.dialog.IconChangeDialog;
import com.evvalio.unlock.ui.widget.view.FilletImageView;
import com.evvalio.unlock.ui.widget.view.InfoItemView;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.LoginActivityFinish;
import com.evvalio.unlock.utils.UserUtil;
import com.contrarywind.view.WheelView;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineInfoActivity extends TopBaseWhiteActivity {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on these three to go
     * from pick or capture to crop, and from crop to save-and-upload.
     */
    public static final int REQUESTCODE_SELECT_PHOTO = 100;
    public static final int REQUESTCODE_TAKE_PHOTO = 101;
    public static final int REQUESTCODE_CROP_PHOTO = 102;
    private InfoItemView itemView1;
    private InfoItemView itemView2;
    private InfoItemView itemView3;
    private InfoItemView itemView4;
    private InfoItemView itemView5;
    private LinearLayout info_item_bg1;
    private LinearLayout info_item_bg2;
    private RelativeLayout info_icon_bg;
    private TextView info_icon_text;
    private Button info_exit_button;
    private FilletImageView info_icon_image;
    /**
     * Cropped avatar bitmap taken from the crop result's "data" extra; it is written to disk
     * before being uploaded.
     */
    private Bitmap mBitmap;

    /**
     * Supplies the scaled pixel sizes and text sizes that every LayoutParams in this class is
     * built from.
     */
    private PhoneUtils phoneUtils;
    // 视图
    private View view;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    /**
     * Gender choices in index order. The option picker's options1 index is stored directly with
     * User.setGender and used by setSelectOptions, so the list order defines the stored values.
     * getSexData must fill it before initCustomOptionPicker calls setPicker.
     */
    private ArrayList<SexBean> sexItem = new ArrayList<SexBean>();

    /**
     * Profile snapshot reloaded by initUserData and by each picker callback. The click handlers
     * check getMobile on whichever copy was loaded last.
     */
    private User user;
    /**
     * Written by the upload callback on the OkHttp thread before UPDATE_ICON is sent; the Handler
     * then copies it into the stored User.
     */
    private String headUrl;
    private SharedPreferences sharedPreferences;
    /**
     * Glide signature string read from the "glide_key" preference; changing it makes Glide treat
     * the same icon URL as a new image.
     */
    private String tag;
    /**
     * Display strings built by initUserData, each holding a placeholder text when the stored field
     * is missing.
     */
    private String nickname;
    private String sex;
    private String birthday;
    private String phoneNumber;

    /**
     * Runs putToServer requests one at a time, in the order they are submitted; onDestroy shuts it
     * down.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Stays null until onServiceConnected runs, and putToServer does nothing while it is null.
     */
    private HttpJsonService httpJsonService;

    /**
     * Message codes that the background callbacks post to the handler below.
     */
    private static final int WHAT_RESPONSE = 1001;
    private static final int UPDATE_SUCCESS = 1002;
    private static final int UPDATE_ICON = 1000;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread. The upload and putToServer callbacks post here instead of touching views
     * themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Stores the uploaded URL in the local User. It then calls onResume so updateIcon
                // reloads that User and loads the new icon.
                case UPDATE_ICON:
                    if (headUrl != null) {
                        User iconUser = UserUtil.getUserFromLocal(MineInfoActivity.this);
                        iconUser.setIcon(headUrl);
                        UserUtil.setUserToLocal(iconUser);
                    }
                    onResume();
                    TTApplication.showToast("头像更新成功");
                    break;
                case WHAT_RESPONSE:
                    // msg.obj carries the failure text chosen by the sender; the loading dialog
                    // opened by putToServer is closed here.
                    Toast.makeText(MineInfoActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    AnyscHttpLoadingShow.dismissLoadingDialog();
                    break;
                case UPDATE_SUCCESS:
                    // putToServer has already saved the updated User locally, so updateItem only
                    // needs to re-read it and refresh the rows.
                    updateItem();
                    AnyscHttpLoadingShow.dismissLoadingDialog();
                    break;
            }
        }
    };

    @Override
    public String setTopTitle() {
        return "个人资料";
    }

    @Override
    public View setChildView(LayoutInflater layoutInflater) {
        // initView looks up every child through this field, so the layout must be inflated here
        // before initView runs.
        view = layoutInflater.inflate(R.layout.activity_mine_info, null);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the process as logged in; the exit button sets the same key back to "false".
        TTApplication.getProcessDataSPOperator().putValue("USER_IS_LOGIN", "true");
        // Binding is asynchronous: httpJsonService is set later in connection, so picker saves
        // made before that are dropped by putToServer.
        Intent intent = new Intent(this, HttpJsonService.class);
        intent.setAction("com.evvalio.unlock.httpjsonservice.action");
        bindService(intent, connection, BIND_AUTO_CREATE);
        // The order matters. initView sets up the views that initData1 attaches listeners to.
        // getSexData fills sexItem before the option picker reads it. initData2 loads user before
        // both pickers read its gender and birthday.
        initView();
        getSexData();
        initData1();
        initData2();
        initCustomTimePicker();
        initCustomOptionPicker();
    }

    @Override
    public void initView() {
        phoneUtils = PhoneUtils.getInstance(this);
        sharedPreferences = TTApplication.getSharedPreferences();
        info_icon_bg = (RelativeLayout) view.findViewById(R.id.info_icon_bg);
        info_icon_text = (TextView) view.findViewById(R.id.info_icon_text);
        info_icon_image = (FilletImageView) view.findViewById(R.id.info_icon_image);
        // Rounds the avatar image's corners by a scaled radius.
        info_icon_image.setRectAdius(phoneUtils.get720WScale(50));

        info_item_bg1 = (LinearLayout) view.findViewById(R.id.info_item_bg1);
        info_item_bg2 = (LinearLayout) view.findViewById(R.id.info_item_bg2);
        info_exit_button = (Button) view.findViewById(R.id.info_exit_button);

        // Overlay shown while the nickname is being edited. Tapping it commits the edit through
        // updateNickName, closes the keyboard and hides the overlay again.
        nickname_bg = (ImageView) view.findViewById(R.id.nickname_bg);
        nickname_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemView1.updateNickName();
                itemView1.closeKeyboard(MineInfoActivity.this);
                nickname_bg.setVisibility(View.GONE);
            }
        });
        initLayout();

    }

    /**
     * Stacks the page from top to bottom: the avatar bar first, then two row groups, each placed
     * BELOW the previous one with a scaled top margin of 20, then the centred exit button.
     */
    private void initLayout() {
        RelativeLayout.LayoutParams icon_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(106));
        icon_bg.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        info_icon_bg.setLayoutParams(icon_bg);

        RelativeLayout.LayoutParams icon_text = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        icon_text.addRule(RelativeLayout.CENTER_VERTICAL);
        icon_text.leftMargin = phoneUtils.get720WScale(30);
        info_icon_text.setLayoutParams(icon_text);
        info_icon_text.setTextSize(phoneUtils.getScaleTextSize(32));
        info_icon_text.setTextColor(Color.parseColor("#4f4d4d"));

        RelativeLayout.LayoutParams icon_image = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(90), phoneUtils.get720WScale(90));
        icon_image.addRule(RelativeLayout.CENTER_VERTICAL);
        icon_image.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        icon_image.rightMargin = phoneUtils.get720WScale(50);
        info_icon_image.setLayoutParams(icon_image);

        RelativeLayout.LayoutParams item_bg1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        item_bg1.topMargin = phoneUtils.get720WScale(20);
        item_bg1.addRule(RelativeLayout.BELOW, R.id.info_icon_bg);
        info_item_bg1.setLayoutParams(item_bg1);

        RelativeLayout.LayoutParams item_bg2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        item_bg2.topMargin = phoneUtils.get720WScale(20);
        item_bg2.addRule(RelativeLayout.BELOW, R.id.info_item_bg1);
        info_item_bg2.setLayoutParams(item_bg2);

        RelativeLayout.LayoutParams exit_button = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(260), phoneUtils.get720WScale(76));
        exit_button.addRule(RelativeLayout.BELOW, R.id.info_item_bg2);
        exit_button.addRule(RelativeLayout.CENTER_HORIZONTAL);
        exit_button.topMargin = phoneUtils.get720WScale(60);
        info_exit_button.setLayoutParams(exit_button);

        info_exit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out clears the local settings, sets the login flag to "false" and nulls
                // the stored user entry; commit writes synchronously before the screen finishes.
                UserUtil.EmptyLocalSettingValue();
                TTApplication.getProcessDataSPOperator().putValue("USER_IS_LOGIN", "false");
                TTApplication.getSharedPreferences().edit().putString("sp_key_obj_user", null).commit();
                finish();
                // After finishing this screen, the LoginActivityFinish exit call runs with this
                // activity.
                LoginActivityFinish.getInstance(MineInfoActivity.this).exit(MineInfoActivity.this);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

            }
        });
    }

    /**
     * Makes the avatar bar tappable. A tap opens the camera/gallery dialog only when a mobile
     * number is bound.
     */
    private void initData1() {
        info_icon_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim means a mobile made only of spaces counts as unbound. user is filled by
                // initData2 during onCreate, before any tap can arrive.
                if (user.getMobile() == null || user.getMobile().trim().isEmpty()) {
                    TTApplication.showToast("请先绑定手机号", 3000);
                } else {
                    new IconChangeDialog(MineInfoActivity.this)
                            .builder()
                            .setTitle("修改头像")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("照相", IconChangeDialog.SheetItemColor.Gray,
                                    new IconChangeDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            try {
                                                // The camera is told to write its full image to
                                                // icon.jpg in the external storage root; the
                                                // TAKE_PHOTO branch rebuilds that same path. Any
                                                // exception while starting it, such as a missing
                                                // permission, only shows a toast.
                                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                cameraIntent.putExtra(
                                                        MediaStore.EXTRA_OUTPUT,
                                                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "icon.jpg")));
                                                startActivityForResult(cameraIntent, REQUESTCODE_TAKE_PHOTO);
                                            } catch (Exception e) {
                                                TTApplication.showToast("相机无法启动，请先开启相机权限");
                                            }
                                        }
                                    })
                            .addSheetItem("从相册选取", IconChangeDialog.SheetItemColor.Gray,
                                    new IconChangeDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Gallery pick filtered to image MIME types; the
                                            // picked Uri comes back in the SELECT_PHOTO branch.
                                            Intent intent = new Intent();
                            /* 类型设定为image */
                                            intent.setType("image/*");
                            /* API 19 以下使用 ACTION_GET_CONTENT，否则使用 ACTION_OPEN_DOCUMENT */
                                            if (Build.VERSION.SDK_INT < 19) {
                                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                            } else {
                                                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                                            }
                            /* 取得相片后返回本画面 */
                                            startActivityForResult(intent, REQUESTCODE_SELECT_PHOTO);
                                        }
                                    }).show();
                }
            }
        });
    }

    /**
     * Builds five rows. Nickname, gender and birthday go in the first group; phone and password go
     * in the second. Rows 3 and 5 hide their divider because each is the last in its group.
     * initUserData must run first so the display strings and user exist.
     */
    private void initData2() {
        initUserData();
        itemView1 = new InfoItemView();
        view1 = itemView1.getInfoItemView(this, this);
        // The nickname row also receives the login name. Tapping it shows the overlay and an
        // inline editor, but only when a mobile number is bound.
        itemView1.initInfoItemView(view1, new InfoItem("昵称", nickname, user.getLoginName(), R.drawable.mine_arrows_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.getMobile() == null || user.getMobile().trim().isEmpty()) {
                    TTApplication.showToast("请先绑定手机号", 3000);
                } else {
                    nickname_bg.setVisibility(View.VISIBLE);
                    itemView1.showEdit();
                }
            }
        }));
        itemView2 = new InfoItemView();
        view2 = itemView2.getInfoItemView(this, this);
        itemView2.initInfoItemView(view2, new InfoItem("性别", sex, R.drawable.mine_arrows_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.getMobile() == null || user.getMobile().trim().isEmpty()) {
                    TTApplication.showToast("请先绑定手机号", 3000);
                } else {
                    // Opens the gender picker preselected at the stored gender index, or at index
                    // 0 when none is stored.
                    if (pvCustomOptions != null) {
                        pvCustomOptions.show();
                        if (user.getGender() != null) {
                            pvCustomOptions.setSelectOptions(user.getGender());
                        } else {
                            pvCustomOptions.setSelectOptions(0);
                        }
                    }
                }
            }
        }));
        itemView3 = new InfoItemView();
        view3 = itemView3.getInfoItemView(this, this);
        itemView3.initInfoItemView(view3, new InfoItem("生日", birthday, R.drawable.mine_arrows_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.getMobile() == null || user.getMobile().trim().isEmpty()) {
                    TTApplication.showToast("请先绑定手机号", 3000);
                } else {
                    // Preselects the stored birthday. If any part is null or the parse fails, the
                    // picker stays at the current time. Example: year 1990, month 5, day 7 builds
                    // "1990-5-7", and SimpleDateFormat parses the single-digit fields as 7 May
                    // 1990.
                    if (pvCustomTime != null) {
                        pvCustomTime.show();
                        Calendar selectedDate = Calendar.getInstance();//系统当前时间
                        try {
                            if (user.getBirthyear() != null && user.getBirthmonth() != null && user.getBirthday() != null) {
                                String bir = user.getBirthyear() + "-" + user.getBirthmonth() + "-" + user.getBirthday();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = sdf.parse(bir);
                                selectedDate.setTime(date);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        pvCustomTime.setDate(selectedDate);
                    }
                }
            }
        }));
        // Rows 3 and 5 have no divider.
        itemView3.hideLine();
        itemView4 = new InfoItemView();
        view4 = itemView4.getInfoItemView(this, this);
        // Opens LoginRegisterActivity in register mode with the "bind" extra, so the number can be
        // bound or changed; onResume later re-reads the stored User.
        itemView4.initInfoItemView(view4, new InfoItem("绑定手机号", phoneNumber, R.drawable.mine_arrows_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineInfoActivity.this, LoginRegisterActivity.class);
                intent.putExtra("type", "regis");
                intent.putExtra("bind", "bind");
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }));
        itemView5 = new InfoItemView();
        view5 = itemView5.getInfoItemView(this, this);
        // The password row has no content text; it only opens LoginRegisterActivity in
        // "setpassword" mode.
        itemView5.initInfoItemView(view5, new InfoItem("修改密码", null, R.drawable.mine_arrows_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineInfoActivity.this, LoginRegisterActivity.class);
                intent.putExtra("type", "setpassword");
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }));
        itemView5.hideLine();
        LinearLayout.LayoutParams item_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        info_item_bg1.addView(view1, item_param);
        info_item_bg1.addView(view2, item_param);
        info_item_bg1.addView(view3, item_param);

        info_item_bg2.addView(view4, item_param);
        info_item_bg2.addView(view5, item_param);
    }

    /**
     * Reloads user from local storage and turns each field into display text, using the
     * placeholder when the field is null or empty. The birthday appears only when year, month and
     * day are all set, and without zero padding, so 2001/3/9 shows as "2001-3-9".
     */
    private void initUserData() {
        user = UserUtil.getUserFromLocal(this);
        if (user.getNickname() != null && user.getNickname().length() > 0) {
            nickname = user.getNickname();
        } else {
            nickname = "未填写";
        }
        // getGenderString returns null for a gender it cannot name, and that case falls back to
        // the placeholder.
        if (UserUtil.getGenderString(user.getGender()) != null) {
            sex = UserUtil.getGenderString(user.getGender());
        } else {
            sex = "未填写";
        }
        if (user.getBirthyear() != null && user.getBirthmonth() != null && user.getBirthday() != null) {
            birthday = user.getBirthyear() + "-" + user.getBirthmonth() + "-" + user.getBirthday();
        } else {
            birthday = "未填写";
        }

        if (user.getMobile() != null && user.getMobile().length() > 0) {
            phoneNumber = user.getMobile();
        } else {
            phoneNumber = "未填写";
        }

    }

    /**
     * 处理相册选择、照相和裁剪的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two picture sources feed openSystemCropPhoto, and only the crop result leads to
        // saving and uploading.
        switch (requestCode) {
            case REQUESTCODE_SELECT_PHOTO:
                if (resultCode == RESULT_OK) {//相册选择返回
                    // The gallery result carries the chosen image as a content Uri in data.
                    openSystemCropPhoto(data.getData());
                }
                break;
            case REQUESTCODE_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {//照相返回
                    // The camera wrote its image to the EXTRA_OUTPUT path, so that file is read
                    // instead of data.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/icon.jpg");
                    openSystemCropPhoto(Uri.fromFile(temp));
                }
                break;
            case REQUESTCODE_CROP_PHOTO:
                // This branch does not check resultCode; the null checks on data, extras and
                // bitmap are the only guard.
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        mBitmap = bundle.getParcelable("data");
                        // 必须进行非空判断，否则拍照时如果取消了会报空指针
                        if (mBitmap != null) {
                            // The bitmap is saved first, and then the file at that same path is
                            // uploaded with the locally stored user id.
                            savePicToLocal(mBitmap);
                            File file = new File("/sdcard/TTHead/icon.jpg");
                            String uid = UserUtil.getUserFromLocal(this).getId();
                            saveFileToService(uid, file);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to a fixed path and overwrites any earlier file.
     * Nothing is written unless external storage is mounted, and mkdirs creates the folder on
     * first use.
     */
    private void savePicToLocal(Bitmap mBitmap) {
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            File file = new File("/sdcard/TTHead/");
            file.mkdirs();// 创建文件夹
            String fileName = "/sdcard/TTHead/" + "icon" + ".jpg";// 图片名字
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileName);
                if (null != fos) {
                    // Quality 100 keeps the largest JPEG; the crop already limits the size to 300
                    // by 300.
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Flushes and closes in finally, so the file handle is released even when
                // compression does not complete.
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public void openSystemCropPhoto(Uri uri) {
        // A null Uri is ignored. The crop is asked for a square 300x300 image returned inline
        // through "return-data", which is what the CROP_PHOTO branch reads from the "data" extra.
        if (uri != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // The grant flags let the crop app read the content Uri that came from the gallery.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUESTCODE_CROP_PHOTO);
        }
    }


    /**
     * 使用okhttp将头像文件上传服务器
     */
    private void saveFileToService(String uid, File file) {
        // Builds a multipart form with "uid" and the image under "file" and posts it. The outer
        // catch also absorbs failures while the request is built, such as an empty multipart body
        // when file is null.
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (file != null) {
                RequestBody body1 = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("uid", uid);
                builder.addFormDataPart("file", file.getName(), body1);

            }
            Request.Builder request = new Request.Builder()
                    .url("http://api.example/ums3-client2/heads/upload")
                    .post(builder.build());
            // enqueue runs asynchronously, and its callbacks arrive on an OkHttp thread, so UI
            // updates go through handler.
            Call call = okHttpClient.newBuilder().build().newCall(request.build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only shows the exception text and posts nothing to the
                    // handler.
                    TTApplication.showToast(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The response must be JSON containing a string "headUrl". Non-JSON or a
                    // missing key posts the change-failed message and returns before UPDATE_ICON
                    // is sent.
                    String responseText = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseText);
                        headUrl = jsonObject.getString("headUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendMessage(handler.obtainMessage(WHAT_RESPONSE, getString(R.string.change_faile)));
                        return;
                    }
                    handler.sendEmptyMessage(UPDATE_ICON);
                    // Stores the current millis as the new Glide key, so updateIcon's signature
                    // differs from the previous load and the cached image for the same URL is not
                    // reused.
                    sharedPreferences.edit().putString("glide_key", String.valueOf(System.currentTimeMillis())).commit();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-reads the User and loads its icon. The signature uses the "glide_key" preference, or "1"
     * if none has been stored yet, so each upload forces a fresh fetch.
     */
    private void updateIcon() {
        initUserData();
        tag = sharedPreferences.getString("glide_key", "1");
        Glide.with(this)
                .load(user.getIcon())
                .placeholder(R.drawable.video_kinds_item)
                .centerCrop()
                .error(R.drawable.mine_login_img)
                .signature(new StringSignature(tag))
                .into(info_icon_image);
    }

    /**
     * Built once in initCustomTimePicker; the birthday row checks it for null before showing it.
     */
    private TimePickerView pvCustomTime;

    private void initCustomTimePicker() {

        // The start date comes from the stored birthday, worked out the same way as in the
        // birthday row's click handler.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        try {
            if (user.getBirthyear() != null && user.getBirthmonth() != null && user.getBirthday() != null) {
                String bir = user.getBirthyear() + "-" + user.getBirthmonth() + "-" + user.getBirthday();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(bir);
                selectedDate.setTime(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar的月份是从0-11的
        Calendar startDate = Calendar.getInstance();
        // The selectable range is 1 January 1900 to 31 December 2050.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // Receives the date chosen in the year/month/day picker configured below. Its wheels
            // are cyclic and the hour, minute and second columns are turned off.
            @Override
            public void onTimeSelect(Date date, View v) {

                // Reloads the stored User so only the birthday changes, then saves it with a
                // 1-based month. Example: picking 7 May 1990 gives MONTH 4, which is stored as 5.
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                user = UserUtil.getUserFromLocal(MineInfoActivity.this);
                user.setBirthyear(c.get(Calendar.YEAR));
                user.setBirthmonth(c.get(Calendar.MONTH) + 1);
                user.setBirthday(c.get(Calendar.DAY_OF_MONTH));
                putToServer(user);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    // Sizes the custom layout's title bar, wheel area and save button from scaled
                    // values.
                    @Override
                    public void customLayout(View v) {
                        RelativeLayout birth_title_bg = (RelativeLayout) v.findViewById(R.id.birth_title_bg);
                        TextView birth_title_text = (TextView) v.findViewById(R.id.birth_title_text);
                        View birth_title_line = v.findViewById(R.id.birth_title_line);

                        LinearLayout.LayoutParams title_bg = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(100));
                        birth_title_bg.setLayoutParams(title_bg);

                        RelativeLayout.LayoutParams title_text = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        title_text.addRule(RelativeLayout.CENTER_IN_PARENT);
                        birth_title_text.setLayoutParams(title_text);
                        birth_title_text.setTextSize(phoneUtils.getScaleTextSize(38));

                        RelativeLayout.LayoutParams title_line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, phoneUtils.get720WScale(2));
                        title_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        birth_title_line.setLayoutParams(title_line);

                        LinearLayout time_content_bg = (LinearLayout) v.findViewById(R.id.timepicker);
                        LinearLayout.LayoutParams content_bg = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(293));
                        content_bg.topMargin = phoneUtils.get720WScale(10);
                        content_bg.bottomMargin = phoneUtils.get720WScale(10);
                        content_bg.leftMargin = phoneUtils.get720WScale(130);
                        content_bg.rightMargin = phoneUtils.get720WScale(130);
                        time_content_bg.setLayoutParams(content_bg);

                        Button save = (Button) v.findViewById(R.id.save_button);
                        RelativeLayout.LayoutParams button = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(460), phoneUtils.get720WScale(75));
                        button.addRule(RelativeLayout.CENTER_IN_PARENT);
                        button.bottomMargin = phoneUtils.get720WScale(32);
                        save.setLayoutParams(button);

                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires onTimeSelect with the date currently on the
                                // wheels, and then the picker closes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });


                    }
                })
                .setContentTextSize(phoneUtils.getScaleTextSize(38))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextColorCenter(0xFF4F4D4D)
                .setTextColorOut(0xFF999999)
                .setDividerColor(0x00FFFFFF)
                .isCyclic(true)
                .isCenterLabel(false)
                .build();
    }

    /**
     * Built once in initCustomOptionPicker; the gender row checks it for null before showing it.
     */
    private OptionsPickerView pvCustomOptions;

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局

        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index into sexItem, stored as the gender value: 0 for the first
                // entry and 1 for the second.
                user = UserUtil.getUserFromLocal(MineInfoActivity.this);
                user.setGender(options1);
                putToServer(user);
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        RelativeLayout sex_title_bg = (RelativeLayout) v.findViewById(R.id.sex_title_bg);
                        TextView sex_title_text = (TextView) v.findViewById(R.id.sex_title_text);
                        View sex_title_line = v.findViewById(R.id.sex_title_line);

                        LinearLayout.LayoutParams title_bg = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(100));
                        sex_title_bg.setLayoutParams(title_bg);

                        RelativeLayout.LayoutParams title_text = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        title_text.addRule(RelativeLayout.CENTER_IN_PARENT);
                        sex_title_text.setLayoutParams(title_text);
                        sex_title_text.setTextSize(phoneUtils.getScaleTextSize(38));

                        RelativeLayout.LayoutParams title_line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, phoneUtils.get720WScale(2));
                        title_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        sex_title_line.setLayoutParams(title_line);

                        LinearLayout optionspicker = (LinearLayout) v.findViewById(R.id.optionspicker);

                        // The single wheel column that shows the sexItem entries.
                        WheelView options1 = (WheelView) v.findViewById(R.id.options1);

                        LinearLayout.LayoutParams picker = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(243));
                        optionspicker.setLayoutParams(picker);

                        LinearLayout.LayoutParams option = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        option.gravity = Gravity.CENTER_VERTICAL;
                        options1.setLayoutParams(option);
                        Button save1 = (Button) v.findViewById(R.id.save_button1);
                        RelativeLayout.LayoutParams button1 = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(460), phoneUtils.get720WScale(75));
                        button1.addRule(RelativeLayout.CENTER_IN_PARENT);
                        button1.bottomMargin = phoneUtils.get720WScale(32);
                        save1.setLayoutParams(button1);


                        save1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires onOptionsSelect with the current wheel index,
                                // and then the picker closes.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(phoneUtils.getScaleTextSize(38))
                .setTextColorCenter(0xFF4F4D4D)
                .setTextColorOut(0xFF999999)
                .setDividerColor(0xFFD1D1D1)
                .setLineSpacingMultiplier(1.8f)
                .build();

        // Preselects the stored gender index, or index 0 when none is stored.
        if (user.getGender() != null) {
            pvCustomOptions.setSelectOptions(user.getGender());
        } else {
            pvCustomOptions.setSelectOptions(0);
        }

        // Attaches the options that getSexData has already filled.
        pvCustomOptions.setPicker(sexItem);//性别选项


    }

    /**
     * Adding order defines the stored gender values: index 0 for the first entry and 1 for the
     * second.
     */
    private void getSexData() {
        sexItem.add(new SexBean("女"));
        sexItem.add(new SexBean("男"));
    }

    /**
     * Shows the loading dialog and queues the update on the executor. A successful response (valid
     * JSON with result "000") saves the User locally and sends UPDATE_SUCCESS, and any other
     * response sends the change-failed text. The request parameters come from AnyscParamsUtils
     * when the service calls onCreate. Nothing is sent while the service is unbound.
     */
    private void putToServer(final User user) {
        if (httpJsonService != null) {
            AnyscHttpLoadingShow.showLoadingDialog(this, getString(R.string.loading_tips));
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    httpJsonService.getNetworkJsonData(MineInfoActivity.this, "/account/info/modifybyttsp", RequestType.POST_ENCRYPTION, new HttpResponseCallback() {
                        @Override
                        public void onSuccess(String jsondata) {
                            if (GsonUtils.isGoodJson(jsondata)) {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(jsondata);
                                    if (jsonObject.has("result") && jsonObject.getString("result").equals("000")) {
                                        UserUtil.setUserToLocal(user);
                                        handler.sendEmptyMessage(UPDATE_SUCCESS);
                                    } else {
                                        handler.sendMessage(handler.obtainMessage(WHAT_RESPONSE, getString(R.string.change_faile)));
                                    }
                                } catch (JSONException e) {
                                    handler.sendMessage(handler.obtainMessage(WHAT_RESPONSE, getString(R.string.change_faile)));
                                }
                            } else {
                                handler.sendMessage(handler.obtainMessage(WHAT_RESPONSE, getString(R.string.change_faile)));
                            }

                        }

                        @Override
                        public void onFailure(String error) {
                            // Closes the dialog here, and the handler closes it again when it
                            // shows the network-failure text.
                            Log.e("lyqfailure", error);
                            AnyscHttpLoadingShow.dismissLoadingDialog();
                            handler.sendMessage(handler.obtainMessage(WHAT_RESPONSE, getString(R.string.change_faile_please_check_network)));
                        }

                        @Override
                        public JSONObject onCreate() {
                            // Builds the request body from the same User that is saved on success.
                            return AnyscParamsUtils.pramsModifyAccount(user);
                        }
                    });
                }
            });
        }
    }

    /**
     * Refreshes the four rows from the stored User; the password row has no content to update.
     */
    private void updateItem() {
        initUserData();
        itemView1.setContent(nickname);
        itemView2.setContent(sex);
        itemView3.setContent(birthday);
        itemView4.setContent(phoneNumber);

    }

    @Override
    protected void onResume() {
        // Reloads the avatar each time the screen becomes visible; the UPDATE_ICON handler also
        // calls this directly.
        super.onResume();
        updateIcon();
    }

    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts the binder to the service's own Binder type to get the instance that
            // putToServer uses.
            httpJsonService = ((HttpJsonService.HttpJsonServiceBind) service).getService();
        }
    };
    private ImageView nickname_bg;

    @Override
    protected void onDestroy() {
        // Shuts down the executor so no new requests are accepted. Any exception from
        // unbindService, such as when the connection was never registered, is swallowed.
        super.onDestroy();
        singleThreadExecutor.shutdown();
        try {
            unbindService(connection);
        } catch (Exception n) {
        }
    }

    public void hideBg() {
        // Hides the nickname overlay, the same way the overlay's own tap does.
        nickname_bg.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();//调用super
        // After the default back handling, the activity finishes and plays the slide transition
        // that the other screens here also use.
        finish();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

}
