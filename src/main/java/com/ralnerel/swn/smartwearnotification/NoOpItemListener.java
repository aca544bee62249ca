/*
 * Item callback for SetSwipeAreaFragment that ignores the chosen index.
 */
package com.ralnerel.swn.smartwearnotification;

class NoOpItemListener implements com.c.a.g {
    final SetSwipeAreaFragment host;

    NoOpItemListener(SetSwipeAreaFragment host) {
        this.host = host;
    }

    @Override
    public void a(int iWhich) {
    }
}
