package com.ralnerel.swn.smartwearnotification;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnerel.swn.link.adapter.IconEditAdapter;
import com.ralnerel.swn.link.item.HelpItem;
import com.ralnerel.swn.link.item.WidgetItem;

import java.util.ArrayList;

/**
 * The icon editor, also called "EditIconActivity" (the pickers' parent name, the local action it
 * listens on). It edits one item (extra "iconref"): an icon of a page set, a touch area's new swipe
 * or new item, or the one-tap action (extra "action": itempanel, addwidget, newswipe, newitemtouch,
 * onetap). Each row opens a picker for the item; the pickers store what they set as the widget
 * being edited, and their back keys reopen this screen with "itempanel". "Done" saves the item
 * and tells the screen that asked for it.
 */
public class ItemPanelActivity extends ListActivity implements View.OnClickListener {

    static Context appContext;

    /**
     * The editor on screen. A new one (a picker's back key opens one over the old) closes it.
     */
    static ItemPanelActivity current;

    /**
     * The ref being edited and how its edit started. "itempanel" for the same ref carries on with
     * the start's action; the ref is cleared when the edit ends (done or back).
     */
    static String editedRef;
    static String mode = "itempanel";

    String iconRef;
    WidgetItem item;
    ArrayList rows = new ArrayList();
    IconEditAdapter adapter;
    String logTag = "ItemPanelActivity";

    private BroadcastReceiver receiver = new ItemPanelReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        setContentView(R.layout.itempanel_activity);

        Bundle extras = getIntent().getExtras();
        iconRef = extras.getString("iconref");
        String action = extras.getString("action");
        AppUtils.logText(appContext, logTag, "action", action + " " + iconRef);

        if (!action.equals("itempanel") || !iconRef.equals(editedRef)) mode = action;
        editedRef = iconRef;

        if (current != null && current != this) current.finish();
        current = this;

        ((TextView) findViewById(R.id.titre)).setText(R.string.itempanel_title);
        findViewById(R.id.itempaneldone).setOnClickListener(this);

        // The pickers read and replace the widget being edited: it must be this item.
        item = AppUtils.readCurrentWidget(appContext);
        if (item == null || !item.getRef().equals(iconRef)) {
            item = new WidgetItem(iconRef, false);
            AppUtils.setEditedWidget(appContext, item);
        }

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver,
                new IntentFilter("EditIconActivity"));
    }

    /**
     * Back from a picker: shows what it set.
     */
    @Override
    public void onResume() {
        super.onResume();
        WidgetItem edited = AppUtils.readCurrentWidget(appContext);
        if (edited != null && edited.getRef().equals(iconRef)) item = edited;
        showItem();
    }

    private void showItem() {
        ((ImageView) findViewById(R.id.lineicon)).setImageBitmap(item.getBitmap(appContext));

        String content;
        if (item.isFace()) {
            content = item.getFaceData().getName() + " / " + item.getFaceData().getData();
        } else if (item.isShortCut()) {
            content = item.getItemShortCut().getType() + " " + item.getItemShortCut().getRef();
        } else {
            content = getString(R.string.itempanel_empty);
        }
        ((TextView) findViewById(R.id.itemcontent)).setText(content);

        // Rows: key (what opens), icon name, text, help key (its text is the string key + "tip").
        rows = new ArrayList();
        rows.add(new HelpItem("tasker", "tasker", getString(R.string.itempanel_tasker), "taskertasks"));
        rows.add(new HelpItem("face", "clockface", getString(R.string.itempanel_face), "itempanelface"));
        rows.add(new HelpItem("widgetgroup", "icone", getString(R.string.itempanel_widgetgroup), "itempanelwidgetgroup"));
        rows.add(new HelpItem("smartgroup", "smartgroupsface", getString(R.string.itempanel_smartgroup), "itempanelsmartgroup"));
        rows.add(new HelpItem("webpage", "openfile", getString(R.string.itempanel_webpage), "itempanelwebpage"));
        // The icon picker changes the picture of a task or a shortcut only.
        if (item.isFace() || item.isShortCut()) {
            rows.add(new HelpItem("icon", "icone", getString(R.string.itempanel_icon), "itempanelicon"));
        }
        adapter = new IconEditAdapter(this, R.layout.row_list_editicon, rows);
        setListAdapter(adapter);
    }

    /**
     * Opens the picker of the row. This screen stays under it and shows the result on return.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        String key = ((HelpItem) rows.get(position)).getKey();
        switch (key) {
            case "tasker":
                AppUtils.startActivity(this, SelectTaskerActivity.class, "iconref", iconRef);
                break;
            case "face":
                AppUtils.startActivity(this, FaceTaskActivity.class, "iconref", iconRef, "parent", "EditIconActivity");
                break;
            case "widgetgroup":
            case "smartgroup":
            case "webpage":
                AppUtils.startActivity(this, WidgetGroupPickerActivity.class, "iconref", iconRef, "type", key);
                break;
            case "icon":
                AppUtils.startActivity(this, SelectIconActivity.class, "parent", "EditIconActivity");
                break;
        }
    }

    /**
     * "showhelp": the help of the row at that position.
     */
    final void showHelp(int position) {
        HelpItem row = (HelpItem) rows.get(position);
        Toast.makeText(this, row.getHelp(appContext), Toast.LENGTH_LONG).show();
    }

    /**
     * Done: saves the item and tells who asked. A touch area's new swipe or item goes to
     * SetSwipeAreaFragment, which reads it as the widget being edited; the one-tap action is
     * stored; an icon of a page set goes into its panel and SetPieFragment reloads it.
     */
    @Override
    public void onClick(View view) {
        switch (mode) {
            case "newswipe":
            case "newitemtouch":
                AppUtils.commitWidgetItem(appContext, item);
                AppUtils.sendMessage(appContext, "SetSwipeAreaFragment", "Message", "newtoucharea");
                break;
            case "onetap":
                AppUtils.commitWidgetItem(appContext, item);
                item.save(appContext);
                break;
            default:
                AppUtils.saveWidgetItem(appContext, item);
                AppUtils.sendMessage(appContext, "SetPieFragment", "Message", "updateref", "reftoupdate", iconRef);
                break;
        }
        editedRef = null;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaves without saving.
            editedRef = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current == this) current = null;
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }
}
