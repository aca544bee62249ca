/*
 * Click listener that setPieView installs on the pager; it keeps its SlideAppView, but its onClick
 * takes no action.
 */
package com.ralnerel.swn.link.Overlay;

import android.view.View;

class SlideClickListener implements View.OnClickListener {

    final SlideAppView slideView;

    SlideClickListener(SlideAppView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onClick(View v) {
    }


}
