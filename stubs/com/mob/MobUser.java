/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. A user of the app as Mob knows it.
 */
package com.mob;

public class MobUser {

    public interface UserWatcher {
        void onUserStateChange(MobUser user);
    }

    private final String id;
    private final String mobUserId;

    MobUser(String id, String mobUserId) {
        this.id = id;
        this.mobUserId = mobUserId;
    }

    public String getId() {
        return id;
    }

    public String getMobUserId() {
        return mobUserId;
    }
}
