/*
 * Hides the fragment's floating action button when the first visible row moves past the last
 * recorded one, and shows it again when it moves back, keeping isFabHidden in step. Example: a
 * first visible row going from 2 to 3 hides it, from 3 to 2 shows it, and no change leaves it as
 * it was.
 */
package com.ralnerel.swn.smartwearnotification;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ListScrollListener extends RecyclerView.OnScrollListener {
    final SmartGroupSelectFragment owner;
    ListScrollListener(SmartGroupSelectFragment ref) {
        owner = ref;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > owner.lastPosition) {
            // Scroll Down
            owner.fab.hide();
            owner.isFabHidden = true;
        } else if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() < owner.lastPosition) {
            // Scroll Up
            owner.fab.show();
            owner.isFabHidden = false;

        }

        // Saved after every scroll event so the next comparison uses this position; the cast
        // requires a LinearLayoutManager.
        owner.lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
