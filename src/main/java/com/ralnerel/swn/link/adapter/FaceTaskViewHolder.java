/*
 * Holds the preview image and selection mark of one grid cell, and forces the cell's background
 * layout into a square.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swn.smartwearnotification.R;

public class FaceTaskViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    ImageView preview;
    ImageView selectedMark;

    public FaceTaskViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        RelativeLayout mainLayout = (RelativeLayout) itemView.findViewById(R.id.background);
        // Reads the static size set by the FaceTasksGridAdapter constructor, so that adapter must
        // exist before any holder is built; width and height get the same value, which makes the
        // cells square.
        mainLayout.getLayoutParams().width = FaceTasksGridAdapter.imageSize;
        mainLayout.getLayoutParams().height = FaceTasksGridAdapter.imageSize;
        preview = (ImageView) itemView.findViewById(R.id.image);
        selectedMark = (ImageView) itemView.findViewById(R.id.selected);
        selectedMark.setVisibility(View.VISIBLE);
    }
}
