/*
 * Orders history entries newest first by their time, for HistoryDialog.loadItems.
 */
package com.ralnerel.swn.link.dialogs;

import com.ralnerel.swn.link.model.Notification2;

import java.util.Comparator;

class DateComparator implements Comparator {
	private final HistoryDialog dialog;
	DateComparator(HistoryDialog dialog) {
		this.dialog = dialog; 
	}

	@Override
	public int compare(Object a, Object b) {
		return compareDates((Notification2) a, (Notification2) b);
	}
	
	public int compareDates(Notification2 a, Notification2 b)
	{
	   // Returns 1 when a is older, which places it after b: a.time=100 and b.time=200 gives 1, so
	   // b sorts first.
	   if (a.getTime().longValue() < b.getTime().longValue())
	       return 1;
	   else 
	       return -1;
	}

}
