/*
 * Shows or hides the fragment's add button according to scroll direction, by comparing the first
 * visible row with the one stored on the previous scroll event. When that row moves forward, for
 * example from 3 to 4, the button is hidden and isScrolledDown is set. Moving back shows the
 * button again, and an unchanged row leaves it as it is.
 */
package com.ralnerel.swn.smartwearnotification;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class TouchListScrollListener extends RecyclerView.OnScrollListener {
	final SetSwipeAreaFragment owner;
	
	TouchListScrollListener(SetSwipeAreaFragment setSwipeAreaFragment) {
		owner = setSwipeAreaFragment;
	}

	@Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if(((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > owner.lastFirstPosition)
        {
            owner.addFab.hide();
            owner.isScrolledDown = true;

        } else if (((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() < owner.lastFirstPosition)
        {
            owner.addFab.show();
            owner.isScrolledDown = false;
        }

        owner.lastFirstPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() ;
    }
}
