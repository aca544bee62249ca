/*
 * Models one touch area placed on a screen edge or corner, with its geometry, its flags and a list
 * of AreaSlot entries. Location and size are kept as "x;y" and "w;h" strings in percent, and the
 * flags are "1"/"0" strings. The type string holds "position:subposition" and drives sizing,
 * placement, the slot grid and the angle. New areas run initSize, initPosition and setWidget in
 * that order, because placement centers the area using the size just set; the string constructor
 * instead restores every field from the tag format that serialize writes. Moving, resizing and
 * adding slots each end with updateLayout, so slot positions follow the area, and createLayout and
 * createWatchLayout turn the percents into pixels for phone and watch views.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;

/**
 * Swipe Area Model
 */
public class SwipeArea {

        /**
         * Area id; also used as the watch view tag and sent in the click message.
         */
        String id;
        /**
         * Position and sub-position joined by a colon, for example "1:2"; both parts must parse as
         * integers.
         */
        String type;
        /**
         * "x;y" in percent; null or empty reads as 0 for both.
         */
        String location;
        /**
         * "width;height" in percent; the setters fill a missing value with 100;100 before
         * replacing one half.
         */
        String size;
        String swipe;
        String vibrate;
        /**
         * enabled, shown and selected hold "1" for true; any other value, or null, reads as false.
         */
        String enabled;
        String shown;
        String angle;
        String selected;
        /**
         * AreaSlot entries; every constructor assigns a new list, which may stay empty.
         */
        ArrayList slots;

        /**
         * Degrees added per slot index in getAngle.
         */
        int angleStep = 45;
        String tagName = "ItemTouchArea";
        /**
         * Set by computeGrid from the position; for positions outside 1..8 they keep their last
         * values, starting at 0.
         */
        int columns;
        int rows;

        /**
         * Builds a fresh area for the widget's ref, which must be in position:subposition form;
         * size must be set before position because initPosition centers on it.
         */
        public SwipeArea(Context ctx, WidgetItem wi) {
            id = AppUtils.newId();
            type = wi.getRef();
            initSize(ctx);
            initPosition(ctx, false);
            setWidget(wi);
            updateLayout();
            // Defaults: swipe 30, vibrate on, enabled, shown and not selected; angle stays null
            // until serialize turns it into an empty string.
            swipe = "30";
            vibrate = "1";
            enabled = "1";
            shown = "1";
            selected = "0";
        }

        /**
         * Same steps as the widget constructor, but the single slot is built from new
         * WidgetItem(typ, true).
         */
        public SwipeArea(Context ctx, String typ) {
            id = AppUtils.newId();
            type = typ;
            initSize(ctx);
            initPosition(ctx, false);
            setWidget(new WidgetItem(typ, true));
            updateLayout();
            swipe = "30";
            vibrate = "1";
            enabled = "1";
            shown = "1";
            selected = "0";
        }

        /**
         * Restores an area from the tag string written by serialize: each field is read by its tag
         * name, and the itemSwipeList value is split on ::itemswipe:: into one AreaSlot per entry.
         */
        public SwipeArea(String override, Context ctx) {
            id = AppUtils.getTagValue(override, "tag");
            type = AppUtils.getTagValue(override, "type");
            location = AppUtils.getTagValue(override, "location");
            size = AppUtils.getTagValue(override, "size");
            swipe = AppUtils.getTagValue(override, "swipe");
            vibrate = AppUtils.getTagValue(override, "vibrate");
            enabled = AppUtils.getTagValue(override, "enabled");
            shown = AppUtils.getTagValue(override, "shown");
            selected = AppUtils.getTagValue(override, "isselected");
            angle = AppUtils.getTagValue(override, "angle");
            String slist = AppUtils.getTagValue(override, "itemSwipeList");
            slots = new ArrayList();

            // An empty slot list leaves slots empty and skips the angle check.
            if (!slist.equals("")) {
                String[] split = AppUtils.splitString(slist, "::itemswipe::");
                for (int i = 0; i < split.length; i++) {
                    AreaSlot currentSlot = new AreaSlot(ctx, split[i]);
                    slots.add(currentSlot);
                }
                if (angle.equals("")) {
                    baseAngle();
                }
            }
        }

        /**
         * Most null fields are replaced in place with empty strings, so calling this changes the
         * object. Each value is wrapped by its tag on both sides, for example
         * ::size::30;20::size::, and the slots are joined with ::itemswipe:: inside
         * ::itemSwipeList::.
         */
        public String serialize() {
            if (this.id == null)
                this.id = "";
            if (this.type == null)
                this.type = "";
            if (this.location == null)
                this.location = "";
            if (this.size == null)
                this.size = "";
            if (this.swipe == null)
                this.swipe = "";
            if (this.vibrate == null)
                this.vibrate = "";
            if (this.enabled == null)
                this.enabled = "";
            if (this.shown == null)
                this.shown = "";
            if (this.angle == null)
                this.angle = "";
            String s;
            s = "::tag::" + this.id + "::tag::";
            s += "::type::" + this.type + "::type::";
            s += "::location::" + this.location + "::location::";
            s += "::size::" + this.size + "::size::";
            s += "::swipe::" + this.swipe + "::swipe::";
            s += "::vibrate::" + this.vibrate + "::vibrate::";
            s += "::enabled::" + this.enabled + "::enabled::";
            s += "::shown::" + this.shown + "::shown::";
            s += "::angle::" + this.angle + "::angle::";
            s += "::isselected::" + this.selected + "::isselected::";
            String sw = "";
            if (slots != null) {
                if (slots.size() > 0) {
                    for (AreaSlot item : (ArrayList<AreaSlot>) slots) {
                        sw = AppUtils.appendItem(sw, "::itemswipe::", item.serialize());
                    }
                }
            }
            s += "::itemSwipeList::" + sw + "::itemSwipeList::";
            return s;
        }

        /**
         * Joins the refs of shortcut actions among the slots with ::widgetpanel::. Slots with
         * other actions are skipped, and with no slots the result is an empty string.
         */
        public String serializeWidgets() {
            String ret = "";
            if (slots != null) {
                if (slots.size() > 0) {
                    for (AreaSlot item : (ArrayList<AreaSlot>) slots) {
                        ret = (item.getAction().isShortCut()) ? AppUtils.appendItem(ret, "::widgetpanel::", item.getAction().getItemShortCut().getRef()) : ret;
                    }
                }
            }
            return ret;
        }

        /**
         * Removes every slot whose shortcut action points at the given widget ref and returns true
         * if at least one was removed.
         */
        public Boolean removeWidgetItems(String wiref) {
            Boolean res = false;
            if (this.slots != null) {
                if (this.slots.size() > 0) {
                    // Walks backwards so that removing index i does not shift the slots still to
                    // be checked.
                    for (int i = this.slots.size() - 1; i >= 0; i--) {
                        if ((((AreaSlot) slots.get(i)).getAction().isShortCut()) && (((AreaSlot) slots.get(i)).getAction().getItemShortCut().getRef().equals(wiref))) {
                            slots.remove(i);
                            res = true;
                        }
                    }
                }
            }
            return res;
        }

        /**
         * Places every slot at the same point: x plus width * columns / 4, and y plus height *
         * rows / 4. Example: position 1 with width 30 and height 20 at (10, -10) gives columns 2
         * and rows 3, so slotW and slotH are both 15 and the slots go to (25, 5).
         */
        public void updateLayout() {
            computeGrid();
            float slotW = ((float) getWidth() * columns) / 4;
            float slotH = ((float) getHeight() * rows) / 4;
            float xpos = getX() + slotW;
            float ypos = getY() + slotH;
            for (AreaSlot slot : (ArrayList<AreaSlot>) slots) {
                slot.setPosition((int) xpos, (int) ypos);
            }
        }

        /**
         * Maps positions 1 to 8 to the column and row factors used by updateLayout; any other
         * position leaves both unchanged, and a non-numeric position throws NumberFormatException.
         */
        public void computeGrid() {
            switch (Integer.parseInt(getPosition())) {
                case 1:
                    columns = 2;
                    rows = 3;
                    break;
                case 2:
                    columns = 1;
                    rows = 2;
                    break;
                case 3:
                    columns = 2;
                    rows = 1;
                    break;
                case 4:
                    columns = 3;
                    rows = 2;
                    break;
                case 5:
                    columns = 1;
                    rows = 3;
                    break;
                case 6:
                    columns = 1;
                    rows = 1;
                    break;
                case 7:
                    columns = 3;
                    rows = 1;
                    break;
                case 8:
                    columns = 3;
                    rows = 3;
                    break;
            }
        }

        /**
         * Text before the first colon of type.
         */
        public String getPosition() {
            return this.type.split(":")[0];
        }

        /**
         * Requires type to contain a colon; otherwise the index 1 access throws
         * ArrayIndexOutOfBoundsException.
         */
        public String getSubPosition() {
            return this.type.split(":")[1];
        }

        public ArrayList getSlots() {
            return this.slots;
        }

        /**
         * Returns the last slot whose count equals size and whose direction equals linet, or null
         * when none matches; the loop never breaks, so later matches win.
         */
        public AreaSlot findSlot(int size, int linet) {
            AreaSlot result = null;
            if (slots.size() > 0) {
                for (AreaSlot item : (ArrayList<AreaSlot>) slots) {
                    Boolean ysz = (item.getCount() == size);
                    Boolean ylt = (item.getDirection() == linet);
                    result = (ysz & ylt) ? item : result;
                }
            }
            return result;
        }

        /**
         * Maps a slot kind to a count and direction: 1 is (1, 0), 2 is (2, 0), 3 and 4 are (1, 2)
         * and (1, -2), and 5 and 6 are (1, 1) and (1, -1); any other kind gives null.
         */
        public AreaSlot findSlotByKind(int sk) {
            AreaSlot result = null;
            switch (sk) {
                case 1:
                    result = findSlot(1, 0);
                    break;
                case 2:
                    result = findSlot(2, 0);
                    break;
                case 3:
                    result = findSlot(1, 2);
                    break;
                case 4:
                    result = findSlot(1, -2);
                    break;
                case 5:
                    result = findSlot(1, 1);
                    break;
                case 6:
                    result = findSlot(1, -1);
                    break;
            }
            return result;
        }

        /**
         * Puts the given slot at the index of the last slot with the same direction and count,
         * keeping the list order; if none matches, nothing is added.
         */
        public void replaceSlot(AreaSlot as) {
            if (slots.size() > 0) {
                int sindex = -1;
                int i = 0;
                for (AreaSlot item : (ArrayList<AreaSlot>) slots) {
                    Boolean ysz = (item.getDirection() == as.getDirection());
                    Boolean ylt = (item.getCount() == as.getCount());
                    sindex = (ysz & ylt) ? i : sindex;
                    i++;
                }
                if (sindex > -1) {
                    slots.remove(sindex);
                    slots.add(sindex, as);
                }
            }
        }

        /**
         * Removes only the last slot with the same direction and count; the given object itself
         * need not be in the list.
         */
        public void removeSlot(AreaSlot as) {
            if (slots.size() > 0) {
                int sindex = -1;
                int i = 0;
                for (AreaSlot item : (ArrayList<AreaSlot>) slots) {
                    Boolean ysz = (item.getDirection() == as.getDirection());
                    Boolean ylt = (item.getCount() == as.getCount());
                    sindex = (ysz & ylt) ? i : sindex;
                    i++;
                }
                if (sindex > -1) {
                    slots.remove(sindex);
                }
            }
        }

        public int baseAngle() {
            return positionAngle();
        }

        /**
         * Adds 45 degrees per index to the base and subtracts 360 once if the sum passes 360.
         * Example: position 1 has base 270, index 3 gives 405 and then 45; a sum of exactly 360 is
         * kept.
         */
        public int getAngle(int ind) {
            int result;
            result = baseAngle();
            result += (angleStep * ind);
            if (result > 360)
                result -= 360;
            return result;
        }

        /**
         * Compares the full serialized strings, id included, so areas with different ids are never
         * the same layout; serialize also fills null fields as a side effect.
         */
        public Boolean isSameLayout(SwipeArea otherArea) {
            Boolean res;
            if (this.serialize().equals(otherArea.serialize()))
                res = true;
            else
                res = false;
            return res;
        }

        /**
         * Compares ids only, not coordinates.
         */
        public Boolean isSameLocation(SwipeArea otherArea) {
            Boolean res;
            if (this.getId().equals(otherArea.getId()))
                res = true;
            else
                res = false;
            return res;
        }

        /**
         * Drops any existing slots and leaves a single slot built from the widget.
         */
        public void setWidget(WidgetItem wi) {
            slots = new ArrayList();
            AreaSlot slot0 = new AreaSlot(wi);
            slots.add(slot0);
            updateLayout();
        }

        /**
         * Removes every slot that matches the new one before appending it, so the new slot ends up
         * last and appears once.
         */
        public void addSlot(AreaSlot as) {
            for (int i = slots.size() - 1; i >= 0; i--) {
                if (((AreaSlot) slots.get(i)).matches(as)) slots.remove(i);
            }
            slots.add(as);
            updateLayout();
        }

        public Boolean isSelected() {
            Boolean res = false;
            if (selected != null)
                res = (selected.equals("1"));
            return res;
        }

        public void setSelected(Boolean sthis) {
            selected = (sthis) ? "1" : "0";
        }

        public void setShown(Boolean sthis) {
            shown = (sthis) ? "1" : "0";
        }

        public Boolean isShown() {
            Boolean res = false;
            if (shown != null)
                res = (shown.equals("1"));
            return res;
        }

        public Boolean isEnabled() {
            Boolean res = false;
            if (enabled != null)
                res = (enabled.equals("1"));
            return res;
        }

        public void setEnabled(Boolean sthis) {
            enabled = (sthis) ? "1" : "0";
        }

        /**
         * Shifts the area by dx and dy percent, then clamps so its center stays within 0..100 on
         * each axis. Example: width 30 limits x to -15..85, so x 80 moved by 10 becomes 85.
         */
        public void moveBy(Context ctx, int dx, int dy) {
            int rx = getX();
            rx += dx;
            if (rx > 100 - getWidth() / 2) rx = 100 - getWidth() / 2;
            if (rx < -getWidth() / 2) rx = -getWidth() / 2;
            setX(rx);
            rx = getY();
            rx += dy;
            if (rx > 100 - getHeight() / 2) rx = 100 - getHeight() / 2;
            if (rx < -getHeight() / 2) rx = -getHeight() / 2;
            setY(rx);
            updateLayout();
        }

        /**
         * Changes the size by dx and dy with a floor of 10 on each side, then moves by half the
         * change the other way so the area resizes around its center. Example: width 30 with dx 10
         * gives 40, and x moves by -5.
         */
        public void resizeBy(Context ctx, int dx, int dy) {
            int rw = getWidth();
            rw += dx;
            if (rw < 10) rw = 10;
            setWidth(rw);
            int rh = getHeight();
            rh += dy;
            if (rh < 10) rh = 10;
            setHeight(rh);
            moveBy(ctx, -dx / 2, -dy / 2);
        }

        /**
         * Sets the default size for the position. Corners 5 and up get d, which is 40, or 50 with
         * large areas; positions below 1 get 0, and d matters only for corners.
         */
        public void initSize(Context ctx) {
            float w;
            float h;
            float d = 40;
            d = (AppUtils.useLargeAreas(ctx)) ? 50 : d;
            int pos = Integer.parseInt(getPosition());
            switch (pos) {
                case 1:
                case 3:
                    w = 20;
                    h = 30;
                    break;
                case 2:
                case 4:
                    w = 30;
                    h = 20;
                    break;
                default:
                    // corner positions (5 and above) get a square area
                    if (pos >= 5) {
                        w = d;
                        h = d;
                    } else {
                        w = 0.0F;
                        h = 0.0F;
                    }
                    break;
            }
            // w goes to height and h goes to width, so positions 1 and 3 end up 30 wide and 20
            // high, and positions 2 and 4 end up 20 wide and 30 high. Starting from an empty size,
            // the string runs 100;100, then 100;20, then 30;20.
            setHeight((int) w);
            setWidth((int) h);
        }

        /**
         * Places the area so its center sits on the edge or corner named by the position, at a
         * point along the edge chosen by the sub-position; it reads the size, so initSize must run
         * first.
         */
        public void initPosition(Context ctx, Boolean f) {
            float d1;
            float d2;
            float result = 0.0F;
            int pos = Integer.parseInt(getPosition());
            int ipos = Integer.parseInt(getSubPosition());
            AppUtils.logValue(ctx, tagName, "ipos", ipos);
            float w1 = (float) getHeight();
            float w2 = (float) getWidth();
            // Sub-positions 1 and 3 sit at 33 and 66 percent on small screens or with large areas,
            // and at 25 and 75 otherwise; sub-position 2 is always the middle.
            if (AppUtils.isSmallScreen() | AppUtils.useLargeAreas(ctx)) {
                d1 = 33;
                d2 = 66;
            } else {
                d1 = 25;
                d2 = 75;
            }
            // Positions 1 and 2 count along the edge from the low end and the others from the high
            // end, so sub-position 1 gives d1 for positions 1 and 2 but d2 for position 3 and up;
            // an unknown sub-position leaves 0.
            if (pos < 3) {
                switch (ipos) {
                    case 1:
                        result = d1;
                        break;
                    case 2:
                        result = 50;
                        break;
                    case 3:
                        result = d2;
                        break;
                }
            } else {
                switch (ipos) {
                    case 1:
                        result = d2;
                        break;
                    case 2:
                        result = 50;
                        break;
                    case 3:
                        result = d1;
                        break;
                }
            }
            AppUtils.logValue(ctx, tagName, "dpos", result);
            float x = 0.0F;
            float y = 0.0F;
            AppUtils.logValue(ctx, tagName, "l", w2);
            // Subtracting half the size centers the area on the edge point, so half of it lies
            // off-screen, with y 0 at the top. Example: position 1, sub-position 1, width 30 and
            // height 20 on a normal screen give x = 25 - 15 = 10 and y = -10. Corners 5 to 8 are
            // top right, bottom right, bottom left and top left.
            switch (pos) {
                case 1:
                    x = result - w2 / 2;
                    y = -w1 / 2;
                    break;
                case 2:
                    x = 100 - w2 / 2;
                    y = result - w1 / 2;
                    break;
                case 3:
                    x = result - w2 / 2;
                    y = 100 - w1 / 2;
                    // On screens where isScreen360 holds, the bottom edge is taken at 90 instead
                    // of 100.
                    if (AppUtils.isScreen360())
                        y = 90 - w1 / 2;
                    break;
                case 4:
                    x = -w2 / 2;
                    y = result - w1 / 2;
                    break;
                case 5:
                    x = 100 - w2 / 2;
                    y = -w1 / 2;
                    break;
                case 6:
                    x = 100 - w2 / 2;
                    y = 100 - w1 / 2;
                    break;
                case 7:
                    x = -w2 / 2;
                    y = 100 - w1 / 2;
                    break;
                case 8:
                    x = -w2 / 2;
                    y = -w1 / 2;
                    break;
            }
            AppUtils.logValue(ctx, tagName, "setAreaPositionforType x", x);
            AppUtils.logValue(ctx, tagName, "setAreaPositionforType y", y);
            setX((int) x);
            setY((int) y);
            if (!f) {

            }
        }

        public String getId() {
            return this.id;
        }

        public String getType() {
            return this.type;
        }

        /**
         * Parses the first part of location; null or empty gives 0, and a non-numeric part throws.
         */
        public int getX() {
            int res = 0;
            if (location != null) {
                if (!location.equals("")) {
                    res = Integer.parseInt(location.split(";")[0]);
                }
            }
            return res;
        }

        public int getY() {
            int res = 0;
            if (location != null) {
                if (!location.equals("")) {
                    res = Integer.parseInt(location.split(";")[1]);
                }
            }
            return res;
        }

        public int getWidth() {
            int res = 0;
            if (size != null) {
                if (!size.equals("")) {
                    String[] split = size.split(";");
                    res = Integer.parseInt(split[0]);
                }
            }
            return res;
        }

        public int getHeight() {
            int res = 0;
            if (size != null) {
                if (!size.equals("")) {
                    String[] split = size.split(";");
                    res = Integer.parseInt(split[1]);
                }
            }
            return res;
        }

        /**
         * Keeps the other coordinate; a null or empty location is first taken as 0;0, and setY
         * works the same way.
         */
        public void setX(int rx) {
            if (location == null) location = "0;0";
            if (location.equals("")) location = "0;0";
            String[] split = location.split(";");
            location = String.valueOf(rx) + ";" + split[1];
        }

        public void setY(int ry) {
            if (location == null) location = "0;0";
            if (location.equals("")) location = "0;0";
            String[] split = location.split(";");
            location = split[0] + ";" + String.valueOf(ry);
        }

        /**
         * Keeps the height; a null or empty size is first taken as 100;100, and setHeight mirrors
         * this.
         */
        public void setWidth(int rw) {
            if (size == null) size = "100;100";
            if (size.equals("")) size = "100;100";
            String[] split = size.split(";");
            size = String.valueOf(rw) + ";" + split[1];
        }

        public void setHeight(int rh) {
            if (size == null) size = "100;100";
            if (size.equals("")) size = "100;100";
            String[] split = size.split(";");
            size = split[0] + ";" + String.valueOf(rh);
        }

        /**
         * Inflates the phone view, then sizes and places its touch view in pixels by multiplying
         * the percents by scale / 100. Example: scale 400, width 30 and x 10 give a view 120
         * pixels wide with a left margin of 40.
         */
        public RelativeLayout createLayout(Context ctx, float scale) {
            if (location.equals("")) location = "0;0";
            AppUtils.logText(ctx, tagName, "location", location);
            LayoutInflater ilayout = LayoutInflater.from(ctx);
            float h = getHeight() * scale / 100;
            float w = getWidth() * scale / 100;
            RelativeLayout layout = (RelativeLayout) ilayout.inflate(R.layout.area_layout, null, false);
            RelativeLayout rel = (RelativeLayout) layout.findViewById(R.id.touch);
            // Colors appear only when showAreaColors is on: yellow for the selected area and light
            // gray otherwise.
            if (AppUtils.showAreaColors(ctx)) {
                if (isSelected())
                    rel.setBackgroundColor(Color.YELLOW);
                else
                    rel.setBackgroundColor(Color.LTGRAY);
            }
            RelativeLayout rel1 = (RelativeLayout) layout.findViewById(R.id.touch);

            AppUtils.logValue(ctx, tagName, "height", h);

            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) w, (int) h);
            float xScaled = ((float) getX() / 100) * scale;
            float yScaled = ((float) getY() / 100) * scale;
            AppUtils.logValue(ctx, tagName, " x", xScaled);
            AppUtils.logValue(ctx, tagName, "y", yScaled);

            lp.setMargins((int) xScaled, (int) yScaled, 0, 0);
            rel1.setLayoutParams(lp);
            // Clicks send this area's id through SwipeAreaClickListener.
            rel1.setOnClickListener(new SwipeAreaClickListener(this, ctx));
            return layout;
        }

        /**
         * Watch variant: always colored, yellow when selected and white otherwise, sized in pixels
         * but given no margins. The root is tagged with the id so the view can be matched back to
         * its area.
         */
        public RelativeLayout createWatchLayout(Context ctx, float scale) {
            if (location.equals("")) location = "0;0";
            AppUtils.logText(ctx, tagName, "location", location);
            LayoutInflater ilayout = LayoutInflater.from(ctx);
            float h = getHeight() * scale / 100;
            float w = getWidth() * scale / 100;
            RelativeLayout layout = (RelativeLayout) ilayout.inflate(R.layout.area_layout_watch, null, false);
            RelativeLayout rel = (RelativeLayout) layout.findViewById(R.id.touch);
            AppUtils.logValue(ctx, tagName, "isselected", isSelected());
            if (isSelected())
                rel.setBackgroundColor(Color.YELLOW);
            else
                rel.setBackgroundColor(Color.WHITE);

            RelativeLayout rel1 = (RelativeLayout) layout.findViewById(R.id.touch);
            rel1.getLayoutParams().height = (int) h;
            rel1.getLayoutParams().width = (int) w;
            layout.setTag(this.id);
            return layout;
        }

        /**
         * Base angle in degrees for each position: edges 1, 2 and 3 give 270, 180 and 90, and
         * corners 5 to 8 give 225, 135, 45 and 315; position 4 and any other value give 0.
         */
        public int positionAngle() {
            int result = 0;
            switch (Integer.parseInt(getPosition())) {
                case 1:
                    result = 270;
                    break;
                case 2:
                    result = 180;
                    break;
                case 3:
                    result = 90;
                    break;
                case 5:
                    result = 225;
                    break;
                case 6:
                    result = 135;
                    break;
                case 7:
                    result = 45;
                    break;
                case 8:
                    result = 315;
                    break;
            }
            return result;
        }
    }
