/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. The callback of a business call: deliverOK and deliverError hand the
 * outcome to onResultOk and onResultError.
 */
package com.mob.jimu.biz;

public class BizCallback {

    public void onResultOk(Object result) {
    }

    public void onResultError(Throwable t) {
    }

    public final void deliverOK(Object result) {
        onResultOk(result);
    }

    public final void deliverError(Throwable t) {
        onResultError(t);
    }
}
