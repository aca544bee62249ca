package com.ralnerel.swn.link.item;

import android.content.Context;

/**
 * One slot of a touch area: the widget a swipe from the area opens. count is the swipe length (1
 * short, 2 long) and direction its turn (0 straight, 1 and -1 diagonal, 2 and -2 lateral), as
 * SwipeArea.findSlotByKind pairs them. Stored as a PairList in JSON.
 */
public class AreaSlot {

    int count = 1;
    int direction = 0;
    WidgetItem action;

    /**
     * Reads the form serialize writes.
     */
    public AreaSlot(Context context, String data) {
        PairList pl = new PairList(data);
        count = pl.getIntOr("count", 1);
        direction = pl.getIntOr("direction", 0);
        action = new WidgetItem(context, pl.getValue("widget"), false);
    }

    /**
     * The first slot of an area: a short straight swipe.
     */
    public AreaSlot(WidgetItem action) {
        this.action = action;
    }

    public String serialize() {
        PairList pl = new PairList();
        pl.putInt("count", count);
        pl.putInt("direction", direction);
        pl.setValue("widget", action.serialize());
        return pl.toJson();
    }

    public WidgetItem getAction() {
        return action;
    }

    public int getCount() {
        return count;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Places the slot's widget, in percent of the screen.
     */
    public void setPosition(int x, int y) {
        action.setPosition(x, y);
    }

    public Boolean matches(AreaSlot slot) {
        return count == slot.getCount() && direction == slot.getDirection();
    }

    // ---- members the editors call ----

    /** The widget the swipe opens. */
    public void setWidget(WidgetItem action) {
        this.action = action;
    }

    /** The swipe's turn: 0 straight, 1 and -1 diagonal, 2 and -2 lateral. */
    public void setAngle(int direction) {
        this.direction = direction;
    }

    /** The swipe's length: 1 short, 2 long. */
    public void setLength(int count) {
        this.count = count;
    }
}
