/*
 * Offers three sound choices and reports them to a SoundTypeListener as codes: 0 for ringtone, 1
 * for text-to-speech and 2 for none. Each choice has its own click listener, which calls
 * onOptionSelected only when a listener is set and always dismisses the dialog. The listener is
 * set by a setter, not stored in fragment arguments, so a dialog recreated by the system has a
 * null listener; choices then only close the dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.R;

public class SelectNotifSoundDialog extends DialogFragment {

	private int intArg;
    private String stringArg;
    private String textArg;
	String tag = "SelectNotifSoundDialog";
	SoundTypeListener listener;
	public static SelectNotifSoundDialog newInstance(SoundTypeListener listener) {
		SelectNotifSoundDialog fragment = new SelectNotifSoundDialog();
		fragment.setListener(listener);
		return fragment;
	}

	public void setListener(SoundTypeListener listener) {
		this.listener = listener;
		this.stringArg = this.stringArg;
		this.textArg = this.textArg;
		this.intArg = this.intArg;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requested before the view is given to the dialog window, as window features must be.
		getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
		View v = inflater.inflate(R.layout.dialog_selectnotifsound, null);
		getResources();
		((TextView) v.findViewById(R.id.ringtone)).setOnClickListener(new RingtoneClickListener(this));
		((TextView) v.findViewById(R.id.texttospeech)).setOnClickListener(new TextToSpeechClickListener(this));
		((TextView) v.findViewById(R.id.none)).setOnClickListener(new NoneClickListener(this));
		return v;
	}
}
