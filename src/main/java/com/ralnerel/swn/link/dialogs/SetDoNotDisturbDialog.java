/*
 * Lets the user turn do-not-disturb on or off and set its start and end times. Times are stored in
 * the int preferences "Donotdisturbfrom" and "Donotdisturbto", and each change is saved as it
 * happens. The enable switch saves through DndSwitchClickListener. The from and to labels open
 * pickers whose listeners store the chosen time, sync it and call updateTimeLabels. The OK button
 * only dismisses the dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.datetimepicker.time.s;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.PhoneActivity;
import com.ralnerel.swn.smartwearnotification.R;

public class SetDoNotDisturbDialog extends DialogFragment {

	private TextView okButton;
	private TextView toView;
	private TextView fromView;
	Switch enabledSwitch;
	private String textArg2;
	private String textArg1;
	private int intArg;
	String tag = "SetSpeakAloudDialog";

	public static SetDoNotDisturbDialog newInstance() {
		SetDoNotDisturbDialog fragment = new SetDoNotDisturbDialog();
		fragment.clearArgs();
		return fragment;
	}

	public void clearArgs() {
		this.textArg2 = this.textArg2;
		this.textArg1 = this.textArg1;
		this.intArg = this.intArg;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
		View v = inflater.inflate(R.layout.dialog_setdonotdisturb, null);
		enabledSwitch = (Switch) v.findViewById(R.id.enabled);
       // The switch starts from the stored state, so reopening the dialog shows the saved value.
       enabledSwitch.setChecked(AppUtils.isDoNotDisturbEnabled());
        enabledSwitch.setOnClickListener(new DndSwitchClickListener(this));
		fromView = (TextView) v.findViewById(R.id.from);
		fromView.setOnClickListener(new DndFromClickListener(this));
		toView = (TextView) v.findViewById(R.id.to);
		toView.setOnClickListener(new DndToClickListener(this));
		okButton = ((TextView) v.findViewById(R.id.ok));
		okButton.setOnClickListener(new DndOkClickListener(this));
		// Runs after fromView and toView have been found, because it writes to both.
		updateTimeLabels();
		return v;
	}

	// times are stored as minutes since midnight
	final void updateTimeLabels() {
		int from = AppUtils.getIntPref("Donotdisturbfrom", 0);
		// Hours are shown without padding and minutes are padded to two digits; a stored value of
		// 545 gives 545 / 60 = 9 and 545 - 540 = 5, shown as "9:05".
		fromView.setText((from / 60) + ":" + String.format("%02d", (from - (from / 60) * 60)));
		int to = AppUtils.getIntPref("Donotdisturbto", 0);
		toView.setText((to / 60) + ":" + String.format("%02d", (to - (to / 60) * 60)));
	}

	final void showFromPicker() {
		AppUtils.logText(tag, "setTimeInitPicker", "setTimeInitPicker");
		// Minutes become milliseconds since midnight; the largest stored value, 1439, gives
		// 86,340,000, which still fits in an int before it is widened to long.
		long time = AppUtils.getIntPref("Donotdisturbfrom", 0) * 60000;
		s tp = s.a(
				new FromTimeSetListener(this),
				time,
				true,
				R.string.starttime,
				"", false);
		// PhoneActivity.activityContext must be an Activity at this point, because it is cast to
		// one to get the fragment manager.
		tp.show(((Activity)PhoneActivity.activityContext).getFragmentManager(), "");
	}

	final void showToPicker() {
		AppUtils.logText(tag, "setTimeInitPicker", "setTimeInitPicker");
		// Same conversion as the start time: the stored minutes times 60000 gives milliseconds
		// since midnight.
		long time = AppUtils.getIntPref("Donotdisturbto", 0) * 60000;
		s tp = s.a(
				new ToTimeSetListener(this),
				time,
				true,
				R.string.endtime,
				"", false);
		tp.show(((Activity)PhoneActivity.activityContext).getFragmentManager(), "");
	}


}
