/*
 * Turns the local "SlideAppView" broadcasts into updates on the SlideAppView it belongs to, taking
 * the message name from the Message extra and its arguments from other extras. open and close show
 * or hide the panels layout, and open may refresh badges. Every message other than open then
 * passes an id check and three groups gated on the view's mode. Sub panel, folder and clock
 * messages act only in pager mode. Icon and data refreshes act in pager mode or widget-group mode.
 * Page, widget, quick-settings, layout and page-set reloads act in any mode. Most handlers loop
 * over allPanels and subPanels, then call the adapter's notifyDataSetChanged so the pager rebuilds
 * its pages.
 */
package com.ralnerel.swn.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnerel.swn.link.item.ItemPanel;
import com.ralnerel.swn.smartwearnotification.AppUtils2;
import com.ralnerel.swn.smartwearnotification.MyApp;

import java.util.List;

class SlideMessageReceiver extends BroadcastReceiver {

    final SlideAppView slideView;

    SlideMessageReceiver(SlideAppView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String message = intent.getStringExtra("Message");

        String logTag = slideView.logTag;
        AppUtils2.log(context, logTag, "SlideAppView message", message);
        // Reads panelSet for the log, so a set must be assigned before any message arrives.
        AppUtils2.log(context, logTag, "SlideAppView ref", slideView.panelSet.getRef());
        if (message.equals("close")) {
            slideView.panelsLayout.setVisibility(View.GONE);
            AppUtils2.log(context, "panelvisible", Boolean.valueOf(false));
        }
        // Not chained to the close check, so close also takes the else branch: it passes the id
        // check, matches no handler and still updates lastIntentId.
        if (message.equals("open")) {
            slideView.panelsLayout.setVisibility(View.VISIBLE);
            AppUtils2.log(context, "panelvisible", Boolean.valueOf(true));

            // Badges are refreshed on open only when the updatebadges flag is set; refreshBadges
            // passes false under that key.
            if (AppUtils2.getFlag(context, "updatebadges", Boolean.valueOf(false))) {
                slideView.refreshBadges();
            }
        } else {
            String id = intent.getStringExtra("id");
            // Every message but open needs an id extra; a message whose id is the literal
            // "intentId" is ignored entirely and does not update lastIntentId.
            if (!id.equals("intentId")) {
                // First group, pager mode only: useItemPageSet is null or false.
                if (slideView.useItemPageSet == null || !slideView.useItemPageSet) {
                    if (message.equals("updatesubpanel")) {
                        String ref = intent.getStringExtra("subpanelref");
                        // Refreshes the icon that leads to the sub panel, then adds a new sub
                        // panel for the ref and saves the set.
                        slideView.updateIconForRef(ref);
                        slideView.setSubPanel(ref);
                    } else if (message.equals("closeSubPanel")) {
                        slideView.closeSubPanel();
                    } else if (message.equals("opensupbanel")) {
                        String ref = intent.getStringExtra("subpanelref");
                        slideView.openSubPanel(ref);
                    } else if (message.equals("removeSubPanel")) {
                        String ref = intent.getStringExtra("subpanelref");
                        slideView.removeSubPanel(ref);
                    } else if (message.equals("updateFolderIcon")) {
                        String file = intent.getStringExtra("file");
                        // Only top-level panels get the folder event; sub panels are not looped
                        // over.
                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            allPanel.onPanelEvent(context, file);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    } else if (message.equals("updateDigitalClock")) {
                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            allPanel.updateClockView(context);
                        }
                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.updateClockView(context);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    }
                }
                // Second group, run in pager mode or in widget-group mode. The single & and |
                // evaluate both operands, so useItemPageSet must already be set here. With
                // useItemPageSet true and widgetGroupMode false, !true | (true & false) is false
                // and the group is skipped.
                if (!slideView.useItemPageSet | slideView.useItemPageSet & slideView.widgetGroupMode) {
                    if (message.equals("update")) {
                        // Reloads each panel and sub panel from storage without reloading the set
                        // itself.
                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            allPanel.reloadFromStorage(context);
                        }
                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.reloadFromStorage(context);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    } else if (message.equals("updateref")) {
                        String whatref = intent.getStringExtra("reftoupdate");
                        AppUtils2.log(context, logTag, "updateref reftoupdate", whatref);
                        slideView.updateIconForRef(whatref);
                    } else if (message.equals("updateSmartGroups")) {
                        AppUtils2.log(context, logTag, "updateSmartGroups", "updateSmartGroups");
                        slideView.notifyPanelsChanged();
                    } else if (message.equals("updateIconView")) {
                        String whatref = intent.getStringExtra("reftoupdate");
                        AppUtils2.log(context, logTag, "updateIconView reftoupdate", whatref);
                        slideView.updateIconInView(whatref);
                    } else if (message.equals("updateIconbyTag")) {
                        String Tag = intent.getStringExtra("tag");
                        AppUtils2.log(context, logTag, "updateIconbyTag Tag", Tag);
                        slideView.updateIconByTag(Tag);
                    } else if (message.equals("updatesos")) {

                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            allPanel.refreshLiveItems(context);
                        }
                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.refreshLiveItems(context);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    } else if (message.equals("updateIconContact")) {
                        // The contact to update comes from the contacttoupdate extra, not from
                        // reftoupdate.
                        String whatref = intent.getStringExtra("contacttoupdate");
                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            allPanel.updateContactItems(context, whatref);
                        }

                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.updateContactItems(context, whatref);
                        }

                        slideView.pagerAdapter.notifyDataSetChanged();
                    } else if (message.equals("updateIconNotifs")) {
                        // Same path as the open branch when the updatebadges flag is set.
                        slideView.refreshBadges();
                    } else if (message.equals("updateHarmonyActivities")) {
                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            // Calls onResume on every panel and sub panel, then redraws the pages.
                            allPanel.onResume(context);
                        }

                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.onResume(context);
                        }

                        slideView.pagerAdapter.notifyDataSetChanged();
                    } else if (message.equals("updateIconBitmap")) {

                        // The file extra is passed to onDataChanged on each panel and sub panel.
                        String whatref = intent.getStringExtra("file");
                        AppUtils2.log(logTag, "file", whatref);
                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            allPanel.onDataChanged(context, whatref);
                        }
                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.onDataChanged(context, whatref);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    } else if (message.equals("updateIconlastphoneapp")) {
                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            allPanel.refreshLastPhoneApp(context);
                        }
                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.refreshLastPhoneApp(context);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    } else if (message.equals("updateIconAvatar")) {

                        String whatref = intent.getStringExtra("file");
                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            allPanel.onPanelUpdate(context, whatref);
                        }
                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.onPanelUpdate(context, whatref);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    } else if (message.equals("updateIconAnyPng")) {

                        String file = intent.getStringExtra("file");
                        // Refreshes every item status whatever the file, as refreshBadges does,
                        // but without touching the updatebadges flag.
                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            allPanel.updateItemsStatus(context);
                        }
                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.updateItemsStatus(context);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    } else if (message.equals("updateIconApp")) {

                        // The app to update comes from the Apptoupdate extra.
                        String apptoupdate = intent.getStringExtra("Apptoupdate");
                        AppUtils2.log(context, logTag, "updateIconApp", apptoupdate);
                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            allPanel.onIconUpdate(context, apptoupdate);
                        }
                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.onIconUpdate(context, apptoupdate);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    } else if (message.equals("updateIconWeather")) {
                        // The data extra is handed to onPanelTag on each panel and sub panel.
                        String whatref = intent.getStringExtra("data");

                        for (ItemPanel allPanel : (List<ItemPanel>) slideView.allPanels) {
                            allPanel.onPanelTag(context, whatref);
                        }
                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.onPanelTag(context, whatref);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    }
                }

                // Third group, handled in any mode.
                if (message.equals("updatePage")) {
                    String whatref = intent.getStringExtra("reftoupdate");
                    Boolean babort = Boolean.valueOf(false);
                    // Acts only when the kind of ref fits the mode: a non-page ref in pager mode,
                    // or a page ref in item-set mode. A page ref in pager mode gives (false &
                    // true) | (true & false), which is false, so the message is dropped.
                    if ((!AppUtils2.isPageRef(whatref) & !slideView.useItemPageSet) | AppUtils2.isPageRef(whatref) & slideView.useItemPageSet) {
                        // A panel with exactly this ref reloads in place. Otherwise the whole set
                        // is reloaded from currentRef, and the overlay closes when the reload
                        // leaves no panels.
                        if (AppUtils2.isAllPanelsRef(whatref)) {
                            for (ItemPanel el : (List<ItemPanel>) slideView.allPanels) {
                                if (el.getRef().equals(whatref)) {
                                    el.reloadFromStorage(context);
                                    babort = true;
                                }
                            }
                            if (!babort) {
                                slideView.loadPanelData(slideView.currentRef, Boolean.valueOf(false));
                                SlideAppView.panelCount = slideView.allPanels.size();
                                if (SlideAppView.panelCount == 0) {
                                    MyApp.closeAndCleanup();
                                }

                            }
                        } else {
                            // A sub panel with this ref reloads in place. Otherwise the whole set
                            // is reloaded, and the sub panel is reopened if it was the one on
                            // screen.
                            for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                                if (el.getRef().equals(whatref)) {
                                    el.reloadFromStorage(context);
                                    babort = true;
                                }
                            }
                            if (!babort) {
                                slideView.loadPanelData(slideView.currentRef, Boolean.valueOf(true));
                                if (slideView.openSubPanelRef.equals(whatref)) {
                                    slideView.openSubPanel(whatref);
                                }
                            }
                        }
                        // Saves the set after either path, then redraws the pages.
                        slideView.pushPanelSet();
                        slideView.pagerAdapter.notifyDataSetChanged();
                    }
                } else if (message.equals("updateLocalWidgets")) {
                    // Skipped while no set has been loaded into allPanels.
                    if (slideView.allPanels != null) {
                        for (ItemPanel el : (List<ItemPanel>) slideView.allPanels) {
                            el.refreshDynamicItems(context);
                        }
                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.refreshDynamicItems(context);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    }


                } else if (message.equals("updatequicksettings")) {
                    // The data extra is passed unchanged to refreshWithData on each panel and sub
                    // panel.
                    String WrapData = intent.getStringExtra("data");
                    if (slideView.allPanels != null) {
                        for (ItemPanel el : (List<ItemPanel>) slideView.allPanels) {
                            el.refreshWithData(context, WrapData);
                        }
                        for (ItemPanel el : (List<ItemPanel>) slideView.subPanels) {
                            el.refreshWithData(context, WrapData);
                        }
                        slideView.pagerAdapter.notifyDataSetChanged();
                    }
                } else {

                    if (message.equals("updateIconLayout")) {

                        // Reloads the set from currentRef and recounts panels into the static
                        // panelCount before redrawing.
                        slideView.loadPanelData(slideView.currentRef, Boolean.valueOf(true));
                        slideView.panelCount = slideView.allPanels.size();
                        slideView.pagerAdapter.notifyDataSetChanged();
                    } else if (message.equals("updatePageSet")) {

                        // Loads the set named by reftoupdate, but currentRef keeps the earlier
                        // ref, so later reloads from currentRef go back to it; pages are not
                        // redrawn here.
                        String whatref = intent.getStringExtra("reftoupdate");
                        slideView.loadPanelData(whatref, Boolean.valueOf(true));
                        slideView.updateBackground();
                    }

                }

                // Recorded for every message that passed the id check, whether or not a handler
                // matched it.
                slideView.lastIntentId = id;
            }
        }
    }

}
