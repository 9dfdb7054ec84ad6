/*
 * Records an update marker in the "UpdateRecords" table: an id taken from the JSON file, for
 * comparison with the server's id, and a date kept as text.
 */
package com.gallevel.funnavi.domain;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "UpdateRecords")
public class UpdateRecords {
    /**
     * Storage key, unrelated to id, which is the value compared with the server.
     */
    private int _id;

    /**
     * json文件中的id，用于本客户端与服务器上的id比较
     */
    private int id;

    /**
     * 更新日期
     */
    private String date;

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public int get_id() {
        return _id;
    }

    /**
     * Stored as a plain string, with no parsing or format check.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
