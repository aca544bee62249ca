/*
 * Holds the single screenshot image of a non-swiping card, looked up once by id in the
 * constructor.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnerel.swn.smartwearnotification.R;

public class WidgetGroupViewHolder extends RecyclerView.ViewHolder {

    ImageView screenshot;
    View itemView;

    // Not swiping card
    public WidgetGroupViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        screenshot = (ImageView) itemView.findViewById(R.id.screenshot);
    }
}
