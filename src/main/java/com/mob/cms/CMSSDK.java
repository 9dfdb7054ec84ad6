package com.mob.cms;

import android.content.Context;

import com.mob.cms.model.BehaviorType;
import com.mob.cms.biz.CmsBiz;
import com.mob.cms.biz.Query;
import com.mob.jimu.gui.Theme;
import com.mob.jimu.query.data.Text;
import com.mob.tools.proguard.PublicMemberKeeper;

import java.util.ArrayList;

public class CMSSDK implements PublicMemberKeeper {

    /** sdk版本名称 */
    public static final String SDK_VERSION_NAME = "";

    /** sdk版本号，由版本名各段依次按百进制拼接而成 */
    public static final int SDK_VERSION_CODE;

    public static String sdkTag = "";

    private static CmsBiz biz;

    static {
        String[] parts = "".split("");
        int code = 0;
        for (String part : parts) {
            if (part.length() > 0) {
                code = code * 100 + Integer.parseInt(part);
            }
        }
        SDK_VERSION_CODE = code;
    }

    private synchronized static void initBiz() {
        if (biz == null) {
            biz = new CmsBiz();
        }
    }

    /**
     * 创建一个 CMS 查询接口
     * @param view 视图名称，如：新闻查询
     */
    public static Query getQuery(QueryView view) {
        initBiz();
        return biz.newQuery(view);
    }

    /**
     * 利用UMSSDK User点赞。
     * @param news 点赞的新闻对象
     */
    public static void likeNewsFromUMSSDKUser(News news, Callback<Void> callback) {
        initBiz();
        biz.saveNews(news, callback);
    }

    /**
     * 利用自定义User点赞。
     * @param news 点赞的新闻对象
     * @param appUserId 用户id
     * @param avatar    用户头像
     * @param nickname    用户昵称
     */
    public static void likeNewsFromCustomUser(News news, String appUserId,String avatar,String nickname,Callback<Void> callback) {
        initBiz();
        biz.saveNewsDetails(news, appUserId, avatar, nickname, callback);
    }
    /**
     * 利用匿名User点赞。
     * @param news 点赞的新闻对象
     */
    public static void likeNewsFromAnonymousUser(News news, Callback<Void> callback) {
        initBiz();
        biz.saveNewsDetails(news, null, null, null, callback);
    }

	/**
     * 利用UMSSDK User评论。
     * @param news 被评论的新闻对象
	 * @param comment 待保存的新闻评论
     * @param callback 处理返回结果的回调
     */
    public static void commentNewsFromUMSSDKUser(News news, Comment comment, Callback<Void> callback) {
        initBiz();
        biz.saveComment(news, comment, callback);
    }

    /**
     * 利用自定义User评论。
     * @param news 被评论的新闻对象
     * @param callback 处理返回结果的回调
     */
    public static void commentNewsFromCustomUser(News news,Comment comment,Callback<Void> callback) {
        initBiz();
        biz.deleteComment(news,comment,callback);
    }

    /**
     * 利用匿名用户评论。
     * @param news 被评论的新闻对象
     * @param callback 处理返回结果的回调
     */
	public static void commentNewsFromAnonymousUser(News news, Comment comment, Callback<Void> callback) {
        initBiz();
        biz.deleteComment(news,comment,callback);
    }

    /**
     * 获取 CMS 数据库中所有的新闻分类接口
     * @param callback 处理返回结果的回调
     */
    public static void getCategories(Callback<ArrayList<Category>> callback) {
        initBiz();
        biz.loadCategories(callback);
    }

    /**
     * 分页获取 CMS 数据库中指定新闻分类名的新闻列表接口
     * @param articleType 需要获取新闻类型 News.ArticleType
     * @param categories 新闻分类的类型
     */
    public static void getNews(Category category, News.ArticleType articleType, String[] categories, int page, int pageCount, Callback<ArrayList<News>> callback) {
        initBiz();
        biz.loadNewsByCategory(category,articleType, categories, page, pageCount, callback);
    }

    /**
     * 通过 ID 获取新闻明细接口
     * @param id 获取指定 id 的新闻记录
     * @param callback 处理返回结果的回调
     */
    public static void getNewsDetails(String id, Callback<News> callback) {
        initBiz();
        biz.loadNewsById(id, callback);
    }

	/**
     * 分页获取 CMS 数据库中指定新闻 id 的新闻评论列表接口
     * @param news 被评论的新闻对象
     * @param page 页码
     * @param pageCount 每页记录条数
     * @param callback 处理返回结果的回调
     */
    public static void getComments(News news, int page, int pageCount, Callback<ArrayList<Comment>> callback) {
        initBiz();
        biz.loadComments(news, page, pageCount, callback);
    }

    /**
     * 判断是否通过UMSSDK登录
     * @return true表示已经登录、false表示未登录
     */
    public static boolean hasLoginWithUMSSDK() {
        initBiz();
        return biz.isLoggedIn();
    }

    /**
     * 当前UMSSDK User是否已经点过赞，结果通过回调返回
     */
    public static void hasUMSSDKUserLikedTheNews(News news, Callback<Boolean> callback) {
        initBiz();
        biz.checkUserPraise(news, null, callback);
    }

    /**
     * 当前自定义User是否已经点过赞，结果通过回调返回
     */
    public static void hasCustomUserLikedTheNews(News news, String appUserId,Callback<Boolean> callback) {
        initBiz();
		biz.checkUserPraise(news, appUserId, callback);
    }
    /**
     * 当前匿名User是否已经点过赞，结果通过回调返回
     */
    public static void hasAnonymousUserLikedTheNews(News news, Callback<Boolean> callback) {
        initBiz();
		biz.checkUserPraise(news, null, callback);
    }

	/**
     * 返回的是根据这条新闻推荐的其他新闻
     * @param id 新闻id
     * @param page 页码
     * @param pageCount 每页记录条数
     * @param callback 处理返回结果的回调
     */
    public static void getRecommendNews(String id, int page, int pageCount, Callback<ArrayList<News>> callback) {
        initBiz();
        biz.loadRecommendNews(id, page, pageCount, callback);
    }

	/**
     * 显示新闻列表界面
     */
    public static <T extends Theme> void showNewsListPageWithUMSSDKUser(Callback callback) {
        initBiz();
        biz.loginAndGetUser(callback);
    }

    /**
     * 判断是否可以分享
     * @return true表示可以分享，false表示不能分享
     */
    public static boolean checkShare() {
        initBiz();
        return biz.hasSharePlatforms();
    }

    /**
     * 进行分享
     * @param title      标题
     * @param content    内容
     * @param imageUrl   图片地址
     * @param url        网页链接
     * @param site       站点
     * @param siteUrl    站点链接
     * @param silent     是否静默分享
     */
    public static void share(Context context, String title, String content, String imageUrl, String url,  String site, String siteUrl, boolean silent) {
        initBiz();
        biz.shareNews(context, title, content, imageUrl, url, site, siteUrl, silent);
    }

    /**
     * 通过用户ID获取用户行为记录
     * @param action    BehaviorType
     * @param userID   用户ID
     * @param page 页码
     * @param pageCount 每页记录条数
     * @param callback 处理返回结果的回调
     */
    public static void getUserBehaviorByUserId(BehaviorType action, String userID,int page, int pageCount ,Callback<ArrayList<UserBehavior>> callback) {
        initBiz();
        biz.loadUserBehaviorsByUser(action, userID, page, pageCount, callback);
    }

    /**
     * 通过新闻ID获取用户行为记录
     * @param action    BehaviorType
     * @param newsID   新闻ID
     * @param page 页码
     * @param pageCount 每页记录条数
     * @param callback 处理返回结果的回调
     */
    public static void getUserBehaviorByNewsId(BehaviorType action, String newsID,int page, int pageCount ,Callback<ArrayList<UserBehavior>> callback) {
        initBiz();
        biz.loadUserBehaviors(action, newsID, page, pageCount, callback);
    }

    /**
     * 判断用户对这个新闻是否有指定的行为记录
     * @param action    BehaviorType
     * @param newsID   新闻ID
     * @param namespace 用户ID
     * @param callback 处理返回结果的回调
     */
    public static void hasUserBehaviorByNewsIdAndUserId(BehaviorType action, String newsID, String namespace, Callback<Boolean> callback) {
        initBiz();
        biz.checkUserBehavior(action, newsID, namespace,callback);
    }

    /**
     * 获取新闻详情列表
     * @param torrents Text对象数组
     * @param ids 新闻id数组
     */
    public static ArrayList<News> getNewsDetailList(Text[] torrents, String[] ids) {
        initBiz();
        ArrayList<News> news = biz.loadNewsByIds(torrents,ids);
        return news;
    }

}
