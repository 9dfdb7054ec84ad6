/*
 * Represents one navigation-bar channel stored in the "Channels" table. It holds the channel's
 * position, label, top-level title, a list of second-level items and a flag for whether those
 * items are promoted. All fields are set and read through plain accessors without validation.
 */
package com.gallevel.funnavi.domain;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "Channels")
public class NaviChannel {
    /**
     * Storage key, distinct from _index, the bar position, and from id, which holds a name string.
     */
    private int _id;

    /**
     * index:导航栏上的位置
     */
    private int _index;

    /**
     * id:导航栏上的名称
     */
    private String id;

    /**
     * title:导航栏一级条目名
     */
    private String title;

    /**
     * res:导航栏上的二级条目(集合)
     */
    private List<FunResources> res;

    /**
     * recommended:二级列表中的app是否进主页
     */
    private boolean recommended;

    public String getId() {
        return id;
    }

    /**
     * Returns the stored reference, not a copy, and gives null on a new object until setRes is
     * called.
     */
    public List<FunResources> getRes() {
        return res;
    }

    public String getTitle() {
        return title;
    }

    public int get_id() {
        return _id;
    }

    public int get_index() {
        return _index;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setRes(List<FunResources> res) {
        this.res = res;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void set_index(int _index) {
        this._index = _index;
    }
}
