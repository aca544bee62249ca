/*
 * Dispatches local-broadcast commands to one SlideAppView. It reads a command string from the
 * Message extra and either calls panel-level methods or loops over the ItemPanels in allPanels and
 * subPanels. Open and close only toggle panelsLayout visibility and save the panelvisible
 * preference. Every command except open then goes through a check on the id extra. Which command
 * groups apply depends on the panel's useItemPageSet and widgetGroupMode flags, so a panel bound
 * to a page set ignores the subpanel commands. Most commands that change items end by calling
 * pagerAdapter.notifyDataSetChanged.
 */
package com.ralnerel.swn.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnerel.swn.link.item.ItemPanel;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;

import java.util.List;

/**
 * Works on a single panel for its whole life and reads and writes that panel's fields directly
 * rather than through accessor methods.
 */
class SlideAppViewReceiver extends BroadcastReceiver{

    /**
     * Target of every command; set once in the constructor and never reassigned.
     */
    final SlideAppView panel;
    SlideAppViewReceiver(SlideAppView panel) {
        this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The command name; equals is called on this string itself, so the Message extra is
        // expected on every intent.
        String message = intent.getStringExtra("Message");
        AppUtils.log(context, panel.logTag, "SlideAppView message", message);
        AppUtils.log(context, panel.logTag, "SlideAppView ref", panel.panelSet.getRef());

        // Hiding does not return early: a close intent goes on into the id check below, where it
        // matches no command but can still update lastIntentId.
        if (message.equals("close")) {
            // close slide panel
            panel.panelsLayout.setVisibility(View.GONE);
            // Stores the visibility under panelvisible; the open branch writes true to the same
            // key.
            AppUtils.putBooleanPref(context, "panelvisible", false);
        }

        // Read before the branches; every intent that is not open calls equals on it, so senders
        // are expected to supply an id.
        String id = intent.getStringExtra("id");

        if (message.equals("open")) {
            // open slide panel
            panel.panelsLayout.setVisibility(View.VISIBLE);
            AppUtils.putBooleanPref(context, "panelvisible", true);
            // On open, badges are recomputed only when the updatebadges preference is set; it
            // defaults to false.
            if (AppUtils.getBooleanPref(context, "updatebadges", false)) {
                panel.refreshBadges();
            }
        }  else {

            // Intents whose id is the literal intentId are skipped entirely, and lastIntentId is
            // not updated for them.
            if (!id.equals("intentId"))  {

                        // Subpanel, folder and clock commands run only for panels not bound to a
                        // page set; a null flag counts as not bound.
                        if (panel.useItemPageSet == null || !panel.useItemPageSet) {

                            // Refreshes the icon for the ref before making that ref the current
                            // subpanel.
                            if (message.equals("updatesubpanel")) {
                                String ref = intent.getStringExtra("subpanelref");
                                panel.updateIconForRef(ref);
                                panel.setSubPanel(ref);
                            }  else if (message.equals("closeSubPanel")) {
                                panel.closeSubPanel();
                            } else if (message.equals("opensupbanel")) {
                                String ref = intent.getStringExtra("subpanelref");
                                panel.openSubPanel(ref);
                            } else if (message.equals("removeSubPanel")) {
                                String ref = intent.getStringExtra("subpanelref");
                                panel.removeSubPanel(ref);
                            } else if (message.equals("updateFolderIcon")) {
                                String file = intent.getStringExtra("file");

                                // Folder icon changes go only to the top-level panels, not to
                                // subPanels, unlike the clock update below.
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {

                                    itemPanel.onPanelEvent(context, file);

                                }
                                // Makes the ViewPager query its adapter again, so the changed
                                // items are shown.
                                panel.pagerAdapter.notifyDataSetChanged();

                            } else if (message.equals("updateDigitalClock")) {

                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {

                                    itemPanel.updateClockView(context);

                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {

                                    itemPanel.updateClockView(context);

                                }
                                panel.pagerAdapter.notifyDataSetChanged();
                            }
                        }

                        // split here panelSet vs non panelSet
                        if (panel.useItemPageSet == null || !panel.useItemPageSet | (panel.useItemPageSet & panel.widgetGroupMode)) {

                            // The guard above parses as null || (!useItemPageSet | (useItemPageSet
                            // & widgetGroupMode)), because | binds tighter than ||. The null test
                            // comes first, so a null flag is never unboxed. Example: a page-set
                            // panel with widgetGroupMode false gives !true | (true & false) =
                            // false and skips these commands; with widgetGroupMode true it handles
                            // them. The update command then reloads every top-level panel and
                            // every subpanel from storage.
                            if (message.equals("update")) {

                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {
                                    itemPanel.reloadFromStorage(context);
                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {
                                    itemPanel.reloadFromStorage(context);
                                }
                                panel.pagerAdapter.notifyDataSetChanged();

                            } else if (message.equals("updateref")) {

                                String ref = intent.getStringExtra("reftoupdate");
                                AppUtils.log(context, panel.logTag, "updateref reftoupdate", ref);

                                // Handled by the panel alone; no notifyDataSetChanged follows
                                // here, and the same is true of updateIconView and updateIconbyTag
                                // below.
                                panel.updateIconForRef(ref);


                            } else if (message.equals("updateSmartGroups")) {

                                AppUtils.log(context, panel.logTag, "updateSmartGroups", "updateSmartGroups");
                                panel.notifyPanelsChanged();

                            } else if (message.equals("updateIconView")) {

                                final String ref = intent.getStringExtra("reftoupdate");
                                AppUtils.log(context, panel.logTag, "updateIconView reftoupdate", ref);

                                panel.updateIconInView(ref);


                            } else if (message.equals("updateIconbyTag")) {

                                String tag = intent.getStringExtra("tag");
                                AppUtils.log(context, panel.logTag, "updateIconbyTag Tag", tag);
                                panel.updateIconByTag(tag);

                            } else if (message.equals("updatesos")) {

                                // Each of these per-item commands makes the same call on allPanels
                                // and then on subPanels, and refreshes the pager once at the end.
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {
                                    itemPanel.refreshLiveItems(context);
                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {
                                    itemPanel.refreshLiveItems(context);
                                }

                                panel.pagerAdapter.notifyDataSetChanged();

                            } else if (message.equals("updateIconContact")) {

                                // The same contact value is handed to every panel in both lists.
                                String contacttoupdate = intent.getStringExtra("contacttoupdate");

                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {
                                    itemPanel.onDataChanged(context, contacttoupdate);
                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {

                                    itemPanel.onDataChanged(context, contacttoupdate);

                                }
                                panel.pagerAdapter.notifyDataSetChanged();

                            } else if (message.equals("updateIconNotifs")) {

                                panel.refreshBadges();

                            } else if (message.equals("updateHarmonyActivities")) {

                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {

                                    itemPanel.onResume(context);

                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {

                                    itemPanel.onResume(context);

                                }
                                panel.pagerAdapter.notifyDataSetChanged();

                            } else if (message.equals("updateIconBitmap")) {

                                String file = intent.getStringExtra("file");

                                AppUtils.logNoContext(panel.logTag, "file", file);

                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {

                                    itemPanel.updateContactItems(context, file);
                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {

                                    itemPanel.updateContactItems(context, file);
                                }

                                panel.pagerAdapter.notifyDataSetChanged();

                            } else if (message.equals("updateIconlastphoneapp")) {

                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {

                                    itemPanel.refreshLastPhoneApp(context);
                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {
                                    itemPanel.refreshLastPhoneApp(context);
                                }

                                panel.pagerAdapter.notifyDataSetChanged();

                            } else if (message.equals("updateIconAvatar")) {

                                String file = intent.getStringExtra("file");

                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {

                                    itemPanel.onPanelUpdate(context, file);
                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {

                                    itemPanel.onPanelUpdate(context, file);

                                }
                                panel.pagerAdapter.notifyDataSetChanged();


                            } else if (message.equals("updateIconAnyPng")) {

                                String file = intent.getStringExtra("file");

                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {

                                    itemPanel.updateItemsStatus(context);
                                }

                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {

                                    itemPanel.updateItemsStatus(context);

                                }
                                panel.pagerAdapter.notifyDataSetChanged();


                            } else if (message.equals("updateIconApp")) {

                                String Apptoupdate = intent.getStringExtra("Apptoupdate");

                                AppUtils.log(context, panel.logTag, "updateIconApp", Apptoupdate);

                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {

                                    itemPanel.onIconUpdate(context, Apptoupdate);
                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {


                                    itemPanel.onIconUpdate(context, Apptoupdate);



                                }

                                panel.pagerAdapter.notifyDataSetChanged();


                            } else if (message.equals("updateIconWeather")) {

                                String data = intent.getStringExtra("data");
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {
                                    itemPanel.onPanelTag(context, data);
                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {
                                    itemPanel.onPanelTag(context, data);
                                }

                                panel.pagerAdapter.notifyDataSetChanged();

                            }
                        }




                        // Unlike the two groups above, these commands are checked for every panel
                        // type; only updatePage filters by the kind of ref.
                        if (message.equals("updatePage")) {

                            String reftoupdate = intent.getStringExtra("reftoupdate");
                            Boolean found = false;

                            // True only when the kind of ref matches the kind of panel: non-page
                            // refs for ordinary panels, page refs for page-set panels. The
                            // non-short-circuit & and | evaluate isPageRef on both sides. Example:
                            // isPageRef true and useItemPageSet true give (false & false) | (true
                            // & true) = true.
                            if ((!AppUtils.isPageRef(reftoupdate) & !panel.useItemPageSet)|(AppUtils.isPageRef(reftoupdate) & panel.useItemPageSet)) {

                                // Load panel data
                                if (AppUtils.isAllPanelsRef(reftoupdate)) {
                                    // All-panels refs first try to reload matching top-level
                                    // panels in place; the loop does not stop at a match, so every
                                    // panel with that ref is reloaded.
                                    for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {
                                        if (itemPanel.getRef().equals(reftoupdate)) {
                                            // reload item panel
                                            itemPanel.reloadFromStorage(context);
                                            found = true;
                                        }
                                    }
                                    // When nothing matched, the whole top-level list for
                                    // currentRef is reloaded (second argument false) and the
                                    // static panelCount is reset from its size.
                                    if (!found) {
                                        panel.loadPanelData(panel.currentRef, false);
                                        SlideAppView.panelCount = panel.allPanels.size();
                                        // If the reload leaves zero panels, MyApp.closeAndCleanup
                                        // is called.
                                        if (SlideAppView.panelCount == 0) {
                                            MyApp.closeAndCleanup();
                                        }
                                    }
                                } else {
                                    // Any other ref is treated as a subpanel and matched against
                                    // subPanels in the same way.
                                    for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {
                                        if (itemPanel.getRef().equals(reftoupdate)) {
                                            // reload item panel
                                            itemPanel.reloadFromStorage(context);
                                            found = true;
                                        }
                                    }
                                    if (!found) {
                                        // Reload with true; if the ref is the subpanel that is
                                        // currently open, it is opened again after the reload.
                                        panel.loadPanelData(panel.currentRef, true);
                                        if (panel.openSubPanelRef.equals(reftoupdate)) {
                                            panel.openSubPanel(reftoupdate);
                                        }
                                    }

                                }

                                // pushPanelSet runs after either reload path and before the pager
                                // refresh.
                                panel.pushPanelSet();
                                panel.pagerAdapter.notifyDataSetChanged();

                            }
                        } else if (message.equals("updateLocalWidgets")) {

                            // Load panel data
                            if (panel.allPanels != null) {
                                // A null allPanels skips the whole command; subPanels is only
                                // iterated inside that check.
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {
                                    // reload item panel
                                    itemPanel.refreshDynamicItems(context);
                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {
                                    // reload item panel
                                    itemPanel.refreshDynamicItems(context);
                                }
                                panel.pagerAdapter.notifyDataSetChanged();
                            }

                        } else if (message.equals("updatequicksettings")) {

                            String data = intent.getStringExtra("data");

                            // Load panel data
                            if (panel.allPanels != null) {

                                // The data extra is passed unchanged to every panel's
                                // refreshWithData.
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.allPanels) {
                                    // reload item panel
                                    itemPanel.refreshWithData(context, data);
                                }
                                for (ItemPanel itemPanel : (List<ItemPanel>) panel.subPanels) {
                                    // reload item panel
                                    itemPanel.refreshWithData(context, data);
                                }
                                panel.pagerAdapter.notifyDataSetChanged();
                            }


                        } else if (message.equals("updateIconLayout")) {

                            // Reload panels
                            panel.loadPanelData(panel.currentRef, true);
                            // Layout changes reload everything for currentRef with true and then
                            // reset the static count; unlike updatePage, a count of zero does not
                            // close the app.
                            SlideAppView.panelCount = panel.allPanels.size();
                            panel.pagerAdapter.notifyDataSetChanged();

                        } else if (message.equals("updatePageSet")) {

                            // Reloads from the ref carried in the intent rather than from
                            // currentRef, then updates the background; no pager refresh follows.
                            String reftoupdate = intent.getStringExtra("reftoupdate");
                            // Reload panels
                            panel.loadPanelData(reftoupdate, true);
                            // Set PageSet background etc
                            panel.updateBackground();

                        }

                        // Recorded for every id that passed the check, whether or not any command
                        // matched.
                        panel.lastIntentId = id;


        }
    }
    }
}
