/*
 * Wraps one map of broadcast records, null until set, that BroadcastHandle stores and checks.
 */
package com.evvalio.unlock.broadcast;

import java.util.Map;

public class BroadcastMessages {
	private Map broadcastMessage = null;

	public Map getBroadcastMessage() {
		return broadcastMessage;
	}

	public void setBroadcastMessage(Map broadcastMessage) {
		this.broadcastMessage = broadcastMessage;
	}
}
