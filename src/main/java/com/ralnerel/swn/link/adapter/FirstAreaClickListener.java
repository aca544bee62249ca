/*
 * Handles clicks on the first image of a three-area touch row by passing a "row:area" type to
 * TouchAreaAdapter.selectAreaType.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

class FirstAreaClickListener implements View.OnClickListener {
    final TouchAreaAdapter owner;
    final int position;

    FirstAreaClickListener(TouchAreaAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Positions count from 0 and types from 1, so row 0 sends "1:1", the key TouchAreaAdapter
        // checks to tint this image.
        String type = String.valueOf((position + 1)) + ":1";
        owner.selectAreaType(type);
    }
}
