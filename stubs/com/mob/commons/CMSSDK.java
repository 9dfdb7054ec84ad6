/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. The CMS product as the device authorizer names it.
 */
package com.mob.commons;

public class CMSSDK {
}
