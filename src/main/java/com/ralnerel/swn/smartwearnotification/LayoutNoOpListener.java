/*
 * Global-layout listener bound to a SetPieFragment; each layout pass calls onGlobalLayout, which
 * runs no code here.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.ViewTreeObserver;

class LayoutNoOpListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SetPieFragment host;

    LayoutNoOpListener(SetPieFragment fragment) {
        host = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Intentionally left blank
    }
}
