package com.evvalio.unlock.enumobj;

/**
 * 网络请求方式(带 _ENCRYPTION 的参数采用 DESede 加密)
 */
public enum RequestType {
    GET, GET_ENCRYPTION, POST, POST_ENCRYPTION, DELETE, DELETE_ENCRYPTION
}
