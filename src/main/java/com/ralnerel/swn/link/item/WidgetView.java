package com.ralnerel.swn.link.item;

import android.content.Context;

/**
 * The settings of a widget that runs an action: a comma separated list whose first field names
 * the action (for example "gridapps,1,1,1,0,0" or "quick_stayon"), and the kind of the widget.
 * Stored in a WidgetItem as a PairList.
 */
public class WidgetView {

    String settings;
    String kind;

    public WidgetView(Context context, String settings, String kind) {
        this.settings = settings;
        this.kind = kind;
    }

    /**
     * Reads the form serialize writes.
     */
    WidgetView(PairList data) {
        this.settings = data.getValue("settings");
        this.kind = data.getValue("kind");
    }

    String serialize() {
        return new PairList("settings", settings, "kind", kind).toJson();
    }

    /**
     * The first field of the settings.
     */
    public String getAction() {
        return settings.split(",")[0];
    }
}
