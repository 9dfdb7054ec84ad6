package com.evvalio.unlock.obj;

/**
 * 注册结果
 */
public class HandyRegisterReturn {

    private int result;
    private User user;

    public int getResult() {
        return result;
    }

    public User getUser() {
        return user;
    }
}
