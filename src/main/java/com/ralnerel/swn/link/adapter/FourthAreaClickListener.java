/*
 * Handles clicks on the first image of a two-area touch row by sending the select message straight
 * to SelectDefTouchAreaType.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class FourthAreaClickListener implements View.OnClickListener {
    final TouchAreaAdapter owner;
    final int position;

    FourthAreaClickListener(TouchAreaAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Row 0 yields "1:1". The message goes out even when that type is already saved, because
        // selectAreaType is bypassed.
        String type = String.valueOf((position + 1)) + ":1";
        AppUtils.sendMessage(owner.context, "SelectDefTouchAreaType",
                "Message", "select", "type", type);
    }
}
