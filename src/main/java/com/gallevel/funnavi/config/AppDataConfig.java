/*
 * Holds the app's fixed settings in static fields: server and forum addresses, JSON feed
 * locations, search addresses, and the label arrays that menus and grids are built from. It also
 * holds a few mutable flags that any class in the process can read and set. The class is never
 * instanced, so everything is reached through it. The non-final fields are shared global state
 * with no synchronization, so a reader sees whatever value was last stored. xiaowenGird and
 * xiaowenGirdLink both have twelve entries and are paired by position.
 */
package com.gallevel.funnavi.config;

public class AppDataConfig {

    /**
     * Prefix for downloaded JSON files; newShippingUrl is built from it, so changing this also
     * moves that address.
     */
    public static final String baseUrl = "http://www.navsite.example/UMS/files/";

    public static final String shequUrl = "http://bbs.navsite.example/forum.php?forumlist=1&mobile=2";

    public static final String bbsUrl = "http://bbs.navsite.example/";

    /**
     * The address names port 80 explicitly.
     */
    public static final String logUrl = "http://navsite.example:80/NavBackend/Logger";

    /**
     * Both parts are compile-time constants, so the compiler folds the concatenation into one
     * constant string.
     */
    public static final String newShippingUrl = baseUrl+"newShipping.json";

    /**
     * Mutable flag that starts false; it is not final, so any code can flip it at run time.
     */
    public static boolean isPlayMusic = false;

    /** 标记是否从小语触屏过来 **/
    public static boolean fromXiaoyu = false;

    /** 标记是否在搜索 **/
    public static int search_flag = -1;

    /**
     * Paired with search_flag, which starts at -1; both are plain statics that keep their values
     * until reassigned or until the process ends.
     */
    public static String search_word_flag = "";

    /** search hotwords url **/
    public static final String hotwordsUrl = "http://api.m.baidu.com/?type=hot&from=BAIDU_FROM_ID";

    /** 测试用网站json地址 **/
    public static String[] TestUrl = {"http://www.navsite.example/UMS/files/temp1.json",
            "http://www.navsite.example/UMS/files/temp2.json", "http://www.navsite.example/UMS/files/temp3.json",
            "http://www.navsite.example/UMS/files/temp4.json", "http://www.navsite.example/UMS/files/temp5.json",
            "http://www.navsite.example/UMS/files/temp6.json", "http://www.navsite.example/UMS/files/temp7.json",
            "http://www.navsite.example/UMS/files/temp8.json", "http://www.navsite.example/UMS/files/temp9.json",
            "http://www.navsite.example/UMS/files/temp10.json",
            "http://www.navsite.example/UMS/files/temp11.json",
            "http://www.navsite.example/UMS/files/temp12.json",
            "http://www.navsite.example/UMS/files/temp13.json",
            "http://www.navsite.example/UMS/files/temp14.json",
            "http://www.navsite.example/UMS/files/temp15.json",
            "http://www.navsite.example/UMS/files/temp16.json",
            "http://www.navsite.example/UMS/files/temp17.json"};

    /**
     * Refers to the same array object as TestUrl, not a copy, so writing an element through either
     * name changes both, while reassigning naviUrl leaves TestUrl untouched.
     */
    public static String[] naviUrl =TestUrl;

    /** 小语的json地址 **/
    public static String xiaoyuURL = "http://www.navsite.example/download/nav/yunyin/yu.json";

    /** 菜单及分类名称 **/
    public static final String[] menuNames = {"锁屏", "设置", "书签", "退出", "社区"};
    /**
     * Category label sets of five, six and six entries; final fixes only the array reference, so
     * individual elements can still be overwritten.
     */
    public static final String[] infoNames = {"新闻", "小说", "趣味", "资讯", "漫画"};
    public static final String[] lifeNames = {"生活", "购物", "女性", "美食", "工具", "彩票"};
    public static final String[] yuleNames = {"视频", "音乐", "图片", "游戏", "社区", "星座"};

    /** 小闻小助小语目录 **/
    public static final String[] xiaowenGird = {"游戏", "软件", "主题", "购物", "美图", "小说",
            "新闻", "笑话", "淘宝", "交友", "视频", "音乐"};

    /**
     * Sixteen labels; AppsList builds fifteen entries, and this array also includes "便签", which
     * has no matching entry there.
     */
    public static final String[] xiaozhuGird = {"空间", "天气", "微信", "QQ", "地图", "公交",
            "短信", "电话", "便签", "词典", "快传", "应用", "计算", "闹钟", "制作", "相册"};

    /**
     * Eight labels for the xiaoyu grid, also final only at the reference level.
     */
    public static final String[] xiaoyuGird = {"美图", "新闻", "游戏", "购物", "音乐", "小说",
            "笑话", "导航"};

    /** 小闻配置 **/
    public static final String[] xiaowenGirdLink = {
            "http://navsite.example/UMS/home!shelf.action?sf=game&dm=0&l=zh",
            "http://navsite.example/UMS/home!shelf.action?sf=app&dm=0&l=zh",
            "http://navsite.example/UMS/home.action?",
            "http://54621.mmb.cn/wap/touch/column.do?columnId=27",
            "http://yicha.cn/union/u.jsp?p=i&site=YICHA_SITE_ID&key=",
            "http://m.shuqiread.com/",
            "http://3g.sina.com.cn/nc.php",
            "http://m.pengfu.com/?from=navsite",
            "http://ju.m.taobao.com/jhs/index.htm?&ttid=TAOBAO_TTID&refpid=TAOBAO_REFPID&ali_trackid=TAOBAO_TRACKID",
            "http://2997.yoyuan.com.cn/?from=2997",
            "http://m.youku.com/smartphone/",
            "http://m.ttpod.com/?from=fun"
    };

    /** 百度关键词搜索地址 **/
    public static String baidu_url = "http://m.baidu.com/s?from=BAIDU_FROM_ID&word=";

    /** 数据库名称 **/
    public static String databaseName = "fun_navigation.db";
}
