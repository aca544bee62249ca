/*
 * Turns a contact picked in the selection dialog into a contact filter on the owning FilterSet,
 * using the name as both match value and label, then has the set's owner apply the change.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.link.dialogs.ContactSelectListener;

class ContactPickListener implements ContactSelectListener {
	final FilterSet owner;
	final Boolean include;

	ContactPickListener(FilterSet tail, Boolean the_include) {
		owner = tail;
		include = the_include;
	}

	@Override
	public void onContactSelected(ContactItem spec) {
		owner.getFilters().add(new Filter("contact", spec.getName(), spec.getName(), include?"1":"0"));
		owner.owner.applyChanges();
	}
}
