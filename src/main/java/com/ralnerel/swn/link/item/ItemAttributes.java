/*
 * A plain holder for title, subtitle, icon and color strings, each filled through its setter.
 */
package com.ralnerel.swn.link.item;

public class ItemAttributes {

	String title;
	String subtitle;
	String icon;
	String color;

	public void setTitle(String string) {
		title = string;
	}

	public void setIcon(String string) {
		icon = string;
	}

	public void setColor(String string) {
		color = string;
	}

	public void setSubtitle(String string) {
		subtitle = string;
	}

}
