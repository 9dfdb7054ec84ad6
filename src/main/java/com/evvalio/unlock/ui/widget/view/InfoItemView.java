/*
 * Builds one row of a profile-info screen and, for the nickname row, lets the user edit the value
 * in place and send it to the server. A caller first calls getInfoItemView to store the context
 * and host activity and inflate the layout, then initInfoItemView to size the children and fill
 * them from an InfoItem; the remaining methods rely on fields set by those two calls. Editing
 * starts in showEdit, which swaps the text for an EditText. It continues through the handler's
 * UPDATE_NICKNAME message to putToServer, whose callback posts UPDATE_SUCCESS or UPDATE_FAILED
 * back to the same handler. The handler, the shared user field and a "nickname" preference entry
 * tie these steps together.
 */
package com.evvalio.unlock.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.InfoItem;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.ui.activity.MineInfoActivity;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.UserUtil;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoItemView {
    /**
     * Message codes handled by handler: the first starts an upload, the other two carry the
     * server's answer back.
     */
    private static final int UPDATE_NICKNAME = 0x1;
    private static final int UPDATE_SUCCESS = 0x2;
    private static final int UPDATE_FAILED = 0x3;

    private MineInfoActivity activity;
    private Context context;
    private PhoneUtils phoneUtils;
    private RelativeLayout info_item_view_bg;
    private TextView info_item_view_title, info_item_view_content, info_item_view_id;
    private EditText info_item_view_change;
    private ImageView info_item_view_arrow, info_item_view_line;
    /**
     * Loaded from local storage; reloaded on each UPDATE_NICKNAME and then read by UPDATE_SUCCESS
     * to show the new name.
     */
    private User user;

    public InfoItemView() {
    }

    /**
     * Must be called before initInfoItemView, since it stores the context and activity that the
     * later setup, keyboard and dialog calls use. The layout is inflated without a parent, so the
     * caller has to add the returned view to its container.
     */
    public View getInfoItemView(Context context, MineInfoActivity activity) {
        this.context = context;
        this.activity = activity;
        View view = LayoutInflater.from(context).inflate(R.layout.info_item_view_layout, null);
        return view;
    }

    /**
     * Takes the view returned by getInfoItemView. Each looked-up child gets layout params built in
     * code, replacing what the layout file declared. The item's data is applied last, so the
     * visibility choices in initData are not undone by the sizing steps.
     */
    public void initInfoItemView(View view, InfoItem iconItem) {
        phoneUtils = PhoneUtils.getInstance(context);
        user = UserUtil.getUserFromLocal(activity);
        info_item_view_bg = (RelativeLayout) view.findViewById(R.id.info_item_view_bg);
        info_item_view_title = (TextView) view.findViewById(R.id.info_item_view_title);
        info_item_view_content = (TextView) view.findViewById(R.id.info_item_view_content);
        info_item_view_change = (EditText) view.findViewById(R.id.info_item_view_change);
        info_item_view_id = (TextView) view.findViewById(R.id.info_item_view_id);
        info_item_view_arrow = (ImageView) view.findViewById(R.id.info_item_view_arrow);
        info_item_view_line = (ImageView) view.findViewById(R.id.info_item_view_line);

        // Row height is get720WScale(98); the title, arrow and divider insets below all use 30 on
        // the same scale, so text and divider start and end at matching distances from the edges.
        RelativeLayout.LayoutParams view_bg = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(98));
        info_item_view_bg.setLayoutParams(view_bg);

        RelativeLayout.LayoutParams view_title = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view_title.addRule(RelativeLayout.CENTER_VERTICAL);
        view_title.leftMargin = phoneUtils.get720WScale(30);
        info_item_view_title.setLayoutParams(view_title);
        info_item_view_title.setTextSize(phoneUtils.getScaleTextSize(28));
        info_item_view_title.setTextColor(Color.parseColor("#333333"));

        RelativeLayout.LayoutParams view_content = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view_content.addRule(RelativeLayout.CENTER_VERTICAL);
        // The content text is vertically centred and ends 14 scaled units to the left of the
        // arrow, so long values grow leftward toward the title.
        view_content.addRule(RelativeLayout.LEFT_OF, R.id.info_item_view_arrow);
        view_content.rightMargin = phoneUtils.get720WScale(14);
        info_item_view_content.setLayoutParams(view_content);
        info_item_view_content.setTextSize(phoneUtils.getScaleTextSize(26));
        info_item_view_content.setTextColor(Color.parseColor("#777777"));

        // The edit box reuses the content's params object, so it takes exactly the same place left
        // of the arrow; only one of the two is visible at a time, switched by showEdit and
        // hideEdit.
        info_item_view_change.setLayoutParams(view_content);
        info_item_view_change.setTextSize(phoneUtils.getScaleTextSize(26));
        info_item_view_change.setTextColor(Color.parseColor("#777777"));

        RelativeLayout.LayoutParams view_id = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ID line is pinned to the bottom edge, also left of the arrow, so it sits under the
        // vertically centred content with an 8-unit bottom gap.
        view_id.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view_id.addRule(RelativeLayout.LEFT_OF, R.id.info_item_view_arrow);
        view_id.bottomMargin = phoneUtils.get720WScale(8);
        view_id.rightMargin = phoneUtils.get720WScale(14);
        info_item_view_id.setLayoutParams(view_id);
        info_item_view_id.setTextSize(phoneUtils.getScaleTextSize(20));
        info_item_view_id.setTextColor(Color.parseColor("#999999"));

        RelativeLayout.LayoutParams view_arrow = new RelativeLayout.LayoutParams(
                phoneUtils.get720WScale(10), phoneUtils.get720WScale(18));
        view_arrow.addRule(RelativeLayout.CENTER_VERTICAL);
        view_arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view_arrow.rightMargin = phoneUtils.get720WScale(30);
        info_item_view_arrow.setLayoutParams(view_arrow);

        RelativeLayout.LayoutParams view_line = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(2));
        view_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view_line.leftMargin = phoneUtils.get720WScale(30);
        view_line.rightMargin = phoneUtils.get720WScale(30);
        info_item_view_line.setLayoutParams(view_line);

        initData(iconItem);
    }

    /**
     * A null item leaves the inflated texts untouched. A null right text or ID hides that view
     * instead of showing it empty; an ID of 123, for example, appears as ID:123. The click
     * listener goes on the whole background row, not just the text.
     */
    private void initData(InfoItem infoItem) {
        if (infoItem != null) {
            info_item_view_title.setText(infoItem.getLeftText());
            info_item_view_arrow.setBackgroundResource(infoItem.getRightImage());
            if (infoItem.getRightText() != null) {
                info_item_view_content.setText(infoItem.getRightText());
            } else {
                info_item_view_content.setVisibility(View.GONE);
            }
            if (infoItem.getRightID() != null) {
                info_item_view_id.setText("ID:" + infoItem.getRightID());
            } else {
                info_item_view_id.setVisibility(View.GONE);
            }
            if (infoItem.getOnClickListener() != null) {
                info_item_view_bg.setOnClickListener(infoItem.getOnClickListener());
            }
        }
    }

    public void hideLine() {
        info_item_view_line.setVisibility(View.GONE);
    }

    public void setContent(String content) {
        info_item_view_content.setText(content);
    }

    /**
     * Saves the currently displayed value under the "nickname" preference before switching, so
     * updateNickName can later tell whether anything changed. The cursor goes to the end of the
     * copied text, focus is forced onto the box and the soft keyboard is requested. Listeners are
     * attached on each call, replacing earlier ones.
     */
    public void showEdit() {
        TTApplication.getSharedPreferences().edit().putString("nickname",info_item_view_content.getText().toString()).commit();
        info_item_view_content.setVisibility(View.GONE);
        info_item_view_change.setVisibility(View.VISIBLE);
        // This checks the displayed content; the placeholder is not copied into the box as a name.
        if (info_item_view_content.getText().toString().equals("未填写")) {
            info_item_view_change.getText().clear();
        } else {
            info_item_view_change.setText(info_item_view_content.getText());
        }
        info_item_view_change.setSelection(info_item_view_change.length());
        info_item_view_change.setFocusable(true);
        info_item_view_change.setFocusableInTouchMode(true);
        info_item_view_change.requestFocus();
        openKeyboard();
        info_item_view_change.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Send, Done, or a hardware Enter key-down all trigger the upload. Returning false
                // leaves the editor's default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && KeyEvent.KEYCODE_ENTER ==
                        keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    handler.sendEmptyMessage(UPDATE_NICKNAME);

                }
                return false;
            }
        });

        info_item_view_change.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back closes the editor without sending and asks the activity to hide its
                // background; returning false lets the key continue to its normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideEdit();
                    activity.hideBg();
                }
                return false;
            }
        });
    }

    /**
     * Only toggles visibility; the content keeps its old text until UPDATE_SUCCESS sets the new
     * nickname.
     */
    private void hideEdit() {
        info_item_view_change.clearFocus();
        info_item_view_change.setVisibility(View.GONE);
        info_item_view_content.setVisibility(View.VISIBLE);
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates this object. Both the editor listener and the HTTP callback post here rather than
     * calling the steps directly.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_NICKNAME:
                    // The user is reloaded and only the nickname is replaced with the box text, so
                    // the other fields sent come from the stored copy. This same object is saved
                    // locally on success and read back in UPDATE_SUCCESS.
                    user = UserUtil.getUserFromLocal(activity);
                    user.setNickname(info_item_view_change.getText().toString());
                    putToServer(user);
                    break;
                case UPDATE_SUCCESS:
                    AnyscHttpLoadingShow.dismissLoadingDialog();
                    // Shows the nickname of the object that was uploaded, then closes the editor
                    // and the activity's background.
                    info_item_view_content.setText(user.getNickname());
                    hideEdit();
                    activity.hideBg();
                    break;
                case UPDATE_FAILED:
                    // Failure only shows a toast; the editor stays open with the typed text, so
                    // the user can send again.
                    TTApplication.showToast("更新失败");
                    break;
            }
        }
    };

    public void updateNickName(){
        // Compares the box text with the value saved by showEdit; when equal the editor just
        // closes with no request. If that preference was never written, the default string is
        // compared instead, so a differing text leads to an upload.
        if (info_item_view_change.getText().toString().equals(TTApplication.getSharedPreferences().getString("nickname","没有值"))) {
            hideEdit();
        }else{
            handler.sendEmptyMessage(UPDATE_NICKNAME);
        }

    }

    private void openKeyboard() {
        // Uses the context stored by getInfoItemView; flag 0 requests the keyboard with no extra
        // options.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(info_item_view_change, 0);
    }

    /**
     * Hides the keyboard for the given activity's window, using its decor view's token rather than
     * the edit box's.
     */
    public void closeKeyboard(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows a loading dialog, then posts the account-modify request, whose body onCreate builds
     * from userInfo. The user is saved locally before UPDATE_SUCCESS is posted, so local storage
     * matches what the server accepted.
     */
    private void putToServer(final User userInfo){
        AnyscHttpLoadingShow.showLoadingDialog(activity, "加载中，请稍候");

        CtrAsyncHttpResponse.ExecuteHttpRequest(activity, "/account/info/modifybyttsp",
                RequestType.POST_ENCRYPTION, new HttpResponseCallback() {
            @Override
            public void onSuccess(String jsondata) {
                AnyscHttpLoadingShow.dismissLoadingDialog();
                // A reply that is not valid JSON sends no message, so the editor stays open with
                // no toast.
                if(GsonUtils.isGoodJson(jsondata)){
                    try {
                        JSONObject jsonObject = new JSONObject(jsondata);
                        // Only a result of "000" counts as success; a missing result key, any
                        // other code, or a JSONException while parsing all post UPDATE_FAILED.
                        if(jsonObject.has("result") && jsonObject.getString("result").equals("000")) {
                            UserUtil.setUserToLocal(userInfo);
                            handler.sendEmptyMessage(UPDATE_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(UPDATE_FAILED);
                        }
                    } catch (JSONException e) {
                        handler.sendEmptyMessage(UPDATE_FAILED);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport-level failure also closes the dialog before reporting, matching the
                // success path.
                AnyscHttpLoadingShow.dismissLoadingDialog();
                handler.sendEmptyMessage(UPDATE_FAILED);
            }

            @Override
            public JSONObject onCreate() {

                return AnyscParamsUtils.pramsModifyAccount(userInfo);
            }
        });
    }
}
