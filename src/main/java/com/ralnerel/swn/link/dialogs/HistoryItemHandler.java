/*
 * HistoryItemListener with no methods, which HistoryDialog passes to each item dialog it opens.
 */
package com.ralnerel.swn.link.dialogs;

class HistoryItemHandler implements HistoryItemListener {
	private final HistoryDialog dialog;
	HistoryItemHandler(HistoryDialog dialog) {
		this.dialog = dialog; 
	}
}
