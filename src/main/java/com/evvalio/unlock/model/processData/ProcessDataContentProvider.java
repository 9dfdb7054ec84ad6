/*
 * Sets up the authority, two URI prefixes and a URI matcher for data shared between processes. The
 * constructor passes the matcher, the authority and a fixed name to the base provider.
 */
package com.evvalio.unlock.model.processData;

import android.content.UriMatcher;

import com.obvelia.common.model.processData.BaseProcessDataContentProvider;

/**
 * 跨进程数据共享的内容提供器
 */
public class ProcessDataContentProvider extends BaseProcessDataContentProvider {
    public static final String AUTHORITY = "com.evvalio.unlock.ProcessDataContentProvider";
    /**
     * A URI built from either prefix matches only if exactly one numeric segment follows it. For
     * example, the sp prefix plus "5" gives code 1.
     */
    public static final String STRING_SP_URI = "content://" + AUTHORITY + "/sp/";
    public static final String STRING_DB_URI = "content://" + AUTHORITY + "/db/";
    //实例化的参数表示，匹配不成功后UriMatcher.match( )函数的返回值
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    //第1个参数表示要匹配的URI,第2个参数即为匹配码
    static {
        // Paths under sp give code 1 and paths under db give code 2.
        URI_MATCHER.addURI(AUTHORITY, "sp/#", 1);
        URI_MATCHER.addURI(AUTHORITY, "db/#", 2);
    }

    public ProcessDataContentProvider() {
        super(URI_MATCHER, AUTHORITY, "sp_content_provider");
    }
}
