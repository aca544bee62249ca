/*
 * A tag and data string pair. It reads either the older ::pairetag:: text or a JSON object with
 * "tag" and "data" keys, and it writes the JSON form.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.smartwearnotification.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TagDataPair {
	
	String tag;
	String data;
	String kind = "paire";

	public TagDataPair (String message) {
		if (message.contains("::pairetag::")) {
			tag = AppUtils.getTagValue(message, "pairetag");
			data = AppUtils.getTagData(message, "pairedata");
			// When pairedata is empty, the message is read again using the tag and data tags
			// instead.
			if (data.equals("")) {
				tag = AppUtils.getTagValue(message, "tag");
				data = AppUtils.getTagData(message, "data");
			}
		} else {
			JSONObject jsonDoc;
			try {
				jsonDoc = new JSONObject(message);
				tag = jsonDoc.getString("tag");
				data = jsonDoc.getString("data");
			} catch (JSONException e) {
				// On bad JSON the exception is only printed, and tag and data stay null.
				e.printStackTrace();
			}
		}
	}
	public TagDataPair (String tag2, String data2) {
		tag = tag2;
		data = data2;
	}

	public JSONObject toJson() {
		JSONObject jsonBox = null;
		try {
			jsonBox = new JSONObject();
	 		jsonBox.put("tag", tag);
			jsonBox.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonBox = null;
		}
		return jsonBox;
	}

	public Boolean sameTagAs (TagDataPair pair2) { return tag.equals(pair2.getTag()); }

	public String getTag () { return tag; }

	public String getData () { return data; }
	
	public Boolean hasTag (String tag2) { return tag.equals(tag2); }


}
