/*
 * Adapter that copies the visible settings, in order, at construction. getView inflates a new row
 * on every call, picks the layout and listeners from the setting's type, and hands each listener
 * this adapter plus the setting or its key. All rows then get their title from getTitle and a
 * description only when descRes is set. openSetting turns a row's key into a platform dialog or a
 * PhoneActivity screen, both reached through the static PhoneActivity.activityContext.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swn.link.dialogs.EditNotifConfDialog2;
import com.ralnerel.swn.link.dialogs.MainDialog;
import com.ralnerel.swn.link.dialogs.SetDoNotDisturbDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the "settings" screen, one per visible Setting, bound by its type: "switch" (a
 * boolean under key), "enabled" (under key + "enabled"), "syncswitch" (also sent to the watch),
 * "invert" (stores the opposite of what it shows), "options" (the chosen option's text),
 * "intoptions" (the chosen position), "seekbar" (a percentage of minValue..maxValue),
 * "moinsplus1"/"moinsplus2" (small, and large, steps), "steps" (a number kept as text),
 * "zeroone" ("0"/"1" buttons), "onetap" (the one-tap action) and "open" (opens the dialog or
 * screen the key names).
 */
public class SettingsAdapter extends BaseAdapter {

    Context context;
    /**
     * A filtered copy: positions in getItem and getItemId count only visible settings, not the
     * list passed in.
     */
    List<Setting> settings = new ArrayList<Setting>();
    String tag = "SettingsAdapter";

    SettingsAdapter(Context context, List<Setting> allSettings) {
        this.context = context;
        for (Setting setting : allSettings) {
            // Visibility is checked once, here; a setting that becomes visible later appears only
            // in a newly built adapter.
            if (setting.getVisible()) {
                settings.add(setting);
            }
        }
    }

    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Object getItem(int position) {
        return settings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position in the filtered list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Setting setting = settings.get(position);
        // convertView is never reused, so each call builds a new row and reads the stored value
        // again.
        LayoutInflater inflater = LayoutInflater.from(context);
        String key = setting.getKey();
        // Boolean.valueOf returns true only for "true", ignoring case; "", "0" or "1" give false.
        // Only the switch-like and invert rows use this value.
        Boolean defaultFlag = Boolean.valueOf(setting.getDefaultValue());
        View rowView;
        switch (setting.getType()) {
            case "switch":
            case "enabled":
            case "syncswitch": {
                rowView = inflater.inflate(R.layout.row_setting_switch, parent, false);
                Switch toggle = (Switch) rowView.findViewById(R.id.toggle);
                if (setting.getType().equals("switch")) {
                    toggle.setChecked(Utils.getBoolean(context, key, defaultFlag));
                    toggle.setOnClickListener(new SettingSwitchClickListener(this, setting, toggle));
                } else if (setting.getType().equals("enabled")) {
                    // For example "showdigitalclock" is read and written under
                    // "showdigitalclockenabled".
                    toggle.setChecked(Utils.getBoolean(context, key + "enabled", defaultFlag));
                    toggle.setOnClickListener(new EnabledSwitchClickListener(this, key, toggle));
                } else {
                    // Reads the same key as a plain "switch" but uses a different listener, which
                    // receives only the key and not the whole setting.
                    toggle.setChecked(Utils.getBoolean(context, key, defaultFlag));
                    toggle.setOnClickListener(new SwitchBooleanClickListener(this, key, toggle));
                }
                break;
            }
            case "invert": {
                rowView = inflater.inflate(R.layout.row_setting_invert, parent, false);
                SwitchButton toggle = (SwitchButton) rowView.findViewById(R.id.toggle);
                // Shows the opposite of the stored value: a stored true appears unchecked.
                toggle.setChecked(!Utils.getBoolean(context, key, defaultFlag));
                toggle.setOnClickListener(new ToggleInvertClickListener(this, key, toggle));
                break;
            }
            case "options":
            case "intoptions": {
                rowView = inflater.inflate(R.layout.row_setting_spinner, parent, false);
                Spinner spinner = (Spinner) rowView.findViewById(R.id.spinner);
                ArrayAdapter<String> options = new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, setting.getOptions().split(";"));
                options.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(options);
                if (setting.getType().equals("options")) {
                    // The position comes from findOptionIndex on the Setting, since "options" rows
                    // store the option's text rather than its position.
                    spinner.setSelection(setting.findOptionIndex(context), false);
                    spinner.setOnItemSelectedListener(new OptionSelectedListener(this, setting));
                } else {
                    // The stored number is used directly as the position, so it must fall within
                    // 0..entries-1; for hotzonepref that is 0..3.
                    spinner.setSelection(setting.readIntValue(context), false);
                    spinner.setOnItemSelectedListener(new IntSettingSelectedListener(this, setting));
                }
                break;
            }
            case "seekbar": {
                rowView = inflater.inflate(R.layout.row_setting_seekbar, parent, false);
                SeekBar seekBar = (SeekBar) rowView.findViewById(R.id.seekbar);
                // With a maximum of 100 the progress is the percentage returned by
                // setting.percentage, which places the value within the setting's range.
                seekBar.setMax(100);
                seekBar.setProgress(setting.percentage(context));
                seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this, setting, true));
                break;
            }
            case "moinsplus1":
            case "moinsplus2": {
                rowView = inflater.inflate(R.layout.row_setting_steps, parent, false);
                TextView label = (TextView) rowView.findViewById(R.id.title);
                // Both step types pass the title TextView to their listeners. "moinsplus1" wires
                // the small buttons only and hides the large ones, while "moinsplus2" wires all
                // four with different small-step listeners.
                if (setting.getType().equals("moinsplus1")) {
                    rowView.findViewById(R.id.down).setOnClickListener(new StepDownSmallClickListener(this, setting, label));
                    rowView.findViewById(R.id.up).setOnClickListener(new StepUpSmallClickListener(this, setting, label));
                    rowView.findViewById(R.id.downlarge).setVisibility(View.GONE);
                    rowView.findViewById(R.id.uplarge).setVisibility(View.GONE);
                } else {
                    rowView.findViewById(R.id.down).setOnClickListener(new StepDownSmallAltClickListener(this, setting, label));
                    rowView.findViewById(R.id.up).setOnClickListener(new StepUpSmallAltClickListener(this, setting, label));
                    rowView.findViewById(R.id.downlarge).setOnClickListener(new StepDownLargeClickListener(this, setting, label));
                    rowView.findViewById(R.id.uplarge).setOnClickListener(new StepUpLargeClickListener(this, setting, label));
                }
                break;
            }
            case "steps": {
                rowView = inflater.inflate(R.layout.row_setting_steps, parent, false);
                // Both buttons move by smallStep and receive the whole row rather than only its
                // title.
                rowView.findViewById(R.id.down).setOnClickListener(new StepDownClickListener(this, key, setting, setting.smallStep, rowView));
                rowView.findViewById(R.id.up).setOnClickListener(new StepUpClickListener(this, key, setting, setting.smallStep, rowView));
                rowView.findViewById(R.id.downlarge).setVisibility(View.GONE);
                rowView.findViewById(R.id.uplarge).setVisibility(View.GONE);
                break;
            }
            case "zeroone": {
                rowView = inflater.inflate(R.layout.row_setting_buttons, parent, false);
                rowView.findViewById(R.id.zero).setOnClickListener(new ResetToZeroClickListener(this, key));
                rowView.findViewById(R.id.one).setOnClickListener(new SetToOneClickListener(this, key));
                break;
            }
            case "onetap": {
                rowView = inflater.inflate(R.layout.row_setting_open, parent, false);
                // The one-tap listener receives only the adapter, not the setting.
                rowView.setOnClickListener(new OneTapClickListener(this));
                break;
            }
            default: {
                rowView = inflater.inflate(R.layout.row_setting_open, parent, false);
                // Covers "open" and any type not listed above: both the whole row and its open
                // button get a listener.
                rowView.setOnClickListener(new SettingKeyClickListener(this, setting));
                rowView.findViewById(R.id.open).setOnClickListener(new SettingKeyTapListener(this, setting));
                break;
            }
        }
        ((TextView) rowView.findViewById(R.id.title)).setText(getTitle(setting));
        TextView desc = (TextView) rowView.findViewById(R.id.desc);
        // A descRes of 0 hides the description line, as with every row made by newStepSetting.
        if (setting.getDescRes() != 0) {
            desc.setText(setting.getDescRes());
        } else {
            desc.setVisibility(View.GONE);
        }
        return rowView;
    }

    /**
     * The distance and strength rows show their value as their step listeners write it.
     */
    String getTitle(Setting setting) {
        if (setting.getKey().equals("swipedist_distance")) {
            // The stored text (default "30") is placed directly in front of the distance string; a
            // stored "45" reads as "45" followed by that string, with no space.
            return Utils.getStringSetting(context, setting.getKey(), "30") + context.getString(R.string.distancepourc);
        } else if (setting.getKey().equals("addvibrate_strengh")) {
            // The stored value is multiplied by 50 to give milliseconds: a stored 3 reads as "...:
            // 150 ms", and the default "1" gives 50 ms.
            return context.getString(R.string.strength) + ": "
                    + String.valueOf(Utils.getStringSettingAsInt(context, setting.getKey(), setting.getDefaultValue()) * 50) + " ms";
        }
        return setting.getDisplayTitle(context);
    }

    /**
     * Opens what a row names: a dialog of the global settings, or else the PhoneActivity screen of
     * that name.
     */
    void openSetting(String key) {
        AppUtils.log(context, tag, "openSetting", key);
        // Uses the static activityContext, not this adapter's context, both for the fragment
        // manager and for showFragment; it must be a PhoneActivity for the casts below.
        FragmentManager fm = ((Activity) PhoneActivity.activityContext).getFragmentManager();
        switch (key) {
            case "main":
                MainDialog.newInstance().show(fm, "");
                break;
            case "texttospeech":
                EditNotifConfDialog2.newInstance().show(fm, "");
                break;
            case "Donotdisturb":
                SetDoNotDisturbDialog.newInstance().show(fm, "");
                break;
            // resetPageSets runs before showFragment, so the screen opens after the reset.
            // PhoneMessageReceiver's widget group commands instead store a ref under
            // "lastItemPagesetref" before showing the same screen.
            case "SetPieFragment":
                // the page sets, not the widget group edited last
                AppUtils.resetPageSets(context);
                ((PhoneActivity) PhoneActivity.activityContext).showFragment(key);
                break;
            // Any other key, such as "notifications" or "SetSwipeAreaFragment", is passed
            // unchanged as the name of the screen to show.
            default:
                ((PhoneActivity) PhoneActivity.activityContext).showFragment(key);
                break;
        }
    }
}
