/*
 * Base for the online lock screen lists. Subclasses supply only the URL and cache name, and this
 * class parses the shared JSON response into items. A click opens the online details screen by
 * item id when a network is available; otherwise it shows a toast.
 */
package com.evvalio.unlock.mvp.model;

import android.app.Activity;
import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.utils.ClientUtils;
import com.evvalio.unlock.youmeng.MMHideListUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线锁屏列表model基类
 */
public abstract class LockItemModel extends LoadDataModel<LockItem> {

    public LockItemModel(Activity activity, String cacheName) {
        super(activity, cacheName);
    }

    @Override
    public List<LockItem> analysisData(String jsonData) {
        List<LockItem> lockItemList = new ArrayList<>();
        try {
            JSONObject lockData = new JSONObject(jsonData);
            // A missing "data" key throws before the code check. The exception is caught, so the
            // result is an empty list and the load-over flag is left unchanged.
            String json = lockData.getString("data");
            // A code of "900" ends paging. Any other code leaves the flag as it was, and a missing
            // code clears it.
            if (lockData.has("code")) {
                String code = new JSONObject(jsonData).getString("code");
                if (code != null && code.equals("900")) {
                    setLoadOver(true);
                }
            } else {
                setLoadOver(false);
            }

            // getString returns an array value as its JSON text, so "data" may be an array or a
            // string holding one.
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    // Each element is mapped to a LockItem, and titles the hide list flags are
                    // dropped. If an element fails, the items parsed before it are still returned.
                    LockItem lockItem = GsonUtils.loadAs(jsonArray.getJSONObject(index).toString(), LockItem.class);
                    if (!MMHideListUtils.getInstance().canHideFromUMNet(lockItem.getTitle())) {
                        lockItemList.add(lockItem);
                    }
                }
            }

        } catch (Exception e) {
            if (Config.__DEBUG_3_6_12__) {
                Log.e("LockItemModel", "", e);
            }
        }
        return lockItemList;
    }

    @Override
    public void itemClick(LockItem lockItem) {
        if (lockItem != null && getActivity() != null) {
            // The network check runs first, so without a connection no screen opens.
            if (NetUtils.getInstance(getActivity()).hasNetWork()) {
                ClientUtils.startOnlineActivity(getActivity(), lockItem.getId());
            } else {
                TTApplication.showToast(getActivity().getString(R.string.connect_net_tip));
            }
        }
    }
}
