/*
 * Shows guide images as a full-screen, semi-transparent popup over a parent view, each image at
 * most once as recorded in the app's shared preferences. One image view inside one popup is
 * reused. showView swaps in the image and click handler and schedules the popup, updateView
 * changes the image only while it is showing, and dismiss hides it. A click on the mask dismisses
 * it unless the caller supplies another listener.
 */
package com.evvalio.unlock.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;

/**
 * 引导展示的逻辑
 */
public class ShowGuideTheMaskLogic {
    private ImageView guideTheMaskView;
    private PopupWindow popupWindow;
    private SharedPreferences sharedPreferences;
    private Context context;

    /**
     * The view and popup are built right away, so the context must resolve resources at
     * construction.
     */
    public ShowGuideTheMaskLogic(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        sharedPreferences = TTApplication.getSharedPreferences();
        guideTheMaskView = new ImageView(context);
        guideTheMaskView.setScaleType(ImageView.ScaleType.FIT_XY);
        guideTheMaskView.setBackgroundColor(context.getResources().getColor(R.color.semitransparent));
        // The popup fills the screen in both directions, so the mask covers the parent entirely.
        popupWindow = new PopupWindow(guideTheMaskView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // This default dismiss listener is replaced by the one set in showView or updateView.
        guideTheMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * @param parent 父视图
     * @param res    引导图片的资源 ID
     */
    public void showView(final View parent, final int res) {
        // Shorthand for showing an image that dismisses when tapped.
        showView(parent, res, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The shown flag is keyed by the resource id as a string; for example, id 42 is stored under
     * "42". A null listener falls back to dismissing on click.
     */
    public void showView(final View parent, final int res, final View.OnClickListener onClickListener) {
        // 每张引导图只展示一次
        if (!sharedPreferences.getBoolean(res + "", false)) {
            // An image already on screen is dismissed first, so the single popup shows only the
            // new image.
            if (isShowing()) { //如果当前已经显示了那么，先 dismiss 掉，再去显示
                dismiss();
            }

            guideTheMaskView.setImageResource(res);
            View.OnClickListener listener = onClickListener;
            if (listener == null) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                };
            }
            guideTheMaskView.setOnClickListener(listener);

            try {
                // The popup appears after 500 ms; the outer try covers only scheduling, and the
                // inner one covers showing.
                guideTheMaskView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                            // The flag is written only after showAtLocation returns. If showing
                            // throws, the image stays unflagged and will be offered again.
                            sharedPreferences.edit().putBoolean(res + "", true).apply();
                        } catch (Exception e) {
                            if (Config.__DEBUG_3_6_12__) {
                                Log.e(ShowGuideTheMaskLogic.class.getSimpleName(), "showView", e);
                            }
                        }
                    }
                }, 500);
            } catch (Exception e) {
                if (Config.__DEBUG_3_6_12__) {
                    Log.e(ShowGuideTheMaskLogic.class.getSimpleName(), "showView", e);
                }
            }
        }
    }

    public void updateView(int res) {
        // This does nothing when the popup is not showing.
        if (isShowing()) {
            guideTheMaskView.setImageResource(res);
            guideTheMaskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * This follows the same null-listener fallback as showView, but only while the popup is
     * showing.
     */
    public void updateView(int res, View.OnClickListener onClickListener) {
        if (isShowing()) {
            guideTheMaskView.setImageResource(res);
            View.OnClickListener listener = onClickListener;
            if (listener == null) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                };
            }
            guideTheMaskView.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        // This is null-safe, so dismiss and the show checks work even before a popup exists.
        return popupWindow != null && popupWindow.isShowing();
    }
}
