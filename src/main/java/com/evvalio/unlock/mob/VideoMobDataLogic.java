/*
 * Fetches category and news lists for the video screens from two sources: an HTTP JSON endpoint
 * for the home category list, and the Mob CMS SDK for categories and their news. getHomeMobKinds
 * reports only a non-empty parsed list. getCategoriesForNewHot and getCategoriesForKinds find one
 * CMS category, by name or by id, and pass it to queryNewsForKind. That method reads the first 100
 * news items on a worker thread and then pages further through queryMoewNewsForKind. The paging
 * limit is shared through the MOB_SEARCH_DATA_NUMBER process setting: getCategoriesForKinds always
 * sets it to 150, and getCategoriesForNewHot sets it unless the type is 最新.
 */
package com.evvalio.unlock.mob;

import android.content.Context;
import android.util.Log;

import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.mob.obj.MobNews;
import com.evvalio.unlock.mob.obj.VideoMobKindsBean;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;
import com.mob.cms.CMSSDK;
import com.mob.cms.Callback;
import com.mob.cms.Category;
import com.mob.cms.News;
import com.mob.cms.QueryView;
import com.mob.cms.biz.Condition;
import com.mob.cms.biz.Query;
import com.mob.jimu.query.Sort;
import com.mob.jimu.query.data.Text;
import com.mob.tools.utils.Hashon;
import com.obvelia.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VideoMobDataLogic {
    private Context context;
    /**
     * One shared instance, created on the first getInstance call with the context given then;
     * contexts passed on later calls are not used.
     */
    public static VideoMobDataLogic instance;
    /**
     * Reset to a new list on each getHomeMobKinds call, then replaced by the parsed list.
     */
    List<VideoMobKindsBean> homekindlists;
    public static VideoMobDataLogic getInstance(Context c){
        if (instance == null) {
            instance = new VideoMobDataLogic(c);
        }
        return instance;
    }

    public VideoMobDataLogic(Context context){
        this.context = context;

    }

    /**
     * Has only onSuccess. A failed, rejected or empty fetch produces no callback at all.
     */
    public interface GetKindsCallBack{
        void onSuccess(List<VideoMobKindsBean> kindsBeans);
    }

    /**
     * 首页分类的数据
     * @param callBack
     */
    public void getHomeMobKinds(final GetKindsCallBack callBack){
        homekindlists = new ArrayList<>();
        String mobUrl = "http://www.host.example/ums3-client3/home/getHPFeatured.json";
        CtrAsyncHttpResponse.ExecuteHttpRequest(context, mobUrl, RequestType.GET, new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                return null;
            }

            @Override
            public void onSuccess(String jsonData) {
                // The callback fires only when the body is valid JSON, "result" is "000" and
                // "data" parses into a non-empty list. Otherwise nothing is reported, and parse
                // exceptions are only printed.
                if(GsonUtils.isGoodJson(jsonData)){
                    try {
                        JSONObject object = new JSONObject(jsonData);
                        if(object.has("result")&&object.getString("result").equals("000")){
                            String data = object.getString("data");
                            homekindlists = GsonUtils.loadAs(data,new TypeToken<List<VideoMobKindsBean>>(){}.getType());
                            if(homekindlists!=null&&homekindlists.size()>0){
                                callBack.onSuccess(homekindlists);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    /**
     * 获取分类的详情
     * @param type : "最新和最热"
     * @param callBack
     */
    public void getCategoriesForNewHot(final String type,final GetMobNewsCallBack callBack){
        CMSSDK.getCategories(new Callback<ArrayList<Category>>() {
            @Override
            public void onSuccess(ArrayList<Category> categories) {
                // An empty category list skips the loop and falls through to onFail.
                if(categories.size()>0){
                    if(!type.equals("最新")){
                        // Example: type 最热 stores a cap of 150, so paging in queryMoewNewsForKind
                        // stops once the offset passes 150. For 最新, the value left by an earlier
                        // call is kept, or the default of 150 if none was ever stored.
                        TTApplication.getProcessDataSPOperator().putValue("MOB_SEARCH_DATA_NUMBER", 150);
                    }
                    for(int i = 0;i<categories.size();i++){
                        // Only the first category whose name equals type is queried. If none
                        // matches, the caller is told through onFail.
                        if(categories.get(i).name.get().equals(type)){
                            //查分类下的news
                            queryNewsForKind(categories.get(i),callBack);
                            return;
                        }
                    }
                }
                // Reached when the list is empty or no category name matched.
                callBack.onFail("");
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.e("wjkcmshot",">>>>>>>>>onFailed>>>>>>>>>");
                callBack.onFail("");
            }

            @Override
            public void onCancel() {
                Log.e("wjkcmshot",">>>>>>>>>onCancel>>>>>>>>>");
                callBack.onFail("");
            }
        });
    }

    public void getCategoriesForKinds(final String mobid,final GetMobNewsCallBack callBack){
        CMSSDK.getCategories(new Callback<ArrayList<Category>>() {
            @Override
            public void onSuccess(ArrayList<Category> categories) {
                // Written before the lookup on every success, so kind queries always page up to
                // the cap of 150.
                TTApplication.getProcessDataSPOperator().putValue("MOB_SEARCH_DATA_NUMBER", 150);

                if(categories.size()>0){
                    for(int i = 0;i<categories.size();i++){
                        // Matches on the category id string, not the name; only the first match is
                        // queried.
                        if(categories.get(i).id.get().equals(mobid)){
                            //查分类下的news
                            queryNewsForKind(categories.get(i),callBack);
                            return;
                        }
                    }
                }
                callBack.onFail("");
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.e("wjkcmskind",">>>>>>>>>onFailed>>>>>>>>>");
                callBack.onFail("");
            }

            @Override
            public void onCancel() {
                Log.e("wjkcmskind",">>>>>>>>>onCancel>>>>>>>>>");
                callBack.onFail("");
            }
        });
    }

    /**
     * 查该分类下所有的news
     * @param mcategory
     * @param callBack
     */
    public void queryNewsForKind(final Category mcategory,final GetMobNewsCallBack callBack){
        // q.query() returns its result synchronously, so this work runs on a new thread. Both
        // callback methods fire on that thread, so UI callers must pass results to the main
        // thread.
        new Thread(){
            @Override
            public void run() {
                try{
                    News n = new News();
                    Query q = CMSSDK.getQuery(QueryView.NEWS);
                    // Filters on the category's id, puts the newest updateAt first and limits the
                    // first page to 100 items.
                    q.condition(Condition.in(n.categories.getName(), new Text[]{Text.valueOf(mcategory.id.get())}));
                    q.sort(Sort.desc(n.updateAt.getName()));
                    q.size(100);
                    String json = q.query();

                    // Hashon parses the reply into maps; the "list" entry is turned back into JSON
                    // so Gson can map it onto MobNews.
                    ArrayList<HashMap<String, Object>> list =  (ArrayList<HashMap<String, Object>>)  new Hashon().fromJson(json).get("list");
                    Log.e("wjkcmskind",">>>queryNews>>>>>>>>>>>>>>>"+ GsonUtils.toJson(list));
                    List<MobNews> mobNewslists = GsonUtils.loadAs(GsonUtils.toJson(list),new TypeToken<List<MobNews>>(){}.getType());
                    // An empty first page is passed to onSuccess as it is, null or empty. The
                    // callback's onFail fires only when an exception is thrown.
                    if(mobNewslists!=null&&mobNewslists.size()>0){

                        //查该分类下所有的news
                        List<MobNews> mobNewsmore = queryMoewNewsForKind(mcategory,100);
                        // More pages start at offset 100, right after the first page. Both
                        // branches deliver mobNewslists, with any extra pages appended to it.
                        if(mobNewsmore!=null&&mobNewsmore.size()>0){
                            mobNewslists.addAll(mobNewsmore);
                            callBack.onSuccess(mobNewslists);
                        }else{
                            callBack.onSuccess(mobNewslists);
                        }

                        Log.e("wjkcmskind",">>>mobNewslists>>>>>>>>>>>>>end>>"+mobNewslists.size());
                    }else{
                        callBack.onSuccess(mobNewslists);
                    }

                }catch (Throwable e){
                    // A Throwable thrown inside callBack.onSuccess is also caught here, so the
                    // caller would then get onFail after onSuccess.
                    Log.e("wjkcmskind","wjkcmskind-Query API获取news异常000");
                    callBack.onFail("wjkcmskind-Query API获取news异常");
                }
            }
        }.start();
    }

    /**
     * 加载更多的数据刷新
     * @param mcategory
     * @param offset :从第几条开始读，100的倍数开始
     * @return
     */
    public  List<MobNews> queryMoewNewsForKind(final Category mcategory,int offset){
        // The cap comes from the process setting written by the category lookups, with 150 as the
        // default.
        int num = TTApplication.getProcessDataSPOperator().getValueByKey("MOB_SEARCH_DATA_NUMBER", 150);
        Log.e("wjksearch",">>>>>>>>Mob最多加载的数据>>>>>>>>>>>>>>"+num);
        // Example with a cap of 150: offset 100 queries items 100 to 199, and the recursive call
        // with offset 200 stops here. Together with the first page, that gives at most 200 items.
        // An offset equal to the cap is still queried.
        if(offset>num)
            return new ArrayList<>();

        try{
            News n = new News();
            Query q = CMSSDK.getQuery(QueryView.NEWS);
            q.condition(Condition.in(n.categories.getName(), new Text[]{Text.valueOf(mcategory.id.get())}));
            q.sort(Sort.desc(n.updateAt.getName()));
            q.offset(offset);
            q.size(100);
            String json = q.query();

            ArrayList<HashMap<String, Object>> list =  (ArrayList<HashMap<String, Object>>)  new Hashon().fromJson(json).get("list");

            List<MobNews> mobNewslists = GsonUtils.loadAs(GsonUtils.toJson(list),new TypeToken<List<MobNews>>(){}.getType());
            if(mobNewslists!=null&&mobNewslists.size()>0){
                // Each non-empty page recurses one page further, until an empty page or the cap
                // ends the chain.
                offset +=100;//每次加载100条数据
                List<MobNews> mobNewsmore = queryMoewNewsForKind(mcategory,offset);
                if(mobNewsmore!=null&&mobNewsmore.size()>0){
                    mobNewslists.addAll(mobNewsmore);
                }
            }else {
                return new ArrayList<>();
            }
            return mobNewslists;

        }catch (Throwable e){
            // An exception at this depth drops this page and any deeper ones and returns an empty
            // list; pages already gathered by the calling levels are kept.
            Log.e("wjkcmskind","wjkcmskind-Query API获取news异常more");
        }
        return new ArrayList<>();

    }

    /**
     * Description:获取新闻详情
     * @param newsid :新闻id
     */
    public void mobZanNewsClcik(String newsid){
        try{

            // The SDK is initialized with the stored context on every call, before the details
            // request.
            MobSDK.init(context);
            CMSSDK.getNewsDetails(newsid, new Callback<News>() {
                @Override
                public void onSuccess(News news) {
                }

            });
        }catch (Exception e1){
            Log.e("wjknews",">>>>>>>>>>>news>>>>>>>>>>>>>>>异常了");
        }

    }


    /**
     * onSuccess may receive a null or empty list. On the queryNewsForKind path, both methods run
     * on its worker thread.
     */
    public interface GetMobNewsCallBack{
        void onSuccess(List<MobNews> mobNews);
        void onFail(String msg);
    }

}
