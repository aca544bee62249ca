/*
 * Broadcast receiver that dispatches string commands from an intent's Message extra to its
 * WatchFaceFragment. Each broadcast is first recorded through AppUtils2.save, then handled only if
 * it carries an id that differs from the last one handled, so a second broadcast with the same id
 * is skipped. Most commands call a single fragment method; the item-update commands run one call
 * over items and then subItems and refresh the adapter once at the end. The fragment's
 * lastIntentId, dialog and messageShown fields carry state from one broadcast to the next.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralnerel.swn.link.swipe.LinkWidgetItem;

import java.util.List;

class MessageReceiver extends BroadcastReceiver {
    /**
     * Fragment whose fields and methods the commands read and change.
     */
    final WatchFaceFragment host;

    MessageReceiver(WatchFaceFragment fragment) {
        super();
        host = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry extras: they are read with no null check, and Message is used
        // before the id test.
        Bundle extras = intent.getExtras();
        String message = extras.getString("Message");
        // The message is saved before the id check, so repeated and id-less broadcasts are still
        // recorded.
        AppUtils2.save(context, host.tag, "mMessageReceiver", message);
        String intentId = extras.getString("id");
        // A broadcast without an id extra is recorded but otherwise ignored.
        if (null != intentId) {
            // Only the most recent id is remembered: ids 7, 7, 8 handle the first 7 and then 8,
            // but 7, 8, 7 handles all three.
            if (!intentId.equals(host.lastIntentId)) {
                if (message.equals("reset")) {
                    host.reset();
                } else if (message.equals("itemiconupdated")) {
                    host.refreshIcons();
                    // This is the only branch that passes true to setPanelState; the sub-panel,
                    // edit-closing and back-key branches pass false.
                    WatchFaceFragment.setPanelState(host, true);
                } else if (message.equals("setIconColor")) {
                    host.applyIconColor();
                } else if (message.equals("itemicontodelete")) {
                    host.deleteItemIcon();
                } else if (message.equals("loadfile")) {
                    host.loadFile(extras.getString("fileref"));
                } else if (message.equals("olddirmoved")) {
                    ImageView imgv = (ImageView) host.rootView.findViewById(R.id.load);
                    // setAlpha(int) takes 0 to 255, so 255 shows the load icon fully opaque.
                    imgv.setAlpha(255);
                    AppUtils2.showToast(context, R.string.filemovedone);
                } else if (message.equals("updatesubpanel")) {
                    String subPanelRef = intent.getStringExtra("subpanelref");
                    host.updateSubPanel(subPanelRef);
                    WatchFaceFragment.setPanelState(host, false);

                } else if (message.equals("opensupbanel")) {
                    String subPanelRef = intent.getStringExtra("subpanelref");
                    host.openSubPanel(subPanelRef);
                    WatchFaceFragment.setPanelState(host, false);

                } else if (message.equals("closeSubPanel")) {
                    host.closeSubPanel();
                    WatchFaceFragment.setPanelState(host, false);
                } else if (message.equals("removeSubPanel")) {
                    String subPanelRef = intent.getStringExtra("subpanelref");
                    host.removeSubPanel(subPanelRef);
                    WatchFaceFragment.setPanelState(host, false);

                } else if (message.equals("update")) {
                    // Each update-style branch applies its call to every item in items and then
                    // subItems, and calls notifyDataSetChanged once after both loops, so the
                    // adapter redraws with all changes in place.
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.items) {
                        item.update(context);
                    }
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.subItems) {
                        item.update(context);
                    }
                    host.adapter.notifyDataSetChanged();
                } else if (message.equals("updateIconContact")) {
                    String contactName = intent.getStringExtra("contact");
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.items) {
                        item.updateContact(context, contactName);
                    }
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.subItems) {
                        item.updateContact(context, contactName);
                    }
                    host.adapter.notifyDataSetChanged();
                } else if (message.equals("updateIconApp")) {
                    String pkgname = intent.getStringExtra("Apptoupdate");
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.items) {
                        item.updateApp(context, pkgname);
                    }
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.subItems) {
                        item.updateApp(context, pkgname);
                    }
                    host.adapter.notifyDataSetChanged();
                } else if (message.equals("updateIconWeather")) {
                    String result = intent.getStringExtra("data");
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.items) {
                        item.updateWeather(context, result);
                    }
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.subItems) {
                        item.updateWeather(context, result);
                    }
                    host.adapter.notifyDataSetChanged();
                } else if (message.equals("WidgetGroupView")) {
                    String ref = intent.getStringExtra("ref");
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.items) {
                        item.updateGroup(context, ref);
                    }
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.subItems) {
                        item.updateGroup(context, ref);
                    }
                    host.adapter.notifyDataSetChanged();


                } else if (message.equals("updateDigitalClock")) {
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.items) {
                        item.updateDigitalClock(context);
                    }
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.subItems) {
                        item.updateDigitalClock(context);
                    }
                    host.adapter.notifyDataSetChanged();

                } else if (message.equals("updatePage")) {
                    String reftoupdate = intent.getStringExtra("reftoupdate");
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.items) {
                        // Only items whose ref equals reftoupdate are refreshed; if the extra is
                        // missing, equals(null) is false and no item matches.
                        if (item.getRef().equals(reftoupdate)) {
                            item.update(context);
                        }
                    }
                    for (LinkWidgetItem item : (List<LinkWidgetItem>) host.subItems) {
                        if (item.getRef().equals(reftoupdate)) {
                            item.update(context);
                        }
                    }
                    host.adapter.notifyDataSetChanged();
                    AppUtils2.setBoolean(context, false);
                } else if (message.equals("updateIconLayout")) {
                    // applyLayout runs before itemCount is read, so the count matches items as the
                    // layout leaves it.
                    host.applyLayout(host.layout);
                    host.itemCount = host.items.size();
                    host.adapter.notifyDataSetChanged();
                } else if (message.equals("editicon")) {
                    // editRef and iconState are assigned first so they are already set when
                    // startEditIcon runs.
                    host.editRef = extras.getString("reftoupdate");
                    host.iconState = AppUtils2.loadIconState(context);
                    host.startEditIcon();

                } else if (message.equals("closeediticon")) {
                    WatchFaceFragment.setPanelState(host, false);
                } else if (message.equals("backfromlabelcolor")) {
                    // Both colour-return branches reload the icon state from storage before
                    // refreshIcons, so the redraw uses the stored values.
                    host.iconState = AppUtils2.loadIconState(context);
                    host.refreshIcons();

                } else if (message.equals("backfromiconcolor")) {
                    host.iconState = AppUtils2.loadIconState(context);
                    host.refreshIcons();

                } else if (message.equals("updateref")) {
                    String reftoupdate = extras.getString("reftoupdate");
                    host.updateRef(reftoupdate);

                } else if (message.equals("updatebackground")) {
                    String filename = extras.getString("filename");
                    host.updateBackground(filename);

                } else if (message.equals("updateface")) {
                    String reftoupdate = extras.getString("reftoupdate");
                    // Only a message naming the face currently held is acted on; the face updates
                    // its data before refreshFace redraws it.
                    if (reftoupdate.equals(host.face.getRef())) {
                        host.face.update(context);
                        host.refreshFace();
                    }


                } else if (message.equals("showmess")) {
                    // A new dialog replaces whatever host.dialog held, and messageShown records
                    // that this one is up.
                    host.dialog = new AlertDialogBuilder(host.activity)
                            .setTitle(R.string.pleasewait)
                            .setMessage(R.string.pleasewaittip);
                    host.dialog.show();
                    host.messageShown = true;
                } else if (message.equals("hidemess")) {
                    // hidemess dismisses only after a showmess: with no earlier showmess it does
                    // nothing, and two in a row dismiss once.
                    if (host.messageShown) {
                        host.dialog.dismiss();
                        host.messageShown = false;
                    }
                } else if (message.equals("backkey")) {
                    // subPanelMode is static on WatchFaceFragment, shared by all its instances;
                    // back in a sub-panel calls setPanelState with false, otherwise PhoneActivity
                    // is sent finish.
                    if (WatchFaceFragment.subPanelMode) {
                        WatchFaceFragment.setPanelState(host, false);

                    } else {
                        AppUtils2.sendMessage(context, "PhoneActivity", "Message", "finish");
                    }
                } else if (message.equals("clickicon")) {
                    host.clickIcon();
                }
                // The id is stored after dispatch, including for messages that match no branch, so
                // those also count as seen.
                host.lastIntentId = intentId;

            } else {
                // A repeated id is only recorded under the old-intent label.
                AppUtils2.save(context, host.tag, "SetPieFragment ref", "old intent");
            }

        }
    }
}
