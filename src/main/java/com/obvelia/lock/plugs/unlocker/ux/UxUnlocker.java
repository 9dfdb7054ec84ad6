package com.obvelia.lock.plugs.unlocker.ux;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.TTApplication;
import com.obvelia.common.utils.TimeUtils;
import com.obvelia.lock.plugs.unlocker.UnLocker;
import com.obvelia.lock.system.UnLockerControl;
import com.obvelia.ux.funlocker.JsInvokeAction;
import com.obvelia.ux.funlocker.RenderEventListener;
import com.obvelia.ux.funlocker.RenderState;
import com.obvelia.ux.funlocker.RenderView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;

/**
 * UX主题锁屏: 读取正在使用的主题文件, 交给 RenderView 渲染, 主题发出 "deblock" 时解锁
 */
public class UxUnlocker extends UnLocker {

    private RenderView renderView;

    public UxUnlocker(Context context, UnLockerControl unLockerControl) {
        super(context, unLockerControl);
        renderView = new RenderView(context, readFileBytes(getUxFilePath()), renderEventListener, JsInvokeAction.FLAG_ACTION_CALLEVEL);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        renderView.startEngine();
        String language = Locale.getDefault().getLanguage();
        if (language.equals("en") || language.equals("ja")) {
            renderView.setNotifyLanguage(1);
        } else {
            renderView.setNotifyLanguage(2); // 默认中文
        }
        renderView.setLogState(false);
        renderView.updateTime(TimeUtils.getChangeTimeFormat(new Date()));
    }

    /**
     * 正在使用的主题: content/<名称>/<名称>.ux
     */
    private static String getUxFilePath() {
        String currUse = TTApplication.getProcessDataSPOperator().getValueByKey("curr_use", "");
        if (TextUtils.isEmpty(currUse)) {
            return null;
        }
        return Constant.FILE_UXLOCK_UX + currUse + File.separator + currUse + Constant.UX_SUFFIX;
    }

    public static boolean isExistUxFiles(Context context) {
        String path = getUxFilePath();
        return path != null && new File(path).length() > 0;
    }

    private static byte[] readFileBytes(String path) {
        if (path == null) {
            return null;
        }
        byte[] result = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            result = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < result.length) {
                int n = inputStream.read(result, read, result.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void onResume() {
        renderView.setRenderState(RenderState.RENDER_START);
    }

    @Override
    public void onPause() {
        renderView.resetView();
        renderView.setRenderState(RenderState.RENDER_PAUSE);
    }

    @Override
    public void refresh() {
        renderView.updateTime(TimeUtils.getChangeTimeFormat(new Date()));
    }

    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        // 灭屏时主题回到初始画面
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            renderView.resetView();
        }
    }

    /** 主题引擎的事件: 只有 "deblock" 有作用, 即解锁 */
    private final RenderEventListener renderEventListener = new RenderEventListener() {
    @Override
        public void onEvent(String uri) {
        }

        @Override
        public void onEventWithValue(String uri, int value) {
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void onStart(String uri) {
            if (uri != null && uri.contains("deblock")) {
                renderView.setRenderState(RenderState.RENDER_STOP);
                if (unLockerControl != null) {
                    unLockerControl.unLock();
                }
            }
        }

        @Override
        public void onStop(String uri) {
        }

        @Override
        public void onPause2(String uri) {
        }

        @Override
        public void onResume2(String uri) {
        }
    };
}
