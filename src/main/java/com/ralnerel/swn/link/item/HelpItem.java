/*
 * A key, label and value for display, with an optional help key used to look up a tip string.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;

import com.ralnerel.swn.smartwearnotification.AppUtils;

public class HelpItem {

	String key = "";
	String label = "";
	String value = "";
	String helpKey = null;

	public HelpItem (String keyref, String label2, String value2) {
		key = keyref;
		label = label2;
		value = value2;
	}

	public HelpItem (String keyref, String label2, String value2, String help) {
		key = keyref;
		label = label2;
		helpKey = help;
		value = value2;
	}

	public String getKey() {
		return key;
		}
	
	public String getLabel() {
		return label;
		}

	public String getValue() {
		return value;
		}
	
	/**
	 * Looks up the string resource named helpKey plus "tip", so "size" gives "sizetip". It returns
	 * "" when there is no help key or when the lookup throws, and logs the exception.
	 */
	public String getHelp(Context context) {
		String lastmess = "";
		try {
			if (helpKey != null) {
				lastmess = AppUtils.getStringByName(context, helpKey+"tip");
			}
		} catch (Exception e) {
			AppUtils.logWithContext(context, "EditIconItem", "gethelp", "Exception");
		}
		return lastmess;
	}
	
}
