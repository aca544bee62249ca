/*
 * Click listener tied to a FaceData owner; its onClick does nothing.
 */
package com.ralnerel.swn.link.item;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final FaceData owner;

    EmptyClickListener(FaceData owner) {
        this.owner = owner;
    }

    public void onClick(View v) {

    }
}
