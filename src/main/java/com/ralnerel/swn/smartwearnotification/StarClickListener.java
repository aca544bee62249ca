/*
 * Star button handler. It flips the page set's starred state, redraws the icon from the new state,
 * and saves the data file at once so the change survives.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class StarClickListener implements View.OnClickListener {
    final ShowPageSetActivity host;

    StarClickListener(ShowPageSetActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.pageSet.toggleStarred();
        host.updateStarIcon();
        host.savePageSet();
    }
}
