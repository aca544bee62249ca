/*
 * Rebuilds the static Helper.activeWidgetGroupList from item page set 1 and from the widgets of
 * each stored touch area. It then sends the list as a WidgetGroupList/ message and saves it as the
 * ActiveWidgetGroupList setting. The sendActiveWidgetGroupListRunning flag is true while it runs
 * and sendActiveWidgetGroupListDone is set at the end. A timestamp setting records when the run
 * began.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Context;
import android.os.AsyncTask;

import com.ralnerel.swn.link.item.SwipeArea;

import java.util.List;

final class WidgetGroupListUpdateTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    WidgetGroupListUpdateTask(final Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The list is a static field that is built up in place, so clearing it first keeps earlier
        // results out.
        Helper.activeWidgetGroupList = "";

        Helper.putBooleanPref(context, "sendActiveWidgetGroupListRunning", true);

        Helper.writeSetting(context, "sendActiveWidgetGroupListtime", Helper.timestamp());

        // the first item page set
        if (!Helper.readSetting(context, "ItemPageSet1", "").equals(""))
            Helper.activeWidgetGroupList = Helper.loadPageSet(context, "1").resolveWidgetPanels(context, false, "");


        // then all other active ones
        List<SwipeArea> swipeAreaString = Helper.loadTouchAreas(context);
        for (SwipeArea currentSwipeAreaString : swipeAreaString) {
            String name = currentSwipeAreaString.serializeWidgets();
            // A touch area whose serialized widgets are empty adds nothing; other areas are joined
            // with ::widgetpanel:: after the page set's panels.
            if (!name.equals("")) Helper.activeWidgetGroupList = Helper.appendItem(Helper.activeWidgetGroupList, "::widgetpanel::", name);
        }
        // Cleaning happens before both the send and the save, so the message and the stored
        // setting carry the same list.
        Helper.activeWidgetGroupList = Helper.cleanList(Helper.activeWidgetGroupList, "::widgetpanel::");
        Helper.sendMessage(context, "WidgetGroupList/" + Helper.activeWidgetGroupList);
        Helper.writeSetting(context, "ActiveWidgetGroupList", Helper.activeWidgetGroupList);
        Helper.putBooleanPref(context, "sendActiveWidgetGroupListDone", true);
        Helper.putBooleanPref(context, "sendActiveWidgetGroupListRunning", false);
        return null;
    }
}
