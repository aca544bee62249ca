/*
 * One notification filter of type "app", "contact" or "text", with a match value, a display label
 * and an include flag of "1" or "0". It round-trips through ::tag:: text and nests a serialized
 * ContactItem for contact filters. FilterSet combines the result of matches with isIncluded, and
 * getIcon chooses a bitmap for display according to the type.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnerel.swn.link.model.Notification2;
import com.ralnerel.swn.smartwearnotification.AppUtils;

public class Filter {

	
	private String kind = "ItemFilter";
	
	String type;
	String value;
	String label;
	String include;
	ContactItem itemContact;
	
	public Filter (String message) {
		type = AppUtils.getTagValue(message, "type");
		value = AppUtils.getTagValue(message, "value");
		label = AppUtils.getTagValue(message, "label");
		if (isContact()) {
			// Only contact filters read a nested contact; this must come after type is parsed,
			// because isContact reads it.
			itemContact = new ContactItem(AppUtils.getTagValue(message, "itemContact"));			
		}
		include = AppUtils.getTagValue(message, "include");
	}
	
	public Filter (String ftype, String mess, String nom, String inf) {
		type = ftype;
		value = mess;
		label = nom;
		include = inf;
	}
	
	public String serialize () {
		if (type == null) { type = ""; }
		if (value == null) { value = ""; }
		if (label == null) { label = ""; }
		if (include == null) { include = "0"; }
		
		String mess = "";
		mess = mess + "::type::"+type+"::type::";
		mess = mess + "::value::"+value+"::value::";
		mess = mess + "::label::"+label+"::label::";
		if (itemContact != null) {
			mess = mess + "::itemContact::"+itemContact.serialize()+"::itemContact::";
		}
		mess = mess + "::include::"+include+"::include::";
		return mess;
	}
	
	/**
	 * App filters compare the package exactly. Contact filters look for the value in the sender or
	 * the title, ignoring case. Text filters search the title and text joined with no separator,
	 * so title "ab" and text "cd" match "bc". Any other type returns false.
	 */
	public Boolean matches (Notification2 notif) {
		Boolean reto = false;
		if (type.equals("app")) {
			reto = notif.getPackageName().equals(value);
		} else if (type.equals("contact")) {
			reto = notif.getSender().toUpperCase().contains(value.toUpperCase())	| notif.getTitle().toUpperCase().contains(value.toUpperCase());
		} else if (type.equals("text")) {
			reto = (notif.getTitle()+notif.getText()).toLowerCase().contains(value.toLowerCase());
		}
		return reto;
	}

	public boolean isApp () {
		return type!=null?type.equals("app"):false;
	}
	
	public boolean isContact () {
		return type!=null?type.equals("contact"):false;
	}
	
	public boolean isText () {
		return type!=null?type.equals("text"):false;
	}

	public String getValue () {
		return value;
	}
	

	public Boolean isIncluded() {
		return include.equals("1");
	}
	
	public Bitmap getIcon (Context context) {
		Bitmap reto = null;
		if (this.isApp()) {
			reto = AppUtils.getAppIcon(context, value, "noactivity");
		} else if (this.isContact()){
			if (AppUtils.hasContactPhoto(context, value)) { 
				reto = AppUtils.getContactPhoto(context, value);
			} else {
				reto = AppUtils.loadIcon("avatar");
			}
		} else if (this.isText()){
			reto = AppUtils.loadIcon("text");
		}
		return reto;
	}
	
	
}
