/*
 * The kinds of non-transfer rows that a placeholder history entry can mark.
 */
package com.lenovo.anyshare;

public enum HistoryItemType
{
  HISTORY_MORE,
  HISTORY_TIP,
  HISTORY_PADDING;
  
  private HistoryItemType() {}
}
