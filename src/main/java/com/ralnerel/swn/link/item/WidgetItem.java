package com.ralnerel.swn.link.item;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swn.link.Views.SizeAdjustingTextView;
import com.ralnerel.swn.link.swipe.SwipeItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.PhoneActivity;
import com.ralnerel.swn.smartwearnotification.R;

/**
 * One icon or widget of a panel, a widget group or a touch area. Its ref is the panel ref plus
 * its index ("1;0;5"), or the area type for the widget of a touch area. Its position is in
 * percent (x, y); the default position is parked off screen by the overlays. What a click does
 * comes from what it holds: a shortcut to a widget group, a contact, or an action (WidgetView).
 * Its kind (type) tells how it shows: "toggle", "switch", "value", "text", "sound", "label", or a
 * plain icon. Stored as a PairList in JSON.
 */
public class WidgetItem {

    String logTag = "WidgetItem";
    String ref = "";
    String type = "";
    String title = "";
    String color = "";
    String image = "";
    String value = "";
    String localValue = "";
    String localState = "";
    String origin = "";
    String prefKey = "";
    int posX = 0;
    int posY = 0;
    int closeDelay = -1;
    Boolean defaultPosition = false;
    Boolean locked = false;
    Boolean enabled = true;
    ItemShortCut shortCut;
    ContactItem contact;
    WidgetView action;

    Boolean longPressed = false;
    CompoundButton toggleView;
    CompoundButton switchView;
    TextView valueView;
    SizeAdjustingTextView bigText;
    /**
     * The serialized form this item was built from, which reload goes back to.
     */
    String loadedData = "";

    /**
     * An item without settings. defaultPosition true leaves it where the overlays park unplaced
     * widgets.
     */
    public WidgetItem(String ref, boolean defaultPosition) {
        this.ref = ref;
        this.defaultPosition = defaultPosition;
    }

    /**
     * Reads the form serialize writes. defaultPosition is used when the data does not say.
     */
    public WidgetItem(Context context, String data, boolean defaultPosition) {
        this.defaultPosition = defaultPosition;
        load(data);
    }

    final void load(String data) {
        loadedData = data;
        PairList pl = new PairList(data);
        ref = pl.getValue("ref");
        type = pl.getValue("type");
        title = pl.getValue("title");
        color = pl.getValue("color");
        image = pl.getValue("image");
        value = pl.getValue("value");
        localValue = pl.getValue("localvalue");
        localState = pl.getValue("localstate");
        origin = pl.getValue("origin");
        prefKey = pl.getValue("prefkey");
        posX = pl.getIntOr("x", 0);
        posY = pl.getIntOr("y", 0);
        closeDelay = pl.getIntOr("closedelay", -1);
        defaultPosition = pl.getFlag("defaultposition", defaultPosition);
        locked = pl.getFlag("locked", false);
        enabled = pl.getFlag("enabled", true);
        shortCut = pl.getValue("shortcut").equals("") ? null : new ItemShortCut(new PairList(pl.getValue("shortcut")));
        contact = pl.getValue("contact").equals("") ? null : new ContactItem(pl.getValue("contact"));
        action = pl.getValue("action").equals("") ? null : new WidgetView(new PairList(pl.getValue("action")));
        faceData = pl.getValue("face").equals("") ? null : new FaceData(new PairList(pl.getValue("face")));
    }

    public String serialize() {
        PairList pl = new PairList();
        pl.setValue("ref", ref);
        pl.setValue("type", type);
        pl.setValue("title", title);
        pl.setValue("color", color);
        pl.setValue("image", image);
        pl.setValue("value", value);
        pl.setValue("localvalue", localValue);
        pl.setValue("localstate", localState);
        pl.setValue("origin", origin);
        pl.setValue("prefkey", prefKey);
        pl.putInt("x", posX);
        pl.putInt("y", posY);
        pl.putInt("closedelay", closeDelay);
        pl.putFlag("defaultposition", defaultPosition);
        pl.putFlag("locked", locked);
        pl.putFlag("enabled", enabled);
        pl.setValue("shortcut", shortCut == null ? "" : shortCut.serialize());
        pl.setValue("contact", contact == null ? "" : contact.serialize());
        pl.setValue("action", action == null ? "" : action.serialize());
        pl.setValue("face", faceData == null ? "" : faceData.serialize());
        return pl.toJson();
    }

    /**
     * Goes back to the data it was built from, dropping changes made since.
     */
    public void reload() {
        if (!loadedData.equals("")) load(loadedData);
    }

    /**
     * Stored under "WidgetItem" plus its ref.
     */
    public void save(Context context) {
        loadedData = serialize();
        AppUtils.putStringPref(context, "WidgetItem" + ref, loadedData);
    }

    /**
     * Clears what was set on this device: the local value and state.
     */
    public void reset() {
        localValue = "";
        localState = "";
    }

    /**
     * Frees the views built for it.
     */
    public void release() {
        toggleView = null;
        switchView = null;
        valueView = null;
        bigText = null;
    }

    /**
     * Sets the defaults of a widget new on this device: no local value or state, unlocked.
     */
    public void initDefaults() {
        reset();
        locked = false;
    }

    /**
     * Takes over what this device holds for the same widget.
     */
    public void copyFrom(WidgetItem item) {
        localValue = item.localValue;
        localState = item.localState;
        locked = item.locked;
    }

    public Boolean isSameAs(WidgetItem item) {
        return ref.equals(item.getRef());
    }

    public String getRef() {
        return ref;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIconRef() {
        return ref;
    }

    public int x() {
        return posX;
    }

    public int y() {
        return posY;
    }

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    public Boolean isDefaultPosition() {
        return defaultPosition;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Seconds before a widget shown alone closes; -1 keeps it open.
     */
    public int getCloseDelay() {
        return closeDelay;
    }

    public String getLocalValue() {
        return localValue;
    }

    public void setLocalValue(String localValue) {
        this.localValue = localValue;
    }

    public String getLocalState() {
        return localState;
    }

    public void setLocalState(String localState) {
        this.localState = localState;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public Boolean isLocked() {
        return locked;
    }

    /**
     * On while its local state is "1", as a toggle or switch that is on.
     */
    public Boolean isActive() {
        return localState.equals("1");
    }

    public Boolean isShortCut() {
        return shortCut != null;
    }

    public ItemShortCut getItemShortCut() {
        return shortCut;
    }

    public Boolean isInWidgetGroup() {
        return isShortCut() && shortCut.kind.equals("widgetgroup");
    }

    public Boolean isContact() {
        return contact != null;
    }

    public ContactItem getItemContact() {
        return contact;
    }

    public Boolean hasAction() {
        return action != null;
    }

    public WidgetView getItemAction() {
        return action;
    }

    public Boolean isStatusItem() {
        return type.equals("status");
    }

    public Boolean isLiveItem() {
        return type.equals("live");
    }

    public Boolean isDynamicItem() {
        return type.equals("dynamic");
    }

    public Boolean needsPeriodicUpdate() {
        return type.equals("periodic");
    }

    public Boolean isTime() {
        return type.equals("time");
    }

    /**
     * data is a PairList of key and value. When it holds this item's key, the value becomes the
     * local value; the result says whether it changed.
     */
    public Boolean updateWithData(Context context, String data) {
        if (prefKey.equals("")) return false;
        PairList pl = new PairList(data);
        for (int i = 0; i < pl.size(); i++) {
            TagDataPair pair = pl.getPair(i);
            if (pair.hasTag(prefKey) && !pair.getData().equals(localValue)) {
                localValue = pair.getData();
                return true;
            }
        }
        return false;
    }

    /**
     * The picture named by image; else the icon a picker set ("folder/file" of newicons from
     * SelectIconActivity, or a file of icons from TaskerIconActivity); else the app icon.
     */
    public Bitmap getBitmap(Context context) {
        Bitmap bitmap = image.equals("") ? null : AppUtils.getIconBitmap(context, image);
        String picked = isFace() ? faceData.getIconName() : isShortCut() ? shortCut.getIcon() : "";
        if (bitmap == null && !picked.equals("")) bitmap = AppUtils.loadAssetBitmap(context, (picked.contains("/") ? "newicons/" : "icons/") + picked);
        if (bitmap == null) bitmap = AppUtils.getIconBitmap(context, "icone");
        return bitmap;
    }

    /**
     * The icon's view, sized from the panel width as the panel's back button is: 18 % of it. The
     * views of the switch, toggle, value and text kinds are kept, for the listeners to use.
     */
    public RelativeLayout createView(Context context, int width, ItemPanel panel) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widgetitem_layout, null, false);
        RelativeLayout r2 = (RelativeLayout) layout.findViewById(R.id.r2);
        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        TextView labelView = (TextView) layout.findViewById(R.id.label);
        int size = (int) (width * 0.18f);
        imageView.getLayoutParams().width = size;
        imageView.getLayoutParams().height = size;
        imageView.setImageBitmap(getBitmap(context));
        if (!color.equals("")) imageView.setColorFilter(Color.parseColor(color));
        labelView.setText(title);

        toggleView = null;
        switchView = null;
        valueView = null;
        bigText = null;
        if (type.equals("toggle")) {
            toggleView = (CompoundButton) layout.findViewById(R.id.toggle);
            toggleView.setVisibility(View.VISIBLE);
            toggleView.setChecked(isActive());
            toggleView.setOnClickListener(new ToggleClickListener(this, context, title));
        } else if (type.equals("switch")) {
            switchView = (CompoundButton) layout.findViewById(R.id.switchview);
            switchView.setVisibility(View.VISIBLE);
            switchView.setChecked(isActive());
            labelView.setOnClickListener(new SwitchLabelClickListener(this, context, title));
        } else if (type.equals("value")) {
            valueView = labelView;
            valueView.setText(localValue.equals("") ? value : localValue);
            r2.setOnClickListener(new LabelClickListener(this, context, title));
        } else if (type.equals("text")) {
            bigText = (SizeAdjustingTextView) layout.findViewById(R.id.bigtext);
            bigText.setVisibility(View.VISIBLE);
            bigText.setText(localValue.equals("") ? value : localValue);
            bigText.getViewTreeObserver().addOnPreDrawListener(new TextHeightListener(this));
        } else if (type.equals("sound")) {
            r2.setOnTouchListener(new PlayTouchListener(this, context, value));
        } else if (type.equals("label")) {
            r2.setOnClickListener(new LabelClickListener(this, context, title));
        } else if (hasAction()) {
            r2.setOnClickListener(new ActionClickListener(this, context, action.getAction()));
            r2.setOnLongClickListener(new WidgetLongClickListener(this, context));
        } else {
            r2.setOnClickListener(new WidgetClickListener(this, context));
            r2.setOnLongClickListener(new WidgetLongClickListener(this, context));
            r2.setOnTouchListener(new WidgetTouchListener(this, context));
        }
        return layout;
    }

    /**
     * A shortcut opens its widget group, an action is run, a contact is sent to the phone.
     */
    public void handleClick(Context context) {
        AppUtils.log(context, logTag, "handleClick", ref);
        if (AppUtils.isPhone(context)) {
            // on the phone the icon is shown by an editor: a tap edits it
            PhoneActivity.handleIconClick(this);
        } else if (isShortCut()) {
            MyApp.openActivityWithArgs("widgetgroup", shortCut.getRef());
        } else if (hasAction()) {
            handleClick(context, action.getAction());
        } else if (isContact()) {
            AppUtils.sendToWatch("Contact", contact.getName());
        }
    }

    /**
     * Runs the action named by tag, on the phone.
     */
    public void handleClick(Context context, String tag) {
        AppUtils.log(context, logTag, "handleClick tag", tag);
        if (AppUtils.isPhone(context)) PhoneActivity.handleIconClick(this);
        else AppUtils.sendToWatch("Action", tag);
    }

    /**
     * A value item asks for its new value; other labels run as actions.
     */
    public void openLabel(Context context, String label) {
        if (type.equals("value")) {
            EditText input = new EditText(context);
            input.setText(localValue.equals("") ? value : localValue);
            new AlertDialog.Builder(context).setTitle(label).setView(input)
                    .setPositiveButton(android.R.string.ok, new SaveValueClickListener(this, input, context, label))
                    .setNegativeButton(android.R.string.cancel, new NoOpClickListener(this))
                    .show();
        } else {
            handleClick(context, label);
        }
    }

    /**
     * Sends the label's new state ("1" on, "0" off) to the phone.
     */
    public void applyLabel(Context context, String label) {
        AppUtils.sendToWatch(label, getState());
    }

    public void setToggleState(boolean on) {
        localState = on ? "1" : "0";
        if (toggleView != null) toggleView.setChecked(on);
    }

    public void setSwitchState(boolean on) {
        localState = on ? "1" : "0";
        if (switchView != null) switchView.setChecked(on);
    }

    public String getState() {
        return localState;
    }

    /**
     * Stores the value entered for the label, under the item's key, and sends it to the phone.
     */
    public void update(Context context, String label) {
        localValue = value;
        save(context);
        AppUtils.sendToWatch(label, value);
    }

    /**
     * A sound item plays its file when touched, unless it is locked.
     */
    public void handleTouch(Context context, String filename) {
        if (!locked) MyApp.playAssetSound(filename, true);
    }

    public void showMenu(Context context) {
        MyApp.showContextMenu(new SwipeItem("widget", ref, true));
    }

    /**
     * A new touch clears the long press left by the previous one.
     */
    public void checkMovement(Context context, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) longPressed = false;
    }

    // ---- members the page-set editor calls ----

    /**
     * The Tasker task a face or task icon runs, set by the pickers.
     */
    FaceData faceData;

    /** A face or task icon. */
    public WidgetItem(String ref, FaceData faceData) {
        this.ref = ref;
        this.faceData = faceData;
    }

    /** A shortcut to a widget group, a smart group or a web page. */
    public WidgetItem(String ref, ItemShortCut shortCut) {
        this.ref = ref;
        this.shortCut = shortCut;
    }

    public Boolean isFace() {
        return faceData != null;
    }

    public FaceData getFaceData() {
        return faceData;
    }

    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
    }

    public void setShortCut(ItemShortCut shortCut) {
        this.shortCut = shortCut;
    }

    /** An icon with a picture of its own. */
    public Boolean isCustomIcon() {
        return !image.equals("");
    }

    /** A slot that holds something; an empty slot is set up in the icon editor. */
    public Boolean isWidget() {
        return !type.equals("") || isShortCut() || hasAction() || isContact() || isFace();
    }

    /** A folder icon: it opens the sub panel of its ref. */
    public Boolean isPanel() {
        return type.equals("panel");
    }

    /** Shows its sub panel, in the page-set editor and in a saved page set being shown. */
    public void openPanel(Context context) {
        AppUtils.sendLocal(context, "SetPieFragment", "Message", "opensupbanel", "subpanelref", ref);
        AppUtils.sendLocal(context, "ShowSavePanelSet", "Message", "opensupbanel", "subpanelref", ref);
    }

    /** The colour as the colour wheel takes it; white when it has none. */
    public int getColor() {
        return color.equals("") ? Color.WHITE : Color.parseColor(color);
    }

    /**
     * Its settings in the editor: the icon (tap: colour), delete and close. Each tells host
     * ("setIconColor", "itemicontodelete", "closeediticon").
     */
    public View getSettingsView(Context context, String host) {
        View view = LayoutInflater.from(context).inflate(R.layout.widgetitem_settings, null, false);
        ((TextView) view.findViewById(R.id.settingstitle)).setText(title.equals("") ? ref : title);
        ImageView colorView = (ImageView) view.findViewById(R.id.settingscolor);
        colorView.setImageBitmap(getBitmap(context));
        if (!color.equals("")) colorView.setColorFilter(getColor());
        colorView.setOnClickListener(new WidgetSettingsClickListener(host, "setIconColor"));
        ImageView deleteView = (ImageView) view.findViewById(R.id.settingsdelete);
        deleteView.setImageBitmap(AppUtils.getIconBitmap(context, "delete"));
        deleteView.setOnClickListener(new WidgetSettingsClickListener(host, "itemicontodelete"));
        ImageView closeView = (ImageView) view.findViewById(R.id.settingsclose);
        closeView.setImageBitmap(AppUtils.getIconBitmap(context, "clear"));
        closeView.setOnClickListener(new WidgetSettingsClickListener(host, "closeediticon"));
        return view;
    }

    // ---- members the editors call ----

    /** A widget that runs an action, as a touch area's default widget. */
    public WidgetItem(String ref, WidgetView action) {
        this.ref = ref;
        this.action = action;
    }

    /** When a face was added to a smart group; kept as long as this object. */
    String timestamp = "";
    /** Marked in a selection; kept as long as this object. */
    Boolean checked = false;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /** On or off, as isActive reads it. */
    public void setActive(Boolean active) {
        localState = active ? "1" : "0";
    }

    /** A face shows the icon of its face (FaceData.setIconName, AppUtils.prepareFaceIcon). */
    public void loadIcon(Context context) {
        if (faceData != null) image = faceData.icon;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
