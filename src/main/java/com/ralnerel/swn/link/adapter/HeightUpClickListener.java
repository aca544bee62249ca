/*
 * Sends SetSwipeAreaFragment a "heigthup" message tagged with the bound SwipeArea's id. A new
 * instance is set on each bind, so recycled rows never keep an old area.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.link.item.SwipeArea;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class HeightUpClickListener implements View.OnClickListener {
    final TouchAreasRecyclerAdapter adapter;
    final SwipeArea area;

    HeightUpClickListener(TouchAreasRecyclerAdapter adapter, SwipeArea area) {
        this.adapter = adapter;
        this.area = area;
    }

    @Override
    public void onClick(final View v) {
        AppUtils.sendMessage(adapter.context, "SetSwipeAreaFragment", "Message", "heigthup", "tag", area.getId());
    }
}
