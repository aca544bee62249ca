/*
 * Receives local broadcasts for the touch-area overlay and turns each one into a call on the
 * TouchAreasService it was built with. A broadcast is acted on only when it carries an id that
 * differs from the service's lastId, so a second delivery with the same id is ignored. The Message
 * extra chooses the action, and most actions read one more extra, such as tag or data, and pass it
 * on.
 */
package com.ralnerel.swn.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class TouchAreasReceiver extends BroadcastReceiver {
    final TouchAreasService service;

    TouchAreasReceiver(TouchAreasService touchareasservice) {
        service = touchareasservice;
    }

    public void onReceive(Context context, Intent intent) {
        final String message = intent.getStringExtra("Message");
        AppUtils.trace(service.TAG, "BroadcastReceiver message", message);
        String id = intent.getStringExtra("id");
        // A broadcast without an id is dropped here; with a new id, the Message extra must be
        // present, since equals is called on it.
        if(id != null && !id.equals(service.lastId)) {
            if(message.equals("updatewidgets")) {
                String updateType = intent.getStringExtra("updatetype");
                String data = intent.getStringExtra("data");
                service.updateWidgets(updateType, data);
            } else if(message.equals("updateIconApp")) {
                intent.getStringExtra("Apptoupdate");
            } else if(message.equals("updateIconWeather")) {
                intent.getStringExtra("data");
            } else if(message.equals("updatefromphone")) {
                String tag = intent.getStringExtra("tag");
                AppUtils.trace(service.TAG, "updatefromphone tag", tag);
                // A tag of "0" asks for a full reload; a tag that matches a loaded area reloads
                // only that area, and a tag with no loaded match falls back to a full reload.
                if(tag.equals("0")) {
                    service.updateTouchAreas(tag);
                } else if(service.findTouchArea(tag) != null) {
                    service.updateOneTouchArea(tag);
                } else {
                    service.updateTouchAreas("0");
                }
            } else if(message.equals("updateOneTouchArea")) {
                String tag = intent.getStringExtra("tag");
                service.updateOneTouchArea(tag);
            } else if(message.equals("hideall")) {
                service.hideAll();
            } else if(message.equals("showtouchareawidgets")) {
                String tag = intent.getStringExtra("tag");
                service.showTouchAreaWidgets(tag,true);
            } else if(message.equals("isEditingTouchAreas")) {
                String data = intent.getStringExtra("data");
                service.setEditing(data);
            } else if(message.equals("ShowTouchAreas")) {
                String data = intent.getStringExtra("data");
                // Only the exact string "1" turns the areas on; any other value turns them off,
                // and setShown pushes the result to every view.
                service.showAreas = Boolean.valueOf(data.equals("1"));
                TouchAreasService.setShown(service.showAreas);
            } else if(message.equals("refresh")) {
                service.refreshViews();
            } else if(message.equals("hideTouchAreas")) {
                service.setEditing("0");
            } else if(message.equals("SelectTouchArea")) {
                String tag = intent.getStringExtra("tag");
                service.selectTouchArea(tag);
            }
            // The id is recorded even when the message matched none of the branches above.
            service.lastId = id;
        }
    }
}
