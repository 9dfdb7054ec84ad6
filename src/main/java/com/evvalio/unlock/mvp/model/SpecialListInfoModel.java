/*
 * Loads a topic's lock screen list from its link URL. On the first page it also reads the topic
 * header and passes it to the listener. The item parsing and paging flag follow the same rules as
 * the online base model. Nothing is cached.
 */
package com.evvalio.unlock.mvp.model;

import android.app.Activity;
import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.obj.Topics;
import com.evvalio.unlock.utils.ClientUtils;
import com.evvalio.unlock.youmeng.MMHideListUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.NetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题锁屏列表model
 */
public class SpecialListInfoModel extends LoadDataModel<LockItem> {
    /**
     * Base link without extension; getUrl adds ".json" and the page suffix.
     */
    private String CurrSpecialListLinkUrl = "";
    private ShowTopViewlisten showTopViewlisten;

    /**
     * Records the page from the last getUrl call. analysisData relies on it, so getUrl must run
     * for a page before its data is parsed.
     */
    private int pageIndex;

    public SpecialListInfoModel(Activity activity, String CurrSpecialListLinkUrl, ShowTopViewlisten showTopViewlisten) {
        super(activity, "");
        this.CurrSpecialListLinkUrl = CurrSpecialListLinkUrl;
        this.showTopViewlisten = showTopViewlisten;
    }

    @Override
    public String getUrl(int pageIndex) {
        this.pageIndex = pageIndex;
        // For a link ending in "t5", page 1 gives "t5.json" and page 3 gives "t5/p3.json".
        return pageIndex == 1 ? CurrSpecialListLinkUrl + ".json" :
                CurrSpecialListLinkUrl + File.separator + "p" + pageIndex + ".json";
    }

    @Override
    public List<LockItem> analysisData(String jsonData) {
        List<LockItem> lockItemList = new ArrayList<>();
        try {
            JSONObject lockData = new JSONObject(jsonData);
            // The header is read only for page 1 with a listener. A missing "topic" or field
            // throws before "data" is read, so the whole page comes back empty.
            if (showTopViewlisten != null && pageIndex == 1) {
                JSONObject topobj = new JSONObject(lockData.getString("topic"));
                Topics mTopics = new Topics();
                mTopics.setIcon(topobj.getString("icon"));
                mTopics.setDescription(topobj.getString("description"));
                mTopics.setName(topobj.getString("name"));
                showTopViewlisten.showTopView(mTopics);
            }
            String json = lockData.getString("data");
            // Code "900" sets load-over, other codes leave it unchanged, and no code clears it.
            if (lockData.has("code")) {
                String code = new JSONObject(jsonData).getString("code");
                if (code != null && code.equals("900")) {
                    setLoadOver(true);
                }
            } else {
                setLoadOver(false);
            }

            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    // Items whose titles the hide list flags are dropped. If an element fails, the
                    // items parsed before it remain in the result.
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
    public void itemClick(LockItem data) {
        if (data != null && getActivity() != null) {
            // Without a network a toast is shown instead of the details screen.
            if (NetUtils.getInstance(getActivity()).hasNetWork()) {
                ClientUtils.startOnlineActivity(getActivity(), data.getId());
            } else {
                TTApplication.showToast(getActivity().getString(R.string.connect_net_tip));
            }
        }
    }

    /**
     * Lets the screen receive the topic icon, description and name for its header.
     */
    public interface ShowTopViewlisten {
        void showTopView(Topics mTopics);
    }

    @Override
    public String getJsonDataFromCache() {
        // Returning null means no cached data is ever offered.
        return null;
    }

    @Override
    public void saveJsonDataToCache(String jsonData) {

    }
}
