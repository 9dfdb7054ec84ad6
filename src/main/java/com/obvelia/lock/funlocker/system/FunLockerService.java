package com.obvelia.lock.funlocker.system;

import android.content.Context;
import android.content.Intent;

import com.obvelia.lock.system.services.BaseService;

/**
 * 锁屏服务: 灭屏时启动 FunLockerMainActivity (见 BaseService)
 */
public class FunLockerService extends BaseService {

    /**
     * 启动(或再次唤起)锁屏服务
     */
    public static void startLockerService(Context context) {
        context.startService(new Intent(context, FunLockerService.class));
    }
}
