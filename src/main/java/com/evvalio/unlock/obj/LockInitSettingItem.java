package com.evvalio.unlock.obj;

/**
 * 锁屏初始设置的一项
 */
public class LockInitSettingItem {

    private String key;
    private boolean done;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
