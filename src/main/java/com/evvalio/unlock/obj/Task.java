package com.evvalio.unlock.obj;

import java.io.Serializable;

/**
 * 任务
 */
public class Task implements Serializable {

    private static final long serialVersionUID = 1L;

}
