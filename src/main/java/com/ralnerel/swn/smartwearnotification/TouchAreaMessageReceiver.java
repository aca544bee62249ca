/*
 * Receives the fragment's local broadcasts and turns each "Message" extra into calls on the owning
 * fragment. A broadcast needs an "id" extra. One without an id, or with the same id as the last
 * one handled, is ignored, so a duplicate delivery does not apply an action twice. The position,
 * index and tag extras pick the area or slot to act on. Messages that match no branch do nothing.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swn.link.item.SwipeArea;

class TouchAreaMessageReceiver extends BroadcastReceiver {
	final SetSwipeAreaFragment owner;
	
	TouchAreaMessageReceiver(SetSwipeAreaFragment setSwipeAreaFragment) {
		owner = setSwipeAreaFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
    {

        Bundle extras = intent.getExtras();
        String message = extras.getString("Message");
        AppUtils.logText(context, owner.logTag, "SetSwipeAreaFragment mMessageReceiver", message);
        String intentId = extras.getString("id");

        if(intentId != null) {

            if (!intentId.equals(owner.lastIntentId)) {

                // The id is stored before the action runs, so the message counts as handled even
                // if the action then fails.
                owner.lastIntentId = intentId;

                if (message.equals("click")) {

                    // position and index arrive as strings and are parsed; a value that is not a
                    // number throws NumberFormatException.
                    int position = Integer.parseInt(intent.getStringExtra("position"));
                    int index = Integer.parseInt(intent.getStringExtra("index"));

                    owner.selectTouchSwipe(position, index);


                } else if (message.equals("itemiconupdated")) {

                    owner.applyIconUpdate();
                    owner.refreshWidgetSettings();

                } else if (message.equals("setIconColor")) {

                    owner.pickIconColor();

                } else if (message.equals("itemicontodelete")) {

                    owner.deleteSwipeArea();

                } else if (message.equals("heigthdown")) {

                    // Move and resize messages find the area through indexOfArea, so an unknown
                    // tag acts on the first area.
                    String tag = intent.getStringExtra("tag");

                    owner.selectedArea = (SwipeArea)owner.touchAreas.get(owner.indexOfArea(tag));
                    owner.decreaseHeight();

                } else if (message.equals("heigthup")) {

                    String tag = intent.getStringExtra("tag");

                    owner.selectedArea = (SwipeArea)owner.touchAreas.get(owner.indexOfArea(tag));
                    owner.increaseHeight();

                } else if (message.equals("widthdown")) {

                    String tag = intent.getStringExtra("tag");

                    owner.selectedArea = (SwipeArea)owner.touchAreas.get(owner.indexOfArea(tag));
                    owner.decreaseWidth();

                } else if (message.equals("widthup")) {

                    String tag = intent.getStringExtra("tag");

                    owner.selectedArea = (SwipeArea)owner.touchAreas.get(owner.indexOfArea(tag));
                    owner.increaseWidth();

                } else if (message.equals("moveup")) {

                    String tag = intent.getStringExtra("tag");

                    owner.selectedArea = (SwipeArea)owner.touchAreas.get(owner.indexOfArea(tag));
                    owner.moveUp();

                } else if (message.equals("movedown")) {

                    String tag = intent.getStringExtra("tag");

                    owner.selectedArea = (SwipeArea)owner.touchAreas.get(owner.indexOfArea(tag));
                    owner.moveDown();

                } else if (message.equals("moveright")) {

                    String tag = intent.getStringExtra("tag");

                    owner.selectedArea = (SwipeArea)owner.touchAreas.get(owner.indexOfArea(tag));
                    owner.moveRight();

                } else if (message.equals("moveleft")) {

                    String tag = intent.getStringExtra("tag");

                    owner.selectedArea = (SwipeArea)owner.touchAreas.get(owner.indexOfArea(tag));
                    owner.moveLeft();

                } else if (message.equals("enables")) {

                    int position = Integer.parseInt(intent.getStringExtra("position"));

                    AppUtils.logValue(context, owner.logTag, "position", position);

                    String isEnabled = extras.getString("isenabled");

                    AppUtils.logText(context, owner.logTag, "isenabled", isEnabled);
                    // setAreaEnabled moves the selection to position without a full rebind, so the
                    // previously selected row is refreshed here by its old index.
                    int olderSelected = owner.selectedIndex;
                    owner.setAreaEnabled(position, isEnabled);
                    owner.touchAreaAdapter.notifyItemChanged(olderSelected);

                } else if (message.equals("delete")) {

                    int position = Integer.parseInt(intent.getStringExtra("position"));
                    // The area and its index are kept for undoDelete before the list changes. Both
                    // notifications are sent, and the second rebinds every row.
                    owner.deletedIndex = position;
                    owner.deletedArea = (SwipeArea)owner.touchAreas.get(owner.deletedIndex);
                    owner.touchAreas.remove(position);
                    AppUtils.saveTouchAreas(context, owner.touchAreas, "0");
                    owner.touchAreaAdapter.notifyItemRemoved(position);
                    owner.touchAreaAdapter.notifyDataSetChanged();
                    owner.refreshLayouts();
                    owner.showDeleteSnackbar("deleteArea", owner.rootView);


                } else if (message.equals("select")) {

                    int position = Integer.parseInt(intent.getStringExtra("position"));

                    // selectedArea is set from the position, then scrollToArea reselects it by id
                    // without scrolling.
                    owner.selectedArea = (SwipeArea)owner.touchAreas.get(position);

                    owner.scrollToArea(owner.selectedArea.getId(), false);

                } else if (message.equals("swiped")) {

                    int position = Integer.parseInt(intent.getStringExtra("position"));
                    String tag = extras.getString("tag");

                    int olderSelected = owner.selectedIndex;

                    AppUtils.logValue(context, owner.logTag, "selectedhotspot", owner.selectedIndex);
                    AppUtils.logValue(context, owner.logTag, "position", position);
                    AppUtils.logText(context, owner.logTag, "tag", tag);

                    // The selection follows the swiped row's tag. selectArea(tag, false) does not
                    // rebind, so the previously selected row is refreshed by index.
                    owner.selectArea(tag, false);
                    owner.touchAreaAdapter.notifyItemChanged(olderSelected);


                } else if (message.equals("startswipe")) {

                    // Clears every highlight when a swipe gesture starts.
                    owner.clearAllSelections();

                } else if (message.equals("newtoucharea")) {

                    // Completes an add flow started by AddAreaClickListener or addSwipe; the
                    // stored "newTouchAreaType" preference says which one. The widget comes from
                    // AppUtils.readCurrentWidget and is always enabled.
                    owner.isAddingArea = false;
                    String choiceplaceornextto = AppUtils.getStringPref(context, "newTouchAreaType", "");
                    AppUtils.logText(owner.logTag, "newtoucharea choice", choiceplaceornextto);
                    owner.newWidgetSettings = AppUtils.readCurrentWidget(context);
                    owner.newWidgetSettings.setEnabled(true);

                    if (choiceplaceornextto.equals("newarea")) {

                        // A new area is built around the widget, made the only selected area and
                        // appended at the end of the list.
                        owner.selectedArea = new SwipeArea(context, owner.newWidgetSettings);
                        owner.selectedArea.setSelected(true);

                        for (Object aEdit : owner.touchAreas) {

                            SwipeArea touchArea = (SwipeArea) aEdit;
                            touchArea.setSelected(false);

                        }

                        owner.touchAreas.add(owner.selectedArea);


                    } else if (choiceplaceornextto.equals("newswipe")) {

                        // For a swipe, the slot prepared by addSwipe receives the widget and joins
                        // selectedArea, and the settings panel is rebuilt to show it.
                        owner.pendingWidgetSettings = owner.newWidgetSettings;

                        owner.pendingSwipe.setWidget(owner.newWidgetSettings);
                        AppUtils.logText(owner.logTag, "newswipe itemSwipetoSe", owner.pendingSwipe.serialize());
                        AppUtils.logValue(owner.logTag, "newswipe itemSwipetoSet.getAngle()", owner.pendingSwipe.getDirection());

                        owner.selectedArea.addSlot(owner.pendingSwipe);
                        owner.refreshWidgetSettings();

                    }

                    // In both cases the area is then selected and scrolled to, and the whole list
                    // is saved with its id.
                    owner.scrollToArea(owner.selectedArea.getId(), true);

                    // SaveHotSpots (autosave)
                    AppUtils.saveTouchAreas(context, owner.touchAreas, owner.selectedArea.getId());

                } else if (message.equals("selectme")) {

                    // Selects and scrolls to the tagged area, then leaves the settings panel.
                    String tag = extras.getString("tag");
                    owner.scrollToArea(tag, true);
                    owner.showList();


                } else if (message.equals("backkey")) {
                    AppUtils.logText(owner.logTag, "state", owner.currentScreen);

                    // Back first leaves the settings panel; when already on the list, it sends
                    // "finish" to PhoneActivity.
                    if (!owner.currentScreen.equals("list")) {
                        owner.showList();

                    } else {
                        AppUtils.sendMessage("PhoneActivity", "finish");
                    }

                }


            } else {

                AppUtils.logText(context, owner.logTag, "ref", "old intent");

            }


        }

    }


}
