/*
 * Maps the history filter spinner's position to HistoryDialog.filterType and reloads the list.
 */
package com.ralnerel.swn.link.dialogs;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class FilterSpinnerListener implements MaterialSpinner.OnItemSelectedListener<String> {
	private final HistoryDialog dialog;
	FilterSpinnerListener(HistoryDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onItemSelected(MaterialSpinner view, int pos, long id, String item) {
		AppUtils.log(dialog.tag,"onItemSelected",item);
		// Clearing the search first means a filter change starts from the whole history, not from
		// the last search.
		dialog.searchView.setQuery("",false);
		dialog.searchView.clearFocus();
		// Position 0 sets an empty filter, which shows every entry; positions outside 0 to 2 leave
		// both the filter and the list unchanged.
		switch (pos) {
			case 0:
				//all
				dialog.filterType = "";
				dialog.refreshList();
				break;
			case 1:
				//normal
				dialog.filterType = "sendingnotif";
				dialog.refreshList();
				break;
			case 2:
				//not on watch
				dialog.filterType = "notonwatch";
				dialog.refreshList();
				break;		    			 
		 }
	}
}
