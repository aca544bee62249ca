/*
 * Edits which parts of one notification item are spoken aloud: its app, its title and its text.
 * Each switch starts from the item and writes its new state back to the same item object as soon
 * as it is clicked. Only the OK button persists the item, through AppUtils.saveNotifItem. The item
 * is set through a setter rather than fragment arguments, so onCreateView closes a dialog that the
 * system rebuilt without it.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnerel.swn.link.item.NotifItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

public class SpeakAloudDialog extends DialogFragment {

	NotifItem settings;
	Switch speakAppSwitch;
	Switch speakTitleSwitch;
	Switch speakTextSwitch;
	String tag = "SetSpeakAloudDialog";

	public static SpeakAloudDialog newInstance(NotifItem settings) {
		SpeakAloudDialog fragment = new SpeakAloudDialog();
		fragment.setSettings(settings);
		return fragment;
	}

	public void setSettings(NotifItem settings) {
		this.settings = settings;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A system-recreated instance has no settings, so it is closed instead of being built with
		// nothing to edit.
		if (settings == null) return AppUtils.closeRebuiltDialog(this);
		getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
		View v = inflater.inflate(R.layout.dialog_setspeakaloud, null);
		speakAppSwitch = (Switch) v.findViewById(R.id.speakapp);
		// Each switch shows the item's current flag before its listener is attached.
		speakAppSwitch.setChecked(settings.isReadNotifApp());
		speakAppSwitch.setOnClickListener(new SpeakAppClickListener(this));
		speakTitleSwitch = (Switch) v.findViewById(R.id.speaktitle);
		speakTitleSwitch.setChecked(settings.isReadNotifTitle());
		speakTitleSwitch.setOnClickListener(new SpeakTitleClickListener(this));
		speakTextSwitch = (Switch) v.findViewById(R.id.speaktext);
		speakTextSwitch.setChecked(settings.isReadNotifText());
		speakTextSwitch.setOnClickListener(new SpeakTextClickListener(this));
		((TextView)v.findViewById(R.id.ok)).setOnClickListener(new SpeakAloudOkListener(this));
		return v;
	}
}
