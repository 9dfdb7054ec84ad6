package com.evvalio.unlock.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.evvalio.unlock.R;
import com.evvalio.unlock.upgrade.showDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用工具: 提示框, 版本比较, 进程名
 */
public class Utils {

    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * 两个按钮的提示框, 标题为"提示"
     */
    public showDialog showAlert(String message, int buttonOneTxt, int buttonTwoTxt, View.OnClickListener listener) {
        return showAlert(R.string.dialog_title_tip, message, buttonOneTxt, buttonTwoTxt, listener);
    }

    /**
     * 两个按钮的提示框; 按钮的id为 R.id.dialog_button_one 和 R.id.dialog_button_two
     */
    public showDialog showAlert(int titleTxt, String message, int buttonOneTxt, int buttonTwoTxt, View.OnClickListener listener) {
        showDialog dialog = new showDialog(context, R.style.Theme_showdialog, null, titleTxt, message,
                buttonOneTxt, buttonTwoTxt, listener);
        dialog.show();
        // showDialog 的布局(mdialog)按钮为 mbutton_*, 调用方按 dialog_button_* 区分
        dialog.findViewById(R.id.mbutton_one).setId(R.id.dialog_button_one);
        dialog.findViewById(R.id.mbutton_two).setId(R.id.dialog_button_two);
        dialog.findViewById(R.id.mbutton_three).setId(R.id.dialog_button_three);
        return dialog;
    }

    public List<String> arrayToListForWallPaper(String[] names) {
        List<String> list = new ArrayList<String>();
        if (names != null) {
            for (String name : names) {
                list.add(name);
            }
        }
        return list;
    }

    /**
     * @return 服务器版本是否比本地版本新(按"."分段逐段比较数字)
     */
    public static boolean checkVersion(String serverVersion, String localVersion) {
        if (serverVersion == null || localVersion == null) {
            return false;
        }
        String[] server = serverVersion.trim().split("\\.");
        String[] local = localVersion.trim().split("\\.");
        int length = Math.max(server.length, local.length);
        for (int index = 0; index < length; index++) {
            int s = index < server.length ? parseInt(server[index]) : 0;
            int l = index < local.length ? parseInt(local[index]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    /**
     * The string numbered formatId in the format table (string array str_format_table), or null
     * when the table has no such entry. The table's entries are not in this copy of the project.
     */
    public String getStrByFormatId(int formatId) {
        String[] table = context.getResources().getStringArray(com.evvalio.unlock.R.array.str_format_table);
        return formatId >= 0 && formatId < table.length ? table[formatId] : null;
    }
}
