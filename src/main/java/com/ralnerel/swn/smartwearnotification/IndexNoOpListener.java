/*
 * Callback holding a SetPieFragment whose a(int) runs no code for any index.
 */
package com.ralnerel.swn.smartwearnotification;

class IndexNoOpListener implements com.c.a.g {
    final SetPieFragment host;

    IndexNoOpListener(SetPieFragment fragment) {
        host = fragment;
    }

    @Override
    public void a(int i) {
        // Intentionally left blank
    }
}
