package com.obvelia.lock.system;

/**
 * 解锁视图通知锁屏界面解锁
 */
public interface UnLockerControl {
    void unLock();
}
