package com.evvalio.unlock.obj;

/**
 * 验证码校验结果
 */
public class ConfirmVerifyNumReturn {

    private int result;
    private boolean check;

    public int getResult() {
        return result;
    }

    public boolean getCheck() {
        return check;
    }
}
