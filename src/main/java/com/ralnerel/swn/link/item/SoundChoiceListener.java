/*
 * Routes the choice from the filter type dialog to the matching input dialog on the owning
 * FilterSet, carrying the include flag along. Index 0 opens app selection, 1 opens contact
 * selection, 2 opens text input, and any other index does nothing.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.link.dialogs.FilterTypeListener;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class SoundChoiceListener implements FilterTypeListener {
	final FilterSet owner;
	final Boolean include;

	SoundChoiceListener(FilterSet tail, Boolean the_include) {
		owner = tail;
		include = the_include;
	}

	@Override
	public void onFilterTypeSelected(int index) {
		AppUtils.logInt(owner.kind, "SelectNotifSoundDialog index", index);
		switch (index) {
		case 0:
			owner.showAppDialog(include);
			break;
		case 1:
			owner.showContactDialog(include);
			break;
		case 2:
			owner.showTextDialog(include);
			break;
		default:
			break;
		}
	}
	
}
