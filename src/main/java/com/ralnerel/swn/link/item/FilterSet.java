/*
 * A named, referenced group of filters that decides whether a notification gets through, together
 * with the dialog chain that adds filters to it. Creating a set for a NotifItem shows the name
 * dialog. FilterSetNameCallback then opens the filter type dialog when the set is empty,
 * SoundChoiceListener opens the app, contact or text dialog, and the pick listeners append a
 * Filter and call owner.applyChanges. Every dialog is shown on PhoneActivity.activityContext cast
 * to an Activity, and the callbacks reach owner directly, so owner must be set before a dialog
 * completes.
 */
package com.ralnerel.swn.link.item;

import android.app.Activity;
import android.content.Context;

import com.ralnerel.swn.link.dialogs.AppSelectDialog;
import com.ralnerel.swn.link.dialogs.ContactSelectDialog;
import com.ralnerel.swn.link.dialogs.FilterTypeDialog;
import com.ralnerel.swn.link.dialogs.TextInputDialog;
import com.ralnerel.swn.link.model.Notification2;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.PhoneActivity;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;

public class FilterSet {

	Boolean ready = false;
	NotifItem owner;
	String kind = "ItemFilterSet";
	
	String icon;
	String name;
	ArrayList filters;
	String ref;
	
	/**
	 * A null message leaves filters, owner and every field null, and ready false; attachOwner or
	 * the include and exclude methods set the owner later.
	 */
	public FilterSet (String message) {
		if (message != null) {
			icon = AppUtils.getTagValue(message, "icone");
			name = AppUtils.getTagValue(message, "name");
			ref = AppUtils.getTagValue(message, "ref");
			// Filters are joined with ::filter:: inside the itemFilterList tag, matching what
			// serialize writes.
			String tabliste[] = AppUtils.splitString(AppUtils.getTagValue(message, "itemFilterList"),"::filter::");
			filters = new ArrayList();
			for (int j = 0; j < tabliste.length ; j++) {
				Filter item = new Filter(tabliste[j]);
				filters.add(item);
	       	}
		}
	}
	
	public FilterSet (NotifItem nif) {
		icon = "";
		ref = AppUtils.newId();		
		owner = nif;
		filters = new ArrayList();
		ready = true;
        showNameDialog();
	}
	
	public String serialize () {
		if (icon == null) { icon = ""; }
		if (name == null) { name = ""; }
		// A set without a ref gets a fresh id here, so a saved set carries an id.
		if (ref == null) { ref = AppUtils.newId(); }

		String mess = "";
		mess = mess + "::name::"+name+"::name::";
		mess = mess + "::icone::"+icon+"::icone::";
		mess = mess + "::ref::"+ref+"::ref::";
		
		String liste = "";
		if (filters != null) {
			if (filters.size() > 0) {
				for (Filter filter : (ArrayList<Filter>) filters) {
					liste = AppUtils.appendItem(liste, "::filter::", filter.serialize());
				}
			}
		}
		mess = mess + "::itemFilterList::"+liste+"::itemFilterList::";
		return mess;
	}

	public void showSoundDialog(Boolean includeZ) {
        FilterTypeDialog.newInstance(new SoundChoiceListener(this, includeZ), includeZ).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
	}
	
	public ArrayList getPreviewIcons(Context context) {
		ArrayList liste = new ArrayList();
		int max = getFilters().size();
		// At most three icons are returned; for example, five filters give the icons of the first
		// three.
		max = max > 3?3:max;
		for (int nb = 0; nb < max; nb++) {
			liste.add(((Filter) filters.get(nb)).getIcon(context));
		}
		return liste;
	}
	
	public void setName(String nomStr) {
		name = nomStr;
	}

	public void attachOwner(NotifItem item3) {
		owner = item3;
		showNameDialog();
	}	
	
	// A notification matches when every included filter matches and no excluded filter does.
	public Boolean matches (Notification2 notif) {
		Boolean result = true;
		// The loop stops at the first failing filter, because result is part of the condition.
		// With an included app filter for package P and an excluded text filter "foo", a
		// notification from P whose text contains "foo" fails on the second filter. An empty set
		// matches everything.
		for (int i = 0; i < filters.size() & result; i++) {
			Boolean filterMatches = ((Filter) filters.get(i)).matches(notif);
			Boolean inc = ((Filter) filters.get(i)).isIncluded();
			if (filterMatches) {
				if (!inc) { result = false; }
			} else {
				if (inc) { result = false; }
			}
		}
		return result;
	}

	public void removeFilter(int position) {
		filters.remove(position);
	}

	public void showNameDialog () {
		TextInputDialog.newInstance(new FilterSetNameCallback(this), AppUtils.getResString(R.string.filtername), getName()).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
	}

	public void showAppDialog (Boolean includeZ) {
        AppSelectDialog.newInstance(new AppPickListener(this, includeZ)).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }

	public void showContactDialog (Boolean includeZ) {
        ContactSelectDialog.newInstance(new ContactPickListener(this, includeZ)).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }

	public void showTextDialog (Boolean includeZ) {
        TextInputDialog.newInstance(new TextPickListener(this, includeZ), AppUtils.getResString(R.string.textcondition), "").show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
	}

	public void includeWithOwner(NotifItem newOwner) {
		owner = newOwner;
		addIncludeFilter();
	}
	
	public void excludeWithOwner(NotifItem newOwner) {
		owner = newOwner;
		addExcludeFilter();
	}

	public void addExcludeFilter() {
		showSoundDialog(false);
	}
	
	public void addIncludeFilter() {
		showSoundDialog(true);
	}
	
	public ArrayList getFilters() {
		return filters;
	}

	public String getName () {
		if (name == null) { name = ""; }
		return name;
	}
	
	public int filterCount() {
		return filters.size();
	}
	
}
