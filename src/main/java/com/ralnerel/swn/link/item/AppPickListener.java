/*
 * Turns an app picked in the selection dialog into an app filter on the owning FilterSet, keyed by
 * package and flagged "1" or "0" for include, then has the set's owner apply the change.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.link.dialogs.AppSelectListener;

class AppPickListener implements AppSelectListener {
	final FilterSet owner;
	final Boolean include;

	AppPickListener(FilterSet tail, Boolean the_include) {
		owner = tail;
		include = the_include;
	}

	@Override
	public void onAppSelected(AppItem appItem) {
		owner.getFilters().add(new Filter("app", appItem.getPkg(), appItem.getName(), include?"1":"0"));
		owner.owner.applyChanges();
	}
}
