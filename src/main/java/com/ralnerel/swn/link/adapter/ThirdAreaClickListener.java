/*
 * Handles clicks on the third image of a three-area touch row by passing a "row:3" type to
 * TouchAreaAdapter.selectAreaType.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

class ThirdAreaClickListener implements View.OnClickListener {
    final TouchAreaAdapter owner;
    final int position;

    ThirdAreaClickListener(TouchAreaAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Row 0 sends "1:3", the key TouchAreaAdapter checks to tint the third image.
        String type = String.valueOf((position + 1)) + ":3";
        owner.selectAreaType(type);
    }
}
