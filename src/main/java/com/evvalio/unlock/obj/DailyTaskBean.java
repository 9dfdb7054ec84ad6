package com.evvalio.unlock.obj;

import java.io.Serializable;

/**
 * 每日任务
 */
public class DailyTaskBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
