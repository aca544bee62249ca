/*
 * Empty click handler set on each grid row's root view, so taps outside the preview image do
 * nothing.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

class FaceTaskNoopListener implements View.OnClickListener {
    final FaceTasksGridAdapter adapter;


    FaceTaskNoopListener(FaceTasksGridAdapter adapter) {
        this.adapter=adapter;

    }

    @Override
    public void onClick(View v) {

    }
}
