/*
 * Builds the notifications settings screen as views inside a LinearLayout. rebuild creates the
 * ConfigItem list in a fixed order and calls refresh. refresh clears the layout and inflates one
 * row per visible item through createRow. Then, unless the static busy flag is already set, it
 * asks for notification-listener access while this package is missing from the enabled listeners.
 * createRow wires each row's switch, help button and foldable lines to listener classes that work
 * on preferences keyed by the item's key plus a suffix, and createLine inflates one view per line
 * kind. Every dialog opens through the fragment manager of PhoneActivity.activityContext, so that
 * object must be an Activity whenever a dialog is shown.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnerel.swn.link.dialogs.DefCallNotificationDialog;
import com.ralnerel.swn.link.dialogs.HistoryDialog;
import com.ralnerel.swn.link.dialogs.QuestionDialog;
import com.ralnerel.swn.link.item.NotifItem;

import java.util.ArrayList;

/**
 * The "notifications" settings screen: a row per ConfigItem in listLayout, with a switch under
 * key + "enabled", a help button and lines that unfold under it. A line is "fromto" (the times
 * under key + "from"/"to", in minutes), "text" (the text under key), "history" (the history
 * dialog) or "defcall" (the default call notification). A locked row has no switch: the
 * notification-access row, which asks for access while it is missing.
 */
public class SettingsList {

    /**
     * Set once the notification-access question has been asked, so that it is not asked again on
     * every refresh; the access row's buttons clear it.
     */
    static Boolean busy = false;

    /**
     * Used for string lookup, preference reads and inflation, and handed to every ConfigItem.
     */
    Context context;
    LinearLayout listLayout;
    /**
     * A raw list that refresh and createRow cast to ConfigItem element by element, so it must hold
     * only ConfigItem objects, kept in display order.
     */
    ArrayList items = new ArrayList();
    String tag = "SettingsList";

    /**
     * The constructor draws nothing; listLayout stays empty until rebuild is called.
     */
    SettingsList(Context context, LinearLayout listLayout) {
        this.context = context;
        this.listLayout = listLayout;
    }

    /**
     * Makes the items anew (which folds their lines), then draws them.
     */
    void rebuild() {
        // Clearing first keeps a rebuild from adding rows twice, and the fresh ConfigItems replace
        // any state the old ones held.
        items.clear();
        // Access is read once here and used for both the summary text and the checked state, so
        // the locked row reflects access as of this rebuild. The final true, where newItem always
        // passes false, makes this the one locked row.
        Boolean access = hasNotificationAccess();
        items.add(new ConfigItem(context, "notificationaccess", context.getString(R.string.settings_notificationaccess),
                context.getString(access ? R.string.settings_accessgranted : R.string.settings_accessmissing),
                R.string.settings_notificationaccesshelp, access, true));
        // The key is used as-is as a preference prefix: this row's switch reads
        // "Donotdisturbenabled", and its line reads "Donotdisturbfrom" and "Donotdisturbto".
        // Changing the key or its casing points the row at other preferences.
        items.add(newItem("Donotdisturb", R.string.settings_donotdisturb, R.string.settings_donotdisturbdesc,
                R.string.settings_donotdisturbhelp, false, "fromto"));
        items.add(newItem("enablehistory", R.string.settings_history, R.string.settings_historydesc,
                R.string.settings_historyhelp, false, "history"));
        items.add(newItem("callinprogress", R.string.settings_calls, R.string.settings_callsdesc,
                R.string.settings_callshelp, true, "defcall"));
        // These rows pass null for the line, so their item list stays empty and createRow hides
        // their expand control.
        items.add(newItem("stopringtonescreenof", R.string.settings_stopringtone, R.string.settings_stopringtonedesc,
                0, true, null));
        items.add(newItem("onwatchtoo", R.string.settings_onwatch, R.string.settings_onwatchdesc,
                0, true, null));
        items.add(newItem("onphonetoo", R.string.settings_onphone, R.string.settings_onphonedesc,
                0, false, null));
        // The "text" line reads and writes the bare key "vibrationprefix", with no suffix.
        items.add(newItem("vibrationprefix", R.string.settings_vibrationprefix, R.string.settings_vibrationprefixdesc,
                R.string.settings_vibrationprefixhelp, false, "text"));
        refresh();
    }

    /**
     * Title and summary are resolved to strings here, once per rebuild. Every item made here is
     * unlocked, so it gets a switch, and it holds at most one line kind.
     */
    ConfigItem newItem(String key, int title, int summary, int help, Boolean checked, String line) {
        ConfigItem item = new ConfigItem(context, key, context.getString(title), context.getString(summary), help, checked, false);
        // A null line leaves the list empty, which createRow treats as a row with nothing to
        // unfold.
        if (line != null) {
            item.getItemList().add(line);
        }
        return item;
    }

    /**
     * Draws the rows from the items, and asks for notification access while it is missing.
     */
    void refresh() {
        // Removing all views first lets refresh run any number of times without stacking rows.
        listLayout.removeAllViews();
        for (Object item : items) {
            // Hidden items are skipped but stay in items, so a later refresh can draw them again.
            if (((ConfigItem) item).isVisible()) {
                listLayout.addView(createRow((ConfigItem) item));
            }
        }
        // busy is static, so it is shared by every SettingsList. Once it is set, no instance asks
        // again until one of the access row's listeners clears it. Access is checked again here
        // instead of reusing the value from rebuild, so a grant made in between stops the
        // question.
        if (!busy && !hasNotificationAccess()) {
            busy = true;
            QuestionDialog.newInstance(new NotificationAccessClickListener(this), R.string.settings_notificationaccess,
                    R.string.settings_notificationaccesstip, R.string.cancel, R.string.ok).show(fragmentManager(), "");
        }
    }

    View createRow(ConfigItem item) {
        String key = item.getKey();
        // attachToRoot is false so the row takes listLayout's layout params without being added
        // yet; refresh adds it.
        View rowView = LayoutInflater.from(context).inflate(R.layout.row_config_item, listLayout, false);
        TextView title = (TextView) rowView.findViewById(R.id.title);
        TextView summary = (TextView) rowView.findViewById(R.id.summary);
        title.setText(item.getTitle());
        summary.setText(item.getSummary());

        View help = rowView.findViewById(R.id.help);
        if (item.getCount() != 0) {
            help.setOnClickListener(new HelpClickListener(this, item));
        } else {
            help.setVisibility(View.GONE);
        }

        Switch toggle = (Switch) rowView.findViewById(R.id.toggle);
        TextView action = (TextView) rowView.findViewById(R.id.action);
        // On the locked row the switch is hidden. When access is granted, the action text is
        // hidden too. Otherwise the action dismisses and a tap on the title resets, through the
        // two listeners.
        if (item.isLocked()) {
            toggle.setVisibility(View.GONE);
            if (item.isChecked()) {
                action.setVisibility(View.GONE);
            } else {
                action.setOnClickListener(new DismissClickListener(this));
                title.setOnClickListener(new ResetClickListener(this));
            }
        } else {
            action.setVisibility(View.GONE);
            // The switch shows the stored key + "enabled" value and falls back to the item's
            // default; for example, "onwatchtooenabled" is on until the user changes it.
            toggle.setChecked(AppUtils.getBoolean(context, key + "enabled", item.isChecked()));
            toggle.setOnClickListener(new EnabledSwitchClickListener(this, key, toggle));
        }

        LinearLayout lines = (LinearLayout) rowView.findViewById(R.id.lines);
        View expand = rowView.findViewById(R.id.expand);
        // A row with no lines loses its expand control, and its summary gets no click listener.
        if (item.getItemList().isEmpty()) {
            expand.setVisibility(View.GONE);
        } else {
            for (Object line : item.getItemList()) {
                lines.addView(createLine(key, (String) line, lines));
            }
            expand.setOnClickListener(new ToggleLinesClickListener(this, key, lines));
            summary.setOnClickListener(new ShowLinesClickListener(this, lines, key));
        }
        // The unfolded state is stored per row under key + "linesenabledvisible" and defaults to
        // folded. It is read even for rows with no lines.
        lines.setVisibility(AppUtils.getBoolean(context, key + "linesenabledvisible", false) ? View.VISIBLE : View.GONE);
        return rowView;
    }

    View createLine(String key, String line, LinearLayout lines) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View lineView;
        // Any line kind other than "fromto", "text" and "history" reaches the default branch,
        // which builds the default-call button; "defcall" is handled that way.
        switch (line) {
            case "fromto": {
                lineView = inflater.inflate(R.layout.line_config_time, lines, false);
                Boolean is24 = AppUtils.getBoolean(context, "timeas24", true);
                TextView fromView = (TextView) lineView.findViewById(R.id.from);
                // Times are stored as minutes since midnight: 425 gives hour 425 / 60 = 7 and
                // minute 425 % 60 = 5, shown as "07:05", or "7:05 am" in 12-hour mode. A missing
                // preference gives 0, that is 00:00.
                int from = AppUtils.getIntPref(context, key + "from", 0);
                fromView.setText(timeLabel(R.string.from, from / 60, from % 60, is24));
                // The picker is built now, preset to the stored hour and minute, and is only shown
                // on a click. FromTimeSetListener gets the label view and key so it can update
                // both.
                fromView.setOnClickListener(new StartTimeClickListener(this, mirko.android.datetimepicker.time.TimePickerDialog
                        .newInstance(new FromTimeSetListener(this, fromView, key), from / 60, from % 60, is24)));
                TextView toView = (TextView) lineView.findViewById(R.id.to);
                int to = AppUtils.getIntPref(context, key + "to", 0);
                toView.setText(timeLabel(R.string.to, to / 60, to % 60, is24));
                toView.setOnClickListener(new StartTimeDialogClickListener(this, mirko.android.datetimepicker.time.TimePickerDialog
                        .newInstance(new ToTimeSetListener(this, toView, key), to / 60, to % 60, is24)));
                break;
            }
            case "text": {
                lineView = inflater.inflate(R.layout.line_config_text, lines, false);
                EditText editText = (EditText) lineView.findViewById(R.id.text);
                // Starts from the stored text, or empty when none is stored. TextChangeListener
                // gets the same key and field.
                editText.setText(AppUtils.getString(context, key, ""));
                editText.addTextChangedListener(new TextChangeListener(this, key, editText));
                break;
            }
            case "history": {
                lineView = inflater.inflate(R.layout.line_config_button, lines, false);
                TextView button = (TextView) lineView.findViewById(R.id.button);
                button.setText(R.string.settings_showhistory);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HistoryDialog.newInstance(new EmptyListener(SettingsList.this)).show(fragmentManager(), "");
                    }
                });
                break;
            }
            default: {
                lineView = inflater.inflate(R.layout.line_config_button, lines, false);
                TextView button = (TextView) lineView.findViewById(R.id.button);
                button.setText(R.string.settings_editdefcall);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the stored "DefCall" item when there is one; otherwise a new
                        // NotifItem built with true is handed to the dialog.
                        NotifItem nf = AppUtils.getNotifItem("DefCall");
                        if (nf == null) {
                            nf = new NotifItem("DefCall", true);
                        }
                        DefCallNotificationDialog.newInstance(new EmptyCallback(SettingsList.this), nf).show(fragmentManager(), "");
                    }
                });
                break;
            }
        }
        return lineView;
    }

    /**
     * As the time listeners write it: "From 07:05", or "From 7:05 am" in 12-hour mode.
     */
    String timeLabel(int label, int hour, int minute, Boolean is24) {
        // For hour 7 and minute 5 this gives the label followed by "07:05". The label is joined
        // with no separator, so any space must come from the string resource.
        if (is24) {
            return context.getString(label) + twoDigits(hour) + ":" + twoDigits(minute);
        }
        // For hour 19 and minute 30 this gives the label followed by "7:30 pm". The hour is not
        // zero-padded in this mode.
        return context.getString(label) + twelveHour(hour) + ":" + twoDigits(minute) + amPmSuffix(hour);
    }

    Boolean hasNotificationAccess() {
        // True only when this package's name is among the enabled notification listeners.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    static FragmentManager fragmentManager() {
        // Every dialog of this screen goes through this cast, so activityContext must be an
        // Activity whenever one opens.
        return ((Activity) PhoneActivity.activityContext).getFragmentManager();
    }

    /**
     * 5 gives "05", 12 gives "12".
     */
    static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * The hour on a 12-hour clock: 0 and 12 give 12, 13 gives 1.
     */
    static int twelveHour(int hour) {
        return hour % 12 == 0 ? 12 : hour % 12;
    }

    static String amPmSuffix(int hour) {
        // Hours 0 to 11 give " am" and 12 to 23 give " pm", so hour 0 reads "12 am" and hour 12
        // reads "12 pm" together with twelveHour.
        return hour < 12 ? " am" : " pm";
    }
}
