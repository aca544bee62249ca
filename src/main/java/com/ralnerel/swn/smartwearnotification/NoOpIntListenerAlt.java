package com.ralnerel.swn.smartwearnotification;

/**
 * Receives a selected value and ignores it, changing no state.
 */
class NoOpIntListenerAlt implements com.c.a.g {
    final SetPieFragment host;

    NoOpIntListenerAlt(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void a(int selected) {
    }
}
