/*
 * Events that a row reports back to its owner: selection, check changes and changes to the set of
 * rows.
 */
package com.lenovo.anyshare;

public abstract interface HistoryRowCallback
{
  public abstract void onRowSelected(HistoryRowView view);
  
  public abstract void onRowChecked(HistoryRowView view, boolean checked);
  
  public abstract void onRowsChanged();
}
