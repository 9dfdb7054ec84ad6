/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. The base type of a CMS page theme.
 */
package com.mob.jimu.gui;

public class Theme {
}
