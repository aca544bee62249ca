/*
 * Describes one configurable value: its preference key, type string, option list, resource ids,
 * and an integer range with small and large steps. Integer values are read and written through
 * AppUtils int settings, turned into a percentage of minValue..maxValue and back, and stepped with
 * clamping to that range. Option values are split on ';' and stored as a string setting.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Context;

public class Setting {

    String label;
    Boolean active;
    String defaultValue;
    String options;
    int titleRes;
    int iconRes;
    int descRes;
    Boolean visible;
    String type;
    String key;
    int defaultInt;
    int minValue;
    int maxValue;
    int smallStep;
    int largeStep;
    Boolean advanced;
    String tag;

    public String getKey() {
        return key;
    }


    public String getLabel() {
        return label;
    }

    public Boolean getActive() {
        return active;
    }

    public String getType() {
        return type;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getOptions() {
        return options;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getDescRes() {
        return descRes;
    }

    /**
     * Reads the int setting under key, falling back to defaultInt.
     */
    public int loadValue(Context context) {
        int val = AppUtils.getIntSetting(context, key, defaultInt);
        return val;
    }

    public String getDisplayTitle(Context context) {
        String t = context.getString(titleRes);
        // Only the types "moinsplus2" and "moinsplus1" get the current value appended, giving
        // "Title : 42".
        if (type.equals("moinsplus2") | type.equals("moinsplus1")) {
            int val = loadValue(context);
            t = t + " : " + String.valueOf(val);
        }
        return t;
    }

    private float range() {
        return (float) (maxValue - minValue);
    }

    public int percentage(Context context) {
        // Example: min 10, max 110 and stored 35 give 25 / 100 * 100 = 25, with fractions
        // truncated. If min equals max, the float division gives infinity or NaN, which the cast
        // turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
        return (int) (((float) (loadValue(context) - minValue)) / range() * 100);
    }


    // Converts a percentage into a value of the range; the final value is stored differently from intermediate ones
    public void applyProgress(Context context, int progressPercent, Boolean isFinished) {
        // Example: with min 0 and a range of 200, 25 percent gives 50.
        int newProgress = minValue + (int) (range() * (float) progressPercent / 100f);
        AppUtils.logValue(context, tag, "setProgress " + key, newProgress);
        // Intermediate progress goes through putIntSetting and the final value through
        // putIntSettingFinal.
        if (isFinished) {
            AppUtils.putIntSettingFinal(context, key, newProgress);
        } else {
            AppUtils.putIntSetting(context, key, newProgress);
        }
    }

    public void selectOption(Context context, int index) {
        AppUtils.log(context, tag, "spinnerSelected", key);
        // index must lie within the split options, or the array access throws.
        String[] tab = getOptions().split(";");
        AppUtils.log(context, tag, "tab[position]", tab[index]);
        String currentVal = AppUtils.getStringSetting(context, key, "");
        AppUtils.log(context, tag, "currentval", currentVal);
        // Writes only when the choice differs from the stored string.
        if (!currentVal.equals(tab[index])) {
            AppUtils.putStringSetting(context, key, tab[index]);
        }
    }

    public int findOptionIndex(Context context) {

        String[] tab = getOptions().split(";");
        String currentVal = AppUtils.getStringSetting(context, key, defaultValue);
        int index = 0;
        // Keeps the last matching position and returns 0 when nothing matches. Example: options
        // "x;y;z" with stored "z" give 2.
        for (int i = 0; i < tab.length; i++) {
            if (tab[i].equals(currentVal)) {
                index = i;
            }
        }
        return index;
    }

    public int readIntValue(Context context) {
        // Unlike loadValue, the fallback parses defaultValue, which throws NumberFormatException
        // if it is not an integer.
        return AppUtils.getIntSetting(context, key, Integer.parseInt(defaultValue));
    }

    public Boolean isAdvancedFlag() {
        return advanced;
    }

    public void stepUpSmall(Context context) {
        int oldVal = loadValue(context);
        // Clamped to maxValue: value 95, step 10 and max 100 store 100.
        oldVal += smallStep;
        if (oldVal > maxValue) {
            oldVal = maxValue;
        }
        AppUtils.putIntSetting(context, key, oldVal);
    }

    public void stepUpLarge(Context context) {
        int oldVal = loadValue(context);
        oldVal += largeStep;
        if (oldVal > maxValue) {
            oldVal = maxValue;
        }
        AppUtils.putIntSetting(context, key, oldVal);
    }

    public void stepDownSmall(Context context) {
        int oldVal = loadValue(context);
        // Clamped to minValue: value 3, step 5 and min 0 store 0.
        oldVal -= smallStep;
        if (oldVal < minValue) {
            oldVal = minValue;
        }
        AppUtils.putIntSetting(context, key, oldVal);
    }
    public void stepDownLarge(Context context) {
        int oldVal = loadValue(context);
        oldVal -= largeStep;
        if (oldVal < minValue) {
            oldVal = minValue;
        }
        AppUtils.putIntSetting(context, key, oldVal);
    }
}
