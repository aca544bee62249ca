/*
 * Updates one record in the thepreferences string and saves the rebuilt string to the default
 * SharedPreferences. Records are separated by :pref:, and each one is key1:part:key2:part:value. A
 * record that matches both keys gets the new value; a record that does not match is kept; if there
 * is no match, a new record is added. A newpreference/ message goes out and an event is logged
 * only when the value changes or is new.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.regex.Pattern;

final class UpdatePreferenceTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private final String value,key1,key2;

    UpdatePreferenceTask(final Context context, final String value, final String key1, final String key2) {
        this.context = context;
        this.value = value;
        this.key1 = key1;
        this.key2 = key2;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String preferences = Helper.readPreference(context, "thepreferences", "");
        String newPreferences = "";
        String[] theSinglePref;
        Pattern pattern;
        Pattern pattern2;
        Boolean newone = true;

        // With nothing stored, parsing is skipped and newone stays true, so only the new record is
        // written.
        if (!preferences.equals("")) {
            Log.i("val", value);
            pattern = Pattern.compile(":pref:");
            pattern2 = Pattern.compile(":part:");
            String[] prefArray = pattern.split(preferences);
            Boolean pref;
            pref = false;
            for (int i = 0; i < prefArray.length; i++) {
                // Pattern.split drops trailing empty strings, so a record with an empty value
                // splits into two parts and is handled by the else branch as a non-matching
                // record.
                theSinglePref = pattern2.split(prefArray[i]);
                // A value that itself contains :part: yields more than three parts, so it never
                // counts as a match.
                pref = theSinglePref.length == 3 && theSinglePref[0].equals(key1) & theSinglePref[1].equals(key2);
                if ((theSinglePref.length == 3) & pref)
                {
                    // if it is already set
                    newone = false;
                    // Example: stored a:part:b:part:1:pref:c:part:d:part:2 with key1 a, key2 b and
                    // value 5 gives :pref:a:part:b:part:5:pref:c:part:d:part:2 before the leading
                    // separator is cut.
                    if (!theSinglePref[2].equals(value)) {
                        // if it has changed save it with new val
                        if (Helper.isStoredKey(theSinglePref[1])) {
                            // Even when key2 fails isStoredKey and the record is dropped, the
                            // message and event below are still sent.
                            newPreferences = newPreferences + ":pref:" + theSinglePref[0] + ":part:" + theSinglePref[1] + ":part:" + value;
                        }
                        Helper.sendMessage(context, "newpreference/" + theSinglePref[0] + ":part:" + theSinglePref[1] + ":part:" + value);
                        Helper.logEvent(context, Helper.logTag, "newpref", theSinglePref[0] + ":part:" + theSinglePref[1] + ":part:" + value);
                    } else {
                        // if it has NOT changed save it with old val
                        if (Helper.isStoredKey(theSinglePref[1])) {
                            // The matched record is copied exactly as stored, and no message is
                            // sent for an unchanged value.
                            newPreferences = newPreferences + ":pref:" + prefArray[i];
                        }
                    }
                } else {
                    // Records whose key2 is missing or fails isStoredKey are dropped from the saved string.
                    if (theSinglePref.length > 1 && Helper.isStoredKey(theSinglePref[1])) {
                        newPreferences = newPreferences + ":pref:" + prefArray[i];
                    }
                }
            }
        }
        // Also true when more than one stored record matched none of the keys, which is every case
        // with no match.
        if (newone) {
            if (Helper.isStoredKey(key2)) {
                newPreferences = newPreferences + ":pref:" + key1 + ":part:" + key2 + ":part:" + value;
            }
            Helper.sendMessage(context, "newpreference/" + key1 + ":part:" + key2 + ":part:" + value);
            Helper.logEvent(context, Helper.logTag, "newpref", key1 + ":part:" + key2 + ":part:" + value);
        }
        if (newPreferences.length() > 0) {
            // remove the first ":pref:"
            newPreferences = newPreferences.substring(6);
        }

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("thepreferences", newPreferences);
        // commit writes synchronously, which is acceptable on this background thread.
        editor.commit();
        return null;
    }


}
