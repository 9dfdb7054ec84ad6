/*
 * Maps one hot search term and its link to a row of the "Hotwords" table through afinal's Table
 * annotation, as a plain holder with no logic.
 */
package com.gallevel.funnavi.domain;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "Hotwords")
public class HotWord {
    /**
     * Row identifier, separate from the word text.
     */
    private int _id;

    /**
     * 词条名称
     */
    private String word;

    /**
     * 热词url
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public String getWord() {
        return word;
    }

    public int get_id() {
        return _id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
