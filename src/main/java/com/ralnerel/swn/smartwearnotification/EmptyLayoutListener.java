/*
 * A global layout listener whose callback changes nothing, for places that need a listener object
 * registered but no layout work.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.ViewTreeObserver;

/** Empty global layout listener. */
class EmptyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SetPieFragment host;

    EmptyLayoutListener(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {

    }
}
