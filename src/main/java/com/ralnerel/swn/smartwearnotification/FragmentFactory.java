/*
 * Fragment that builds one of two screens from the "name" argument: "notifications" inflates its
 * layout and hands the container LinearLayout to a SettingsList, which is refreshed by a posted
 * UpdateRunnable on each resume. Any other name fills a ListView with a SettingsAdapter over the
 * rows from getSettings, which builds them with newSetting and newStepSetting. Every view it
 * creates registers one local receiver, removed again in onDestroyView, that drops repeated
 * broadcast ids and opens a help dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnerel.swn.link.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings screens PhoneActivity shows by name. "settings" lists the Setting rows below
 * through a SettingsAdapter; "notifications" is the SettingsList of the notification settings.
 * Both listen on the local "ListFragment" action, where "help" shows the help text of a row.
 */
public class FragmentFactory extends Fragment {

    /**
     * Used only as the receiver's log tag; the IntentFilter in onCreateView has its own literal,
     * so changing this does not change what is received.
     */
    String tag = "ListFragment";
    /**
     * Kept when there are no arguments or no "name" key; any name other than exactly
     * "notifications" (for example "Notifications") also gets the settings screen.
     */
    String name = "settings";
    /**
     * Set in onCreateView and reused in onDestroyView, so the receiver is unregistered from the
     * same context it was registered with.
     */
    Context context;
    View rootView;
    /**
     * Stays null on the settings screen, which is how onResume knows there is no list to refresh.
     */
    SettingsList settingsList;
    /**
     * Id of the last broadcast handled; a broadcast repeating this id is ignored.
     */
    String lastId = "";

    /**
     * Puts the name in the arguments bundle so onCreateView reads it again, including when the
     * framework recreates the fragment from its arguments.
     */
    public static FragmentFactory newInstance(String name) {
        FragmentFactory fragment = new FragmentFactory();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Arguments are null when the fragment was built with the plain constructor; name then
        // keeps its field default.
        if (getArguments() != null) {
            name = getArguments().getString("name", "settings");
        }
        if (name.equals("notifications")) {
            rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
            // The cast requires R.id.configlist to be a LinearLayout in fragment_notifications,
            // otherwise it throws ClassCastException.
            settingsList = new SettingsList(context, (LinearLayout) rootView.findViewById(R.id.configlist));
        } else {
            rootView = inflater.inflate(R.layout.fragment_settings, container, false);
            ListView listView = (ListView) rootView.findViewById(R.id.settingslist);
            // getSettings builds fresh Setting objects for every new view; the adapter then keeps
            // only the visible ones, in the same order.
            listView.setAdapter(new SettingsAdapter(context, getSettings(context)));
        }
        // Matched by the unregister in onDestroyView, so the receiver is active only while this
        // view exists.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("ListFragment"));
        return rootView;
    }

    /**
     * The notification rows are built here, so they also show what changed while the app was
     * away (notification access is granted in the system settings).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (settingsList != null) {
            // new Handler() binds to the calling thread's looper, the main thread here, so the
            // list update runs after onResume returns rather than inside it.
            new Handler().post(new UpdateRunnable(settingsList));
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /**
     * "help" carries the help text's resource id as "prefnom" and the row's key as "preftag".
     */
    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String message = intent.getStringExtra("Message");
            String id = intent.getStringExtra("id");
            // Only an id repeating the last handled one is dropped, not every earlier one: ids
            // "a", "b", "a" are all handled, while "a", "a" handles the first only. A broadcast
            // without an id is always ignored.
            if (id == null || id.equals(lastId)) {
                return;
            }
            lastId = id;
            AppUtils.log(c, tag, "mMessageReceiver", message);
            // Comparing from the literal side means a broadcast with no "Message" extra simply
            // does nothing here instead of throwing.
            if ("help".equals(message)) {
                AppUtils.log(c, tag, "help", intent.getStringExtra("preftag"));
                // Integer.parseInt throws NumberFormatException when "prefnom" is missing or not
                // numeric. The dialog is shown with the platform FragmentManager of the static
                // PhoneActivity.activityContext, which must be an Activity for the cast.
                MessageDialog.newInstance(R.string.settings_help, Integer.parseInt(intent.getStringExtra("prefnom")))
                        .show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
            }
        }
    };

    /**
     * The rows of the "settings" screen: the keys the rest of the app reads, and the screens and
     * dialogs that open from here.
     */
    static List<Setting> getSettings(Context context) {
        // The order of the add calls is the order of the rows on screen, because SettingsAdapter
        // keeps the list order when it filters.
        List<Setting> settings = new ArrayList<Setting>();
        settings.add(newSetting("open", "notifications", R.string.settings_notifications, R.string.settings_notificationsdesc, "", ""));
        settings.add(newSetting("open", "main", R.string.settings_main, R.string.settings_maindesc, "", ""));
        settings.add(newSetting("open", "texttospeech", R.string.settings_texttospeech, R.string.settings_texttospeechdesc, "", ""));
        settings.add(newSetting("open", "Donotdisturb", R.string.settings_donotdisturb, R.string.settings_donotdisturbdesc, "", ""));
        settings.add(newSetting("switch", "timeas24", R.string.settings_timeas24, 0, "true", ""));
        // The options become "right;down;left;up" in the current language. An "intoptions" row
        // uses the stored number as the spinner position, so the default "0" selects the first
        // entry.
        settings.add(newSetting("intoptions", "hotzonepref", R.string.settings_hotzone, R.string.settings_hotzonedesc, "0",
                context.getString(R.string.settings_right) + ";" + context.getString(R.string.settings_down) + ";"
                        + context.getString(R.string.settings_left) + ";" + context.getString(R.string.settings_up)));
        // For "options" the default is the text of one of the listed options: "1" is the second of
        // the four entries.
        settings.add(newSetting("options", "iconsizefactor", R.string.settings_iconsize, 0, "1", "0.75;1;1.25;1.5"));
        settings.add(newSetting("enabled", "showdigitalclock", R.string.settings_digitalclock, 0, "true", ""));
        settings.add(newSetting("syncswitch", "preloadwidgetsswitch", R.string.settings_preloadwidgets, 0, "true", ""));
        settings.add(newSetting("syncswitch", "preloadhotspotwidgetsswitch", R.string.settings_preloadhotspotwidgets, 0, "false", ""));
        settings.add(newSetting("syncswitch", "updatebadges", R.string.settings_updatebadges, 0, "false", ""));
        // With type "moinsplus2" all four buttons are wired: for example the widget size starts at
        // 96, stays within 48..192, and moves by 8 or by 32.
        settings.add(newStepSetting("moinsplus2", "widgetssizeval", R.string.settings_widgetssize, 96, 48, 192, 8, 32));
        settings.add(newStepSetting("moinsplus2", "appwidgetssizeval", R.string.settings_appwidgetssize, 128, 64, 256, 8, 32));
        // A "steps" row only wires smallStep (5 here); its large buttons are hidden, so largeStep
        // plays no part in that row.
        settings.add(newStepSetting("steps", "swipedist_distance", R.string.distancepourc, 30, 0, 100, 5, 5));
        // The title shows the stored value times 50 ms, so the default of 1 reads as 50 ms.
        settings.add(newStepSetting("steps", "addvibrate_strengh", R.string.strength, 1, 0, 20, 1, 1));
        settings.add(newSetting("onetap", "onetap", R.string.settings_onetap, R.string.settings_onetapdesc, "", ""));
        settings.add(newSetting("open", "SetPieFragment", R.string.settings_pagesets, 0, "", ""));
        settings.add(newSetting("open", "SetSwipeAreaFragment", R.string.settings_touchareas, 0, "", ""));
        settings.add(newSetting("open", "SetAppGridFragment", R.string.settings_appgrid, 0, "", ""));
        settings.add(newSetting("open", "SetWidgetGroupsFragment", R.string.settings_widgetgroups, 0, "", ""));
        settings.add(newSetting("open", "SelectSmartGroupFragment", R.string.settings_smartgroups, 0, "", ""));
        return settings;
    }

    /**
     * Every row built here starts visible, active and not advanced. Its label is a copy of the
     * key, and a descRes of 0 makes SettingsAdapter hide the description line.
     */
    static Setting newSetting(String type, String key, int titleRes, int descRes, String defaultValue, String options) {
        Setting setting = new Setting();
        setting.type = type;
        setting.key = key;
        setting.label = key;
        setting.titleRes = titleRes;
        setting.descRes = descRes;
        setting.defaultValue = defaultValue;
        setting.options = options;
        setting.visible = true;
        setting.active = true;
        setting.advanced = false;
        setting.tag = "Setting";
        return setting;
    }

    /**
     * A number kept within minValue..maxValue; advanced, so that its title shows the new value
     * after each step.
     */
    static Setting newStepSetting(String type, String key, int titleRes, int defaultInt, int minValue, int maxValue, int smallStep, int largeStep) {
        // The default is also stored as text (96 becomes "96"), and the description is always 0,
        // so step rows never show a description.
        Setting setting = newSetting(type, key, titleRes, 0, String.valueOf(defaultInt), "");
        setting.defaultInt = defaultInt;
        setting.minValue = minValue;
        setting.maxValue = maxValue;
        setting.smallStep = smallStep;
        setting.largeStep = largeStep;
        // This overrides the advanced = false that newSetting set.
        setting.advanced = true;
        return setting;
    }
}
