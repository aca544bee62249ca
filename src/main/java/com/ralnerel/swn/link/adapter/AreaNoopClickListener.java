/*
 * Empty click handler that the touch-area adapter sets on each row's swipe layout. Setting any
 * listener also makes that view clickable.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

class AreaNoopClickListener implements View.OnClickListener {
    final TouchAreasRecyclerAdapter adapter;

    AreaNoopClickListener(TouchAreasRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
    }
}
