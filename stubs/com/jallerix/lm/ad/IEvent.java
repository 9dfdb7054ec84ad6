/*
 * Stand-in for the LM ad SDK, app side (com.jallerix.lm.ad), an ad service that is not rebuilt. An event handler of the SDK's event bus (AppDispatcher).
 */
package com.jallerix.lm.ad;

public interface IEvent {

    void excute(String eventType, Object data);
}
