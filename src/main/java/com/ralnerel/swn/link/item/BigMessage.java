/*
 * Splits long text into parts for the watch and reassembles received parts. Each part is a
 * PairList holding, in order, the message id tagged "info", then the part index, the part count
 * and the chunk, so getData(0), (2) and (3) give the id, count and chunk. The sender builds every
 * part in the (String, int) constructor and sends each with sendPart. The receiver starts from the
 * first part it gets, adds the rest with addPart, and joinedText concatenates the chunks in the
 * order they were added.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.link.message.LinkConnection;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;

import java.util.ArrayList;

public class BigMessage {
	
	ArrayList parts;
	String info;
	int msize;
	int count; 
	int index;
	
	String tag = "ItemBigMessage";

	public BigMessage(PairList inpair) {
		parts = new ArrayList();
		info = inpair.getData(0);
		count = Integer.parseInt(inpair.getData(2));
		parts.add(inpair);
	}

	public BigMessage(String data, int size) {
		parts = new ArrayList();
		info = AppUtils.newId();
		msize = size;
		splitMessage (data, size);
	}	
	
	// Splits the data into parts; retries with smaller chunks while an encoded part exceeds msize.
	private void splitMessage (String data, int msize2) {
		AppUtils.logInt(tag, "splitMessage msize", msize2);
		ArrayList<String> bits = AppUtils.splitBySize(data, msize2);
		count = bits.size();
		Boolean trop = false;
		parts = new ArrayList();
		for (int i = 0; i < count; i++) {
			PairList part = new PairList("info", info);
			part.addValues(String.valueOf(i), String.valueOf(count), bits.get(i));
			AppUtils.logInt(tag, "ItemBigMessage i", i);
			AppUtils.logInt(tag, "ItemBigMessage sbox length", part.toJson().getBytes().length);
			LinkConnection smess2b = new LinkConnection(MyApp.appContext, "BigMessagePart", part.toJson());
			AppUtils.logInt(tag, "ItemBigMessage mess length", smess2b.getPayload().getBytes().length);
			// The test uses the msize field, the size given to the constructor, not the shrinking
			// msize2: with 1000, any encoded part over 1000 bytes triggers a retry at 800, then
			// 640, and so on.
			if (smess2b.getPayload().getBytes().length > msize) {
				trop = true;
			}
			parts.add(part);
		}
		if (trop) {
			splitMessage(data, (int)(msize2 * 0.8F));
		} 
	}
	
	public void sendPart (int i) {
		AppUtils.logInt(tag, "send i", i);
		AppUtils.logString(tag, "send liste.get(i).getData()", ((PairList) parts.get(i)).toJson());
		AppUtils.logInt(tag, "send size", ((PairList) parts.get(i)).toJson().getBytes().length);
		AppUtils.sendToWatch("BigMessagePart", ((PairList) parts.get(i)).toJson());
	}

	public String getInfo () {
		return info;
	}
	
	public void setIndex (int index) {
		this.index = index;
	}

	public void addPart (PairList inpair) {
		parts.add(inpair);
	}

	public String joinedText () {
		String reponse = "";
		for (PairList pair : (ArrayList<PairList>) parts) {
			reponse = reponse + pair.getData(3);
		}
		return reponse;
	}
	
}
