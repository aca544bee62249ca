/*
 * An ordered list of TagDataPair entries used as a message payload, read by position or by tag.
 * toJson writes {"liste": [...]} with one object per pair, and the string constructor reads that
 * JSON back or the older ::StringBox:: text. Tagged access goes through findValue, so when a tag
 * appears more than once the last occurrence wins; setValue keeps this working by removing only
 * that occurrence and appending the new pair.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PairList {

	ArrayList pairs;
	
	public PairList () {
		pairs = new ArrayList();
	}
	
	/**
	 * Returns null instead of a string if building the JSON throws.
	 */
	public String toJson () {
		JSONObject jsonBox = null;
		try {
			jsonBox = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			if (pairs != null) {
	            if (pairs.size() > 0) {
	            	for (int n = 0; n < pairs.size(); n++ ) {
	            		jsonArray.put(((TagDataPair)pairs.get(n)).toJson());    
	            	}
	            }
			} 
			jsonBox.put("liste", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonBox = null;
		}
		String mess = null;
		if (jsonBox != null) {
			mess = jsonBox.toString();
		}
		return mess;
	}

	// Accepts either the older "::StringBox::" format or the JSON format produced by toJson().
	public PairList (String alt) {
		pairs = new ArrayList();
		// An empty string gives an empty list. Malformed JSON is printed, and the list keeps
		// whatever pairs were added before the error.
		if (!alt.equals("")) {
			if (alt.contains("::StringBox::")) {
				String list[] = AppUtils.splitString(alt, "::StringBox::");
				for (int n = 0; n < list.length; n++ ) {
					AppUtils.logString("StringBox", "list[i]",list[n]); 
				    pairs.add(new TagDataPair(list[n]));
				}
			} else {
				JSONArray jsonArray;
				try {
					JSONObject jsonDoc = new JSONObject(alt);
					jsonArray = jsonDoc.getJSONArray("liste");
					for (int n = 0; n < jsonArray.length(); n++ ) {
					    pairs.add(new TagDataPair(jsonArray.getString(n)));
				    }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public PairList (String[] data) {
		pairs = new ArrayList();
	    for ( int i = 0; i < data.length; i++ ) {
	    	pairs.add(new TagDataPair("", data[i]));
	    }
	}
	
	public void addValues (String ... data) {
	    for ( int i = 0; i < data.length; i++ ) {
	    	pairs.add(new TagDataPair("", data[i]));
	    }
	}
	
	public int size () {
		return pairs.size(); 
	}

	/**
	 * Compares only the tag at each position, not the data, and lists of different sizes never
	 * match. For example, ("a","1"),("b","2") matches ("a","9"),("b","0").
	 */
	public Boolean matches (PairList liste2) {
		Boolean value = (size() == liste2.size());
		if (size() == liste2.size()) {
			for (int i = 0; i < pairs.size(); i++) {
				if (!getPair(i).sameTagAs(liste2.getPair(i))) { value = false; }
			}
		}
		return value; 
	}
	public TagDataPair getPair(int i) { return (TagDataPair) pairs.get(i); }
	
	public Boolean isEmpty() { return (pairs.size() == 0);}
	
	public PairList(String tag, String data) {
		pairs = new ArrayList();
		pairs.add(new TagDataPair(tag, data));
	}
	
	public PairList(String tag1, String data1, String tag2, String data2) {
		pairs = new ArrayList();
		pairs.add(new TagDataPair(tag1, data1));
		if (tag2 != null) {
			pairs.add(new TagDataPair(tag2, data2));
		}
	}

	public String getData (int i) {
		return ((TagDataPair) pairs.get(i)).getData();	
	}

	public String getValue (String tag) { return findValue(tag);	}

	public String getMessage () { return findValue("Message2");	}

	/**
	 * A missing tag reads as "0", so only a stored "1" returns true.
	 */
	public Boolean isFlagSet (String tag) {
		String mess = findValue(tag);
		if (mess.equals("")) { mess = "0"; }
		return (mess.equals("1"));	
	}
	
	public Boolean getFlag (String tag, Boolean defaut) {
		String mess = findValue(tag);
		if (mess.equals("")) { if (defaut){mess = "1";} else {mess="0";} }
		return (mess.equals("1"));	
	}

	/**
	 * A missing tag counts as 0; any other value must be a whole number, or parseInt throws.
	 */
	public int getNumber (String tag) {
		int retour = 0;
		String mess = findValue(tag);
		if (mess.equals("")) { mess = "0"; }
		retour = Integer.parseInt(mess);
		return retour;	
	}

	public int getIntOr (String tag, int defaut) {
		int retour = defaut;
		String mess = findValue(tag);
		if (!mess.equals("")) { 
			retour = Integer.parseInt(mess);
		}
		return retour;	
	}

	public void putInt (String tag, int number) {
		setValue(tag, String.valueOf(number));
	}

	public void putFlag (String tag, Boolean value) {
		setValue(tag, value?"1":"0");
	}

	// Returns the data of the last pair carrying the tag, or "" when none does.
	public String findValue (String tag) {
		String value = "";
		for (TagDataPair pair : (ArrayList<TagDataPair>) pairs) {
			value = pair.hasTag(tag) ? pair.getData() : value;
		}
		return value;
	}
	/**
	 * Removes the last pair with the tag, then appends the new pair, so the tag moves to the end
	 * of the list while earlier duplicates stay. For example, [x=1, y=2] with setValue("x","3")
	 * becomes [y=2, x=3].
	 */
	public void setValue (String tag, String data) {
		int nb = 0;
		int valabouchon = -1;
		for (TagDataPair pair : (ArrayList<TagDataPair>) pairs) {
			valabouchon = pair.hasTag(tag) ? nb : valabouchon;
			nb++;
		}
		if (valabouchon != -1) {
			pairs.remove(valabouchon);
		}
		pairs.add(new TagDataPair(tag, data));
	}

	/**
	 * Removes only the last pair with the tag; an earlier pair with the same tag then becomes the
	 * one findValue returns.
	 */
	public void removeValue (String tag) {
		int nb = 0;
		int valabouchon = -1;
		for (TagDataPair pair : (ArrayList<TagDataPair>) pairs) {
			valabouchon = pair.hasTag(tag) ? nb : valabouchon;
			nb++;
		}
		if (valabouchon != -1) {
			pairs.remove(valabouchon);
		}
	}

	public void addValue (String data) {
	    pairs.add(new TagDataPair("", data));
	}
}
