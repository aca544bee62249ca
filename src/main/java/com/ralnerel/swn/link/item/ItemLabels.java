/*
 * A plain holder for name, type and value strings, each filled through its setter.
 */
package com.ralnerel.swn.link.item;

public class ItemLabels {

	String name;
	String type;
	String value;

	public void setName(String string) {
		name = string;
	}

	public void setType(String string) {
		type = string;
	}

	public void setValue(String string) {
		value = string;
	}

}
