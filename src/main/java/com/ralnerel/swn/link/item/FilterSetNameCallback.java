/*
 * Stores the name entered for a set. A set with no filters yet goes on to the include filter type
 * dialog; otherwise the owner applies the change.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.link.dialogs.TextInputListener;

class FilterSetNameCallback implements TextInputListener {
	final FilterSet owner;

	FilterSetNameCallback(FilterSet tail) {
		owner = tail;
	}

	@Override
	public void onTextEntered(String value) {
		owner.setName(value);
		if (owner.getFilters().size() == 0) {
	        owner.addIncludeFilter();
		} else {
			owner.owner.applyChanges();
		}
	}
	
}
