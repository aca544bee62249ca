/*
 * Holds a contact's name and a photo flag ("1" or "0") and reads or writes them as ::nom:: and
 * ::hasaphoto:: tagged text, so a serialized item can be passed back to the string constructor.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.smartwearnotification.AppUtils;

public class ContactItem {
	
	private String kind = "ItemContactSmall";
	
	String name;
	String hasPhoto = "0";
	
	public ContactItem (String message) {
		name = AppUtils.getTagValue(message, "nom");
		hasPhoto = AppUtils.getTagValue(message, "hasaphoto");
		}

	public ContactItem (String nom, Boolean photo) {
		this.name = nom;
		this.hasPhoto = photo?"1":"0";
	}
	
	public String serialize () {
		String mess = "";
		mess = mess + "::nom::"+name+"::nom::";
		mess = mess + "::hasaphoto::"+hasPhoto+"::hasaphoto::";
		return mess;
	}
	
	public String getName () {
		return name;
	}

	public void setHasPhoto(Boolean hasPhoto) {
		this.hasPhoto = hasPhoto?"1":"0";
	}
}
