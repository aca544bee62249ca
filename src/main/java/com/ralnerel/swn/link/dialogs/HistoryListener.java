/*
 * Interface with no methods, taken by HistoryDialog.newInstance and stored as its callback.
 */
package com.ralnerel.swn.link.dialogs;

public interface HistoryListener {
}
