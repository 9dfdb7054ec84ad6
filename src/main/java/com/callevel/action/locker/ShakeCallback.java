/*
 * Receives motion reports from the shake listener as integer X and Y readings plus a stability
 * state.
 */
package com.callevel.action.locker;

public abstract interface ShakeCallback {
    /**
     * state 为 0 表示稳定，1 表示不稳定，2 表示检测到摇动
     *
     * @param x     X 轴数值
     * @param y     Y 轴数值
     * @param state 状态
     */
    public abstract void onMotion(int x,
                                  int y,
                                  int state);

}
