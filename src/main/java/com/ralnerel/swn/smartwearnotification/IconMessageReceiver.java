/*
 * Dispatches broadcasts for SetPieFragment on their "Message" extra, calling the fragment's
 * methods or updating every page panel and sub panel. A broadcast is handled only if it carries an
 * "id" extra that differs from the id of the last one handled; that id is then kept in
 * host.lastRef, so a redelivered intent acts once. Branches that change panel content mostly end
 * with notifyDataSetChanged on the pager adapter so the pages are rebuilt from the updated panels.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralnerel.swn.link.item.ItemPanel;

/**
 * BroadcastReceiver handling the messages sent to SetPieFragment.
 */
class IconMessageReceiver extends BroadcastReceiver {
    final SetPieFragment host;

    IconMessageReceiver(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        final String message = bundle.getString("Message");
        AppUtils.log(context, host.logTag, "mMessageReceiver", message);
        // The id is the de-duplication key; a broadcast without one skips every branch and is not
        // even logged as old.
        String newRef = bundle.getString("id");
        if (newRef != null) {
            // An id equal to the last handled one means the same broadcast arrived again, and it
            // only reaches the log line below.
            if (!newRef.equals(host.lastRef)) {
                if (message.equals("reset")) {
                    host.resetPanelSet();
                } else if (message.equals("itemiconupdated")) {
                    host.applyWidgetToPanels();
                    host.setWidgetSettingsVisible(true);
                } else if (message.equals("setIconColor")) {
                    host.pickWidgetColor();
                } else if (message.equals("itemicontodelete")) {
                    host.deleteWidget();
                } else if (message.equals("loadfile")) {
                    String path = bundle.getString("fileref");
                    host.loadPanelSetFromPath(path);
                } else if (message.equals("olddirmoved")) {
                    // Brings the load button back to full opacity after OldDirClickListener dimmed
                    // it to 120 while showing the old folder notice.
                    ImageView oldDir = (ImageView) host.rootView.findViewById(R.id.load);
                    oldDir.setAlpha(255);
                    AppUtils.showToast(context, R.string.filemovedone);
                } else if (message.equals("updatesubpanel")) {
                    // Sub panel branches read their ref with intent.getStringExtra; this reads the
                    // same extras as the bundle used elsewhere.
                    String ref = intent.getStringExtra("subpanelref");
                    host.addSubPanel(ref);
                    host.setWidgetSettingsVisible(false);
                } else if (message.equals("opensupbanel")) {
                    // The message string is matched exactly as spelled here; a sender using any
                    // other spelling reaches no branch.
                    String ref = intent.getStringExtra("subpanelref");
                    host.showSubPanelRef(ref);
                    host.setWidgetSettingsVisible(false);
                } else if (message.equals("closeSubPanel")) {
                    host.hideSubPanel();
                    host.setWidgetSettingsVisible(false);
                } else if (message.equals("removeSubPanel")) {
                    String ref = intent.getStringExtra("subpanelref");
                    host.removeSubPanel(ref);
                    host.setWidgetSettingsVisible(false);
                } else if (message.equals("update")) {
                    // Every panel in both lists reloads from storage; the branches that follow use
                    // the same two-loop pattern for narrower updates.
                    for (ItemPanel pageIconPanel : host.pageSetPanels) {
                        pageIconPanel.reloadFromStorage(context);
                    }
                    for (ItemPanel pageIconPanel : host.subPanels) {
                        pageIconPanel.reloadFromStorage(context);
                    }
                    host.pagerAdapter.notifyDataSetChanged();
                } else if (message.equals("updateIconContact")) {
                    String contactRef = intent.getStringExtra("contact");
                    // The contact ref goes to every panel in both lists; no panel is picked out
                    // here.
                    for (ItemPanel pageIconPanel : host.pageSetPanels) {
                        pageIconPanel.onDataChanged(context, contactRef);
                    }
                    for (ItemPanel pageIconPanel : host.subPanels) {
                        pageIconPanel.onDataChanged(context, contactRef);
                    }
                    host.pagerAdapter.notifyDataSetChanged();
                } else if (message.equals("updateIconApp")) {
                    String appToUpdate = intent.getStringExtra("Apptoupdate");
                    for (ItemPanel pageIconPanel : host.pageSetPanels) {
                        pageIconPanel.onIconUpdate(context, appToUpdate);
                    }
                    for (ItemPanel pageIconPanel : host.subPanels) {
                        pageIconPanel.onIconUpdate(context, appToUpdate);
                    }
                    host.pagerAdapter.notifyDataSetChanged();
                } else if (message.equals("updateIconWeather")) {
                    String msg = intent.getStringExtra("data");
                    for (ItemPanel pageIconPanel : host.pageSetPanels) {
                        pageIconPanel.onPanelTag(context, msg);
                    }
                    for (ItemPanel pageIconPanel : host.subPanels) {
                        pageIconPanel.onPanelTag(context, msg);
                    }
                    host.pagerAdapter.notifyDataSetChanged();
                } else if (message.equals("WidgetGroupView")) {
                    String msg = intent.getStringExtra("ref");
                    for (ItemPanel pageIconPanel : host.pageSetPanels) {
                        pageIconPanel.updateWidgetGroup(context, msg);
                    }
                    for (ItemPanel pageIconPanel : host.subPanels) {
                        pageIconPanel.updateWidgetGroup(context, msg);
                    }
                    host.pagerAdapter.notifyDataSetChanged();
                } else if (message.equals("updateDigitalClock")) {
                    for (ItemPanel pageIconPanel : host.pageSetPanels) {
                        pageIconPanel.updateClockView(context);
                    }
                    for (ItemPanel pageIconPanel : host.subPanels) {
                        pageIconPanel.updateClockView(context);
                    }
                    host.pagerAdapter.notifyDataSetChanged();
                } else if (message.equals("updatePage")) {
                    String refToUpdate = intent.getStringExtra("reftoupdate");
                    // Only panels whose ref equals reftoupdate reload; if the extra is missing,
                    // equals(null) is false and none reload, though save and sync still run.
                    for (ItemPanel pageIconPanel : host.pageSetPanels) {
                        if (pageIconPanel.getRef().equals(refToUpdate)) {
                            pageIconPanel.reloadFromStorage(context);
                        }
                    }
                    for (ItemPanel pageIconPanel : host.subPanels) {
                        if (pageIconPanel.getRef().equals(refToUpdate)) {
                            pageIconPanel.reloadFromStorage(context);
                        }
                    }
                    host.pagerAdapter.notifyDataSetChanged();
                    // Saving comes before the dirty flag is cleared, so if saveAndSync throws, the
                    // flag stays set.
                    host.panelSet.saveAndSync(context, false, true);
                    AppUtils.setDirty(context, false);
                } else if (message.equals("updateIconLayout")) {
                    // panelCount is read after loadPanelSet, so it counts pageSetPanels as that
                    // call leaves it, and before the adapter is told to refresh.
                    host.loadPanelSet(host.pageSetRef);
                    host.panelCount = host.pageSetPanels.size();
                    host.pagerAdapter.notifyDataSetChanged();
                } else if (message.equals("editicon")) {
                    String refToUpdate = bundle.getString("reftoupdate");
                    host.currentPanelRef = refToUpdate;
                    // The widget is read back from storage before its settings show, so the edit
                    // starts from the stored state. (editIcon, which sent this message, would send
                    // it again without end.)
                    host.currentWidget = AppUtils.readCurrentWidget(context);
                    host.showWidgetSettings();
                } else if (message.equals("closeediticon")) {
                    host.setWidgetSettingsVisible(false);
                } else if (message.equals("backfromlabelcolor")) {
                    // The label colour and icon colour returns both re-read the current widget
                    // from storage first, so applyWidgetToPanels uses the colour saved by the
                    // other screen.
                    host.currentWidget = AppUtils.readCurrentWidget(context);
                    host.applyWidgetToPanels();
                } else if (message.equals("backfromiconcolor")) {
                    host.currentWidget = AppUtils.readCurrentWidget(context);
                    host.applyWidgetToPanels();
                } else if (message.equals("updateref")) {
                    String refToUpdate = bundle.getString("reftoupdate");
                    host.updateIconInPanels(refToUpdate);
                } else if (message.equals("updatebackground")) {
                    String fileName = bundle.getString("filename");
                    host.setBackgroundImage(fileName);
                } else if (message.equals("updateface")) {
                    String refToUpdate = bundle.getString("reftoupdate");
                    // Only a face update for the currently loaded panel set reloads it; updates
                    // for other sets do nothing but are still recorded in lastRef.
                    if (refToUpdate.equals(host.panelSet.getRef())) {
                        host.panelSet.reloadFaceFromPrefs(context);
                        host.refreshPanelView();
                    }
                } else if (message.equals("showmess")) {
                    // host.dialog is also assigned by other listeners, so waitDialogShowing
                    // records that it currently holds this wait dialog.
                    host.dialog = new DialogBuilder(host.activityContext)
                            .setTitle(R.string.pleasewait)
                            .setMessage(R.string.pleasewaittip);
                    host.dialog.show();
                    host.waitDialogShowing = true;
                } else if (message.equals("hidemess")) {
                    // The flag makes a hidemess with no earlier showmess do nothing, so it never
                    // dismisses another dialog held in host.dialog.
                    if (host.waitDialogShowing) {
                        host.dialog.dismiss();
                        host.waitDialogShowing = false;
                    }
                } else if (message.equals("backkey")) {
                    // The static sSetPieVisible flag decides what back does: hide the widget
                    // settings inside the fragment, or otherwise send PhoneActivity a finish
                    // message.
                    if (SetPieFragment.sSetPieVisible) {
                        host.setWidgetSettingsVisible(false);
                    } else {
                        AppUtils.sendMessage(context, "PhoneActivity", "Message", "finish");
                    }
                } else if (message.equals("clickicon")) {
                    host.editIcon();
                }
                // lastRef is updated for every new id, including a message that matched no branch,
                // so even an unknown message is blocked from running again.
                host.lastRef = newRef;
            } else {
                // A repeated id is only logged.
                AppUtils.log(context, host.logTag, "SetPieFragment ref", "old intent");
            }
        }
    }
}
