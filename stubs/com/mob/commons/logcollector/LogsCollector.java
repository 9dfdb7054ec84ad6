/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. Names the SDK a logger's records belong to.
 */
package com.mob.commons.logcollector;

public abstract class LogsCollector {

    protected abstract int getSDKVersion();

    protected abstract String getSDKTag();
}
