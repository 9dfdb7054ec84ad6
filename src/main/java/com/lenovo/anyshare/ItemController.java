/*
 * Contract for a controller that handles ItemCommand values, takes a ContactDataType listener, and
 * supports reset, refresh and release.
 */
package com.lenovo.anyshare;

public interface ItemController {

    boolean handleCommand(ItemCommand command);

    void setListener(ContactDataType listener);

    void reset();

    void refresh();

    void release();
}
