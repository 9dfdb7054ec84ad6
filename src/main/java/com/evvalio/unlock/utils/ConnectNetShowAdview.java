package com.evvalio.unlock.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.evvalio.unlock.Constant;
import com.obvelia.common.application.CommonWithProcessDataApp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 读取广告开关配置(json, 键为 Constant.SP_KEY_IS_SHOW_EXIT_ADVIEW 和
 * Constant.SP_KEY_IS_SHOW_BANNER_ADVIEW, 值为 true/false), 保存到进程共享数据里
 */
public class ConnectNetShowAdview extends AsyncTask<String, Void, String> {

    private Context context;

    public ConnectNetShowAdview(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            return;
        }
        try {
            JSONObject config = new JSONObject(result.trim());
            CommonWithProcessDataApp.getProcessDataSPOperator().putValue(Constant.SP_KEY_IS_SHOW_EXIT_ADVIEW,
                    config.optBoolean(Constant.SP_KEY_IS_SHOW_EXIT_ADVIEW, false));
            CommonWithProcessDataApp.getProcessDataSPOperator().putValue(Constant.SP_KEY_IS_SHOW_BANNER_ADVIEW,
                    config.optBoolean(Constant.SP_KEY_IS_SHOW_BANNER_ADVIEW, false));
        } catch (Exception e) {
            LogUtils.getInstance().LogDebug("ConnectNetShowAdview", "广告开关配置格式错误");
        }
    }
}
