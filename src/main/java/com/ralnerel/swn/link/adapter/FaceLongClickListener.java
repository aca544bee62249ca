package com.ralnerel.swn.link.adapter;

import android.view.View;

/**
 * Adds a long click handling to the views in the {@link FaceImageViewHolder}
 */
class FaceLongClickListener implements View.OnLongClickListener {

    final SmartFacesGridAdapter adapter;
    final FaceImageViewHolder holder;

    FaceLongClickListener(SmartFacesGridAdapter adapter, FaceImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Returns true so the long press is consumed; the fragment asks for confirmation before
     * removing.
     */
    @Override
    public boolean onLongClick(final View v) {
        int position = holder.getAdapterPosition();
        adapter.listener.confirmRemoveFace(position);
        return true;
    }
}
