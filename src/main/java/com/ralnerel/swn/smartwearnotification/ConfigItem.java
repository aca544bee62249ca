/*
 * Holds one settings entry: a key, a title, a summary, an int returned by getCount, and several
 * Boolean flags, all read through getters. Building an item also writes a stored preference as a
 * side effect.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Context;

import java.util.ArrayList;

public class ConfigItem {

    public ConfigItem(Context c, String k, String t, String s, int iconInt, Boolean cf, Boolean lf) {

        key = k;
        title = t;
        summary = s;
        context = c;
        count = iconInt;
        checkedFlag = cf;
        // enabledFlag and pendingFlag start false whatever the caller wants; only the checked and
        // locked flags come from the arguments.
        enabledFlag = false;
        pendingFlag = false;
        lockedFlag = lf;
        visibleFlag  = false;
        itemList = new ArrayList();

        // The preference name is the key with the suffix appended. For example, key "vib" writes
        // "viblinesenabledvisible" as false each time an item is built.
        Utils.setPrefBoolean(c, k + "linesenabledvisible", false);

    }

    Context context;

    String title;
    String summary;
    String key;

    int count;

    public ArrayList getItemList() {
        return itemList;
    }

    ArrayList itemList;

    Boolean checkedFlag;
    Boolean enabledFlag;
    Boolean pendingFlag;
    Boolean lockedFlag;
    Boolean visibleFlag;
    Boolean shownFlag = true;
    String keyPrefix = "ConfItem";

    public String getTitle() {
        return title;
    }

    public String getSummary() { return summary;}

    public String getKey() {
        return key;
    }

    public Boolean isEnabled() {
        return enabledFlag;
    }

    public Boolean isVisible() {

        // isVisible reports shownFlag, which starts true, not visibleFlag; a null shownFlag yields
        // false rather than a null Boolean.
        if (shownFlag != null) {
            return shownFlag;

        } else {
            return false;

        }
    }

    public Boolean isChecked() {

        return checkedFlag;

    }

    public Boolean isLocked() {

        return lockedFlag;

    }

    public Boolean isPending() {

        return pendingFlag;

    }

    public int getCount() {

        return count;

    }

}
