/*
 * The contract for a history list row. A row observes its HistoryItem, holds an int state that
 * AnimateRemoveTask uses as an adapter index, and exposes its root view and vertical offsets for
 * removal animations.
 */
package com.lenovo.anyshare;

import android.view.View;

import java.util.Observer;

public interface HistoryRowView extends Observer
{
  public abstract int getState();
  
  public abstract void setState(int state);
  
  public abstract void bindItem(HistoryItem item);
  
  public abstract void setHandler(boolean editMode, boolean checked, HistoryRowCallback callback);
  
  public abstract float getTranslationY();
  
  public abstract float getOffset();
  
  public abstract HistoryItem getItem();
  
  public abstract View getRootView();
}
