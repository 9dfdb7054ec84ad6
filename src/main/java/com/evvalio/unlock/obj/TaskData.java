package com.evvalio.unlock.obj;

import java.io.Serializable;

/**
 * 任务数据
 */
public class TaskData implements Serializable {

    private static final long serialVersionUID = 1L;

}
