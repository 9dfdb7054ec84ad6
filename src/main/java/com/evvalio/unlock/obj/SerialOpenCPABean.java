package com.evvalio.unlock.obj;

import java.io.Serializable;

/**
 * 连续打开的CPA任务
 */
public class SerialOpenCPABean implements Serializable {

    private static final long serialVersionUID = 1L;

    private TaskData taskData;

    public TaskData getTaskData() {
        return taskData;
    }
}
