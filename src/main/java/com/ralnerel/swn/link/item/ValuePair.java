/*
 * A plain holder for a name and value string, each set through its setter.
 */
package com.ralnerel.swn.link.item;

public class ValuePair {

	String name;
	String value;

	public void setName(String string) {
		name = string;
	}

	public void setValue(String string) {
		value = string;
	}

}
