/*
 * Holds a preset card's title, screenshot and roundMask image, looked up once by id in the
 * constructor. WidgetPresetsAdapter shows or hides roundMask and sets its bitmap when the holder
 * is created, not on each bind.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.R;

public class WidgetPresetViewHolder extends RecyclerView.ViewHolder {

    ImageView screenshot;
    ImageView roundMask;
    TextView title;
    View itemView;

    // Not swiping card
    public WidgetPresetViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        title = (TextView) itemView.findViewById(R.id.titre);
        screenshot = (ImageView) itemView.findViewById(R.id.screenshot);
        roundMask = (ImageView) itemView.findViewById(R.id.masquerond);
    }
}
