package com.ralnerel.swn.link.item;

/**
 * The item picked in the tasker and face selection screens, kept until a listener stores it.
 */
public class FaceData {

    public String selectedItem = "";

    // ---- members the page-set editor calls ----

    /**
     * A Tasker task that an icon runs, as the pickers make it: name (its project, or a face's
     * name) and data (the task), with the picture the icon shows.
     */
    String name = "";
    String data = "";
    String icon = "";

    public FaceData(String name, String data) {
        set(name, data);
    }

    /**
     * Reads the form serialize writes.
     */
    FaceData(PairList data) {
        set(data.getValue("name"), data.getValue("data"));
        icon = data.getValue("icon");
    }

    String serialize() {
        PairList pl = new PairList("name", name, "data", data);
        pl.setValue("icon", icon);
        return pl.toJson();
    }

    public void set(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    /** The entry it was picked from: "name;data". */
    public String getKey() {
        return name + ";" + data;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconName(String name) {
        setIcon(name);
    }

    // ---- members the editors call ----

    public String getIconName() {
        return icon;
    }
}
