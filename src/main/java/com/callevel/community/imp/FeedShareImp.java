/*
 * Sharing of a community feed by the host app; CommunityAPI only hands the set one out.
 */
package com.callevel.community.imp;

public interface FeedShareImp {
}
