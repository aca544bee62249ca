/*
 * Grid display settings (type, label flag, column count, size and alpha percentage) kept as
 * strings and round-tripped through ::tag:: text. The no-argument constructor and serialize supply
 * the same defaults, and apply hands the object to AppUtils.applyGridSettings.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;

import com.ralnerel.swn.smartwearnotification.AppUtils;

public class GridSettings {
	
	String type;
	String showLabel;
	String nbColumns;
	String size;
	String alpha;
	
	public String serialize () {
		String mess = "";
		if (type == null) { type = "0"; }
		if (showLabel == null) { showLabel = "1"; }
		if (nbColumns == null) { nbColumns = "3"; }
		if (size == null) { size = "2"; }
		if (alpha == null) { alpha = "100"; }
		
		mess = mess + "::type::"+type+"::type::";
		mess = mess + "::showlabel::"+showLabel+"::showlabel::";
		mess = mess + "::nbcolumns::"+nbColumns+"::nbcolumns::";
		mess = mess + "::size::"+size+"::size::";
		mess = mess + "::alpha::"+alpha+"::alpha::";
		return mess;
	}
	public GridSettings (String message) {
		type = AppUtils.getTagValue(message, "type");
		showLabel = AppUtils.getTagValue(message, "showlabel");
		nbColumns = AppUtils.getTagValue(message, "nbcolumns");
		size = AppUtils.getTagValue(message, "size");
		alpha = AppUtils.getTagValue(message, "alpha");
		}
	
	public GridSettings () {
		type = "0";
		showLabel = "1";
		nbColumns = "3";
		size = "2";
		alpha = "100";
		}
	
	/**
	 * Alpha is stored as a percentage: "100" gives 1.0 and "50" gives 0.5.
	 */
	public float getAlphaFraction () {
		float reto = 1;
		reto = Float.parseFloat(alpha);
		return reto/100;
	}

	/**
	 * The float is stored as String.valueOf writes it, so 50f becomes "50.0", which
	 * getAlphaFraction still parses; nbColumns, by contrast, is read with parseInt and must stay a
	 * whole number.
	 */
	public void setAlpha(float alpha2) {
		alpha = String.valueOf(alpha2);
	}

	public void apply(Context context) {
		AppUtils.applyGridSettings(context, this);
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size2) {
		size = size2;
	}

	public int getNbColumns() {
		return Integer.parseInt(nbColumns);
	}

	public void setNbColumns(String nb) {
		nbColumns = nb;
	}

	public void setShowLabel(Boolean flag) {
		showLabel = flag?"1":"0";
	}

	public Boolean isShowLabel () {
		return showLabel.equals("1");
	}
}
