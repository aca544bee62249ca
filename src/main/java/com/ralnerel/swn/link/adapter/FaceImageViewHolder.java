package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnerel.swn.smartwearnotification.R;

/**
 * Holds the views for adding it to image and text
 */
public class FaceImageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds only the preview image; the adapter sets its size after creation.
     */
    View itemView;
    ImageView iconImage;

    public FaceImageViewHolder(View v) {
        super(v);
        itemView = v;
        iconImage = (ImageView) itemView.findViewById(R.id.image);
    }
}
