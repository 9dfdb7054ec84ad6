/*
 * Stand-in for the Mob SDK tools (com.mob.tools.*), as far as the copy of the Mob CMS client
 * (com.mob.cms) calls them. A marker for classes whose public members keep their names.
 */
package com.mob.tools.proguard;

public interface PublicMemberKeeper {
}
