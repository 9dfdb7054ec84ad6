/*
 * Finds a Mob CMS category by name or id, then loads that category's news on a new background
 * thread and delivers it as MobNews objects to a GetMobNewsCallBack. Each getCategories method
 * fetches the full category list asynchronously and passes the first exact match to a query
 * method. queryNewsForHome fetches the 10 most recently updated items, and queryNewsForPage
 * fetches up to 100 from an offset. A missing category, an SDK failure, a cancel, an empty result
 * or an exception ends in onFail. Query callbacks run on the worker thread, so UI work must be
 * posted back to the main thread.
 */
package com.evvalio.unlock.mob;

import android.content.Context;
import android.util.Log;

import com.evvalio.unlock.mob.obj.MobNews;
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

public class VideoMobPagingLogic {

    /**
     * Lazily created. The context from the first getInstance call is kept, and contexts passed
     * later are ignored.
     */
    public static VideoMobPagingLogic instance;
    private Context context;

    public static VideoMobPagingLogic getInstance(Context c){
        if(instance==null){
            instance=new VideoMobPagingLogic(c);
        }
        return instance;
    }

    public VideoMobPagingLogic(Context context){
        this.context=context;
    }

    //首页默认信息列表
    public void getCategoriesForHome(final String type, final GetMobNewsCallBack callBack) {
        // Only this entry point initialises MobSDK, using the stored context, and it does so on
        // every call.
        MobSDK.init(context);
        CMSSDK.getCategories(new Callback<ArrayList<Category>>() {
            @Override
            public void onSuccess(ArrayList<Category> categories) {
                // When no category matches type, the caller is told through onFail.
                if(categories.size()>0) {
                    for (int i = 0; i < categories.size(); i++) {
                        // The comparison is exact and case-sensitive; when several categories
                        // share a name, the first in list order wins.
                        if (categories.get(i).name.get().equals(type)) {
                            queryNewsForHome(categories.get(i), callBack);
                            return;
                        }
                    }
                }
                callBack.onFail("");
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Failures and cancels are logged and reported through the caller's onFail.
                Log.e("wjkpaging",">>>>>>>>>onFailed>>>>>>>>>");
                callBack.onFail("");
            }

            @Override
            public void onCancel() {
                Log.e("wjkpaging",">>>>>>>>>onCancel>>>>>>>>>");
                callBack.onFail("");
            }
        });
    }
    //翻页信息列表的栏目请求
    public void getCategoriesForPage(final String type, final int offset, final GetMobNewsCallBack callBack) {
        // Unlike getCategoriesForHome, this does not call MobSDK.init before the request.
        CMSSDK.getCategories(new Callback<ArrayList<Category>>() {
            @Override
            public void onSuccess(ArrayList<Category> categories) {
                if(categories.size()>0) {
                    for (int i = 0; i < categories.size(); i++) {
                        if (categories.get(i).name.get().equals(type)) {
                            queryNewsForPage(categories.get(i), offset, callBack);
                            return;
                        }
                    }
                }
                callBack.onFail("");
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.e("wjkpaging",">>>>>>>>>onFailed>>>>>>>>>");
                callBack.onFail("");
            }

            @Override
            public void onCancel() {
                Log.e("wjkpaging",">>>>>>>>>onCancel>>>>>>>>>");
                callBack.onFail("");
            }
        });
    }
    //按栏目id请求列表
    public void getCategoriesForKinds(final String mobid, final int offset, final GetMobNewsCallBack callBack) {
        CMSSDK.getCategories(new Callback<ArrayList<Category>>() {
            @Override
            public void onSuccess(ArrayList<Category> categories) {
                if(categories.size()>0) {
                    for (int i = 0; i < categories.size(); i++) {
                        // Matches on the category id rather than its display name, then uses the
                        // same paged query as getCategoriesForPage.
                        if (categories.get(i).id.get().equals(mobid)) {
                            queryNewsForPage(categories.get(i), offset, callBack);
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

    public  void  queryNewsForHome(final Category mcategory, final GetMobNewsCallBack callBack){
        // q.query() returns its result directly, so each request gets its own new thread instead
        // of blocking the caller.
        new Thread(){
            @Override
            public void run() {
                try{
                    News n = new News();
                    Query q = CMSSDK.getQuery(QueryView.NEWS);
                    // Keeps news whose categories field contains this category's id, ordered
                    // newest updateAt first.
                    q.condition(Condition.in(n.categories.getName(), Text.valueOf(mcategory.id.get())));
                    q.sort(Sort.desc(n.updateAt.getName()));

                    // No offset is set, so this always returns the first page of at most 10 items.
                    q.size(10);
                    String strpagingNews=q.query();
                    // The SDK returns JSON text; Hashon turns its "list" into maps, which are
                    // re-serialised and parsed by Gson into MobNews. A missing "list" or an
                    // unexpected type is caught below.
                    ArrayList<HashMap<String, Object>> list=(ArrayList<HashMap<String, Object>>) new Hashon().fromJson(strpagingNews).get("list");
                    List<MobNews> mobNewslists= GsonUtils.loadAs(GsonUtils.toJson(list),new TypeToken<List<MobNews>>(){}.getType());

                    // An empty list is reported as a failure, so onSuccess never receives an empty
                    // list.
                    if(mobNewslists!=null&&mobNewslists.size()>0){
                        callBack.onSuccess(mobNewslists);
                    }else {
                        callBack.onFail("");
                    }

                }catch (Throwable e){
                    // Any Throwable, including parse and cast errors, ends here. These are the
                    // only onFail calls with a non-empty message.
                    Log.e("wjkpaging","wjkpaging-Query API获取news异常000");
                    callBack.onFail("wjkpaging-Query API获取news异常");
                }
            }
        }.start();
    }

    public  void  queryNewsForPage(final Category mcategory, final int offset, final GetMobNewsCallBack callBack){
        new Thread(){
            @Override
            public void run() {
                try{
                    News n = new News();
                    Query q = CMSSDK.getQuery(QueryView.NEWS);
                    q.condition(Condition.in(n.categories.getName(), Text.valueOf(mcategory.id.get())));
                    q.sort(Sort.desc(n.updateAt.getName()));
                    // offset is the number of items skipped in newest-first order. For example,
                    // offset 100 with size 100 returns positions 100 to 199.
                    q.offset(offset);
                    q.size(100);
                    String strpagingNews=q.query();
                    ArrayList<HashMap<String, Object>> list=(ArrayList<HashMap<String, Object>>) new Hashon().fromJson(strpagingNews).get("list");
                    List<MobNews> mobNewslists= GsonUtils.loadAs(GsonUtils.toJson(list),new TypeToken<List<MobNews>>(){}.getType());

                    if(mobNewslists!=null&&mobNewslists.size()>0){
                        callBack.onSuccess(mobNewslists);
                    }else {
                        callBack.onFail("");
                    }

                }catch (Throwable e){
                    Log.e("wjkpaging","wjkpaging-Query API获取news异常000");
                    callBack.onFail("wjkpaging-Query API获取news异常");
                }
            }
        }.start();
    }

    /**
     * onSuccess receives a non-null, non-empty list. onFail gets an empty message except when a
     * query throws. Query callbacks arrive off the main thread.
     */
    public interface GetMobNewsCallBack {
      public void onSuccess(List<MobNews> newslists);
      public void onFail(String msg);
    }

}
