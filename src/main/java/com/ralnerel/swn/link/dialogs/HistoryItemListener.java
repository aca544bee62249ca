/*
 * Interface with no methods, taken by HistoryItemDialog.newInstance and implemented by
 * HistoryItemHandler.
 */
package com.ralnerel.swn.link.dialogs;

public interface HistoryItemListener {
}
