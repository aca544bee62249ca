package com.ralnerel.swn.link.item;

/**
 * Target of a shortcut icon: the ref of the widget group or smart group it opens. Smart groups
 * have refs starting with "-2", as PageSet.isSmartGroup tests; widget groups start with "-1".
 * Stored in a WidgetItem as a PairList.
 */
public class ItemShortCut {

    String ref;
    String kind;

    public ItemShortCut(String ref, String kind) {
        this.ref = ref;
        this.kind = kind;
    }

    /**
     * Reads the form serialize writes.
     */
    ItemShortCut(PairList data) {
        this.ref = data.getValue("ref");
        this.kind = data.getValue("kind");
        this.icon = data.getValue("icon");
    }

    String serialize() {
        PairList pl = new PairList("ref", ref, "kind", kind);
        pl.setValue("icon", icon);
        return pl.toJson();
    }

    public String getRef() {
        return ref;
    }

    public Boolean isSmartGroup() {
        return ref.startsWith("-2");
    }

    // ---- members the page-set editor calls ----

    /** The picture the shortcut's icon shows (set by the icon pickers). */
    String icon = "";

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public Boolean hasIcon() {
        return !icon.equals("");
    }

    /** What it opens: "widgetgroup", "smartgroup" or "webpage". */
    public String getType() {
        return kind;
    }

    public Boolean isWebLink() {
        return kind.equals("webpage");
    }
}
