/*
 * An interface for a sharing endpoint. Callers set its session, key, address with port, named
 * options and secure mode. They add or remove event and transfer listeners, start and stop it, and
 * can refresh, reset or close it. They can also ask whether it is running, ready or connected, and
 * read its port, host address, session and share items by index.
 */
package com.lenovo.anyshare;

public abstract interface ShareController {

  public abstract ShareItem getShareItem(int index);

  public abstract void start();

  public abstract void addListener(ShareEventListener listener);

  public abstract void addTransferListener(ShareTransferListener listener);

  public abstract void setSession(ShareSession session);

  public abstract void setKey(String key);

  public abstract void setAddress(String str, int port);

  public abstract void setOption(String str, boolean isTrue);

  public abstract void setEnabled(boolean enabled);

  public abstract void removeListener(ShareEventListener listener);

  public abstract void removeTransferListener(ShareTransferListener listener);

  public abstract void setActive(boolean active);

  public abstract boolean isRunning();

  public abstract void stop();

  public abstract void setSecure(boolean secure);

  public abstract boolean isConnected();

  public abstract int getPort();

  public abstract String getHostAddress();

  public abstract void refresh();

  public abstract boolean isReady();

  public abstract void reset();

  public abstract void close();

  public abstract ShareSession getSession();
}
