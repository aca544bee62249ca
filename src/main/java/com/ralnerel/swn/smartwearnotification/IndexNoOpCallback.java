/*
 * Callback holding a SetPieFragment whose a(int) runs no code for any index.
 */
package com.ralnerel.swn.smartwearnotification;

class IndexNoOpCallback implements com.c.a.g {
    final SetPieFragment host;

    IndexNoOpCallback(SetPieFragment fragment) {
        host = fragment;
    }

    @Override
    public void a(int i) {
        // Intentionally left blank
    }
}
