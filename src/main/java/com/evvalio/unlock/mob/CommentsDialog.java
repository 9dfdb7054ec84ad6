/*
 * Shows a bottom-anchored comment sheet for one news item: it loads that item's comments, lists
 * them, and lets a logged-in user post a new one. The three-argument constructor stores the
 * context, the two news objects and a PhoneUtils instance. onCreate then sizes the window and runs
 * initView, initLayout, initData and initClick in that order. The fetch callback fills allLists
 * and sends a message code to the handler. The handler copies allLists into commentList, the
 * adapter's list, and switches between the list, the empty placeholder and the progress bar.
 * Sending a comment adds it to the top of that same list through the handler and, when a user
 * record exists, uploads it through VideoMobDataLogic.
 */
package com.evvalio.unlock.mob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.obj.MobComment;
import com.evvalio.unlock.mob.obj.MobNews;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.ui.activity.LoginHomeActivity;
import com.evvalio.unlock.utils.UserUtil;
import com.mob.cms.Comment;
import com.mob.cms.News;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * onCreate reads phoneUtils and context, which only the three-argument constructor sets, so the
 * dialog must be built with that constructor before it is shown.
 */
public class CommentsDialog extends Dialog
{
    /**
     * These are the message codes the handler switches on: loaded list, nothing to show, and one
     * locally added comment. They only need to differ from each other.
     */
    private static final int MOB_COMMENT_DATE_GET = 100001;
    private static final int MOB_COMMENT_DATE_NONE = 100002;
    private static final int MOB_COMMENT_DATE_ADD = 100003;


    /**
     * Used for colors, the adapter, the keyboard service and starting the login screen. The send
     * handler casts it to Activity, so a logged-in send requires an Activity context.
     */
    private Context context;
    /**
     * Only its id is read, as the articleId sent with an uploaded comment.
     */
    private MobNews mobNews;
    /**
     * Passed to VideoMobDataLogic both to fetch this item's comments and to upload a new one.
     */
    private News news;

    private RelativeLayout mob_comment_dialog_bg;
    private RelativeLayout mob_comment_top_bg;
    private TextView mob_comment_top_title;
    private RelativeLayout mob_comment_top_img_bg;
    private ImageView mob_comment_top_img;

    private RelativeLayout mob_comment_data_bg;
    private RecyclerView mob_comment_data_rv;
    private RelativeLayout mob_comment_nodata_bg;
    private ImageView mob_comment_nodata_img;
    private TextView mob_comment_nodata_desc;

    private ProgressBar mob_comment_progress_bar;

    //底部有一层背景图，上面才是EditText，收发按钮
    private RelativeLayout mob_comment_bottom_bg;
    private RelativeLayout mob_comment_bottom_edittext_bg;
    private EditText mob_comment_bottom_edittext;
    private ImageView mob_comment_bottom_enter;


    private PhoneUtils phoneUtils;
    private CommentAdapter commentAdapter;
    /**
     * This list object is owned by commentAdapter, so it is only ever cleared and refilled in
     * place. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<MobComment> commentList;
    /**
     * Staging list that the fetch callback fills. Its contents reach the screen only when the
     * handler copies them into commentList.
     */
    private List<MobComment> allLists;
    private LinearLayoutManager layoutManager;
    /**
     * Saved before the input field is cleared. uploadToMobServer reads the text from here, because
     * by then the EditText is empty.
     */
    private String inputContent;
    private User user;

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the dialog.
     * Every view change below therefore runs on that thread, whichever thread the fetch callback
     * uses.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                // Replaces the visible list with the fetched one. It clears first, so a repeated
                // load does not duplicate entries. The progress bar is hidden on both branches.
                case MOB_COMMENT_DATE_GET:
                    Log.e("devcomment", ">>>>>>>>>>>MOB_COMMENT_DATE_GET>>>>>>>>>>>>>" + GsonUtils.toJson(allLists));
                    if (allLists.size() > 0)
                    {
                        if (commentList.size() > 0)
                        {
                            commentList.clear();
                        }
                        commentList.addAll(allLists);
                        mob_comment_nodata_bg.setVisibility(View.GONE);
                        mob_comment_data_rv.setVisibility(View.VISIBLE);
                        commentAdapter.notifyDataSetChanged();
                    } else
                    {
                        mob_comment_nodata_bg.setVisibility(View.VISIBLE);
                        mob_comment_data_rv.setVisibility(View.GONE);
                    }
                    mob_comment_progress_bar.setVisibility(View.GONE);
                    break;

                // Sent both for a null or empty result and for a failed fetch, so the same "no
                // comments" placeholder covers both cases.
                case MOB_COMMENT_DATE_NONE:
                    Log.e("devcomment", ">>>>>>>>>>>MOB_COMMENT_DATE_NONE>>>>>>>>>>>>>");
                    mob_comment_nodata_bg.setVisibility(View.VISIBLE);
                    mob_comment_data_rv.setVisibility(View.GONE);
                    mob_comment_progress_bar.setVisibility(View.GONE);
                    break;


                // Inserting at index 0 puts the new comment on top. This also un-hides the list
                // when the placeholder was showing, for example on the first comment of an empty
                // item. The progress bar is not touched here.
                case MOB_COMMENT_DATE_ADD:
                    Log.e("devcomment", ">>>>>>>>>>>MOB_COMMENT_DATE_ADD>>>>>>>>>>>>>" + GsonUtils.toJson((MobComment) msg.obj));
                    commentList.add(0, (MobComment) msg.obj);
                    Log.e("devcomment", ">>>>>>>>>>>commentList>>>>>>>>>>>>>" + GsonUtils.toJson(commentList));
                    commentAdapter.notifyDataSetChanged();
                    mob_comment_nodata_bg.setVisibility(View.GONE);
                    mob_comment_data_rv.setVisibility(View.VISIBLE);
                    break;

            }

        }
    };


    /**
     * Leaves context, news and phoneUtils null.
     */
    public CommentsDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }


    public CommentsDialog(Context context, MobNews infonews, News getnews)
    {
        // Fixes the dialog to the ActionSheetDialogStyle theme and ignores any theme passed by the
        // caller.
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        mobNews = infonews;
        news = getnews;
        phoneUtils = PhoneUtils.getInstance(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before initView, since findViewById returns views only after
        // setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mob_comments_dialog_layout);
        //得到对话框Window
        Window dialogWindow = getWindow();
        // Clearing the decor padding lets the requested width fill the window edge to edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //获取窗体属性
        WindowManager.LayoutParams dialog_param = dialogWindow.getAttributes();
        //宽
        dialog_param.width = phoneUtils.get720WScale(720);
        //高
        dialog_param.height = phoneUtils.get720WScale(705);
        // The height of 705 matches the height set on mob_comment_dialog_bg in initLayout.
        // Gravity.BOTTOM pins the sheet to the bottom of the screen.
        dialog_param.gravity = Gravity.BOTTOM;

        dialogWindow.setAttributes(dialog_param);
        // Each later step uses the views found here. initData must also follow initView, because
        // it attaches the adapter to mob_comment_data_rv.
        initView();
        initLayout();
        initData();
        initClick();
    }


    private void initView()
    {
        mob_comment_dialog_bg = (RelativeLayout) findViewById(R.id.mob_comment_dialog_bg);
        mob_comment_top_bg = (RelativeLayout) findViewById(R.id.mob_comment_top_bg);
        mob_comment_top_title = (TextView) findViewById(R.id.mob_comment_top_title);
        mob_comment_top_img_bg = (RelativeLayout) findViewById(R.id.mob_comment_top_img_bg);
        mob_comment_top_img = (ImageView) findViewById(R.id.mob_comment_top_img);

        mob_comment_data_bg = (RelativeLayout) findViewById(R.id.mob_comment_data_bg);
        mob_comment_data_rv = (RecyclerView) findViewById(R.id.mob_comment_data_rv);
        mob_comment_nodata_bg = (RelativeLayout) findViewById(R.id.mob_comment_nodata_bg);
        mob_comment_nodata_img = (ImageView) findViewById(R.id.mob_comment_nodata_img);
        mob_comment_nodata_desc = (TextView) findViewById(R.id.mob_comment_nodata_desc);
        mob_comment_progress_bar = (ProgressBar) findViewById(R.id.mob_comment_progress_bar);

        mob_comment_bottom_bg = (RelativeLayout) findViewById(R.id.mob_comment_bottom_bg);
        mob_comment_bottom_edittext_bg = (RelativeLayout) findViewById(R.id.mob_comment_bottom_edittext_bg);
        mob_comment_bottom_edittext = (EditText) findViewById(R.id.mob_comment_bottom_edittext);
        mob_comment_bottom_enter = (ImageView) findViewById(R.id.mob_comment_bottom_enter);
    }


    /**
     * Every size passes through phoneUtils.get720WScale, the same scale as the 720 x 705 window in
     * onCreate, so the numbers here fit together in one coordinate system.
     */
    private void initLayout()
    {

        //=================================正文部分=====================================//
        RelativeLayout.LayoutParams dialog_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                phoneUtils.get720WScale(705));
        mob_comment_dialog_bg.setLayoutParams(dialog_bg);

        //=================================标题部分=====================================//
        RelativeLayout.LayoutParams top_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(90));
        mob_comment_top_bg.setLayoutParams(top_bg);

        RelativeLayout.LayoutParams top_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        top_title.addRule(RelativeLayout.CENTER_VERTICAL);
        top_title.leftMargin = phoneUtils.get720WScale(30);
        mob_comment_top_title.setLayoutParams(top_title);
        mob_comment_top_title.setText("全部评论");
        mob_comment_top_title.setTextSize(phoneUtils.getScaleTextSize(30));
        mob_comment_top_title.setTextColor(ContextCompat.getColor(context, R.color.mob_comments_title));

        RelativeLayout.LayoutParams top_img_bg = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(110), RelativeLayout.LayoutParams.MATCH_PARENT);
        top_img_bg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mob_comment_top_img_bg.setLayoutParams(top_img_bg);

        RelativeLayout.LayoutParams top_img = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(26),
                phoneUtils.get720WScale(26));
        top_img.addRule(RelativeLayout.CENTER_IN_PARENT);
        mob_comment_top_img.setLayoutParams(top_img);
        mob_comment_top_img.setBackgroundResource(R.drawable.mob_comment_close);

        //===============================中间数据部分===================================//
        RelativeLayout.LayoutParams data_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // A top margin of 90 equals the title bar height. A bottom margin of 120 equals the input
        // bar's 90 height plus its 30 bottom margin. The list therefore sits between the two bars
        // without overlapping either.
        data_bg.topMargin = phoneUtils.get720WScale(90);
        data_bg.bottomMargin = phoneUtils.get720WScale(120);
        mob_comment_data_bg.setLayoutParams(data_bg);

        RelativeLayout.LayoutParams nodata_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                phoneUtils.get720WScale(200));
        // The placeholder block is 200 tall. The image is 136 tall at its top, and the text is 50
        // tall aligned to its bottom. Since 136 + 50 = 186, which is under 200, they do not
        // overlap.
        nodata_bg.addRule(RelativeLayout.CENTER_VERTICAL);
        mob_comment_nodata_bg.setLayoutParams(nodata_bg);

        RelativeLayout.LayoutParams nodata_img = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(191),
                phoneUtils.get720WScale(136));
        nodata_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mob_comment_nodata_img.setLayoutParams(nodata_img);
        mob_comment_nodata_img.setBackgroundResource(R.drawable.mob_comment_nodata_center);

        RelativeLayout.LayoutParams nodata_desc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                phoneUtils.get720WScale(50));
        nodata_desc.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mob_comment_nodata_desc.setLayoutParams(nodata_desc);
        mob_comment_nodata_desc.setText("暂无评论，快去抢沙发~");
        mob_comment_nodata_desc.setTextSize(phoneUtils.getScaleTextSize(26));
        mob_comment_nodata_desc.setTextColor(ContextCompat.getColor(context, R.color.mob_comments_center_desc));
        mob_comment_nodata_desc.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams progress_bar = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(40),
                phoneUtils.get720WScale(40));
        progress_bar.addRule(RelativeLayout.CENTER_IN_PARENT);
        mob_comment_progress_bar.setLayoutParams(progress_bar);

        //===============================底部输入框部分===================================//
        RelativeLayout.LayoutParams bottom_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                phoneUtils.get720WScale(90));
        bottom_bg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottom_bg.bottomMargin = phoneUtils.get720WScale(30);
        mob_comment_bottom_bg.setLayoutParams(bottom_bg);

        RelativeLayout.LayoutParams edittext_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                phoneUtils.get720WScale(70));
        edittext_bg.addRule(RelativeLayout.CENTER_VERTICAL);
        edittext_bg.leftMargin = phoneUtils.get720WScale(30);
        // A right margin of 228 leaves room for the send button, which is 160 wide with a 30 right
        // margin (190 total), plus a 38 gap.
        edittext_bg.rightMargin = phoneUtils.get720WScale(228);
        mob_comment_bottom_edittext_bg.setLayoutParams(edittext_bg);
        mob_comment_bottom_edittext_bg.setBackgroundResource(R.drawable.mob_search_top_bg);

        RelativeLayout.LayoutParams bottom_edittext = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bottom_edittext.addRule(RelativeLayout.CENTER_VERTICAL);
        bottom_edittext.leftMargin = phoneUtils.get720WScale(30);
        bottom_edittext.rightMargin = phoneUtils.get720WScale(30);
        mob_comment_bottom_edittext.setLayoutParams(bottom_edittext);
        mob_comment_bottom_edittext.setHint("说点什么...");
        mob_comment_bottom_edittext.setHintTextColor(ContextCompat.getColor(context, R.color.login_hint_color));
        mob_comment_bottom_edittext.setTextColor(ContextCompat.getColor(context, R.color.login_normal_color));
        mob_comment_bottom_edittext.setTextSize(phoneUtils.getScaleTextSize(30));
        mob_comment_bottom_edittext.setInputType(InputType.TYPE_CLASS_TEXT);
        mob_comment_bottom_edittext.setGravity(Gravity.CENTER_VERTICAL);
        // With horizontal scrolling off, long input wraps inside the 70-high box instead of
        // scrolling sideways.
        mob_comment_bottom_edittext.setHorizontallyScrolling(false);

        RelativeLayout.LayoutParams bottom_enter = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(160),
                phoneUtils.get720WScale(71));
        bottom_enter.addRule(RelativeLayout.CENTER_VERTICAL);
        bottom_enter.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottom_enter.rightMargin = phoneUtils.get720WScale(30);
        mob_comment_bottom_enter.setLayoutParams(bottom_enter);
        mob_comment_bottom_enter.setBackgroundResource(R.drawable.mob_comment_enter_edittext);
    }


    private void initData()
    {
        // The list must exist before the adapter is built on it. getMobData runs last so that any
        // handler message finds the adapter already attached.
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList, context);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mob_comment_data_rv.setLayoutManager(layoutManager);
        mob_comment_data_rv.setAdapter(commentAdapter);

        getMobData();
    }


    /**
     * 获取mob评论
     */
    private void getMobData()
    {
        // A fresh list on each load. The callback still clears it before adding, so results never
        // pile up.
        allLists = new ArrayList<>();

        // The bar stays visible until a GET or NONE message arrives. A locally added comment does
        // not hide it.
        mob_comment_progress_bar.setVisibility(View.VISIBLE);
        VideoMobDataLogic.getInstance(context).mobCommentsDetail(news, new VideoMobDataLogic.GetCommentsCallBack()
        {

            @Override
            public void onSuccess(List<MobComment> newses)
            {
                // A null or empty result takes the same NONE path as onFail.
                if (null != newses && newses.size() > 0)
                {
                    if (allLists.size() > 0)
                    {
                        allLists.clear();
                    }
                    allLists.addAll(newses);

                    if (allLists.size() > 0)
                    {
                        handler.sendEmptyMessage(MOB_COMMENT_DATE_GET);
                    }
                } else
                {
                    handler.sendEmptyMessage(MOB_COMMENT_DATE_NONE);
                }
            }


            @Override
            public void onFail(String error)
            {
                handler.sendEmptyMessage(MOB_COMMENT_DATE_NONE);
            }
        });
    }


    private void initClick()
    {
        mob_comment_bottom_edittext.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }


            @Override
            public void afterTextChanged(Editable s)
            {
                // Re-shows the cursor that closeKeyBoard hides after a send, as soon as the user
                // types again.
                mob_comment_bottom_edittext.setCursorVisible(true);

            }
        });

        // The listener is on the 110-wide right-hand area, not the 26-pixel icon, so the whole
        // corner of the title bar closes the dialog.
        mob_comment_top_img_bg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CommentsDialog.this.dismiss();
            }
        });


        mob_comment_bottom_enter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // TextUtils.isEmpty only checks for zero length, so text made only of spaces
                // passes and is sent.
                if (TextUtils.isEmpty(mob_comment_bottom_edittext.getText().toString()))
                {
                    TTApplication.showToast("内容为空不能发送哦~");
                } else
                {
                    inputContent = mob_comment_bottom_edittext.getText().toString();
                    // Only the exact string "true" counts as logged in. A missing key reads as the
                    // default "false".
                    String islogin = TTApplication.getProcessDataSPOperator().getValueByKey("USER_IS_LOGIN", "false");
                    Log.e("devcomment", ">>>>>>>>>>>islogin>>>>>>>>>>>>>>>" + islogin);
                    if (islogin.equals("true"))// 已经登录
                    {
                        user = UserUtil.getUserFromLocal((Activity) context);
                        Log.e("devcomment", ">>>>>>>>>>>user>>>>>>>>>>>>>>>" + GsonUtils.toJson(user));

                        MobComment mobComment = new MobComment();
                        // With no local user record, the comment is still shown locally without
                        // name or icon, but it is not uploaded.
                        if (user != null)
                        {
                            if (!TextUtils.isEmpty(user.getIcon()))
                            {
                                mobComment.setUserIcon(user.getIcon());
                            }
                            // Uses the same name fallback as uploadToMobServer, "ID:" plus the
                            // login name, so the local entry matches what is sent.
                            if (!TextUtils.isEmpty(user.getNickname()))
                            {
                                mobComment.setUserName(user.getNickname());
                            } else
                            {
                                mobComment.setUserName("ID:" + user.getLoginName());
                            }
                        }
                        mobComment.setUserUpdateAt(100000L);
                        mobComment.setContent(inputContent);
                        Log.e("devcomment", ">>>>>>>>>>>islogin>>mobComment>>>>>>>>>>>>>" + GsonUtils.toJson(mobComment));

                        //然后要把EditText中的内容置空
                        cleanEdittext();
                        //然后要关闭软键盘
                        closeKeyBoard();
                        //上传到Mob服务器
                        if (user != null)
                        {
                            // The upload has no callback. The local insert below happens whether
                            // or not the server accepts the comment.
                            uploadToMobServer();
                        }

                        //然后本地要加到List中，并刷新界面
                        handler.sendMessage(handler.obtainMessage(MOB_COMMENT_DATE_ADD, mobComment));


                    } else// 没有登录
                    {
                        // The typed text is left in the field, so it is still there when the user
                        // comes back after logging in.
                        Intent intent = new Intent(context, LoginHomeActivity.class);
                        context.startActivity(intent);
                        TTApplication.showToast("请登陆账户再来评论哦~");
                    }

                }

            }
        });

    }


    /**
     * 清空输入的内容
     */
    private void cleanEdittext()
    {
        // Deleting through the Editable edits the field's own text in place and notifies the
        // TextWatcher added in initClick.
        Editable editable = mob_comment_bottom_edittext.getText();
        // An empty field has nothing to delete.
        if (editable.length() > 0)
        {
            editable.delete(0, editable.length());
        }
    }


    /**
     * 隐藏光标并关闭软键盘
     */
    private void closeKeyBoard()
    {
        // The window token comes from the focused view, so this expects a view in the dialog to
        // hold focus, as the EditText does after typing.
        mob_comment_bottom_edittext.setCursorVisible(false);
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Callers must make sure user is non-null. This method reads user, mobNews and inputContent
     * without checks.
     */
    private void uploadToMobServer()
    {
        Comment comment = new Comment();
        HashMap<String, Object> map = new HashMap<>();
        map.put("articleId", mobNews.getId());
        map.put("mobUserId", user.getId());
        // The avatar is sent even when empty, unlike the local comment, which skips an empty icon.
        map.put("avatar", user.getIcon());
        if (!TextUtils.isEmpty(user.getNickname()))
        {
            map.put("nickname", user.getNickname());
            Log.e("devcomment", "map>>>>>>>>>>>>>user.getNickname()>>>>>>>>>>>>>" + user.getNickname());
        } else
        {
            map.put("nickname", "ID:" + user.getLoginName());
            Log.e("devcomment", "map>>>>>>>>>>>>>getLoginName>>>>>>>>>>>>>" + user.getLoginName());
        }
        map.put("content", inputContent);

        Log.e("devcomment", "map>>>>>>>>>>>>>mobNews.getId()>>>>>>>>>>>>>" + mobNews.getId());
        Log.e("devcomment", "map>>>>>>>>>>>>>user.getId()>>>>>>>>>>>>>" + user.getId());
        Log.e("devcomment", "map>>>>>>>>>>>>>user.getIconUrl()>>>>>>>>>>>>>" + user.getIcon());
        Log.e("devcomment", "map>>>>>>>>>>>>>inputContent>>>>>>>>>>>>>" + inputContent);
        // This runs after cleanEdittext, so it logs the cleared field, not the sent text.
        Log.e("devcomment", "map>>>>>>>>>>>>>mob_comment_bottom_edittext.getText().toString()>>>>>>>>>>>>>" + mob_comment_bottom_edittext.getText().toString());

        // The map keys above name the fields parseFromMap reads into the Comment. The Comment is
        // then uploaded for the same news object the list was fetched for.
        comment.parseFromMap(map);
        VideoMobDataLogic.getInstance(context).UploadComment(news, comment);
    }
}
