/*
 * Holds one app entry (display name, package, activity, target, bitmap and selection flag) and
 * converts it to and from the ::tag::value::tag:: text that serialize writes. The string
 * constructor chooses between the current delimited parser and a legacy one, and the four-argument
 * constructor builds an entry directly. getLabel resolves a readable label through AppUtils from
 * the package and activity.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;

import com.ralnerel.swn.smartwearnotification.AppUtils;

public class AppItem {
	
	private String tag = "ItemApp";
	
	String name;
	String pkg;
	String activity;
	String target;
	String bitmap;
	/**
	 * Stays null on the legacy path and from the four-argument constructor; serialize writes it as
	 * an empty value.
	 */
	String selected;
	
	public AppItem (String message) {
		String afterNameTag = "";
		// afterNameTag is the text after the first eight characters, assuming the message starts with the
		// tag. For example, "::name::Foo::name::..." gives "Foo::name::...", which still holds the
		// closing tag.
		if (message.contains("::name::")) {
			afterNameTag = message.substring("::name::".length());
		}
		// Fully delimited tags use the current format, otherwise fall back to the older one.
		if ((afterNameTag.equals("")) | (afterNameTag.contains("::name::"))) {
			name = AppUtils.getTagValue(message, "name");
			pkg = AppUtils.getTagValue(message, "pkg");
			activity = AppUtils.getTagValue(message, "activity");
			target = AppUtils.getTagValue(message, "target");
			bitmap = AppUtils.getTagValue(message, "bitmap");
			selected = AppUtils.getTagValue(message, "selected");
		} else {
			name = AppUtils.getLegacyTagValue(message, "name");
			pkg = AppUtils.getLegacyTagValue(message, "pkg");
			activity = AppUtils.getLegacyTagValue(message, "activity");
			bitmap = AppUtils.getLegacyTagValue(message, "bitmap");
			// Legacy messages carry no target field, so an empty value is stored in its place.
			target = ""; 
		}
	}

	/**
	 * Note the argument order: the second argument becomes target and the third becomes pkg.
	 */
	public AppItem (String nom, String component, String packag, String classe) {
		this.name = nom;
		this.pkg = packag;
		this.activity = classe;
		this.target = component;
		this.bitmap = ""; 
	}
	
	/**
	 * Replaces every null field with "" first, so each of the six tags is always written, even for
	 * an item built by the legacy path.
	 */
	public String serialize () {
		String mess = "";
		if (name == null) { name = ""; }
		if (pkg == null) { pkg = ""; }
		if (activity == null) { activity = ""; }
		if (target == null) { target = ""; }
		if (bitmap == null) { bitmap = ""; }
		if (selected == null) { selected = ""; }
		mess = mess + "::name::"+name+"::name::";
		mess = mess + "::pkg::"+pkg+"::pkg::";
		mess = mess + "::activity::"+activity+"::activity::";
		mess = mess + "::target::"+target+"::target::";
		mess = mess + "::bitmap::"+bitmap+"::bitmap::";
		mess = mess + "::selected::"+selected+"::selected::";
		return mess;
	}
	
	public String getName () {
		return name;
	}

	public String getPkg () {
		return pkg;
	}
	
	public String getLabel (Context context) {
		return AppUtils.getAppLabel(context, pkg, activity);
	}
}
