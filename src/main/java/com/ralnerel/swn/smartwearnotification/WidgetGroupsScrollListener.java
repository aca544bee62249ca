package com.ralnerel.swn.smartwearnotification;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

// Created by WidgetGroupsFragment
class WidgetGroupsScrollListener extends RecyclerView.OnScrollListener {
    final WidgetGroupsFragment host;

    WidgetGroupsScrollListener(WidgetGroupsFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast requires a LinearLayoutManager, and the fragment's GridLayoutManager is one. A
        // larger first visible position calls hide() and sets presetsShown. A smaller one calls
        // show() and clears it.
        // An equal value changes nothing.
        if (((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstVisibleItemPosition() > host.lastVisiblePos) {
            host.addButton.hide();
            host.presetsShown = true;
        }
        else {
            if (((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition() < host.lastVisiblePos) {
                host.addButton.show();
                host.presetsShown = false;
            }
        }
        // Stored after the comparison, so the next scroll event compares against this one.
        host.lastVisiblePos = ((LinearLayoutManager) recyclerView
                .getLayoutManager())
                .findFirstVisibleItemPosition();
    }
}
