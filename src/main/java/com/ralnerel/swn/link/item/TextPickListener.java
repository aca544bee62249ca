/*
 * Adds the entered text as a text filter, used as both value and label, to the owning FilterSet,
 * then has the set's owner apply the change.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.link.dialogs.TextInputListener;

class TextPickListener implements TextInputListener {
	final FilterSet owner;
	final Boolean include;

	TextPickListener(FilterSet tail, Boolean the_include) {
		owner = tail;
		include = the_include;
	}

	@Override
	public void onTextEntered(String value) {
		owner.getFilters().add(new Filter("text", value, value, include?"1":"0"));
		owner.owner.applyChanges();
	}	


}
