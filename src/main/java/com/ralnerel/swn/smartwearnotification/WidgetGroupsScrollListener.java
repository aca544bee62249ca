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
        // larger l() value calls b() and sets presetsShown. A smaller one calls a() and clears it.
        // An equal value changes nothing.
        if (((LinearLayoutManager) recyclerView.getLayoutManager())
                .l() > host.lastVisiblePos) {
            host.addButton.b();
            host.presetsShown = true;
        }
        else {
            if (((LinearLayoutManager) recyclerView.getLayoutManager())
                    .l() < host.lastVisiblePos) {
                host.addButton.a();
                host.presetsShown = false;
            }
        }
        // Stored after the comparison, so the next scroll event compares against this one.
        host.lastVisiblePos = ((LinearLayoutManager) recyclerView
                .getLayoutManager())
                .l();
    }
}
