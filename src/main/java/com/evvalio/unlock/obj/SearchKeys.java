package com.evvalio.unlock.obj;

import java.util.List;

/**
 * 热门搜索关键字
 */
public class SearchKeys {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
