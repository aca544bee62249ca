/*
 * Toggles the selection of one image in a FaceGridAdapter. Each click flips
 * owner.selected[position], dims a selected image to 70% alpha, restores full alpha when
 * deselected, and moves owner.index the opposite way.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class ToggleClickListener implements View.OnClickListener {
    final FaceGridAdapter owner;
    final int position;

    ToggleClickListener(FaceGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logInt(owner.logTag, "position", position);
        // position must lie within owner.selected, or this access throws
        // ArrayIndexOutOfBoundsException. The clicked view must be an ImageView for the casts
        // below.
        if (!owner.selected[position]){
            ((ImageView) view).setAlpha(0.7f);
            owner.selected[position] = true;
            // Selecting lowers index and deselecting raises it, so two clicks on the same image
            // leave index where it was.
            owner.index--;
        }
        else{
            ((ImageView) view).setAlpha(1.0f);
            owner.selected[position] = false;
            owner.index++;
        }
    }
}
